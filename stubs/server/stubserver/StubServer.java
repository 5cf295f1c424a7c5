/*
 * Stand-in backend (test code, not part of the app). It replaces the app's servers, which can't
 * be had here: the main API (https://music-api.example/api/<action>), the search service
 * (search.content-service.example), the ad server (api.example/AdServer), the media hosts named in
 * its answers, and the few static pages and helper hosts the code names. It runs on the JDK's
 * com.sun.net.httpserver: HTTPS on 127.0.0.1:443 (key target/stub/server.p12, made by
 * stubs/server/setup.sh) and HTTP on 127.0.0.1:80. The JVM reaches it through
 * -Djdk.net.hosts.file=target/stub/hosts and trusts it through -Djavax.net.ssl.trustStore.
 * Answers are computed by Api from the request and stubs/server/data/catalogue.json; state is
 * kept in Store. Billing stays unpaid; the OTP a real server would text is written to the log.
 * Start: StubServer.start() in a test, or `java -cp <classes> stubserver.StubServer`.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The loopback address it binds (-Dstubserver.ip), the one target/stub/hosts names. */
    static final String IP = System.getProperty("stubserver.ip", "127.0.0.1");

    private static StubServer instance;

    private final List<String> log = new ArrayList<>();
    private final Store store = new Store();
    private final File dataDir;
    private final Api api;
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService pool;
    /** Holds the ports for this instance; interrupting it stops the server. Found by name, so a copy
     *  of this class in another class loader (e.g. another Robolectric sandbox) can stop it. */
    private Thread owner;
    private volatile boolean stopped;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        String text = new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        this.api = new Api(this, Json.obj(text));
    }

    /** Starts the one server of this JVM, or returns it when it is already running. */
    public static synchronized StubServer start() throws Exception {
        if (instance != null && !instance.stopped) return instance;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("stub-server-owner")) { t.interrupt(); t.join(5000); }
        File root = new File(System.getProperty("stubserver.root", "."));
        StubServer s = new StubServer(new File(root, "stubs/server/data"));
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(root, "target/stub/server.p12"))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        s.https = HttpsServer.create(new InetSocketAddress(IP, 443), 50);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.http = HttpServer.create(new InetSocketAddress(IP, 80), 50);
        for (HttpServer hs : new HttpServer[]{s.https, s.http}) {
            hs.createContext("/", s::handle);
            hs.setExecutor(s.pool);
            hs.start();
        }
        s.owner = new Thread(() -> {
            try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException e) { /* asked to stop */ }
            if (!s.stopped) s.stop();
        }, "stub-server-owner");
        s.owner.setDaemon(true);
        s.owner.start();
        s.log("started: https 127.0.0.1:443, http 127.0.0.1:80");
        instance = s;
        return s;
    }

    /** Stops the server; a later start() makes a fresh one with empty state. */
    public void stop() {
        synchronized (StubServer.class) {
            if (stopped) return;
            stopped = true;
            if (owner != null && owner != Thread.currentThread()) owner.interrupt();
            if (https != null) https.stop(0);
            if (http != null) http.stop(0);
            if (pool != null) pool.shutdownNow();
            if (instance == this) instance = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start().owner.join();
    }

    /** What the server keeps: users (with the public field paid), favourites, downloads, etc. */
    public Store store() { return store; }

    /** A copy of the log lines so far. */
    public List<String> log() { synchronized (log) { return new ArrayList<>(log); } }

    /** The last OTP written to the log for a number, in any form (0812..., 62812..., +62812...). */
    public String lastOtp(String msisdnPlain) {
        String want = Api.normMsisdn(msisdnPlain);
        Pattern p = Pattern.compile("^OTP for (\\S+): (\\d+)");
        List<String> lines = log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(lines.get(i));
            if (m.find() && m.group(1).equals(want)) return m.group(2);
        }
        return null;
    }

    void log(String line) {
        synchronized (log) { log.add(line); }
        System.out.println("[stub-server] " + line);
    }

    File dataDir() { return dataDir; }

    /** One request as the handlers see it. */
    static final class Req {
        String method, host, path, query, action, contentType;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** JSON body fields, form fields, multipart text parts and query fields, merged. */
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String s(String k) {
            Object v = params.get(k);
            return v == null ? "" : String.valueOf(v);
        }

        String h(String k) { String v = headers.get(k.toLowerCase(Locale.ROOT)); return v == null ? "" : v; }
    }

    /** An answer: status, content type and bytes. */
    static final class Resp {
        final int status; final String type; final byte[] body;
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Resp json(Object o) { return new Resp(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8)); }
        static Resp text(int status, String type, String s) { return new Resp(status, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    private void handle(HttpExchange x) throws IOException {
        Resp r;
        Req q = new Req();
        try {
            q.method = x.getRequestMethod();
            String host = x.getRequestHeaders().getFirst("Host");
            q.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            q.path = x.getRequestURI().getPath();
            q.query = x.getRequestURI().getRawQuery();
            x.getRequestHeaders().forEach((k, v) -> q.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            q.contentType = q.h("content-type");
            byte[] body = x.getRequestBody().readAllBytes();
            parseParams(q, body);
            synchronized (store) { r = api.answer(q); }
        } catch (Exception e) {
            log("error on " + q.method + " " + q.host + q.path + ": " + e);
            r = Resp.json(Api.m("code", 500, "message", "stand-in error: " + e));
        }
        log(q.method + " " + q.host + q.path + (q.action != null ? " evt=" + q.h("evt") : "") + (q.s("start").isEmpty() ? "" : " start=" + q.s("start")) + " -> " + r.status
                + (r.type.startsWith("application/json") ? " " + abbreviate(new String(r.body, StandardCharsets.UTF_8)) : " " + r.body.length + " bytes"));
        x.getResponseHeaders().set("Content-Type", r.type);
        if (q.method.equals("HEAD")) {
            x.getResponseHeaders().set("Content-Length", String.valueOf(r.body.length));
            x.sendResponseHeaders(r.status, -1);
        } else {
            x.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            x.getResponseBody().write(r.body);
        }
        x.close();
    }

    private static String abbreviate(String s) { return s.length() > 160 ? s.substring(0, 160) + "..." : s; }

    private static void parseParams(Req q, byte[] body) {
        if (q.query != null) form(q.params, q.query);
        String ct = q.contentType.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) multipart(q, body);
        else if (text.startsWith("{")) q.params.putAll(Json.obj(text));
        else if (!text.isEmpty()) form(q.params, text);
    }

    private static void form(Map<String, Object> into, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Reads multipart/form-data parts: files into q.files, text parts into q.params. */
    private static void multipart(Req q, byte[] body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(q.contentType);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = bm.find() ? bm.group(1) : (all.startsWith("--") ? all.substring(2, all.indexOf("\r\n")) : null);
        if (boundary == null) return;
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) q.files.put(name.group(1), bytes);
            else q.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}

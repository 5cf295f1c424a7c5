/*
 * Stand-in backend (test code, not part of the app): the answers of StubServer. Each answer is
 * computed from the request and from stubs/server/data/catalogue.json, and what the app sends is
 * kept in Store. It replaces the app's main API, search service, ad server and media hosts.
 * Billing, subscription, trial and pack actions answer as for a user who has not paid, and every
 * charge is refused; nothing here sets a user paid (only test code writes Store.User.paid).
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;
import stubserver.Store.User;

final class Api {
    static final String BASE = "https://music-api.example";
    private static final String[] KINDS = {"song", "artist", "album", "playlist", "genre", "radio", "video", "news", "banner", "page"};
    private static final String[] TYPE_OF = {"5", "2", "1", "3", "4", "6", "27", "28", "", "23"};
    private static final String[] TRACK_KEYS = {"title", "image", "albumtitle", "artist", "duration", "rcode", "stream",
            "filesize", "videoId", "playCount", "favouriteCount", "shareCount", "rbtId", "artistid"};

    private final StubServer srv;
    private final Store st;
    private final Map<String, Object> cat;
    private final Map<String, Map<String, Map<String, Object>>> byKind = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextXid = 5001;
    /** The stream quality that the request being answered asks for (each request has its own thread). */
    private final ThreadLocal<String> quality = ThreadLocal.withInitial(() -> "");

    @SuppressWarnings("unchecked")
    Api(StubServer srv, Map<String, Object> cat) {
        this.srv = srv;
        this.st = srv.store();
        this.cat = cat;
        String[] lists = {"songs", "artists", "albums", "playlists", "genres", "radios", "videos", "news", "banners", "pages"};
        for (int k = 0; k < KINDS.length; k++) {
            Map<String, Map<String, Object>> m = new LinkedHashMap<>();
            for (Object o : (List<Object>) cat.get(lists[k])) {
                Map<String, Object> e = (Map<String, Object>) o;
                m.put(str(e.get(k == 0 ? "rcode" : "id")), e);
            }
            byKind.put(KINDS[k], m);
        }
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    private static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    private static Map<String, Object> ok(String msg) { return m("code", 0, "message", msg); }

    private static Map<String, Object> fail(int code, String msg) { return m("code", code, "message", msg); }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) { return (List<Object>) cat.get(key); }

    private Map<String, Object> get(String kind, String id) { return byKind.get(kind).get(id); }

    private List<Map<String, Object>> all(String kind) { return new ArrayList<>(byKind.get(kind).values()); }

    private static String today(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    /** The page of a list that start/offset and limit/max ask for. */
    private static <T> List<T> page(List<T> l, Req q) {
        int start = Math.max(0, num(q.s("start").isEmpty() ? q.s("offset") : q.s("start"), 0));
        int limit = num(q.s("limit").isEmpty() ? q.s("max") : q.s("limit"), l.size());
        if (start >= l.size() || limit <= 0) return new ArrayList<>();
        return new ArrayList<>(l.subList(start, Math.min(l.size(), start + limit)));
    }

    private static boolean has(Object field, String needle) {
        return !needle.isEmpty() && str(field).toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** A number in one form: digits only, with the country code 62 in front of a local number. */
    static String normMsisdn(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.startsWith("0")) d = "62" + d.substring(1);
        else if (d.startsWith("8")) d = "62" + d;
        return d;
    }

    /** The caller's number: the body's msisdn, AES/ECB/PKCS5 with the app's key, Base64; "_" = none. */
    static String msisdn(Req q) {
        String enc = q.s("msisdn").trim();
        if (enc.isEmpty() || enc.equals("_")) return "";
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII), "AES"));
            return normMsisdn(new String(c.doFinal(Base64.getDecoder().decode(enc)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return enc.matches("\\+?[0-9]{6,}") ? normMsisdn(enc) : "";
        }
    }

    private static String deviceId(Req q) {
        for (String v : new String[]{q.h("deviceid"), q.s("deviceid"), q.s("devid")}) if (!v.isEmpty()) return v;
        return "anonymous";
    }

    /** The user a request comes from: by userid, else by a logged-in number, else a guest of the device. */
    private User who(Req q) {
        String uid = q.s("userid");
        if (!uid.isEmpty() && !uid.equals("0") && st.users.containsKey(uid)) return st.users.get(uid);
        User u = st.userByMsisdn(msisdn(q));
        return u != null && u.loggedIn ? u : st.guest(deviceId(q));
    }

    private String otp() { return String.format("%06d", random.nextInt(1000000)); }

    private String newOtp(String msisdn, String purpose, String ref) {
        String xid = "X" + nextXid++;
        // The caller-tune OTP screen takes four digits.
        String code = purpose.equals("crbt") ? otp().substring(2) : otp();
        st.otps.put(xid, new LinkedHashMap<>(Map.of("msisdn", msisdn, "otp", code, "purpose", purpose, "id", ref)));
        srv.log((purpose.equals("login") ? "" : purpose + " ") + "OTP for " + msisdn + ": " + code + " (transaction " + xid + ")");
        return xid;
    }

    // ---------------------------------------------------------------- shapes

    private int count(Map<String, Integer> extra, String id) { return extra.getOrDefault(id, 0); }

    /** A TRACK: the 14 keys every list insert reads, plus a few display keys. */
    private Map<String, Object> track(Map<String, Object> s) {
        Map<String, Object> t = new LinkedHashMap<>();
        for (String k : TRACK_KEYS) t.put(k, str(s.get(k)));
        String id = str(s.get("rcode"));
        File f = new File(srv.dataDir(), "media/" + id + ".wav");
        if (f.isFile()) t.put("filesize", String.valueOf(f.length()));
        t.put("playCount", String.valueOf(num(str(s.get("playCount")), 0) + count(st.playCounts, id)));
        t.put("favouriteCount", String.valueOf(num(str(s.get("favouriteCount")), 0) + count(st.favCounts, id)));
        t.put("shareCount", String.valueOf(num(str(s.get("shareCount")), 0) + count(st.shareCounts, id)));
        // The stream is the song's file in the quality that the request asks for.
        if (!quality.get().isEmpty()) t.put("stream", str(s.get("stream")) + "?quality=" + java.net.URLEncoder.encode(quality.get(), StandardCharsets.UTF_8));
        t.put("resourceId", id);
        t.put("resourceTitle", str(s.get("title")));
        t.put("resourceImageUrl", str(s.get("image")));
        t.put("itemTypeId", "5");
        t.put("albumid", str(s.get("albumid")));
        return t;
    }

    private List<Object> tracks(List<Map<String, Object>> songs) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> s : songs) l.add(track(s));
        return l;
    }

    private String artistName(String id) { Map<String, Object> a = get("artist", id); return a == null ? "" : str(a.get("name")); }

    private String title(Map<String, Object> e) { return str(e.containsKey("name") ? e.get("name") : e.get("title")); }

    /** Songs of an album, artist, playlist, genre or radio (or the one song). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> songsOf(String kind, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> e = get(kind, id);
        if (e == null) return out;
        if (kind.equals("song")) out.add(e);
        else if (e.get("tracks") instanceof List) {
            for (Object r : (List<Object>) e.get("tracks")) if (get("song", str(r)) != null) out.add(get("song", str(r)));
        } else {
            String key = kind.equals("album") ? "albumid" : kind.equals("artist") ? "artistid" : "genreid";
            for (Map<String, Object> s : all("song")) if (str(s.get(key)).equals(id)) out.add(s);
        }
        return out;
    }

    /** An ITEM tile for "kind:id". */
    private Map<String, Object> item(String ref, String containerId) {
        String kind = ref.substring(0, ref.indexOf(':')).replace("track", "song");
        String id = ref.substring(ref.indexOf(':') + 1);
        Map<String, Object> e = get(kind, id);
        if (e == null) return null;
        String type = TYPE_OF[java.util.Arrays.asList(KINDS).indexOf(kind)];
        String desc;
        switch (kind) {
            case "album": case "video": desc = kind.equals("video") ? str(e.get("description")) : artistName(str(e.get("artistid"))); break;
            case "artist": desc = str(e.get("about")); break;
            case "song": desc = str(e.get("artist")); break;
            case "news": desc = str(e.get("description")); break;
            default: desc = str(e.get("description"));
        }
        Map<String, Object> it = kind.equals("song") ? track(e) : new LinkedHashMap<>();
        String click = kind.equals("page") ? BASE + "/pages/" + id : "-";
        if (kind.equals("banner")) {
            String target = str(e.get("target"));
            Map<String, Object> t = item(target, containerId);
            type = t == null ? "1" : str(t.get("itemTypeId"));
            if (t != null) click = str(t.get("clickUrl"));
            id = target.substring(target.indexOf(':') + 1);
        }
        if (kind.equals("video")) type = str(e.get("itemTypeId"));
        it.put("resourceId", id);
        it.put("itemTypeId", type);
        it.put("resourceTitle", title(e));
        it.put("resourceImageUrl", str(e.get("image")));
        it.put("resourceDescription", desc);
        it.put("itemId", id);
        it.put("clickUrl", click);
        it.put("containerId", containerId);
        it.put("isalive", e.containsKey("isalive") ? str(e.get("isalive")) : "1");
        it.put("resourceView", String.valueOf(count(st.viewCounts, id)));
        it.put("title", title(e));
        it.put("image", str(e.get("image")));
        it.put("rcode", id);
        it.put("description", desc);
        if (kind.equals("banner")) it.put("bannerUrl", str(e.get("image")));
        if (kind.equals("artist")) { it.put("artistid", id); it.put("artist", title(e)); }
        if (kind.equals("news")) it.put("newstitle", title(e));
        if (kind.equals("video")) { it.put("videoId", str(e.get("videoId"))); it.put("duration", str(e.get("duration"))); }
        return it;
    }

    private List<Object> items(List<?> refs, String containerId) {
        List<Object> l = new ArrayList<>();
        for (Object r : refs) { Map<String, Object> it = item(str(r), containerId); if (it != null) l.add(it); }
        return l;
    }

    private List<Object> itemsOfKind(String kind, Predicate<Map<String, Object>> keep) {
        List<Object> refs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : byKind.get(kind).entrySet()) if (keep.test(e.getValue())) refs.add(kind + ":" + e.getKey());
        return items(refs, "");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> container(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"containerTypeId", "containerId", "containerTitle", "containerSeeAll", "itemTypeId"})
            if (c.containsKey(k)) out.put(k, str(c.get(k)));
        out.put("containerItemListTypeId", c.containsKey("containerItemListTypeId") ? str(c.get("containerItemListTypeId")) : "1");
        out.put("containerItemList", items((List<Object>) c.get("items"), str(c.get("containerId"))));
        if (c.containsKey("banners")) out.put("bannerItemList", items((List<Object>) c.get("banners"), str(c.get("containerId"))));
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findContainer(String id, String first) {
        for (String list : first.equals("beats") ? new String[]{"beats", "home"} : new String[]{"home", "beats"})
            for (Object o : list(list)) if (str(((Map<String, Object>) o).get("containerId")).equals(id)) return (Map<String, Object>) o;
        return null;
    }

    /** A signed-in unpaid user is offered the one-tap charge (alertType "2", alertAction "1"), which is refused; a guest the subscribe page; a paid user no prompt ("0"). */
    private Map<String, Object> subStatus(User u) {
        return u.paid
                ? m("status", "3", "statusMessage", "Your premium membership is active", "title", "Premium", "leftMenueTitle", "Premium",
                    "alertType", "0", "button", "OK", "alertAction", "0")
                : m("status", "1", "statusMessage", "Subscribe to download songs and listen without limits", "title", "Go Premium",
                    "leftMenueTitle", "Go Premium", "alertType", u.userid.equals("0") ? "3" : "2", "button", "Subscribe", "alertAction", "1");
    }

    /** My Account's action: "2" (unsubscribe) for a paid user whose pack renews, "5" (end date) for one whose pack doesn't, "1" unpaid. */
    @SuppressWarnings("unchecked")
    private String actionId(User u) {
        if (!u.paid) return "1";
        return num(str(((Map<String, Object>) list("packs").get(0)).get("renewalAmount")), 0) > 0 ? "2" : "5";
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> subPackage(User u) {
        Map<String, Object> p = (Map<String, Object>) list("packs").get(0);
        Map<String, Object> out = m("subUssdString", str(p.get("subUssdString")), "unsubUssdString", str(p.get("unsubUssdString")),
                "subKeyword", str(p.get("subKeyword")), "unsubKeyword", str(p.get("unsubKeyword")), "androidToken", "");
        if (u.paid) out.putAll(m("packageId", str(p.get("packageId")), "packageName", str(p.get("packageName")), "packagePrice", str(p.get("priceInfo")),
                "packageValidityPeriod", str(p.get("packageValidityPeriod")), "packageStartDate", today(0), "packageEndDate", today(30)));
        else out.putAll(m("packageId", "0", "packageName", "-", "packagePrice", "-", "packageValidityPeriod", "-", "packageStartDate", "-", "packageEndDate", "-"));
        return out;
    }

    private String playCounter(User u) {
        return u.paid ? "-1" : String.valueOf(Math.max(0, num(str(cat.get("freePlays")), 0) - u.playsUsed));
    }

    private Map<String, Object> userInfo(User u) {
        return m("userlang", u.lang, "email", u.email, "password", u.password, "userid", u.userid, "promotionCode", u.promotionCode,
                "name", u.name, "gender", u.gender, "image", u.image, "msisdn", u.msisdn, "userTypeId", u.paid ? "3" : "1",
                "playCounter", playCounter(u), "popUpAction", "0", "popUpMsg", "", "actionId", actionId(u),
                "userSubscriptionStatus", subStatus(u), "subscribedPackage", subPackage(u));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> benefits() { return new LinkedHashMap<>((Map<String, Object>) cat.get("benefits")); }

    // ---------------------------------------------------------------- routing

    Resp answer(Req q) throws Exception {
        quality.set(q.s("quality"));
        if (q.path.startsWith("/media/")) return media(q);
        if (q.path.startsWith("/download/")) return download(q);
        switch (q.host) {
            case "music-api.example":
                if (q.path.startsWith("/api/")) {
                    q.action = q.path.substring(5).trim();
                    return Resp.json(main(q));
                }
                if (q.path.startsWith("/subscribe"))
                    return Resp.text(200, "text/html; charset=utf-8", "<html><body><h1>Subscription</h1><p>Subscriptions can't be bought on this "
                            + "stand-in server: every charge is refused.</p><p><a href=\"openaccountpage:\">My account</a> <a href=\"openhomepage:\">Home</a> "
                            + "<a href=\"mailto:" + str(cat.get("helpMail")) + "?subject=Subscription%20help\">Write to us</a> "
                            + "<a href=\"logout:\">Sign out</a></p></body></html>");
                if (q.path.startsWith("/pages/")) {
                    Map<String, Object> pg = get("page", q.path.substring(7));
                    if (pg != null) return Resp.text(200, "text/html; charset=utf-8", "<html><head><title>" + pg.get("title") + "</title></head><body><h1>"
                            + pg.get("title") + "</h1><p>" + pg.get("body") + "</p></body></html>");
                }
                break;
            case "search.content-service.example": return Resp.json(search(q));
            case "api.example": return Resp.json(ad(q));
            case "img.youtube.com": {
                String vid = q.path.replaceAll("^/vi/([^/]+)/.*$", "$1");
                // img.youtube.com serves a JPEG thumbnail for a video id in several sizes chosen
                // by the file name; here the file name is ignored, and only a video in the
                // catalogue has a picture, the PNG named by its catalogue id in data/media.
                for (Map<String, Object> v : all("video")) if (str(v.get("videoId")).equals(vid)) return file(q, new File(srv.dataDir(), "media/" + v.get("id") + ".png"));
                break;
            }
            case "geo.example": return Resp.json(m("code", 0, "country", "ID", "ip", "127.0.0.1"));
            case "tinyurl.com": {
                String url = q.s("url");
                // TinyURL stores the long URL and later redirects from the short one; here the
                // code is only the hex of the URL's String hash, so nothing is stored, two URLs
                // can get the same code, and no redirect ever follows.
                return Resp.text(200, "text/plain", "http://tinyurl.com/" + Integer.toHexString(url.hashCode()));
            }
            case "apis.example": return Resp.json(fail(410, "This upload address is no longer used; use uploadUserImage"));
            default:
                if (q.path.equals("/PushApi")) {
                    srv.log("charge refused: PushApi " + q.s("MSISDN"));
                    return Resp.text(200, "text/html; charset=utf-8", "<html><body><p>Subscriptions can't be bought on this stand-in server: every charge is refused.</p></body></html>");
                }
                if (q.host.equals("127.0.0.1") || q.host.equals("localhost")) break;
                return Resp.text(200, "text/html; charset=utf-8", "<html><head><title>" + q.host + "</title></head><body><h1>"
                        + q.host + q.path.replace("<", "&lt;") + "</h1><p>Page of the stand-in server.</p></body></html>");
        }
        return new Resp(404, "application/json", Json.write(fail(404, "Not found: " + q.host + q.path)).getBytes(StandardCharsets.UTF_8));
    }

    private Resp file(Req q, File f) throws Exception {
        if (!f.isFile()) return new Resp(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        String n = f.getName();
        String type = n.endsWith(".wav") ? "audio/wav" : n.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Resp(200, type, Files.readAllBytes(f.toPath()));
    }

    /** Media: /media/<name> from data/media, and /media/user/<userid>.png for uploaded photos. */
    private Resp media(Req q) throws Exception {
        String name = q.path.substring("/media/".length());
        if (name.startsWith("user/")) {
            User u = st.users.get(name.substring(5).replace(".png", ""));
            if (u != null && u.photo != null)
                return new Resp(200, u.photo.length > 1 && (u.photo[0] & 0xff) == 0xff && (u.photo[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png", u.photo);
            return file(q, new File(srv.dataDir(), "media/user.png"));
        }
        if (name.contains("/") || name.contains("..")) return new Resp(404, "text/plain", new byte[0]);
        return file(q, new File(srv.dataDir(), "media/" + name));
    }

    /** A granted download: /download/<rcode>?token=..., the song's audio. */
    private Resp download(Req q) throws Exception {
        String rcode = q.path.substring("/download/".length());
        String token = q.s("token");
        for (User u : st.users.values()) {
            Map<String, String> d = u.downloads.get(rcode);
            if (d != null && d.get("token").equals(token) && u.paid) return file(q, new File(srv.dataDir(), "media/" + rcode + ".wav"));
        }
        return new Resp(403, "text/plain", "download not granted".getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> grant(User u, String rcode) {
        Map<String, String> d = u.downloads.get(rcode);
        if (d == null) {
            byte[] b = new byte[8];
            random.nextBytes(b);
            StringBuilder t = new StringBuilder();
            for (byte x : b) t.append(String.format("%02x", x));
            d = new LinkedHashMap<>(Map.of("rcode", rcode, "token", t.toString(), "date", today(0), "done", "0"));
            u.downloads.put(rcode, d);
        }
        return m("url", BASE + "/download/" + rcode + "?token=" + d.get("token"));
    }

    // ---------------------------------------------------------------- main API

    @SuppressWarnings("unchecked")
    private Map<String, Object> main(Req q) {
        User u = who(q);
        String a = q.action, id = q.s("id").isEmpty() ? q.h("id") : q.s("id");
        boolean known = !u.userid.equals("0");
        switch (a) {
            // ---- account
            case "userDeviceLoginInformation": {
                User other = st.userByMsisdn(msisdn(q));
                if (other != null && other.loggedIn && !other.deviceId.isEmpty() && !other.deviceId.equals(deviceId(q)))
                    return fail(1, "This number is signed in on another device. Continue here?");
                return ok("OK");
            }
            case "sendOtp": {
                String ms = msisdn(q);
                if (ms.length() < 8) return fail(1, "Please enter a valid mobile number");
                return m("code", 0, "message", "A code was sent to your number", "xid", newOtp(ms, "login", ""));
            }
            case "resendOtp": {
                Map<String, String> o = st.otps.get(q.s("transactionId"));
                if (o == null) return fail(1, "Unknown transaction; please request a new code");
                o.put("otp", otp());
                srv.log("OTP for " + o.get("msisdn") + ": " + o.get("otp") + " (transaction " + q.s("transactionId") + ")");
                return m("code", 187, "message", "A new code was sent to your number");
            }
            case "varifyOtp": {
                Map<String, String> o = st.otps.get(q.s("transactionId"));
                if (o == null || !o.get("purpose").equals("login")) return fail(229, "Unknown transaction; please request a new code");
                if (!o.get("otp").equals(q.s("oneTimePassword").trim())) return fail(229, "The code is not correct");
                st.otps.remove(q.s("transactionId"));
                st.verifiedMsisdns.add(o.get("msisdn"));
                return m("code", 228, "message", "Number verified");
            }
            case "login": {
                String via = q.s("via"), ms = msisdn(q);
                User user;
                if (via.equals("2") || via.equals("3")) {
                    String email = q.s("email");
                    String key = email.isEmpty() ? q.s("uname") : email;
                    if (key.isEmpty()) return fail(1, "Sign-in details are missing");
                    user = null;
                    for (User x : st.users.values()) if (x.msisdn.isEmpty() && (x.email.equals(key) || x.name.equals(key))) user = x;
                    if (user == null) { user = st.newUser(""); user.email = email; }
                } else {
                    if (ms.isEmpty()) return fail(1, "Please enter a valid mobile number");
                    if (!st.verifiedMsisdns.contains(ms)) return fail(1, "Please verify your number with the code sent to it");
                    user = st.userByMsisdn(ms);
                    if (user == null) user = st.newUser(ms);
                }
                if (!q.s("uname").isEmpty()) user.name = q.s("uname");
                if (!q.s("gender").isEmpty()) user.gender = q.s("gender");
                if (!q.s("passwd").isEmpty()) user.password = q.s("passwd");
                if (!q.h("lang").isEmpty()) user.lang = q.h("lang");
                user.deviceId = deviceId(q);
                user.loggedIn = true;
                if (user.image.isEmpty()) user.image = BASE + "/media/user/" + user.userid + ".png";
                Map<String, Object> opt = m("optScreenVisibility", String.valueOf(st.offerTrial && !user.paid));
                if (st.offerTrial && !user.paid) opt.putAll(m("title", "Free trial", "buttonText", "Start my free trial", "buttonAction", "1",
                        "infoText", "", "screenScript", "Try premium free for 7 days", "packageId", "1", "imageUrl", "", "skipVisibility", "true", "infoVisibility", "false"));
                return m("code", 0, "message", "Welcome", "userinfo", userInfo(user), "optScreenConfig", opt);
            }
            case "forgotPwd": {
                for (User x : st.users.values())
                    if (!q.s("email").isEmpty() && x.email.equalsIgnoreCase(q.s("email"))) {
                        srv.log("password reminder for " + x.email + ": " + x.password);
                        return ok("Your password was sent to " + x.email);
                    }
                return fail(1, "No account has this e-mail address");
            }
            case "signout": case "logout":
                if (known) u.loggedIn = false;
                return m("code", 174, "message", "You are signed out");
            case "userinfo":
                return m("code", 0, "message", "OK", "userlang", u.lang, "userinfo", userInfo(u), "subscriptionBenefits", benefits(),
                        "userSubscriptionStatus", subStatus(u));
            case "updateuserinfo": {
                if (!known) return fail(1, "Please sign in first");
                Map<String, String> change = new LinkedHashMap<>(Map.of("userid", u.userid));
                for (String k : new String[]{"uname", "gender", "email", "etype"}) if (!q.s(k).isEmpty()) change.put(k, q.s(k));
                if (!q.s("uname").isEmpty()) u.name = q.s("uname");
                if (!q.s("gender").isEmpty()) u.gender = q.s("gender");
                if (!q.s("email").isEmpty()) u.email = q.s("email");
                if (!msisdn(q).isEmpty()) u.msisdn = msisdn(q);
                st.profileChanges.add(change);
                return m("code", 0, "message", "Your profile is saved", "userinfo", m("email", u.email, "password", u.password,
                        "userid", u.userid, "name", u.name, "gender", u.gender, "image", u.image, "msisdn", u.msisdn));
            }
            case "uploadUserImage": {
                byte[] photo = q.files.isEmpty() ? null : q.files.containsKey("uploaded_file") ? q.files.get("uploaded_file") : q.files.values().iterator().next();
                if (!known || photo == null || photo.length == 0) return fail(1, "No image was received");
                u.photo = photo;
                u.image = BASE + "/media/user/" + u.userid + ".png";
                st.profileChanges.add(new LinkedHashMap<>(Map.of("userid", u.userid, "photoBytes", String.valueOf(photo.length))));
                return m("code", 0, "message", "Image Saved!", "image", u.image);
            }
            case "updateDeviceId":
                if (!q.s("newdevid").isEmpty()) u.deviceId = q.s("newdevid");
                return m("code", 300, "message", "Device stored");
            case "changeLanguage":
                u.lang = q.h("lang").isEmpty() ? q.s("lang") : q.h("lang");
                return ok("Language changed");
            case "updateTocken":
                st.tokens.put(deviceId(q), new LinkedHashMap<>(Map.of("userid", q.s("userid"), "msisdn", q.s("msisdn"), "devpin", q.s("devpin"))));
                return ok("Token stored");
            case "getOcid":
                Map<String, Object> c = m("code", 0, "message", "OK");
                c.putAll((Map<String, Object>) cat.get("country"));
                return c;
            // ---- home and browsing
            case "getContainer": case "getBeatsContainer": {
                List<Object> cs = new ArrayList<>();
                for (Object o : page(list(a.equals("getContainer") ? "home" : "beats"), q)) cs.add(container((Map<String, Object>) o));
                return m("code", 0, "message", "OK", "containerList", cs);
            }
            case "getContainerItem": case "getBeatsContainerItem": case "getVideoByItemTypeId": return containerItems(q, id, a.equals("getContainerItem") ? "home" : "beats");
            case "discoverAllItems": return discover(q, id);
            case "getBeatsItemDetails": {
                Map<String, Object> found = get(q.s("etype").equals("28") ? "news" : "video", id);
                final Map<String, Object> e = found != null ? found : get("news", id);
                if (e == null) return fail(1, "Item not found");
                Map<String, Object> it = item((e.containsKey("videoId") ? "video:" : "news:") + id, q.s("containerId"));
                it.putAll(m("livemessage", str(e.get("livemessage")), "startdate", str(e.get("startdate")),
                        "resourceLongDescription", str(e.containsKey("body") ? e.get("body") : e.get("description")),
                        "isnotify", st.liveConcertNotifications.stream().anyMatch(n -> n.get("id").equals(e.get("id")) && n.get("userid").equals(u.userid)) ? "1" : "0"));
                if (e.containsKey("stream")) it.put("clickUrl", str(e.get("stream")));
                return m("code", 0, "message", "OK", "itemdetails", it);
            }
            case "getBeatsNewsDetails": {
                Map<String, Object> n = get("news", id);
                if (n == null) return fail(1, "News item not found");
                Store.bump(st.viewCounts, id, 1);
                return m("code", 0, "message", "OK", "newsdetails", m("resourceTitle", str(n.get("title")),
                        "resourceLongDescription", str(n.get("body")), "resourceImageUrl", str(n.get("image"))));
            }
            case "getArtistInfo": {
                Map<String, Object> ar = get("artist", id);
                if (ar == null) return fail(1, "Artist not found");
                List<Map<String, Object>> songs = songsOf("artist", id);
                int plays = 0, favs = 0, shares = 0;
                for (Object t : tracks(songs)) {
                    Map<String, Object> tm = (Map<String, Object>) t;
                    plays += num(str(tm.get("playCount")), 0); favs += num(str(tm.get("favouriteCount")), 0); shares += num(str(tm.get("shareCount")), 0);
                }
                List<Object> similar = new ArrayList<>(), videos = new ArrayList<>();
                for (Map<String, Object> o : all("artist")) if (!o.get("id").equals(id)) similar.add(m("artistid", str(o.get("id")), "artist", title(o), "image", str(o.get("image"))));
                for (Map<String, Object> v : all("video")) if (str(v.get("artistid")).equals(id)) videos.add(item("video:" + v.get("id"), ""));
                return m("code", 0, "message", "OK", "artistInfo", m("image", str(ar.get("image")), "trackShareCount", String.valueOf(shares),
                                "trackFavouriteCount", String.valueOf(favs), "trackPlayCount", String.valueOf(plays), "artistid", id,
                                "artist", title(ar), "aboutArtist", str(ar.get("about"))),
                        "followingArtist", u.follows.contains(id),
                        "topTrackList", tracks(byPlays(songs)), "singleTrackList", tracks(ofKind(songs, "single")),
                        "featuredTrackList", tracks(ofKind(songs, "featured")), "similarArtistList", similar, "videoTrackList", videos);
            }
            case "getArtistSeeAll": {
                String et = q.s("etype");
                List<Map<String, Object>> songs = songsOf("artist", id);
                List<Object> l;
                if (et.equals("video")) {
                    l = new ArrayList<>();
                    for (Map<String, Object> v : all("video")) if (str(v.get("artistid")).equals(id)) l.add(item("video:" + v.get("id"), ""));
                } else l = tracks(et.equals("top") ? byPlays(songs) : ofKind(songs, et));
                return m("code", l.isEmpty() ? 1 : 0, "message", l.isEmpty() ? "Nothing here yet" : "OK", "tracks", page(l, q));
            }
            case "followArtist": {
                if (get("artist", id) == null) return fail(1, "Artist not found");
                if (q.s("etype").equals("unfollow")) { u.follows.remove(id); return m("code", 337, "message", "You no longer follow " + artistName(id)); }
                u.follows.add(id);
                return m("code", 336, "message", "You follow " + artistName(id));
            }
            case "hikeKeyBoardItem": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> s : all("song")) {
                    Map<String, Object> it = item("song:" + s.get("rcode"), "");
                    l.add(m("resourceId", it.get("resourceId"), "itemTypeId", "10", "resourceTitle", it.get("resourceTitle"),
                            "resourceDescription", it.get("resourceDescription"), "resourceImageUrl", it.get("resourceImageUrl"),
                            "shareMessage", "Listen to " + s.get("title") + " by " + s.get("artist") + ": %s", "images", m("l", it.get("resourceImageUrl"))));
                }
                return m("code", 0, "message", "OK", "items", page(l, q));
            }
            case "getUsersLedger": {
                List<User> ranked = new ArrayList<>(st.users.values());
                ranked.sort((x, y) -> y.playsUsed - x.playsUsed);
                List<Object> top = new ArrayList<>(), mine = new ArrayList<>();
                for (int i = 0; i < ranked.size(); i++) {
                    User x = ranked.get(i);
                    Map<String, Object> row = m("rank", String.valueOf(i + 1), "username", x.name.isEmpty() ? "User " + x.userid : x.name,
                            "imageurl", x.image, "rankicon", BASE + "/media/logo.png", "msisdn", x.msisdn, "duration", String.valueOf(x.playsUsed));
                    if (i < 10) top.add(row);
                    if (x == u) mine.add(row);
                }
                return m("code", 0, "message", "OK", "containerTitle", "Top listeners", "containerTypeId", "4", "containerSeeAll", "0",
                        "bannerItemList", items(List.of("banner:901", "banner:902"), ""), "rank", m("myrank", mine, "topranking", top));
            }
            case "PromotionalScreen":
                return m("code", 0, "message", "OK", "promotionScreen", page(list("promotions"), q));
            case "leftmenu": {
                // Entries marked signedIn are for a signed-in user only (the upload entry follows at group 5, else 4).
                List<Object> menu = new ArrayList<>();
                for (Object o : list("leftmenu")) if (known || !"1".equals(((Map<String, Object>) o).get("signedIn"))) menu.add(o);
                return m("code", "0", "message", "OK", "list", menu);
            }
            // ---- tracks and library
            case "getTrackInfo": {
                String rc = id.isEmpty() ? q.s("track") : id;
                if (get("song", rc) == null) return fail(1, "Song not found");
                return m("code", 0, "message", "OK", "tracks", tracks(songsOf("song", rc)));
            }
            case "getAlbumTrack": case "getArtistTrack": case "getPlayListTracks": case "getTrackList": case "getRadioTracks": {
                String kind = a.equals("getAlbumTrack") ? "album" : a.equals("getArtistTrack") ? "artist" : a.equals("getPlayListTracks") ? "playlist"
                        : a.equals("getTrackList") ? "genre" : "radio";
                String rid = kind.equals("radio") && !q.s("radioid").isEmpty() ? q.s("radioid") : id;
                if (get(kind, rid) == null) return fail(1, "Not found");
                Map<String, Object> r = m("code", 0, "message", "OK", "tracks", page(tracks(songsOf(kind, rid)), q));
                if (kind.equals("radio")) r.put("radio", m("radioName", title(get("radio", rid)), "radioid", rid));
                return r;
            }
            case "getFavouriteTrackList": {
                String type = q.s("itemTypeId").isEmpty() ? "5" : q.s("itemTypeId");
                List<Object> l = new ArrayList<>();
                for (String f : u.favourites) {
                    String[] p = f.split(":", 2);
                    if (!p[0].equals(type)) continue;
                    int k = java.util.Arrays.asList(TYPE_OF).indexOf(p[0]);
                    Map<String, Object> it = k < 0 ? null : item(KINDS[k] + ":" + p[1], "");
                    if (it != null) l.add(it);
                }
                Collections.reverse(l);
                if (l.isEmpty()) return fail(183, "You have no favourites yet");
                return m("code", 0, "message", "OK", "tracks", page(l, q));
            }
            case "addFavouriteTrack": case "removeFavouriteTrack": {
                String type = q.s("itemTypeId").isEmpty() ? "5" : q.s("itemTypeId");
                int k = java.util.Arrays.asList(TYPE_OF).indexOf(type);
                if (k < 0 || id.isEmpty() || get(KINDS[k], id) == null) return fail(1, "Item not found");
                if (a.equals("addFavouriteTrack")) {
                    if (u.favourites.add(type + ":" + id)) Store.bump(st.favCounts, id, 1);
                    return m("code", 141, "message", "Added to your favourites");
                }
                if (u.favourites.remove(type + ":" + id)) Store.bump(st.favCounts, id, -1);
                return m("code", 144, "message", "Removed from your favourites");
            }
            case "userRecentActivity":
                u.recent.add(0, new LinkedHashMap<>(Map.of("id", id, "itemTypeId", q.s("itemTypeId"), "title", q.s("title"), "image", q.s("image"))));
                return ok("OK");
            case "playDone": {
                String rc = q.s("trackid").isEmpty() ? id : q.s("trackid");
                Store.bump(st.playCounts, rc, 1);
                if (!u.paid) u.playsUsed++;
                event(q, u, "playDone", rc);
                return ok("OK");
            }
            case "updatePlayCounter":
                if (!u.paid && num(playCounter(u), 0) <= 0) return m("code", "501", "message", "Your free plays are used up; subscribe to listen on");
                return m("code", 0, "message", "OK", "playCounter", playCounter(u));
            case "contentTracking": case "offLineStreamingLogs": case "audioAd":
                event(q, u, a, id);
                return ok("OK");
            case "videoview":
                Store.bump(st.viewCounts, id, 1);
                event(q, u, a, id);
                return ok("OK");
            case "liveconcertnotify": {
                Map<String, Object> v = get("video", id);
                if (v == null) return fail(1, "Event not found");
                st.liveConcertNotifications.add(new LinkedHashMap<>(Map.of("id", id, "userid", u.userid, "msisdn", u.msisdn)));
                return ok("We will remind you when " + v.get("title") + " starts");
            }
            // ---- downloads
            case "saveTrackOfflineRequest": {
                String rc = id;
                if (get("song", rc) == null) return fail(1, "Song not found");
                if (!known || !u.paid) return fail(211, "Downloads are for premium members. Subscribe to save songs offline.");
                Map<String, Object> t = track(get("song", rc));
                t.put("secretKey", "");
                t.put("secretKeyIV", "");
                Map<String, Object> r = m("code", 0, "message", "OK", "withAd", "0", "tracks", List.of(t));
                r.putAll(grant(u, rc));
                return r;
            }
            case "successfullySaveTrackOffline": {
                Map<String, String> d = u.downloads.get(id);
                if (d == null) return fail(1, "This download was not granted");
                d.put("done", "1");
                return ok("OK");
            }
            case "getUserOfflineInformation": {
                int total = u.paid ? 100 : 0, used = u.downloads.size();
                return m("code", 0, "message", "OK", "totalCredits", String.valueOf(total), "availableCredits", String.valueOf(Math.max(0, total - used)),
                        "usedCredits", String.valueOf(used), "message1", u.paid ? "You can save " + (total - used) + " more songs offline" : "Offline songs are for premium members",
                        "message2", "Invite friends with your code " + u.promotionCode);
            }
            case "getDownloadStatus": {
                if (get("song", id) == null) return fail(1, "Song not found");
                if (!known || !u.paid) return fail(219, "Saving songs to your device is for premium members. Subscribe first.");
                Map<String, Object> r = m("code", 0, "message", "OK");
                r.putAll(grant(u, id));
                return r;
            }
            case "getHistory": {
                List<Object> l = new ArrayList<>();
                for (Map<String, String> d : u.downloads.values()) {
                    Map<String, Object> s = get("song", d.get("rcode"));
                    l.add(m("resourceCode", d.get("rcode"), "resourceTitle", str(s.get("title")), "artistName", str(s.get("artist")),
                            "albumTitle", str(s.get("albumtitle")), "resourceImageUrl", str(s.get("image")), "downloadTypeId", "1",
                            "downloadDate", d.get("date"), "expiryDate", today(30), "allowDownload", u.paid ? "1" : "0"));
                }
                if (l.isEmpty()) return fail(225, "You have not downloaded any songs yet");
                return m("code", 0, "message", "OK", "downloadHistory", l);
            }
            // ---- subscription and billing: always unpaid; charges are refused
            case "getSubPackage": {
                Map<String, Object> s = subStatus(u);
                return m("code", 0, "userBillingStatus", u.paid ? 1 : 0, "message", "OK", "subscriptionTrialStatus", 0,
                        "subscriptionBenefits", benefits(), "subscriptionPackage", list("packs"),
                        "userSubscriptionStatus", m("title", s.get("title"), "status", num(str(s.get("status")), 1), "alertType", num(str(s.get("alertType")), 3),
                                "billingStatusMessage", u.paid ? "Active" : "Not subscribed", "billingStatusMessageDesc", s.get("statusMessage"),
                                "button", s.get("button"), "alertAction", s.get("alertAction"), "statusMessage", s.get("statusMessage"),
                                "leftMenueTitle", s.get("leftMenueTitle")));
            }
            case "subscription": case "immediateBilling": case "activateSubscription":
                srv.log("charge refused: " + a + " for user " + u.userid + " " + u.msisdn + " pack=" + q.s("packid") + q.s("etype"));
                // 100001 is the operator's refusal that the one-tap popup shows; never a success code
                return fail(a.equals("immediateBilling") ? 100001 : 1, "The payment could not be made: charging is not available on this server.");
            case "getNotificationFavouriteCount": {
                int unread = 0;
                if (known) for (Object n : list("notifications")) if (!u.readNotifications.contains(str(((Map<String, Object>) n).get("id")))) unread++;
                boolean elsewhere = known && !u.deviceId.isEmpty() && !u.deviceId.equals(deviceId(q));
                return m("code", 0, "message", "OK", "countinfo", m("count", String.valueOf(unread), "playCounter", playCounter(u),
                        "popUpMsg", "", "popUpAction", "0", "subscribedPackage", subPackage(u), "userSubscriptionStatus", subStatus(u),
                        "userTypeId", u.paid ? "3" : "1", "deviceStatus", elsewhere ? "0" : "1",
                        "deviceStatusMsg", elsewhere ? "You signed in on another device" : ""));
            }
            case "crbtRequest": {
                if (q.h("evt").equals("47") || !q.s("passwd").isEmpty()) {
                    Map<String, String> o = st.otps.get(q.s("transactionId"));
                    if (o == null || !o.get("purpose").equals("crbt")) return m("code", "179", "message", "Unknown transaction; please start again");
                    if (!o.get("otp").equals(q.s("passwd").trim())) return m("code", "179", "message", "The code is not correct; try again");
                    st.otps.remove(q.s("transactionId"));
                    st.crbtRequests.add(new LinkedHashMap<>(Map.of("id", o.get("id"), "msisdn", o.get("msisdn"), "userid", u.userid, "op", o.getOrDefault("op", ""))));
                    return m("code", "186", "message", "Your caller tune request was sent to your operator");
                }
                Map<String, Object> s = get("song", id);
                if (s == null || str(s.get("rbtId")).isEmpty()) return fail(1, "This song is not available as a caller tune");
                String ms = msisdn(q).isEmpty() ? u.msisdn : msisdn(q);
                if (ms.isEmpty()) return fail(1, "Please sign in with your mobile number first");
                List<Object> ops = new ArrayList<>();
                for (Object op : list("operators")) ops.add(m("operator", op));
                // The transaction keeps the operator it was asked for; the confirmation names none.
                String xid = newOtp(ms, "crbt", id);
                st.otps.get(xid).put("op", q.s("op"));
                return m("code", 0, "message", "A code was sent to your number", "xid", xid, "mobileoperators", ops);
            }
            case "resendCrbt": {
                Map<String, String> o = st.otps.get(q.s("transactionId"));
                if (o == null) return fail(1, "Unknown transaction; please start again");
                o.put("otp", otp().substring(2));
                srv.log("crbt OTP for " + o.get("msisdn") + ": " + o.get("otp") + " (transaction " + q.s("transactionId") + ")");
                return ok("A new code was sent to your number");
            }
            case "applicationInstallViaShare": {
                String code = q.s("promocode").trim();
                if (code.isEmpty()) return ok("OK");
                for (Object pc : list("promoCodes"))
                    if (str(pc).equalsIgnoreCase(code)) {
                        u.appliedPromoCode = code;
                        return m("code", 318, "message", "The code " + code + " was applied");
                    }
                for (User x : st.users.values())
                    if (x.promotionCode.equalsIgnoreCase(code) && x != u) {
                        u.appliedPromoCode = code;
                        return m("code", 318, "message", "The code " + code + " was applied");
                    }
                return fail(1, "This code is not valid");
            }
            case "PromotionShareConfig":
                return m("id", "1", "code", "0", "message", "OK", "bannerUrl", BASE + "/media/promo.png", "title", "Invite your friends",
                        "msg", "Share your code " + u.promotionCode + " with friends", "tncTitle", "Terms", "tncMessage", BASE + "/pages/terms",
                        "shareMessage", "Join me with my code %s: %s");
            // ---- notifications, sharing, feedback
            case "getUserNotification": {
                List<Object> l = new ArrayList<>();
                if (known) for (Object o : list("notifications")) {
                    Map<String, Object> n = new LinkedHashMap<>((Map<String, Object>) o);
                    n.put("read", u.readNotifications.contains(str(n.get("id"))) ? "1" : "0");
                    l.add(n);
                }
                if (l.isEmpty()) return fail(1, "You have no messages");
                return m("code", 0, "message", "OK", "notification", page(l, q));
            }
            case "readNotification": {
                boolean exists = list("notifications").stream().anyMatch(n -> str(((Map<String, Object>) n).get("id")).equals(id));
                if (!exists || !known) return fail(1, "Message not found");
                u.readNotifications.add(id);
                return ok("OK");
            }
            case "socialSharingTrack": case "ShareActivity": case "HitShare": {
                String rid = !q.s("trackid").isEmpty() ? q.s("trackid") : !q.s("resourceid").isEmpty() ? q.s("resourceid") : id;
                st.shares.add(new LinkedHashMap<>(Map.of("via", a, "app", q.s("etype"), "id", rid, "userid", u.userid)));
                Store.bump(st.shareCounts, rid, 1);
                return ok("OK");
            }
            case "userFeedback":
                if (q.s("msg").trim().isEmpty()) return fail(1, "Please write your feedback");
                st.feedback.add(new LinkedHashMap<>(Map.of("userid", u.userid, "msisdn", u.msisdn, "email", q.s("email"), "etype", q.s("etype"), "msg", q.s("msg"))));
                return m("code", 176, "message", "Thank you for your feedback");
            default:
                return fail(404, "Unknown action: " + a);
        }
    }

    private void event(Req q, User u, String what, String id) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("event", what);
        e.put("userid", u.userid);
        e.put("id", id);
        for (Map.Entry<String, Object> p : q.params.entrySet())
            if (!p.getKey().equals("msisdn")) e.put(p.getKey(), str(p.getValue()));
        st.events.add(e);
    }

    private List<Map<String, Object>> byPlays(List<Map<String, Object>> songs) {
        List<Map<String, Object>> l = new ArrayList<>(songs);
        l.sort((x, y) -> num(str(track(y).get("playCount")), 0) - num(str(track(x).get("playCount")), 0));
        return l;
    }

    private static List<Map<String, Object>> ofKind(List<Map<String, Object>> songs, String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : songs) if (str(s.get("kind")).equals(kind)) l.add(s);
        return l;
    }

    /** getContainerItem / getBeatsContainerItem / getVideoByItemTypeId: one container, or items of a type. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> containerItems(Req q, String id, String list) {
        Map<String, Object> c = findContainer(q.s("containerId").isEmpty() ? id : q.s("containerId"), list);
        if (c == null) c = findContainer(id, list);
        List<Object> l;
        String title, type = q.s("itemTypeId").isEmpty() ? q.s("etype") : q.s("itemTypeId");
        if (c != null) {
            l = items((List<Object>) c.get("items"), str(c.get("containerId")));
            title = str(c.get("containerTitle"));
            if (type.isEmpty()) type = str(c.get("itemTypeId"));
        } else if (type.equals("28")) {
            l = itemsOfKind("news", e -> true);
            title = "News";
        } else if (type.equals("26") || type.equals("27")) {
            String t = type;
            l = itemsOfKind("video", e -> str(e.get("itemTypeId")).equals(t));
            title = "Videos";
        } else return fail(1, "No items here");
        List<Object> p = page(l, q);
        if (type.equals("29")) { // a container of several kinds (the app's type when a container names none): one list per item type
            Map<String, Object> byType = new LinkedHashMap<>();
            for (Object o : p) ((List<Object>) byType.computeIfAbsent(str(((Map<String, Object>) o).get("itemTypeId")), k -> new ArrayList<>())).add(o);
            List<Object> cl = new ArrayList<>();
            for (Map.Entry<String, Object> e : byType.entrySet()) cl.add(m("itemTypeId", e.getKey(), "resourceTitle", title, "containerSeeall", "0", "containerItemList", e.getValue()));
            return m("code", 0, "message", "OK", "containerItemList", p, "containerList", cl);
        }
        return m("code", 0, "message", "OK", "containerItemList", p, "containerList",
                List.of(m("itemTypeId", type, "resourceTitle", title, "containerSeeall", l.size() > p.size() ? "1" : "0", "containerItemList", p)));
    }

    /** discoverAllItems: every album/artist/playlist/genre/radio, trending items, or tracks. */
    private Map<String, Object> discover(Req q, String id) {
        String et = q.s("etype");
        switch (et) {
            case "track": case "crbt": {
                List<Map<String, Object>> songs = new ArrayList<>();
                for (String kind : new String[]{"album", "artist", "playlist", "genre", "radio"}) if (songs.isEmpty()) songs = songsOf(kind, id);
                if (songs.isEmpty()) songs = all("song");
                if (et.equals("crbt")) songs.removeIf(s -> str(s.get("rbtId")).isEmpty());
                return m("code", 0, "message", "OK", "tracks", page(tracks(songs), q));
            }
            case "trending": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> s : byPlays(all("song"))) l.add(item("song:" + s.get("rcode"), ""));
                List<Object> p = page(l, q);
                return m("code", 0, "message", "OK", "allItemList", p, "track", p);
            }
            case "album": case "artist": case "playlist": case "genre": case "radio": {
                List<Object> p = page(itemsOfKind(et, e -> true), q);
                return m("code", 0, "message", "OK", "allItemList", p, "track", p);
            }
            default: return fail(1, "Unknown list: " + et);
        }
    }

    // ---------------------------------------------------------------- search service

    private Map<String, Object> searchItem(Map<String, Object> it, String text) {
        Map<String, Object> s = m("itemTypeId", it.get("itemTypeId"), "title", it.get("resourceTitle"), "description", it.get("resourceDescription"),
                "image", it.get("resourceImageUrl"), "rcode", it.get("resourceId"), "searchText", text, "clickUrl", "-",
                "containerId", it.get("containerId"), "resourceId", it.get("resourceId"), "resourceTitle", it.get("resourceTitle"),
                "resourceImageUrl", it.get("resourceImageUrl"), "isalive", it.get("isalive"));
        if ("5".equals(it.get("itemTypeId"))) for (String k : TRACK_KEYS) s.putIfAbsent(k, it.get(k));
        return s;
    }

    private List<Object> matching(String kind, String text) {
        return itemsOfKind(kind, e -> has(e.get("title"), text) || has(e.get("name"), text) || has(e.get("artist"), text)
                || has(e.get("albumtitle"), text) || has(artistName(str(e.get("artistid"))), text));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> group(String title, String listType, String type, List<Object> found, String text, int max) {
        List<Object> content = new ArrayList<>();
        for (Object o : found.subList(0, Math.min(max, found.size()))) content.add(searchItem((Map<String, Object>) o, text));
        return m("itemTitle", title, "containerTitle", title, "itemSeeAll", found.size() > max ? "1" : "0", "itemListTypeId", listType,
                "itemTypeId", type, "containerId", "", "contentList", content);
    }

    private User searcher(Req q) { return who(q); }

    @SuppressWarnings("unchecked")
    private Map<String, Object> search(Req q) {
        String p = q.path, text = q.s("searchText").trim();
        boolean live = q.s("liveCatchupSearch").equals("true");
        int max = num(q.s("max").isEmpty() ? q.s("limit") : q.s("max"), 5);
        if (p.endsWith("/search/query") || p.endsWith("/search/live-event")) {
            if (text.isEmpty()) return fail(1, "Type something to search");
            List<Object> groups = new ArrayList<>();
            if (p.endsWith("/search/query")) {
                String[][] kinds = {{"song", "Songs", "track", "5"}, {"album", "Albums", "album", "1"}, {"artist", "Artists", "artist", "2"},
                        {"playlist", "Playlists", "playlist", "3"}};
                for (String[] k : kinds) { List<Object> f = matching(k[0], text); if (!f.isEmpty()) groups.add(group(k[1], k[2], k[3], f, text, max)); }
            } else {
                String type = q.s("itemTypeId");
                Map<String, Object> c = q.s("containerId").isEmpty() ? null : findContainer(q.s("containerId"), "beats");
                List<Object> videos = matching("video", text), news = matching("news", text);
                if (c != null) {
                    List<Object> in = items((List<Object>) c.get("items"), str(c.get("containerId")));
                    videos.removeIf(v -> in.stream().noneMatch(i -> ((Map<String, Object>) i).get("resourceId").equals(((Map<String, Object>) v).get("resourceId"))));
                    news.removeIf(v -> in.stream().noneMatch(i -> ((Map<String, Object>) i).get("resourceId").equals(((Map<String, Object>) v).get("resourceId"))));
                }
                if (type.equals("26") || type.equals("27")) videos.removeIf(v -> !((Map<String, Object>) v).get("itemTypeId").equals(type));
                if (!type.isEmpty() && !type.equals("28")) news.clear();
                if (type.equals("28")) videos.clear();
                int off = Math.max(0, num(q.s("offset"), 0)); // a later page starts further on
                videos = new ArrayList<>(videos.subList(Math.min(off, videos.size()), videos.size()));
                news = new ArrayList<>(news.subList(Math.min(off, news.size()), news.size()));
                if (!videos.isEmpty()) groups.add(group("Videos", "video", "27", videos, text, max));
                if (!news.isEmpty()) groups.add(group("News", "news", "28", news, text, max));
            }
            if (groups.isEmpty()) return fail(1, "Nothing found for \"" + text + "\"");
            Store.bump(st.searchCounts, text.toLowerCase(Locale.ROOT), 1);
            return m("code", 0, "message", "OK", "allItemList", groups);
        }
        if (p.endsWith("/search/getTracks")) {
            List<Map<String, Object>> songs = new ArrayList<>();
            for (Map<String, Object> s : all("song"))
                if (text.isEmpty() || has(s.get("title"), text) || has(s.get("artist"), text) || has(s.get("albumtitle"), text)) songs.add(s);
            if (text.isEmpty() && !q.s("id").isEmpty()) {
                for (String kind : new String[]{"album", "artist", "playlist", "genre", "radio"})
                    if (get(kind, q.s("id")) != null) { songs = songsOf(kind, q.s("id")); break; }
            }
            List<Object> l = page(tracks(songs), q);
            if (l.isEmpty()) return fail(1, "No songs found");
            return m("code", 0, "message", "OK", "allItemList", l);
        }
        String kind = p.endsWith("/album/getAlbum") ? "album" : p.endsWith("/artist/getArtist") ? "artist" : p.endsWith("/playlist/getplaylist") ? "playlist" : null;
        if (kind != null) {
            String et = q.s("etype");
            if (kind.equals("album") && byKind.containsKey(et) && !et.equals("song")) kind = et;
            List<Object> l = text.isEmpty() ? itemsOfKind(kind, e -> true) : matching(kind, text);
            List<Object> pg = page(l, q);
            if (pg.isEmpty()) return fail(1, "Nothing found");
            return m("code", 0, "message", "OK", "allItemList", pg);
        }
        User u = searcher(q);
        if (p.endsWith("/trendingSearch/getSearchData")) {
            List<Map.Entry<String, Integer>> counted = new ArrayList<>(st.searchCounts.entrySet());
            counted.sort((x, y) -> y.getValue() - x.getValue());
            List<String> texts = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counted) texts.add(e.getKey());
            for (Object t : list("trending")) if (!texts.contains(str(t))) texts.add(str(t));
            List<Object> trending = new ArrayList<>(), recent = new ArrayList<>();
            for (String t : texts.subList(0, Math.min(max, texts.size()))) trending.add(m("searchText", t));
            for (int i = u.savedSearches.size() - 1; i >= 0 && recent.size() < max; i--) {
                Map<String, String> s = u.savedSearches.get(i);
                if (s.get("live").equals(String.valueOf(live))) recent.add(m("searchText", s.get("searchText"), "itemTypeId", s.get("itemTypeId"),
                        "description", s.get("description"), "image", s.get("image"), "itemTitle", s.get("searchText"), "rcode", s.get("rcode")));
            }
            return m("code", 0, "message", "OK", "trendingSearch", trending, "recentSearch", recent);
        }
        if (p.endsWith("/trendingSearch/saveSearch")) {
            if (text.isEmpty()) return fail(1, "Nothing to save");
            u.savedSearches.removeIf(s -> s.get("searchText").equalsIgnoreCase(text) && s.get("rcode").equals(q.s("rcode")));
            u.savedSearches.add(new LinkedHashMap<>(Map.of("searchText", text, "itemTypeId", q.s("itemTypeId"), "description", q.s("description"),
                    "image", q.s("image"), "rcode", q.s("rcode"), "live", String.valueOf(live))));
            return ok("Saved");
        }
        if (p.endsWith("/trendingSearch/deleteSaveSearch")) {
            u.savedSearches.removeIf(s -> s.get("live").equals(String.valueOf(live)));
            return ok("Your recent searches were cleared");
        }
        return fail(404, "Unknown search path: " + p);
    }

    // ---------------------------------------------------------------- ad server

    private int adTurn;

    private Map<String, Object> ad(Req q) {
        if (q.path.endsWith("/getBannerAd")) {
            st.bannerImpressions.merge(q.s("page"), 1, Integer::sum);
            List<Object> ads = list("bannerAds");
            Map<String, Object> b = (Map<String, Object>) ads.get(adTurn++ % ads.size());
            return m("code", 0, "bannerType", "2", "data", m("script", "", "bannerUrl", str(b.get("image")), "adType", "internal",
                    "redirectUrl", "", "bannerLandingPage", str(b.get("landing")), "resourceId", str(b.get("resourceId")),
                    "resourceImage", str(b.get("image")), "resourceTitle", str(b.get("title"))));
        }
        if (q.path.endsWith("/getAudioAd")) return m("code", 0, "message", "OK", "audioAdList", list("audioAds"));
        return fail(404, "Unknown ad path: " + q.path);
    }
}

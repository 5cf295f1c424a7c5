/*
 * Stand-in for Fast Android Networking's ANRequest and its MultiPartBuilder (not served by the
 * registry): sends a multipart/form-data POST over java.net.HttpURLConnection on a background
 * thread, the parameters first and then the files, and answers the listeners on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ANRequest {

    private static final String CRLF = "\r\n";

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> parameters;
    private final Map<String, File> files;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;

    private ANRequest(MultiPartBuilder builder) {
        url = builder.url;
        headers = builder.headers;
        parameters = builder.parameters;
        files = builder.files;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    /** Sends the request; the listener gets the response body parsed as a JSON object. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        new Thread(() -> {
            try {
                final JSONObject response = new JSONObject(send());
                mainHandler.post(() -> listener.onResponse(response));
            } catch (IOException | JSONException | RuntimeException e) {
                // Other failures reach onError with the exception only as the cause, while the
                // library's ANError also names the kind of failure in its error detail.
                mainHandler.post(() -> listener.onError(new ANError(e)));
            } catch (ANError e) {
                mainHandler.post(() -> listener.onError(e));
            }
        }, "ANRequest:upload").start();
    }

    private String send() throws IOException, ANError {
        String boundary = UUID.randomUUID().toString();
        List<byte[]> partHeads = new ArrayList<>();
        List<Object> partBodies = new ArrayList<>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            partHeads.add(("--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF
                    + CRLF).getBytes(StandardCharsets.UTF_8));
            partBodies.add(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            partHeads.add(("--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"" + CRLF
                    + "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + CRLF
                    + CRLF).getBytes(StandardCharsets.UTF_8));
            partBodies.add(file);
        }
        byte[] crlf = CRLF.getBytes(StandardCharsets.UTF_8);
        byte[] end = ("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8);

        long total = end.length;
        for (int i = 0; i < partHeads.size(); i++) {
            Object body = partBodies.get(i);
            total += partHeads.get(i).length + crlf.length
                    + (body instanceof File ? ((File) body).length() : ((byte[]) body).length);
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(total);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            ProgressCounter counter = new ProgressCounter(total);
            try (OutputStream out = connection.getOutputStream()) {
                for (int i = 0; i < partHeads.size(); i++) {
                    counter.write(out, partHeads.get(i), partHeads.get(i).length);
                    Object body = partBodies.get(i);
                    if (body instanceof File) {
                        try (InputStream in = new FileInputStream((File) body)) {
                            byte[] buffer = new byte[8 * 1024];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                counter.write(out, buffer, read);
                            }
                        }
                    } else {
                        counter.write(out, (byte[]) body, ((byte[]) body).length);
                    }
                    counter.write(out, crlf, crlf.length);
                }
                counter.write(out, end, end.length);
            }

            int code = connection.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? readAll(in) : "";
            if (code < 200 || code >= 300) {
                // The library's ANError gives the status code and the body through their own
                // getters, but this one holds them only in its message.
                throw new ANError("Response code: " + code + ", body: " + body);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        }
    }

    /** Writes bytes and posts the running total to the upload progress listener. */
    private final class ProgressCounter {

        private final long total;
        private long sent;

        ProgressCounter(long total) {
            this.total = total;
        }

        void write(OutputStream out, byte[] bytes, int length) throws IOException {
            out.write(bytes, 0, length);
            sent += length;
            final long bytesUploaded = sent;
            final UploadProgressListener listener = uploadProgressListener;
            if (listener != null) {
                mainHandler.post(() -> listener.onProgress(bytesUploaded, total));
            }
        }
    }

    public static class MultiPartBuilder {

        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(Map<String, File> multiPartFileMap) {
            if (multiPartFileMap != null) {
                files.putAll(multiPartFileMap);
            }
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> parameterMap) {
            if (parameterMap != null) {
                parameters.putAll(parameterMap);
            }
            return this;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                headers.putAll(headerMap);
            }
            return this;
        }

        /** The stand-in offers no cancelling by tag, so the tag is not kept. */
        public MultiPartBuilder setTag(Object tag) {
            return this;
        }

        /** The stand-in sends each request on its own thread, so the priority is not kept. */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

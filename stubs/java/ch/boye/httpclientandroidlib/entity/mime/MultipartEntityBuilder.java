/*
 * Stand-in for httpclientandroidlib's MultipartEntityBuilder (ch.boye:httpclientandroidlib, not
 * served by the registry): builds a multipart/form-data entity that writes a real body, in the
 * browser-compatible layout. As in the library, text parts are encoded as ISO-8859-1 (its default
 * text/plain content type) and the charset set here encodes the part headers.
 */
package ch.boye.httpclientandroidlib.entity.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;

public class MultipartEntityBuilder {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final List<Part> parts = new ArrayList<>();
    private Charset charset;

    public static MultipartEntityBuilder create() {
        return new MultipartEntityBuilder();
    }

    /** Only the browser-compatible layout exists in the stand-in. */
    public MultipartEntityBuilder setMode(HttpMultipartMode mode) {
        return this;
    }

    public MultipartEntityBuilder setCharset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public MultipartEntityBuilder addPart(String name, FileBody body) {
        parts.add(new Part(name, body, null));
        return this;
    }

    /**
     * A null text is only stored here and fails later, when the body is written; the library's
     * StringBody rejects a null text at once.
     */
    public MultipartEntityBuilder addTextBody(String name, String text) {
        parts.add(new Part(name, null, text));
        return this;
    }

    public HttpEntity build() {
        StringBuilder boundary = new StringBuilder();
        Random random = new Random();
        int length = random.nextInt(11) + 30;
        for (int i = 0; i < length; i++) {
            boundary.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        return new MultipartEntity(boundary.toString(), charset, new ArrayList<>(parts));
    }

    /** A named part: a file, or else a text. */
    private static final class Part {

        final String name;
        final FileBody file;
        final String text;

        Part(String name, FileBody file, String text) {
            this.name = name;
            this.file = file;
            this.text = text;
        }
    }

    private static final class MultipartEntity implements HttpEntity {

        private final String boundary;
        private final Charset charset;
        private final List<Part> parts;

        MultipartEntity(String boundary, Charset charset, List<Part> parts) {
            this.boundary = boundary;
            this.charset = charset;
            this.parts = parts;
        }

        @Override
        public Header getContentType() {
            final String value = "multipart/form-data; boundary=" + boundary
                    + (charset != null ? "; charset=" + charset.name() : "");
            return () -> value;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            Charset headerCharset = charset != null ? charset : StandardCharsets.US_ASCII;
            for (Part part : parts) {
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append("\r\n");
                head.append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
                if (part.file != null) {
                    head.append("; filename=\"").append(part.file.getFilename()).append('"').append("\r\n");
                    head.append("Content-Type: ").append(part.file.getMimeType()).append("\r\n");
                } else {
                    head.append("\r\n");
                }
                head.append("\r\n");
                out.write(head.toString().getBytes(headerCharset));
                if (part.file != null) {
                    part.file.writeTo(out);
                } else {
                    out.write(part.text.getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write("\r\n".getBytes(headerCharset));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(headerCharset));
        }
    }
}

/*
 * Stand-in for httpclientandroidlib's CharsetUtils (ch.boye:httpclientandroidlib, not served by the
 * registry).
 */
package ch.boye.httpclientandroidlib.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public final class CharsetUtils {

    private CharsetUtils() {
    }

    public static Charset get(String name) throws UnsupportedEncodingException {
        if (name == null) {
            return null;
        }
        try {
            return Charset.forName(name);
        } catch (UnsupportedCharsetException | IllegalCharsetNameException e) {
            // Illegal names also give UnsupportedEncodingException here; the library throws
            // IllegalCharsetNameException.
            throw new UnsupportedEncodingException(name);
        }
    }
}

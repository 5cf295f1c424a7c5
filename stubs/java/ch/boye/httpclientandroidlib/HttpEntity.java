/*
 * Stand-in for httpclientandroidlib's HttpEntity (ch.boye:httpclientandroidlib, not served by the
 * registry): a request body that knows its content type and writes itself.
 */
package ch.boye.httpclientandroidlib;

import java.io.IOException;
import java.io.OutputStream;

public interface HttpEntity {

    Header getContentType();

    void writeTo(OutputStream outstream) throws IOException;
}

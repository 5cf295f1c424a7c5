/*
 * Stand-in for httpclientandroidlib's Header (ch.boye:httpclientandroidlib, not served by the
 * registry): a header value, here the content type of a multipart entity.
 */
package ch.boye.httpclientandroidlib;

public interface Header {

    String getValue();
}

/*
 * Stand-in for httpclientandroidlib's HttpMultipartMode (ch.boye:httpclientandroidlib, not served
 * by the registry). BROWSER_COMPATIBLE writes only Content-Disposition, and Content-Type for file
 * parts, as browsers do.
 */
package ch.boye.httpclientandroidlib.entity.mime;

public enum HttpMultipartMode {
    BROWSER_COMPATIBLE
}

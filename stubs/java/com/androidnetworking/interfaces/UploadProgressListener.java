/*
 * Stand-in for Fast Android Networking's UploadProgressListener (not served by the registry):
 * called on the main thread as the request body is sent.
 */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}

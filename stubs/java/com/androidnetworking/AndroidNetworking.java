/*
 * Stand-in for Fast Android Networking's AndroidNetworking (com.amitshekhar.android:android-networking,
 * not served by the registry): the entry point for a multipart upload, sent by the stand-in
 * ANRequest over java.net.HttpURLConnection.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** The stand-in keeps no client of its own, so there is nothing to set up. */
    public static void initialize(Context context) {
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}

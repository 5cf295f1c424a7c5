/*
 * Stand-in for the Tapstream SDK's Tapstream (com.tapstream.sdk, not served by the registry): the
 * analytics client. It sends nothing anywhere; a fired event is only written to the log. Unlike
 * the SDK, getInstance needs no earlier create call.
 */
package com.tapstream.sdk;

import android.util.Log;

public class Tapstream {

    private static final String TAG = "Tapstream";
    private static Tapstream instance;

    private Tapstream() {
    }

    public static synchronized Tapstream getInstance() {
        if (instance == null) {
            instance = new Tapstream();
        }
        return instance;
    }

    public void fireEvent(Event event) {
        Log.d(TAG, "event " + event.getName() + (event.isOneTimeOnly() ? " (one time only)" : ""));
    }
}

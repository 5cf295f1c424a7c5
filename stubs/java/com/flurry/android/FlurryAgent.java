/*
 * Stand-in for Flurry's FlurryAgent (com.flurry.android:analytics): sends nothing anywhere;
 * sessions and events are only written to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session end " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.d(TAG, "event " + eventId + (timed ? " (timed)" : ""));
    }
}

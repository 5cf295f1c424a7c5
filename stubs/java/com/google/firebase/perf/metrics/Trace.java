/*
 * Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf): a named
 * trace whose start and counters are only written to the log.
 */
package com.google.firebase.perf.metrics;

import android.util.Log;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        Log.d(TAG, "trace " + name + " started");
    }

    public void incrementMetric(String metricName, long incrementBy) {
        Log.d(TAG, "trace " + name + ": " + metricName + " += " + incrementBy);
    }
}

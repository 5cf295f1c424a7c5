package com.sydetix.indobeats;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: keeps the instance for the classes that reach it statically
 * (firebase/MyFirebaseMessagingService) and one analytics tracker per kind (NotificationBroadcast,
 * tracking/TrackerData).
 */
public class AnalyticsSampleApp extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private static AnalyticsSampleApp instance;
    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    public static AnalyticsSampleApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getPackageName()));
        }
        return mTrackers.get(trackerId);
    }
}

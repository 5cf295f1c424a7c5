package com.sydetix.indobeats;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Screen settings shared by the popups and the small activities.
 */
public class Constants {

    private final Activity activity;

    public Constants(Activity activity) {
        this.activity = activity;
    }

    /**
     * Locks the activity to portrait, as the main screen returns to when it leaves full screen.
     */
    public void setOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

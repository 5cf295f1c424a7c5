/*
 * Opened from a notification: it reads the "DO" extra, logs when that extra is "cover", and
 * finishes at once without showing anything.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.os.Bundle;

public class NotificationPlayerControl extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Check Notification click option
        super.onCreate(savedInstanceState);

        Bundle extra = getIntent().getExtras();
        String action = (String) extra.get("DO");
        if (action.equals("cover")) {
            System.out.println("Cover >>>>>>>>>>>>>>>>>>>>> ");
        }
        // Close this activity
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

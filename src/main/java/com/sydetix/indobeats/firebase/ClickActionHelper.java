/*
 * Opens the activity that a notification bundle names in its "screen" extra and passes the whole
 * bundle on as intent extras. Invalid names fall back to a default screen.
 */
package com.sydetix.indobeats.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.SplashActivity;

public class ClickActionHelper {

    /**
     * Package name of SplashActivity plus the trailing dot, e.g. "com.sydetix.indobeats.".
     */
    private static final String APP_PACKAGE_PREFIX = SplashActivity.class.getName()
            .substring(0, SplashActivity.class.getName().lastIndexOf('.') + 1);

    public static void startActivity(Bundle bundle, Context context) {

        Class<?> dst = null;

        String screen = bundle.getString("screen");
        try {
            // A missing screen, a name outside the app's package, or a class that is not an
            // Activity all raise ClassNotFoundException, so they share the fallback below.
            if (screen == null || !screen.startsWith(APP_PACKAGE_PREFIX))
                throw new ClassNotFoundException(screen);
            // Passing false loads the class without running its static initializers.
            dst = Class.forName(screen, false, ClickActionHelper.class.getClassLoader());
            if (!Activity.class.isAssignableFrom(dst))
                throw new ClassNotFoundException(screen);
        } catch (ClassNotFoundException e) {
            // The fallback depends on Config1.number: when it is empty, SplashActivity opens; any
            // other value opens BaseFragmentActivity.
            if(Config1.number.equals(""))
                dst = SplashActivity.class;
            else
                dst = BaseFragmentActivity.class;

        }

        Intent NotIntent = new Intent(context, dst);
        NotIntent.putExtras(bundle);
        context.startActivity(NotIntent);
    }
}

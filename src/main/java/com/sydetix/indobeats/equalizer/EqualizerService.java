/*
 * Ties equalizer effects to the service's lifetime. On creation it initializes EqualizerApi with 0
 * and applies the selected "profile" row; on destruction it saves the current effect state to that
 * row and then releases EqualizerApi. The shared DatabaseHelper adapter is closed after each of
 * these steps, and binding is not supported.
 */
package com.sydetix.indobeats.equalizer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sydetix.indobeats.DatabaseHelper;

public class EqualizerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            EqualizerApi.init(0);
            (new EQAdapter(this)).loadSettings("profile");
            DatabaseHelper.getInstance(this).getAdapter().close();
        } catch (Exception e) {
          
        }
    }

    @Override
    public void onDestroy() {
        (new EQAdapter(this)).saveSettings("profile");
        DatabaseHelper.getInstance(this).getAdapter().close();

        EqualizerApi.destroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new EQAdapter(this);
        DatabaseHelper.getInstance(this).getAdapter().close();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
       return null;
    }
}

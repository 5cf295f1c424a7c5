package com.sydetix.indobeats;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Started by the alarm that AudioQualityPopup sets after each answer. It makes the audio quality
 * rating due again: the player shows it after the next Config1.time5Min of listening.
 */
public class QualityPopupService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("Audio_Quality", 0);
        prefs.edit().putBoolean("willQulatiPopupShow", true).commit();
        Config1.willQulatiPopupShow = true;
        Config1.counterOf5Min = 0;
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

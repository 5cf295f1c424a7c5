/*
 * A started service that keeps itself in the foreground with a now-playing notification. onStart
 * and onStartCommand both pass their intent to handleCommand. ACTION_FOREGROUND builds a
 * notification from the "SongName" and "AlbumName" extras and calls startForegroundCompat;
 * ACTION_BACKGROUND calls stopForegroundCompat; Config1.isNotificationPlayer, when set, suppresses
 * both. onCreate must run first: it resolves startForeground and stopForeground by reflection, or
 * setForeground as a fallback, and the compat methods call whichever it found. START_STICKY, the
 * alarm set in onTaskRemoved and the alarm loop in ensureServiceStaysRunning all schedule restarts
 * of the service.
 */
package com.sydetix.indobeats;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ForegroundService extends Service {
    /**
     * Parameter lists used in onCreate to look up startForeground(int, Notification),
     * stopForeground(boolean) and setForeground(boolean) by reflection.
     */
    private static final Class<?>[] mSetForegroundSignature = new Class[]{
            boolean.class};
    private static final Class<?>[] mStartForegroundSignature = new Class[]{
            int.class, Notification.class};
    private static final Class<?>[] mStopForegroundSignature = new Class[]{boolean.class};

    private static final String NOTIFICATION_CHANNEL_ID = "notify_0001";
    public final static String ACTION_FOREGROUND = "com.sydetix.android.apis.FOREGROUND";
    public final static String ACTION_BACKGROUND = "com.sydetix.android.apis.BACKGROUND";
    private NotificationManager mNM;
    /**
     * Resolved in onCreate to one of two states: mStartForeground and mStopForeground are both set
     * and mSetForeground stays null, or both are null and mSetForeground is set. Because of this,
     * the compat methods never invoke a null method.
     */
    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;
    /**
     * Argument arrays reused on every compat call. Each call fills every slot before invoking, so
     * no value carries over from an earlier call.
     */
    private Object[] mSetForegroundArgs = new Object[1];
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    /**
     * On API 19 and above only, starts a handler loop that keeps a restart alarm pending. The
     * PendingIntent is rebuilt from the same intent and request code 0, so each set replaces the
     * previous alarm. The alarm therefore fires only if the loop stops for 20 minutes (1,200,000
     * ms), for example when the process is gone. The restart intent carries
     * ALARM_RESTART_SERVICE_DIED, so onStartCommand in the restarted service calls this method
     * again.
     */
    private void ensureServiceStaysRunning() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            final Intent restartIntent = new Intent(this, ForegroundService.class);
            restartIntent.putExtra("ALARM_RESTART_SERVICE_DIED", true);
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            Handler restartServiceHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Push the restart alarm forward, then re-arm this handler
                    PendingIntent pendingRestartIntent =
                            PendingIntent.getService(getApplicationContext(), 0, restartIntent, 0);
                    // ELAPSED_REALTIME counts from boot and does not wake the device, so an alarm
                    // that falls due while the device sleeps waits until it wakes.
                    alarmMgr.set(AlarmManager.ELAPSED_REALTIME,
                            SystemClock.elapsedRealtime() + 1200000, pendingRestartIntent);
                    this.sendEmptyMessageDelayed(0, 120000);
                }
            };

            // Repeats every two minutes.
            restartServiceHandler.sendEmptyMessageDelayed(0, 0);
        }
    }


    /**
     * A null intent, which the platform may deliver when it recreates a sticky service, is
     * ignored.
     */
    public void handleCommand(Intent intent) {
          if(intent != null) {
            if (ACTION_FOREGROUND.equals(intent.getAction())) {
                // AlbumName becomes the notification text, and SongName becomes its title and
                // ticker.
                String title = intent.getStringExtra("AlbumName");
                try {
                    // Every release above API 10 takes the NotificationCompat path. The else
                    // branch and the catch block both build a legacy Notification and fill it
                    // through setLatestEventInfo, called by reflection.
                    if (Build.VERSION.SDK_INT > 10) {

                        Intent notificationIntent = new Intent(this, SplashActivity.class);
                        // Tapping the notification opens SplashActivity. CLEAR_TOP with SINGLE_TOP
                        // reuses an existing instance rather than stacking a new one.
                        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for request code
                        // R.string.foreground_service_started, which is also the notification id.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent intent1 = PendingIntent.getActivity(getBaseContext(), R.string.foreground_service_started, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                                        .setSmallIcon(R.drawable.ic_notification_icon_small)
                                        .setTicker(intent.getStringExtra("SongName"))
                                        .setAutoCancel(true)
                                        .setContentIntent(intent1)
                                        .setContentTitle(intent.getStringExtra("SongName"))
                                        .setContentText(title);

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // On API 26 and above the channel must exist before the notification
                            // is posted. It is created on each command with the song name as its
                            // visible name; creating an existing id again only updates that name.
                            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, intent.getStringExtra("SongName"), NotificationManager.IMPORTANCE_DEFAULT);
                            mNM.createNotificationChannel(notificationChannel);
                        }

                        // When Config1.isNotificationPlayer is set, the notification is built but
                        // never posted here.
                        if (!Config1.isNotificationPlayer) {
                            startForegroundCompat(R.string.foreground_service_started, notificationBuilder.build());
                        }
                    } else {
                        // Legacy notification, filled in through reflection
                        Notification tmp = new Notification(R.drawable.ic_notification_icon_small, title, System.currentTimeMillis());
                        tmp.icon = R.drawable.ic_notification_icon_small;
                        PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
                        tmp.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class)
                                .invoke(tmp, this, intent.getStringExtra("SongName"), title, pending);
                        System.out.println("Config.isNotificationPlayer ::::::::::; "+Config1.isNotificationPlayer);
                        if (!Config1.isNotificationPlayer) {
                            startForegroundCompat(R.string.foreground_service_started, tmp);
                        }
                    }
                } catch (Exception e) {
                    // Any exception on the primary path, including a failed reflective call, leads
                    // to a retry with the legacy notification. A failure in the retry is dropped
                    // without posting anything.
                    try {
                        Notification tmp = new Notification(R.drawable.ic_notification_icon_small, title, System.currentTimeMillis());
                        tmp.icon = R.drawable.ic_notification_icon_small;
                        PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
                        tmp.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class)
                                .invoke(tmp, this, intent.getStringExtra("SongName"), title, pending);
                        System.out.println("Config.isNotificationPlayer ::::::::::; "+Config1.isNotificationPlayer);
                        if (!Config1.isNotificationPlayer) {
                            startForegroundCompat(R.string.foreground_service_started, tmp);
                        }
                    } catch (Exception eq) {
                    }
                }
            } else if (ACTION_BACKGROUND.equals(intent.getAction()) && !Config1.isNotificationPlayer) {
                // ACTION_BACKGROUND leaves the foreground only when isNotificationPlayer is clear.
                // Other actions do nothing.
                stopForegroundCompat(R.string.foreground_service_started);
            }
        }
    }

    /**
     * Calls the reflected method on this service. A failure is logged under the ApiDemos tag, and
     * the caller carries on as if the call had succeeded.
     */
    public void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w("ApiDemos", "Unable to invoke method", e);
        } catch (IllegalAccessException e) {
            Log.w("ApiDemos", "Unable to invoke method", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        // mNM is set first because handleCommand and the legacy compat path both use it.
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            mStartForeground = getClass().getMethod("startForeground", mStartForegroundSignature);
            mStopForeground = getClass().getMethod("stopForeground", mStopForegroundSignature);
            return;
        } catch (NoSuchMethodException e) {
            // If either newer method is missing, both are cleared so that starting and stopping
            // both take the setForeground path. If setForeground is missing too, creation fails
            // with an IllegalStateException.
            mStopForeground = mStartForeground = null;
        }
        try {
            mSetForeground = getClass().getMethod("setForeground", mSetForegroundSignature);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("OS doesn't have Service.startForeground OR Service.setForeground!");
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the foreground on destruction unless Config1.isNotificationPlayer is set.
        if (!Config1.isNotificationPlayer) {
            stopForegroundCompat(R.string.foreground_service_started);
        }
    }

    /**
     * onStartCommand is overridden without calling super, so the platform's default forwarding
     * into onStart does not happen and each start is handled only once.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        handleCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);

        if (intent != null) {

            // Only an intent carrying ALARM_RESTART_SERVICE_DIED, which ensureServiceStaysRunning
            // puts on its own restart intent, starts the alarm loop.
            boolean isServiceKilled = intent.getBooleanExtra("ALARM_RESTART_SERVICE_DIED", false);
            if (isServiceKilled) {
                ensureServiceStaysRunning();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which both checks above allow for.
        return START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user removes the app's task, a one-shot alarm restarts the service one second
        // (1000 ms) later. setPackage keeps the intent within this app. Request code 1 keeps this
        // PendingIntent separate from the code 0 one used by ensureServiceStaysRunning.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent =
                PendingIntent.getService(getApplicationContext(), 1,
                        restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }

    /**
     * If startForeground was found, posts the notification as the foreground notification under
     * id. Otherwise it marks the service as foreground through setForeground(true) and posts the
     * notification separately through NotificationManager.
     */
    public void startForegroundCompat(int id, Notification notification) {

        if (mStartForeground != null) {
            mStartForegroundArgs[0] = Integer.valueOf(id);
            mStartForegroundArgs[1] = notification;
            invokeMethod(mStartForeground, mStartForegroundArgs);
            return;
        }
        mSetForegroundArgs[0] = Boolean.TRUE;
        invokeMethod(mSetForeground, mSetForegroundArgs);
        mNM.notify(id, notification);
    }

    /**
     * stopForeground(true) also removes the foreground notification, so id is used only on the
     * legacy path. That path cancels the notification before clearing the foreground flag.
     */
    public void stopForegroundCompat(int id) {
        if (mStopForeground != null) {
            mStopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mStopForeground, mStopForegroundArgs);
            return;
        }

        mNM.cancel(id);
        mSetForegroundArgs[0] = Boolean.FALSE;
        invokeMethod(mSetForeground, mSetForegroundArgs);
    }
}

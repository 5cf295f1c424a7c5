/*
 * Shows a download-progress notification and later replaces it with a completion entry.
 * createNotificationNew has to run first: it fetches the NotificationManager and sets the id,
 * icon, ticker, content intent and channel. progressUpdate and completed then reuse that state
 * under the same id, and clearNotification removes the entry. The class extends Activity but does
 * its work through the context passed to its constructor.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class NotificationHelper extends Activity {

    /**
     * The same id is used by every builder and by the channel created on Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "notify_channel1234";
    private Context mContext;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private CharSequence mContentTitle;
    private PendingIntent mContentIntent;
    /**
     * Set from the argument of createNotificationNew; the other methods post or cancel under it.
     */
    private int NOTIFICATION_ID = 1;
    private String title;

    public Resources res = null;
    public CharSequence tickerText;
    public int icon;

    /**
     * The manager is not fetched here. Before createNotificationNew, clearNotification and the
     * cancel in completed meet a null manager outside any try, while progressUpdate's failure is
     * swallowed.
     */
    public NotificationHelper(Context context, String t) {
        mContext = context;
        title = t;
        res = context.getResources();
    }


    public void clearNotification() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    public void completed() {


        // Cancelling first drops the ongoing progress entry, and a new auto-cancel entry is then
        // posted under the same id.
        mNotificationManager.cancel(NOTIFICATION_ID);
        Notification n = new Notification(icon, tickerText, System.currentTimeMillis());

        try {
            mContext.getPackageManager();
            Intent notificationIntent = new Intent();
            PendingIntent intent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);


            // The completion entry is built with NotificationCompat. If building fails, the
            // exception skips the notify below, and only the cancel takes effect.
            n = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setTicker(tickerText)
                    .setContentTitle(title)
                    .setContentText(res.getString(R.string.download_complete))
                    .setContentIntent(intent)
                    .build();

            // Assigning rather than OR-ing leaves auto-cancel as the only flag.
            n.flags = Notification.FLAG_AUTO_CANCEL;

            mNotificationManager.notify(NOTIFICATION_ID, n);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.e("LOG", "last");
    }

    public void createNotificationNew(int id) {
        try {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            NOTIFICATION_ID = id;
            icon = android.R.drawable.stat_sys_download;
            tickerText = res.getString(R.string.offline_download);
            mContentTitle = title;
            // The text starts at "0% " followed by the complete string.
            String contentText = "0% " + res.getString(R.string.complete);

            Intent intent = new Intent();
            mContentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

            mNotification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setTicker(tickerText)
                    .setAutoCancel(true)
                    .setContentIntent(mContentIntent)
                    .setContentTitle(mContentTitle)
                    .setOngoing(true) // ensures people can't remove this notification from panel
                    .setOnlyAlertOnce(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mContentTitle))
                    .setContentText(contentText)
                    .build();
            // Assigning replaces every flag the builder set, including auto-cancel, with the
            // ongoing flag alone.
            mNotification.flags = Notification.FLAG_ONGOING_EVENT;
            // The channel is named after the title and created before notify, since Android O and
            // later post only to an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, mContentTitle, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        } catch (Exception e) {
            Log.e("LOG", "createNotificationNew failed", e);
        }
    }

    public void progressUpdate(int percentageComplete) {
        try {
            // For example, 45 gives "45% " followed by the complete string.
            String contentText = percentageComplete + "% " + res.getString(R.string.complete);

            // The rebuild drops the ticker, style and auto-cancel. Posting under the same id
            // replaces the entry, and setOnlyAlertOnce keeps each update from alerting again.
            mNotification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                    .setContentIntent(mContentIntent)
                    .setSmallIcon(icon)
                    .setContentTitle(mContentTitle)
                    .setContentText(contentText)
                    .setSound(null)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build();

            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        } catch (Exception e) {

        }
    }

}

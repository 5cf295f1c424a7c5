/*
 * Receives FCM messages and tokens for the app. onMessageReceived copies the data payload into
 * bundleExtra, takes an image URL from the notification part and passes the bundle to
 * handleDataMessage. handleDataMessage picks a notification builder by platform version and by
 * whether an image URL is present, and tapping the notification opens SplashActivity with the
 * message data. A new token is saved under "RId" and in Config1.RId, broadcast locally as
 * "tokenReceiver", and published to the server when it differs from "lastRId". The message and
 * imageUrl fields carry state between these steps.
 */
package com.sydetix.indobeats.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.AnalyticsSampleApp;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SplashActivity;
import com.sydetix.indobeats.Volley.VolleyRequest;

import java.lang.reflect.Method;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * CustomNotificationOreo and setBigPictureStyleNotification share this channel. From Android O
     * on, a notification posted to a channel that was never created is not shown, so both create
     * the channel before posting.
     */
    public static String NOTIFICATION_CHANNEL_ID = "notification_10";
    /**
     * Instance field, cleared at the start of each message handled by this service instance.
     */
    public Bundle bundleExtra = new Bundle();
    /**
     * This is the user-visible name given to the channel when it is created.
     */
    public String channelName = "FCMService";
    /**
     * The text persists between messages: a message without a "message" key reuses the text of the
     * previous one handled by this instance.
     */
    private String message;
    /**
     * Set from the notification part in onMessageReceived, then replaced by the data "image" value
     * when one is present.
     */
    private String imageUrl;

    /**
     * Builds a plain big-text notification for versions below O. Its channel id is the notify id
     * string, which those versions ignore.
     */
    private void CustomNotification(String message, Bundle bundle) {
        try {
            // Only bundles with an "id" entry get a notification. Without it, get returns null,
            // toString throws, and the catch ends the method with nothing shown.
            if (bundle == null || bundle.get("id").toString() == null) {

            } else {

                Intent notificationIntent = new Intent(this, SplashActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already on top of its task and
                // delivers the extras through onNewIntent instead of stacking a second copy.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationIntent.putExtra("isNotification", true);
                notificationIntent.putExtras(bundle);
                // Masking with 268435455 (2^28 - 1) keeps the low 28 bits of the clock. This gives
                // a non-negative id that differs for posts made at different milliseconds within
                // one wrap of about 74 hours, so each notification shows separately.
                int notifyID = (int) (System.currentTimeMillis() & 268435455);
                // Any parents declared for SplashActivity go beneath its intent, so Back from the
                // tapped notification moves through them.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(SplashActivity.class);
                stackBuilder.addNextIntent(notificationIntent);
                // Request code notifyID gives each notification its own PendingIntent, so earlier
                // notifications still showing keep their own extras.
                PendingIntent contentIntent = stackBuilder.getPendingIntent(notifyID, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, String.valueOf(notifyID))
                        .setSmallIcon(R.drawable.ic_notification_icon_small)
                        .setTicker(message)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setContentTitle(getString(R.string.notification_title))
                        .setStyle(new NotificationCompat.BigTextStyle().
                                bigText(message)).
                        setContentText(message)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

                NotificationManager mNotificationHelper =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                mNotificationHelper.notify(notifyID, mBuilder.build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as CustomNotification, but posts to the shared NOTIFICATION_CHANNEL_ID channel; it is
     * used from O on.
     */
    private void CustomNotificationOreo(String message, Bundle bundle) {
        try {
            if (bundle == null || bundle.get("id").toString() == null) {

            } else {
                Intent notificationIntent = new Intent(this, SplashActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationIntent.putExtra("isNotification", true);
                notificationIntent.putExtras(bundle);
                int notifyID = (int) (System.currentTimeMillis() & 268435455);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(SplashActivity.class);
                stackBuilder.addNextIntent(notificationIntent);
                PendingIntent contentIntent = stackBuilder.getPendingIntent(notifyID, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification_icon_small)
                        .setTicker(message)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setContentTitle(getString(R.string.notification_title))

                        .setStyle(new NotificationCompat.BigTextStyle().
                                bigText(message)).
                        setContentText(message)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creates the shared channel; this does nothing when it already exists.
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                            NotificationManager.IMPORTANCE_DEFAULT);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                mNotificationManager.notify(notifyID, mBuilder.build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The oldest path, used below Ice Cream Sandwich, builds a raw Notification and fills in its
     * content by reflection.
     */
    private static void generateNotification(Context context, String message, Bundle bundle) {

        try {
            // This check uses getString, so an "id" stored as a non-string counts as missing;
            // bundles built by onMessageReceived hold only strings.
            if (bundle == null || bundle.getString("id") == null) {

            } else {
                long when = System.currentTimeMillis();
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification(R.drawable.ic_notification_icon_small, message, when);

                String title = context.getString(R.string.notification_title);

                Intent notificationIntent = new Intent(context, SplashActivity.class);
                notificationIntent.putExtra("isNotification", true);
                // Unlike the other builders, this one passes the bundle as a single "data" string
                // from Bundle.toString instead of as separate extras.
                notificationIntent.putExtra("data", bundle.toString());
                int notifyID = (int) (System.currentTimeMillis() & 268435455);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same request
                // code before creating this one.
                PendingIntent intent =
                        PendingIntent.getActivity(context, notifyID, notificationIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                // setLatestEventInfo is only available on old platform versions, so it is called by reflection
                Method deprecatedMethod = notification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                deprecatedMethod.invoke(notification, context, title, message, intent);
                // Auto-cancel removes the notification when tapped, and sound and vibration use
                // the system defaults.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notificationManager.notify(notifyID, notification);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the token last published to the server, or "" if none was ever stored.
     */
    private static String getLastTocken() {
        SharedPreferences pref = AnalyticsSampleApp.getInstance().getSharedPreferences("Setting", MODE_PRIVATE);
        return pref.getString("lastRId", "");
    }

    /**
     * handleDataMessage is the single dispatch point; every exception inside it is swallowed, so a
     * bad payload shows nothing.
     */
    private void handleDataMessage(Bundle bundle) {
        try {

            // Keys absent from the bundle leave the fields unchanged, which is why a data "image"
            // overrides the notification image set in onMessageReceived.
            if (bundle.containsKey("message"))
                message = bundle.getString("message");

            if (bundle.containsKey("image"))
                imageUrl = bundle.getString("image");

            // From O on, and from Jelly Bean through N_MR1, an image URL longer than 5 characters
            // gets a big-picture notification. Otherwise O and later use CustomNotificationOreo,
            // older versions use CustomNotification, and versions below ICS use
            // generateNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (imageUrl != null && imageUrl.length() > 5) {
                    String title = getString(R.string.notification_title);
                    Config1.IntializeImageLoaderInstance(this);
                    // loadImageSync blocks until the image is fetched. FirebaseMessagingService
                    // calls onMessageReceived off the main thread, so the UI is not held up.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
                    NotificationManager mNotifyMgr =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 0 makes each new image notification replace the previous one,
                    // while text notifications get fresh ids.
                    mNotifyMgr.notify(0, setBigPictureStyleNotification(this, bundle, bitmap, title, message));
                } else {
                    CustomNotificationOreo(message, bundle);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                CustomNotification(message, bundle);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                if (imageUrl != null && imageUrl.length() > 5) {
                    String title = getString(R.string.notification_title);
                    Config1.IntializeImageLoaderInstance(this);
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
                    NotificationManager mNotifyMgr =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotifyMgr.notify(0, setBigPictureStyleNotification(this, bundle, bitmap, title, message));
                } else {
                    CustomNotification(message, bundle);
                }
            } else {
                generateNotification(this, message, bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds an image notification for the payload but does not post it; the caller does that.
     */
    private Notification setBigPictureStyleNotification(Context context, Bundle payload, Bitmap bitmap, String title, String message) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(message);
        bigPictureStyle.bigPicture(bitmap);

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("isNotification", true);
        notificationIntent.putExtras(payload);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all image notifications share one
        // PendingIntent, whose extras are overwritten by the latest payload.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        int notifyID = (int) (System.currentTimeMillis() & 268435455);
        // Creating the channel here lets this builder work from O on even if
        // CustomNotificationOreo has never run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon_small)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(bigPictureStyle)
                .build();
    }

    /**
     * Records Token as the last published value and as Config1.RId.
     */
    private static void updateTocken(String Token) {
        SharedPreferences pref = AnalyticsSampleApp.getInstance().getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor Ed = pref.edit();
        Ed.putString("lastRId", Token);
        Ed.apply();
        Config1.RId = Token;
    }

    /**
     * Publishes Config1.RId, with the msisdn taken from Config1.number, only when it differs from
     * lastRId ignoring case. For example, a stored "abc" and a current "ABC" count as equal, and
     * nothing is sent.
     */
    public static void checkAndUpdateTocken() {
        try {
            if (!getLastTocken().equalsIgnoreCase(Config1.RId)) {
                // Because the token is saved before the request, a later call with the same token
                // skips publishing, whether or not this request succeeds.
                updateTocken(Config1.RId);
                Map<String, String> data = CreateRequestClass.CreateMapRequest("");
                data.put("msisdn", Config1.createValidNumber(Config1.number));
                data.putAll(CreateRequestClass.createFcmRequest());
                VolleyRequest.publishFCMTocken(AnalyticsSampleApp.getInstance(), "updateTocken", data);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        // Messages with neither a notification part nor a data payload are ignored.
        if (remoteMessage.getNotification() != null || remoteMessage.getData().size() > 0) {
            try {
                Map<String, String> dd = remoteMessage.getData();
                // Without this step, keys left from an earlier message handled by this instance
                // would be carried into this message's intent extras.
                bundleExtra.clear();

                for (Map.Entry<String, String> entry : dd.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    bundleExtra.putString(key, value);

                }

                // Only a non-empty notification image URL is kept. Otherwise imageUrl is reset to
                // "", so the previous message's image is not reused.
                if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getImageUrl().toString())) {
                    imageUrl = remoteMessage.getNotification().getImageUrl().toString();
                } else {
                    imageUrl = "";
                }

                handleDataMessage(bundleExtra);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Storing first sets Config1.RId to the new token, which checkAndUpdateTocken then
        // compares against lastRId.
        storeRegIdInPref(s);
        sendRegistrationToServer(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    public void sendRegistrationToServer(String token) {
        // The broadcast stays inside this app; receivers listen for the "tokenReceiver" action and
        // read the "token" extra.
        Intent registrationComplete = new Intent("tokenReceiver");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        registrationComplete.putExtra("token", token);
        broadcastManager.sendBroadcast(registrationComplete);
        checkAndUpdateTocken();
        storeRegIdInPref(token);
    }

    /**
     * Saves the token under "RId", separate from "lastRId", so the current token and the last
     * published one can be told apart.
     */
    public void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("RId", token);
        editor.apply();
        Config1.RId = token;
    }
}

/*
 * Downloads one song at a time into the app's private files directory on a background
 * HandlerThread and shows progress in a notification. onCreate must run first, because it builds
 * the handler that onStartCommand posts to. onStartCommand copies the intent extras into instance
 * fields and posts a message. The handler thread then runs downloadFile with those fields and
 * calls stopSelf with the start id. Each outcome updates the static Config1 lists and flags and
 * the offline status table, then starts the next queued song (status "2") if there is one.
 */
package com.sydetix.indobeats;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.util.EncryptionUtils;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Android started service: onBind returns null, so components reach it only through
 * startService intents and the broadcasts it sends back.
 */
public class OfflineDownlaodService extends Service {

    /**
     * Set true in onCreate and false in onDestroy; it is static so other code can check whether an
     * instance is alive without holding a reference.
     */
    public static boolean serviceState = false;
    /**
     * Static and replaced on every start that carries song data, so it always points at the helper
     * for the most recent song; onDestroy clears its notification.
     */
    public static NotificationHelper mNotificationHelper;

    /**
     * Written on the main thread in onStartCommand and read on the handler thread in downloadFile,
     * so a start that arrives mid-download changes the values the running download later uses for
     * status, broadcasts and queueing. songId holds the song's "rcode", which also becomes the
     * file name.
     */
    public String ImageUrl, songPath, downloadUrl, adapter, songId, songName, withAd, subCriptionFlag;

    public Handler mHandler = new Handler();

    /**
     * The parsed "SongData" extra plus the subscription flag; after a successful download the byte
     * count from the response header is added as "filesize".
     */
    public JSONObject selectedHashmap;

    public static SecretKey yourKey = null;


    private static String algorithm = "AES";
    private String encryptedFileName = "Enc_File.txt";//Encrpted File after encryption

    /**
     * Fetched in onCreate and fetched again in showNotification before the modern-path notify.
     */
    private NotificationManager mNM;
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    private static final String NOTIFICATION_CHANNEL_ID = "notify_0002";


    /**
     * Maps the adapter name to a broadcast action; an unmatched name sends an intent with no
     * action, and a null adapter throws NullPointerException on the first comparison.
     */
    private void sendBrodcast() {
        Intent intent = new Intent();
        if (adapter.equalsIgnoreCase("songlist"))
            intent.setAction("com.glomusic.OFFLINE_BROADCAST");
        else if (adapter.equalsIgnoreCase("player"))
            intent.setAction("com.glomusic.OFFLINE_PLAYER_BROADCAST");
        else if (adapter.equalsIgnoreCase("fav"))
            intent.setAction("com.glomusic.OFFLINE_FAV_BROADCAST");
        else if (adapter.equalsIgnoreCase("favHome"))
            intent.setAction("com.glomusic.OFFLINE_FAVHOME_BROADCAST");
        else if (adapter.equalsIgnoreCase("recomendlist"))
            intent.setAction("com.glomusic.OFFLINE_RECOMMEND_BROADCAST");
        else if (adapter.equalsIgnoreCase("fullplayer"))
            intent.setAction("com.glomusic.OFFLINE_Full_PLAYER_BROADCAST");
        sendBroadcast(intent);

    }


    /**
     * Bound to the background thread's looper, so messages run one after another and downloads
     * never overlap within this service.
     */
    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Blocks until the download and all its follow-up work finish, then stopSelf(startId)
            // stops the service only if no newer start has arrived since.
            downloadFile();
            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(msg.arg1);
        }
    }

    /**
     * Runs after the mp3 is in place: it encrypts the file through EncryptionUtils, then reports
     * the song id to the server with the "successfullySaveTrackOffline" request.
     */
    private void updateSuccessOffline(String filepath, String rCode) {

        Config1.sendBrodcast("notifyAll", getApplicationContext());


        // Encryption failures are caught here, so the server report below is still sent even if
        // encryption throws.
        try {
            Context mContext = getApplicationContext();
            EncryptionUtils.encryptOffline(filepath, mContext, rCode);
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (Exception e) {
            Log.e("error", "" + e.toString());
        }


        JSONObject jsonObject;
        final Context mcontext = getApplicationContext();
        final Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("59");
        // The request body is built from the number Config1 holds; the song id is added next, and
        // if that put fails the request is sent without it.
        jsonObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            jsonObject.put("id", songId);
        } catch (JSONException e) {
        }

        Config1.sendBrodcast("notifyAll", mcontext);

        // Asynchronous: this method returns before the server answers, so the caller's
        // notification and queue handling does not wait for the report.
        VolleyRequest.RequestJsonToServerForJsonRquest(mcontext, headers, jsonObject, "successfullySaveTrackOffline", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // Only code 0 sets the update flag; a missing "code" key throws JSONException,
                    // which is ignored, leaving the flag unchanged.
                    int errorcode = result.getInt("code");
                    if (errorcode == 0) {
                        Config1.is_offline_status_update = true;

                    }

                } catch (JSONException e) {
                }

            }


            // A failed report is neither retried nor recorded, so the flag simply stays as it was.
            @Override
            public void onFailure(VolleyError error) {

            }

        });

    }

    /**
     * Entry point from the handler: nothing happens when downloadUrl is null, for example when the
     * start intent carried no extras or no "Url".
     */
    public  void downloadFile() {

        if(downloadUrl != null) {
            downloadFile(ImageUrl, downloadUrl, songId, withAd);
        }

    }


    @Override
    public void onCreate() {

        // Locale errors are ignored so the service still starts with the default language.
        try {
            Config1.setLocale(this, Config1.languageCode);
        }catch (Exception ex){}
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        serviceState = true;

        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The download runs on this thread rather than on the main thread, where network I/O would
        // block the UI.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", 1);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    @Override
    public void onDestroy() {
        Log.d("SERVICE-DESTROY", "DESTORY");
        serviceState = false;
        // Removes the progress notification of whatever song ran last, even if a download did not
        // finish.
        if (mNotificationHelper != null)
            mNotificationHelper.clearNotification();
        // Quitting the looper ends the background thread; messages still waiting in its queue are
        // dropped.
        if (mServiceLooper != null)
            mServiceLooper.quit();


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SERVICE-ONCOMMAND", "onStartCommand");

        // With START_STICKY the system may restart the service with a null intent; then no message
        // is posted and nothing is downloaded.
        if (intent != null) {
            Bundle Bundlaea = intent.getExtras();
            if (Bundlaea != null) {
                // If parsing or a put throws here, the extras after the failing line are not read,
                // so those fields keep their values from the previous start.
                try {
                    selectedHashmap = new JSONObject(Bundlaea.getString("SongData"));
                    adapter = Bundlaea.getString("adapter");
                    downloadUrl = Bundlaea.getString("Url");
                    withAd = Bundlaea.getString("WithAd");
                    subCriptionFlag = Bundlaea.getString("subCriptionFlag");
                    selectedHashmap.put("subCriptionFlag",subCriptionFlag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Any missing key among "rcode", "title" and "image" skips the notification
                    // helper, but the message below is still posted.
                    songId = selectedHashmap.getString("rcode");
                    songName = selectedHashmap.getString("title");
                    ImageUrl = selectedHashmap.getString("image");

                    mNotificationHelper = new NotificationHelper(getApplicationContext(), songName);
                    mNotificationHelper.createNotificationNew(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The start id travels with the message so handleMessage can pass it to stopSelf(int).
            Message msg = mServiceHandler.obtainMessage();
            msg.arg1 = startId;
            mServiceHandler.sendMessage(msg);

        }


        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Copies the image at imageUrl into "<id>.jpg" in private storage, overwriting any earlier
     * copy; errors are printed and swallowed, so a failed image never fails the song download.
     */
    public void saveImage(String imageUrl, String id) {

        String path = id + ".jpg";
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL imgurl = new URL(imageUrl);

            is = imgurl.openStream();
            os = openFileOutput(path, Context.MODE_PRIVATE);


            // 2 KB chunks are copied until read returns -1 (end of stream).
            byte[] b = new byte[2048];
            int length;

            while ((length = is.read(b)) != -1) {
                os.write(b, 0, length);
            }

            is.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams again; on the normal path they are already
            // closed and the repeat close is caught and ignored.
            try {
                if (is != null) is.close();
            } catch (Exception e) {
            }
            try {
                if (os != null) os.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces the progress notification with a final message and clears
     * Config1.isOngoingDownload. On API levels above 10 the notification id is fixed at 10001, so
     * notificationValue only matters on older levels or in the fallback.
     */
    public void showNotification(String message, String title, String notificationValue) {
        mNotificationHelper.clearNotification();
        Config1.isOngoingDownload = false;

        try {
            // On API levels above 10 the notification is built with NotificationCompat on
            // NOTIFICATION_CHANNEL_ID.
            if (Build.VERSION.SDK_INT > 10) {


                Intent notificationIntent = new Intent();
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 0,
                        notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification_icon_small)
                        .setTicker(message)
                        .setAutoCancel(true)
                        .setContentIntent(intent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setOngoing(false)
                        .setOnlyAlertOnce(true);

                mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // A fixed id means each final notification replaces the previous one instead of
                // piling up.
                mNM.notify(10001, mBuilder.build());


            } else {
                Notification notification = new Notification(R.drawable.ic_notification_icon_small, title,
                        System.currentTimeMillis());
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                Intent notificationIntent = new Intent();
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 0,
                        notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // notificationValue must be an integer string; anything else throws
                // NumberFormatException and falls into the reflection path below, which parses it
                // again and silently gives up.
                mNM.notify(Integer.parseInt(notificationValue), notification);

            }


        } catch (Exception e) {
            // Fallback for platforms where the builder path throws: it fills the notification
            // through setLatestEventInfo found by reflection, and any failure here is swallowed.
            try {
                Notification notification = new Notification(R.drawable.ic_notification_icon_small, title,
                        System.currentTimeMillis());
                notification.flags |= Notification.FLAG_AUTO_CANCEL;


                Intent notificationIntent = new Intent();
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 0,
                        notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // setLatestEventInfo is looked up by reflection for old platform versions
                final Method method = notification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                method.invoke(notification, this, title, message, intent);
                // show notification
                mNM.notify(Integer.parseInt(notificationValue), notification);
            } catch (Exception ex) {
            }
        }
    }



    /**
     * Stores the song as "<rcode>.mp3". If that file already exists it is treated as complete;
     * otherwise it is streamed from fileurl with a free-space check and a per-chunk cancel check.
     * Every outcome resets Config1.offlne_rcode, updates the status table and hands off to the
     * next queued song.
     */
    public void downloadFile(String imageurl, String fileurl, String _filename, String withAd) {
        String filename = _filename + ".mp3";
        String filepath = getApplicationContext().getFilesDir().getAbsolutePath()+ File.separator + filename;
        int totalSize;

        File file = new File(filepath);//File after download noncrypted file

        // An existing file is taken as a finished download, which is why the failure paths below
        // delete partial files.
        if (file.exists()) {//if same rcode file already exists then directly make entry in obects and table
            Config1.offlineRcodeArray.add(songId);
            Config1.offlineProcessRcodeArray.remove(songId);
            OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "1", songId);
            Config1.offlne_rcode = "";
            Config1.sendBrodcast(adapter, getApplicationContext());
            saveImage(imageurl, _filename);
            Config1.sendBrodcast("notifyAll", getApplicationContext());

            updateSuccessOffline(filepath, songId);
            // The id is minute × second, for example 12:34:56 gives 34 × 56 = 1904; it is only
            // used on the older-platform notification path.
            Calendar calendar = Calendar.getInstance();
            int second = calendar.get(Calendar.SECOND);
            int minute = calendar.get(Calendar.MINUTE);
            String notifyCount = minute * second + "";
            showNotification(getResources().getString(R.string.saved_offline), songName, notifyCount);
            Event event = new Event(AdjustKeys.savedOffline, false);
            Tapstream.getInstance().fireEvent(event);

            //checking if we have other selected songs in db if yes then starting service
            ArrayList<HashMap<String, String>> selectedArrayFormQueue = OfflineDownloadStatus.fetchRowbyStatus(getApplicationContext(), "2");
            if (selectedArrayFormQueue.size() > 0) {
                OfflineDownloadStatus offlineobj = new OfflineDownloadStatus(getApplicationContext());
                offlineobj.startServiceforQueuedSong(selectedArrayFormQueue, adapter, withAd, subCriptionFlag);
            } else {
                mNotificationHelper.clearNotification();
                Config1.sendBrodcast("notifyAll", getApplicationContext());
                Config1.sendBrodcast(adapter, getApplicationContext());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
            }

        } else {


            String ExternalStorageDirectoryPath = getApplicationContext().getFilesDir().getAbsolutePath();

            StatFs stat = new StatFs(ExternalStorageDirectoryPath);
            // Free bytes are available blocks times block size, for example 1,000 blocks of 4,096
            // bytes = 4,096,000 bytes, or about 3.9 MB after dividing by 1,048,576.
            double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
            double megAvailable = sdAvailSize / 1048576;//Convert to Mega Bytes


            URL url;
            HttpURLConnection connecturl = null;
            FileOutputStream fos = null;
            try {
                url = new URL(fileurl);
                connecturl = (HttpURLConnection) url.openConnection();
                // The request is a POST with a key header and a 5-second connect timeout;
                // connect() sends it before the length header is read.
                connecturl.setRequestMethod("POST");

                connecturl.addRequestProperty("x-api-key", "YOUR_API_KEY");
                connecturl.setDoOutput(true);
                connecturl.setConnectTimeout(5000);

                connecturl.connect();

                // Integer division truncates, for example 5,000,000 bytes becomes 4 MB; an unknown
                // length of -1 becomes 0, so the check below only stops the download when no space
                // at all is free.
                int songSize = (int) connecturl.getContentLength() / 1048576;//converting to mb



                // When free space is not greater than the song size, the song is marked failed
                // ("0"), dropped from the in-progress list and nothing is written; this path does
                // not start the next queued song.
                if (megAvailable <= songSize) {
                    //check for memory
                    showNotification(getResources().getString(R.string.no_memory), getResources().getString(R.string.memory_issue), "0");
                    Log.d("FILE-DELETE", filename);
                    Config1.offlineProcessRcodeArray.remove(songId);
                    Config1.offlne_rcode = "";
                    OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "0", songId);
                    Config1.sendBrodcast("notifyAll", getApplicationContext());
                    Config1.sendBrodcast(adapter, getApplicationContext());

                    connecturl.disconnect();

                    return;
                }else {
                    // openFileOutput writes into the same files directory as filepath, so the
                    // later File checks see this output.
                    fos = openFileOutput(filename, Context.MODE_PRIVATE);

                    InputStream is = connecturl.getInputStream();
                    byte[] buffer = new byte[1024];
                    int bufferLength;
                    int progress;
                    progress = 0;
                    totalSize = connecturl.getContentLength();
                    int progressInPercent = 0;
                    int prevProgressInPercent = 0;
                    while ((bufferLength = is.read(buffer)) > 0) {

                        // Config1.isDownloadCancelled is read before every 1 KB chunk. When it is
                        // set, the loop stops, the song's status is cleared and its row is deleted
                        // from "Offline_new", while the flag itself stays set for the checks after
                        // the loop.
                        if (!Config1.isDownloadCancelled) {
                            fos.write(buffer, 0, bufferLength);
                            progress += bufferLength;
                            // Percent is bytes so far divided by one hundredth of the header
                            // length, e.g. 1,234,567 of 5,000,000 bytes gives 1,234,567 / 50,000 =
                            // 24. Without a reported content length of at least 100 bytes the
                            // percent stays 0.
                            progressInPercent = totalSize >= 100 ? progress / (totalSize / 100) : 0;

                            // The notification is refreshed only when the whole percent changes
                            // and is non-zero, so it is updated at most about 100 times per song.
                            if (progressInPercent != prevProgressInPercent && progressInPercent != 0) {
                                Log.v("FILE-download", "download" + progressInPercent);

                                mNotificationHelper.progressUpdate(progressInPercent);
                                prevProgressInPercent = progressInPercent;
                            }

                        } else {
                            Config1.offlineProcessRcodeArray.remove(songId);
                            OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "", songId);
                            Config1.deleteRcodeFromTable(OfflineDownlaodService.this, "Offline_new", songId);
                            mNotificationHelper.clearNotification();
                            break;
                        }

                    }

                    // The connection and file are closed on both normal end and cancel before the
                    // result is judged.
                    connecturl.disconnect();
                    fos.close();
                    mNotificationHelper.clearNotification();


                    file = new File(filepath);

                    // The size is truncated to KB, so a file under 1,024 bytes (for example an
                    // empty or error body) counts as 0 and goes to the failure branch.
                    long fileSize = file.length();
                    fileSize = fileSize / 1024;//Convert to Kb

                    if (Integer.parseInt(String.valueOf(fileSize)) != 0) {
                        if (file.exists()) {
                            if (!Config1.isDownloadCancelled) {
                                Config1.offlineRcodeArray.add(songId);
                                Config1.offlineProcessRcodeArray.remove(songId);
                                // totalSize is the header length, so this is -1 when the server
                                // sent no Content-Length.
                                selectedHashmap.put("filesize", (long) totalSize);
                                OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "1", songId);

                                Config1.sendBrodcast(adapter, getApplicationContext());
                                Calendar calendar = Calendar.getInstance();
                                int second = calendar.get(Calendar.SECOND);
                                int minute = calendar.get(Calendar.MINUTE);
                                String notifyCount = minute * second + "";
                                showNotification(getResources().getString(R.string.saved_offline), songName, notifyCount);
                                Event event = new Event(AdjustKeys.savedOffline, false);
                                Tapstream.getInstance().fireEvent(event);
                                Config1.offlne_rcode = "";

                                // The image is saved before the file is encrypted and the success
                                // is reported.
                                saveImage(imageurl, _filename);

                                updateSuccessOffline(filepath, songId);


                                ArrayList<HashMap<String, String>> selectedArrayFormQueue = OfflineDownloadStatus.fetchRowbyStatus(getApplicationContext(), "2");
                                if (selectedArrayFormQueue.size() > 0) {
                                    OfflineDownloadStatus offlineobj = new OfflineDownloadStatus(getApplicationContext());
                                    offlineobj.startServiceforQueuedSong(selectedArrayFormQueue, adapter, withAd, subCriptionFlag);
                                } else {
                                    mNotificationHelper.clearNotification();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_complete), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // download was cancelled: move on to the next queued song and drop the partial file
                                mNotificationHelper.clearNotification();
                                // The cancel flag is reset here so the next queued download does
                                // not stop on its first chunk; that next song is started with "0"
                                // as its withAd value.
                                Config1.isDownloadCancelled = false;
                                Config1.offlne_rcode = "";
                                ArrayList<HashMap<String, String>> selectedArrayFormQueue = OfflineDownloadStatus.fetchRowbyStatus(getApplicationContext(), "2");
                                if (selectedArrayFormQueue.size() > 0) {
                                    OfflineDownloadStatus offlineobj = new OfflineDownloadStatus(getApplicationContext());
                                    offlineobj.startServiceforQueuedSong(selectedArrayFormQueue, adapter, "0", subCriptionFlag);
                                }
                                // The partial mp3 is removed so a later request for this song does
                                // not hit the existing-file branch and count it as complete.
                                file.delete();
                            }
                        } else {
                            Config1.isDownloadCancelled = false;
                            Config1.offlineProcessRcodeArray.remove(songId);
                            Config1.offlne_rcode = "";
                            OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "0", songId);
                            showNotification(getResources().getString(R.string.please_try_again), getResources().getString(R.string.download_failed), "10001");
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_failed), Toast.LENGTH_LONG).show();
                            mNotificationHelper.clearNotification();
                            Config1.sendBrodcast("notifyAll", getApplicationContext());
                            ArrayList<HashMap<String, String>> selectedArrayFormQueue = OfflineDownloadStatus.fetchRowbyStatus(getApplicationContext(), "2");
                            if (selectedArrayFormQueue.size() > 0) {
                                OfflineDownloadStatus offlineobj = new OfflineDownloadStatus(getApplicationContext());
                                offlineobj.startServiceforQueuedSong(selectedArrayFormQueue, adapter, withAd, subCriptionFlag);
                            }else {
                                mNotificationHelper.clearNotification();
                            }
                        }

                    } else {
                        // A zero-KB result is a failure: the song is set back to "0", the empty
                        // file is deleted and the queue moves on.
                        Config1.offlineProcessRcodeArray.remove(songId);
                        OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "0", songId);
                        Config1.isDownloadCancelled = false;
                        Config1.offlne_rcode = "";
                        file.delete();
                        Config1.sendBrodcast("notifyAll", getApplicationContext());
                        Config1.sendBrodcast(adapter, getApplicationContext());
                        showNotification(getResources().getString(R.string.please_try_again), getResources().getString(R.string.download_failed), "10001");
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_failed), Toast.LENGTH_LONG).show();
                        mNotificationHelper.clearNotification();
                        ArrayList<HashMap<String, String>> selectedArrayFormQueue = OfflineDownloadStatus.fetchRowbyStatus(getApplicationContext(), "2");
                        if (selectedArrayFormQueue.size() > 0) {
                            OfflineDownloadStatus offlineobj = new OfflineDownloadStatus(getApplicationContext());
                            offlineobj.startServiceforQueuedSong(selectedArrayFormQueue, adapter, withAd, subCriptionFlag);
                        } else {
                            mNotificationHelper.clearNotification();
                        }

                    }
                }

            } catch (Exception e) {

                // Any exception during the request, the stream or the JSON put lands here: state
                // is reset, the song is marked "0" and the queue still advances.
                Config1.offlineProcessRcodeArray.remove(songId);
                Config1.isDownloadCancelled = false;
                Config1.offlne_rcode = "";
                OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "0", songId);

                Config1.sendBrodcast("notifyAll", getApplicationContext());

                if (connecturl != null) {
                    connecturl.disconnect();
                }
                try {
                    // fos is still null if the failure happened before the file was opened; the
                    // resulting NullPointerException is caught here.
                    fos.close();

                } catch (Exception e1) {

                }
                // Deletes the partial file so a retry downloads again instead of taking the
                // existing-file shortcut.
                if (file.exists())
                    file.delete();

                mNotificationHelper.clearNotification();

                showNotification(getResources().getString(R.string.please_try_again), getResources().getString(R.string.network_error), "10001");
                Config1.sendBrodcast("notifyAll", getApplicationContext());

                OfflineDownloadStatus.updateTableStatus(OfflineDownlaodService.this, "0", songId);


                ArrayList<HashMap<String, String>> selectedArrayFormQueue = OfflineDownloadStatus.fetchRowbyStatus(getApplicationContext(), "2");
                if (selectedArrayFormQueue.size() > 0) {
                    OfflineDownloadStatus offlineobj = new OfflineDownloadStatus(getApplicationContext());
                    offlineobj.startServiceforQueuedSong(selectedArrayFormQueue, adapter, withAd, subCriptionFlag);
                }
            }
        }//if file exist
    }


}

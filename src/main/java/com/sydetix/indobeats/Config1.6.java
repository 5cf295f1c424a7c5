package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.EncryptionUtils;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Config1 {

    public static String OS_NAME;
    public static String AppVersion;
    public static String OCID;
    public static String number;
    public static String userId;
    public static String myDeviceId;
    public static String last_sourceType = "home";
    /**
     * alertType "1" shows a CustomToast and "2" opens SubscriptionPopup with these texts. Any
     * other value, such as the initial "0", lets the action go ahead.
     */
    public static String alertType = "0", title = "", statusMessage = "", button = "", alertAction = "";
    public static MediaPlayer mediaPlayer = null;
    public static SimpleExoPlayer exoPlayer;

    public static boolean isOngoingDownload = false;

    public static String offlne_rcode = "";
    public static boolean isDownloadCancelled = false;

    public static ArrayList<String> offlineProcessRcodeArray = new ArrayList<String>();
    /**
     * Unboxed in openCRBT, so it must be set before that call.
     */
    public static Boolean isCrbtLoginRequired;
    /**
     * Not initialised here. It must be assigned before offlineDownLoad runs, which calls contains
     * on it.
     */
    public static ArrayList<String> offlineRcodeArray;

    public static String subscriptionUserType = "1";

    /**
     * Sends one contentTracking event and does not wait for the result. The sourcetype field is
     * taken from last_sourceType.
     */
    public static void homeClickTracking(Context context, String pagesource, String itemTypeId, String id, String trackid, String etype, String title, String containerTypeId, String containertitle) {
        Map<String, String> header = CreateRequestClass
                .CreateMapHeaderRequest("contentTracking");
        JSONObject paramas = CreateRequestClass
                .createJsonRequestBody(Config1.createValidNumber(number));

        // A JSONException is ignored, so the request is sent with whatever fields were added
        // before it.
        try {
            paramas.put("id", id);
            paramas.put("trackid", id);
            paramas.put("etype", "contentTracking");
            paramas.put("itemTypeId", itemTypeId);
            paramas.put("sourcetype", last_sourceType);
            paramas.put("title", title);
            paramas.put("containerTypeId", containerTypeId);
            // containerTitle is sent only when non-empty, and it is trimmed.
            if (!TextUtils.isEmpty(containertitle))
                paramas.put("containerTitle", containertitle.trim());
        } catch (JSONException e1) {
        }
        Log.d("playDone", "Json: " + paramas.toString());

        // On success the result is only logged. A failure is dropped without retry.
        VolleyRequest.RequestJsonToServerForJsonRquest(context, header,
                paramas, "contentTracking", new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d("Tracking success-->", result.toString());

                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });

    }

    /**
     * removes the song from the Player table and inserts it into the given table
     */

    public static void insertData(Context mContext, JSONObject json, String tableName, String state) {
        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForWrite();
        ContentValues values = new ContentValues();
        String[] keys = new String[]{"title", "image", "albumtitle", "artist", "duration", "rcode", "stream", "filesize", "videoId", "playCount", "favouriteCount", "shareCount", "rbtId", "artistid"};
        try {
            // If the json has no rcode, getString throws before this delete, nothing is removed,
            // and a row holding only status is still inserted below. Quotes in rcode are doubled
            // so the statement stays valid.
            mDb.exucuteQuery("Delete from Player where rcode='" + json.getString("rcode").replace("'", "''") + "'");
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], json.getString(keys[i]));
                if (keys[i].equals("image")) {
                    values.put(keys[i], json.getString("image"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // status is always written, even after a JSON failure above.
        values.put("status", state);
        mDb.insertData(tableName, values);
        mDb.close();
    }

    /**
     * replaces the played song's entry in played_songs and inserts it into the given table
     */
    public static void insertDataIntoPayedSongs(Context mContext, HashMap<String, String> hashmap, String tableName, String sourcetype, String steamCounter) {
        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForWrite();
        ContentValues values = new ContentValues();
        String[] keys = new String[]{"title", "image", "albumtitle", "artist", "duration", "rcode", "stream", "filesize", "videoId", "playCount", "favouriteCount", "shareCount", "rbtId"};
        try {

            String rcode = hashmap.get("rcode");

            // String.valueOf turns a null rcode into the text "null", so the delete matches that
            // literal instead of throwing.
            mDb.exucuteQuery("Delete from played_songs where rcode='" + String.valueOf(rcode).replace("'", "''") + "'");
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], hashmap.get(keys[i]));
                if (keys[i].equals("image")) {
                    values.put(keys[i], hashmap.get("image"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In this table the status column holds the source type.
        values.put("status", sourcetype);
        values.put("steamCounter", steamCounter);

        mDb.insertData(tableName, values);

        mDb.close();

    }

    /**
     * insert data from json value to the database for an offline download;
     * an existing Offline_new entry only gets its download status updated
     */

    public static void insertDataOffline(Context mContext, JSONObject json, String tableName, String state, String withAd, String downloadstatus) {
        boolean isexist = false;
        String[] keys = new String[]{"title", "image", "albumtitle", "artist", "duration", "rcode", "stream", "filesize", "videoId",
                "subCriptionFlag", "playCount", "favouriteCount", "shareCount", "artistid", "downloadUrl", "secretKey", "secretKeyIV", "rbtId"};
        DatabaseHelper mDb = new DatabaseHelper(mContext);

        mDb.openDataBaseForWrite();
        ContentValues values = new ContentValues();

        try {

            // The existence check applies only to Offline_new.
            if (tableName.equals("Offline_new")) {
                isexist = mDb.Exists("Offline_new", json.getString("rcode"));
            }

            if (!isexist) {
                for (int i = 0; i < keys.length; i++) {

                    values.put(keys[i], json.getString(keys[i]));

                    if (keys[i].equals("image")) {
                        values.put(keys[i], json.getString("image"));

                    }
                }
                // The secretKey and secretKeyIV values copied from the json are replaced with "-"
                // before storage.
                values.put("status", state);
                values.put("userid", userId);
                values.put("withAd", withAd);
                values.put("downloadStatus", downloadstatus);
                values.put("secretKey", "-");
                values.put("secretKeyIV", "-");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        try {
            // An existing Offline_new row keeps all its stored fields, and only its downloadStatus
            // changes. Rows for any other table are always inserted fresh, because isexist stays
            // false for them.
            if (isexist) {
                mDb.updatetable("Offline_new", "downloadStatus", downloadstatus, json.getString("rcode"));
            } else {
                mDb.insertData(tableName, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDb.close();
    }

    public static String loadJSONFromAsset(Context mContext) {
        // Returns null when the asset cannot be read. The bytes are decoded as UTF-8.
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("country.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    public static String mobileEncription(String url) {
        String encryptedString = EncryptionUtils.getEncryptedUrlForMobile(url);
        return encryptedString;
    }

    /**
     * replaces the promocode table entry for the given item
     */
    public static boolean insertDataintoPromoCodeTable(Context mcontext, String table_name, String itemid, String itemTypeid, String description) {
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();
            // itemid is quoted with its quotes doubled. table_name is inserted as given. The
            // description is stored in the frequency column.
            mDB.exucuteQuery("Delete from " + table_name + " where itemId ='" + String.valueOf(itemid).replace("'", "''") + "'");

            cv.put("itemId", itemid);
            cv.put("itemTypeId", itemTypeid);
            cv.put("frequency", description);

            // This is false when the insert fails or when anything above throws.
            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * replaces the recent searches entry for the given search term
     */
    public static boolean insertDataintoRecentSearchesTable(Context mcontext, String searchTerm, String table_name) {
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();
            // quotes in the search term are doubled so the delete statement stays valid
            mDB.exucuteQuery("Delete from " + table_name + " where searchTerm ='" + String.valueOf(searchTerm).replace("'", "''") + "'");

            cv.put("searchTerm", searchTerm);

            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * No existing row is removed first. A missing key aborts the insert and the method returns
     * false.
     */
    public static boolean insertDataintoRecentTable(Context mcontext, JSONObject json, String table_name) {
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();
            String[] keys = new String[]{"itemTypeId", "resourceId", "resourceTitle", "resourceDescription", "resourceImageUrl"};
            for (int i = 0; i < keys.length; i++) {
                cv.put(keys[i], json.getString(keys[i]));
            }

            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean insertDataintoRecentTableByvalues(Context mcontext, String table_name, String itemTypeId, String resourceId, String resourceTitle, String resourceDescription, String resourceImageUrl) {
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();

            cv.put("itemTypeId", itemTypeId);
            cv.put("resourceId", resourceId);
            cv.put("resourceTitle", resourceTitle);
            cv.put("resourceDescription", resourceDescription);
            cv.put("resourceImageUrl", resourceImageUrl);

            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * stores a play record of an offline song in the Offline_Stats table
     */
    public static void insertOfflineStatsData(Context mContext, String rcode, String playDuration, String duration) {
        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForWrite();
        // filesize and withAd come from the stored Offline_new row for this rcode.
        HashMap<String, String> songInfo = mDb.getOfflineSongInformation(rcode, "Offline_new");

        Calendar c = Calendar.getInstance();
        // Locale.ENGLISH keeps the digits ASCII on any device locale. Z writes the offset as four
        // digits without a colon, for example +0530.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        System.out.println("formatted string: " + df.format(c.getTime()));
        String date = df.format(c.getTime());

        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("rcode", rcode);
        values.put("file_size", songInfo.get("filesize"));
        values.put("play_duration", playDuration);
        values.put("duration", duration);
        values.put("user_id", userId);
        values.put("ocid", OCID);
        values.put("os_name", OS_NAME);
        values.put("device_id", myDeviceId);
        values.put("played_with_ad", songInfo.get("withAd"));
        values.put("app_version", AppVersion);

        mDb.insertData("Offline_Stats", values);
        mDb.close();
    }

    /**
     * check the current application running is background or foreground
     */

    public static boolean isApplicationBroughtToBackground(Context mContext) {

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        boolean isBackground = false;
        // An empty task list counts as foreground, so the method returns false.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                isBackground = true;
            }
        }
        return isBackground;
    }

    /**
     * in mediaplayer based on the flag getting exoPlayer or MediaPlayer return boolean
     */
    public static boolean isNotNullMediaPlayer() {
        boolean isNotnull = false;
        // Only the player chosen by the flag is checked. The other field is ignored even if it is
        // set.
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            if (exoPlayer != null) {
                isNotnull = true;
            }
        } else {
            if (mediaPlayer != null) {
                isNotnull = true;
            }

        }
        return isNotnull;
    }


    /**
     * The result is true only when at least one Offline_new row has download status "1". Rows with
     * any other status are dropped from the list before counting.
     */
    public static boolean isOfflineRecords(Context mContext) {
        DatabaseHelper db = new DatabaseHelper(mContext);
        db.openDataBaseForRead();
        System.out.println("Config1.userId >>>>>>>>>>>>>>>.... " + Config1.userId);
        ArrayList<HashMap<String, String>> offlinedata = db.fetchOfflineData("Offline_new", "All");
        // The read handle is closed before the per-row status lookups, which open their own
        // access.
        db.close();

        for (Iterator<HashMap<String, String>> iterator = offlinedata.iterator(); iterator.hasNext(); ) {
            HashMap<String, String> hashMap1 = iterator.next();

            Log.e("", "" + hashMap1.toString());
            String status = OfflineDownloadStatus.downloadStatusbyRcode(mContext, hashMap1.get("rcode"));
            if (!status.equalsIgnoreCase("1"))
                iterator.remove();
        }
        return offlinedata.size() > 0;
    }

    /**
     * check the player is playing or not
     */

    public static boolean isPlayingMediaPlayer() {
        // The player selected by AppConfig.IS_EXO_PLAYER_ENABLED must not be null, so check
        // isNotNullMediaPlayer first. For ExoPlayer this reports playWhenReady, which is also true
        // while buffering.
        boolean isplaying = false;
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            isplaying = exoPlayer.getPlayWhenReady();
        } else {

            isplaying = mediaPlayer.isPlaying();
        }
        return isplaying;
    }

    public static boolean isServiceRunning(String serviceClassName, Context mContext) {
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUserSubscribe() {
        // Subscription types "3" and "4" count as subscribed. Every other value, including the
        // initial "1", does not.
        if (subscriptionUserType.equalsIgnoreCase("3") || subscriptionUserType.equals("4"))
            return true;
        return false;

    }

    public static void offlineDownLoad(Context context, FragmentActivity actvt, JSONObject itm, String rcode) {
        final Handler handler = new Handler();
        Context con = context;

        // userId "0" means no signed-in user. userId must not be null here.
        if (userId.equals("0")) {
            Intent myIntent = new Intent(context, LoginActivity_New.class);
            myIntent.putExtra("LoginMsg", con.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
            context.startActivity(myIntent);
            pushActivityTrasaction(actvt);
        } else {

            if (alertType.equals("1")) {
                // The cast requires context to be an Activity whenever alertType is "1".
                CustomToast customToast = new CustomToast((Activity) context);
                customToast.popupToast(0, title, statusMessage);
            } else if (alertType.equals("2")) {
                Intent intent = new Intent(context, SubscriptionPopup.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", statusMessage);
                intent.putExtra("alertType", alertType);
                intent.putExtra("button", button);
                intent.putExtra("alertAction", alertAction);
                context.startActivity(intent);
            } else {
                if (!isOngoingDownload) {
                    if (!offlineRcodeArray.contains(rcode)) {
                        if (Network.HaveNetworkConnection(con)) {

                            // Both flags are set before the status request starts. A second tap
                            // during the request therefore takes the ongoing branch: the same
                            // rcode cancels, and a different one is refused.
                            isOngoingDownload = true;
                            offlne_rcode = rcode;
                            GetOfflineDownloadStatus(context, rcode, itm, handler, "fullplayer", actvt.getSupportFragmentManager().beginTransaction());
                        } else {
                            AlertBoxUtil alrt = new AlertBoxUtil();

                            alrt.messageAlert(context, con.getResources().getString(R.string.network_title), con.getResources().getString(R.string.network_message));
                        }
                    } else {

                        final AlertBoxUtil alert = new AlertBoxUtil();
                        alert.confirmationAlert(con, "", context.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                            public void onClick(View v) {
                                alert.release();
                            }

                        });
                    }

                } else {

                    // Tapping the song that is downloading cancels it. isDownloadCancelled is
                    // raised and the ongoing state is cleared, so the next tap can start a new
                    // download.
                    if (rcode.equalsIgnoreCase(offlne_rcode)) {
                        isDownloadCancelled = true;
                        isOngoingDownload = false;
                        offlne_rcode = "";
                        Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_ONGOING), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    public static void noNetworkConnection(final Context con, final Boolean finishs) {
        AlertBoxUtil alert = new AlertBoxUtil();
        alert.confirmationAlert(con, "", con.getResources().getString(R.string.network_message), new View.OnClickListener() {

            public void onClick(View v) {
                // The activity is finished only when finishs is true and con is a
                // FragmentActivity. The dialog is released in every case. finishs must not be
                // null.
                if (finishs && con instanceof FragmentActivity)
                    if (con instanceof FragmentActivity) {
                        ((FragmentActivity) con).finish();
                    }

                alert.release();
            }

        });

    }

    public static void onClickWhatsApp(Context con) {
        PackageManager pm = con.getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = "YOUR TEXT HERE";

            // throws NameNotFoundException when WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            con.startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(con, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }


    public static void openCRBT(Context con, Activity actvt, String songData) {
        if (Network.HaveNetworkConnection(con)) {
            // Login is forced only when the flag requires it and no user is signed in.
            if (isCrbtLoginRequired && userId.equals("0")) {
                Intent i = new Intent(con, LoginActivity_New.class);
                actvt.startActivity(i);
                pushActivityTrasaction(actvt);
            } else {
                // For an unsubscribed user, alertType chooses the toast or the popup. Otherwise
                // the user goes to SubscriptionActivity with the premium option.
                if (!UserStatus.isUserStatusSubscribed()) {
                    if (alertType.equals("1")) {
                        CustomToast customToast = new CustomToast((Activity) con);
                        customToast.popupToast(0, title, statusMessage);
                    } else if (alertType.equals("2")) {
                        Intent intent = new Intent(con, SubscriptionPopup.class);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", statusMessage);
                        intent.putExtra("alertType", alertType);
                        intent.putExtra("button", button);
                        intent.putExtra("alertAction", alertAction);
                        con.startActivity(intent);
                    } else {
                        Intent intent = new Intent(con, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", userId);
                        con.startActivity(intent);
                    }
                } else {
                    Intent i = new Intent(con, CRBTOperatorActivity.class);
                    i.putExtra("SongData", songData);
                    actvt.startActivity(i);
                }
            }
        } else {
            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            alertBoxUtil.messageAlert(con, con.getResources().getString(R.string.network_title), con.getResources().getString(R.string.network_message));
        }
    }

    /**
     * Each status starts a different action. "" or "0" starts a download. "2" drops the rcode and
     * deletes its Offline_new row. "3" resets the status to "3" and restarts. "1" reports the song
     * as already stored. Any other status does nothing. The status is read before the network
     * check.
     */
    public static void muiltiDownloadMyMusic(FragmentActivity actvt, Context con, String rcode, Handler handler, int postion, JSONObject songdata, ListView list, String pageSource) {

        MultiOfflineDownload moffline = new MultiOfflineDownload(actvt);
        String status = OfflineDownloadStatus.downloadStatusbyRcode(con, rcode);

        if (Network.HaveNetworkConnection(con)) {
            switch (status) {
                case "":
                case "0":
                    moffline.multipleOfflineDownload(con, postion, list, handler, rcode, songdata, pageSource, null, null);
                    sendBrodcast("notifyAll", con);
                    break;

                case "2":
                    // The rcode leaves the in-process list before its row is deleted.
                    offlineProcessRcodeArray.remove(rcode);
                    deleteRcodeFromTable(con, "Offline_new", rcode);
                    sendBrodcast("notifyAll", con);
                    Toast.makeText(con, con.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                    break;

                case "3":

                    offlineProcessRcodeArray.remove(rcode);
                    OfflineDownloadStatus.updateTableStatus(con, "3", rcode);
                    moffline.multipleOfflineDownload(con, postion, list, handler, rcode, songdata, pageSource, null, null);
                    Toast.makeText(con, con.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                    break;

                case "1":
                    AlertBoxUtil alrt = new AlertBoxUtil();
                    alrt.confirmationAlert(con, "", con.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                        public void onClick(View v) {
                            alrt.release();
                        }

                    });
                    break;

                default:
                    break;
            }
        } else {
            AlertBoxUtil alrt = new AlertBoxUtil();
            alrt.messageAlert(con, con.getResources().getString(R.string.network_title), con.getResources().getString(R.string.network_message));
        }
    }
}

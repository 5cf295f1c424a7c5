/*
 * Wraps DatabaseHelper access to the "Offline_new" table for offline downloads; each static helper
 * opens the database, runs one query or update and closes it again. Rows move through status
 * strings: "2" for queued, "3" set just before the download service starts, and "0" for failed.
 * startServiceforQueuedSong takes the first queued row, marks it "3", records its rcode in
 * Config1.offlineProcessRcodeArray, broadcasts to the page and starts OfflineDownlaodService with
 * the row as JSON. Without a network, or on any error, the row is failed and the next queued row
 * is tried.
 */
package com.sydetix.indobeats.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.OfflineDownlaodService;
import com.sydetix.indobeats.network.Network;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OfflineDownloadStatus {

    public Context mActivity;

    public OfflineDownloadStatus(Context act) {
        mActivity = act;
    }


    public static ArrayList<HashMap<String, String>> GetOfflineRCodeByDownloadStatus(Context mContext) {
        ArrayList<HashMap<String, String>> localArray;

        DatabaseHelper mDB = new DatabaseHelper(mContext);
        mDB.openDataBaseForRead();
        // Returns the rows whose download status is "2", the queue that startServiceforQueuedSong
        // consumes.
        localArray = mDB.fetchOfflineData("Offline_new", "2");
        mDB.close();
        return localArray;
    }



    public static String downloadStatusbyRcode(Context mContext, String rcode) {
        String mValue;


        DatabaseHelper mDB = new DatabaseHelper(mContext);
        mDB.openDataBaseForRead();
        mValue = mDB.fetchStatusByRcode("Offline_new", rcode);
        mDB.close();
        return mValue;
    }

    public static ArrayList<HashMap<String, String>> fetchRowbyStatus(Context mContext, String arg) {
        ArrayList<HashMap<String, String>> localArray;

        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForRead();
        localArray = mDb.fetchOfflineDatawithLimit("Offline_new", arg);
        mDb.close();


        return localArray;
    }


    /**
     * Returns the Base64 IV stored by EncryptionUtils.encryptOffline, which getOfflineCipher
     * decodes.
     */
    public static String secretKeyIVbyRcode(Context mContext, String rcode) {
        String mValue;

        DatabaseHelper mDB = new DatabaseHelper(mContext);
        mDB.openDataBaseForRead();
        mValue = mDB.secretKeyIVbyRcode("Offline_new", rcode);
        mDB.close();
        return mValue;
    }


    /**
     * getOfflineCipher treats a result of "-" as no key stored.
     */
    public static String secretKeybyRcode(Context mContext, String rcode) {
        String mValue;
        DatabaseHelper mDB = new DatabaseHelper(mContext);
        mDB.openDataBaseForRead();
        mValue = mDB.fetchSecretKeyBYRcode("Offline_new", rcode);
        mDB.close();
        return mValue;
    }


    public static void setFailStatus(Context mContext) {
        DatabaseHelper mDB = new DatabaseHelper(mContext);
        mDB.openDataBaseForWrite();
        mDB.updateAllRecordBaseOnStatus();
        mDB.close();
    }


    /**
     * rowID names the row to update; EncryptionUtils passes the song name here, and
     * getOfflineCipher later reads by rcode.
     */
    public static void updateSecretKeyDataOffline(Context mctx, String key, String rowID) {
        DatabaseHelper mDB = new DatabaseHelper(mctx);
        mDB.openDataBaseForWrite();
        mDB.updatetableSecretKey("Offline_new", "secretKey", key, rowID);
        mDB.close();
    }

    public static void updateSecretKeyIV(Context mctx, String key, String rowID) {
        DatabaseHelper mDB = new DatabaseHelper(mctx);
        mDB.openDataBaseForWrite();
        mDB.updatetableSecretKey("Offline_new", "secretKeyIV", key, rowID);
        mDB.close();
    }


    public static void updateTableStatus(Context mctx, String value, String rowID) {
        DatabaseHelper mDB = new DatabaseHelper(mctx);
        mDB.openDataBaseForWrite();
        mDB.updatetable("Offline_new", "downloadStatus", value, rowID);
        mDB.close();

    }

    public void startServiceforQueuedSong(ArrayList<HashMap<String, String>> arrayList, String pageType, String addWatched, String accessType) {
        if (arrayList.size() > 0) {
            try {
                // Only the first row is started; getString throws for a missing "rcode" or
                // "downloadUrl" key, which sends control to the catch block.
                JSONObject jobj = new JSONObject(arrayList.get(0));

                String rCode = jobj.getString("rcode");
                boolean isNetworkAvailabele = Network.HaveNetworkConnection(mActivity);

                if (isNetworkAvailabele) {
                    String url = jobj.getString("downloadUrl");
                    // Marked "3" before the service starts, so the row no longer appears among
                    // queued "2" rows.
                    updateTableStatus(mActivity, "3", rCode);
                    // Keeps each rcode at most once in the shared in-progress list.
                    if (!Config1.offlineProcessRcodeArray.contains(rCode)) {
                        Config1.offlineProcessRcodeArray.add(rCode);
                    }

                    Config1.sendBrodcast(pageType, mActivity);
                    Intent intent = new Intent(mActivity, OfflineDownlaodService.class);
                    intent.putExtra("SongData", jobj.toString());
                    intent.putExtra("adapter", pageType);
                    intent.putExtra("Url", url);
                    intent.putExtra("WithAd", addWatched);
                    intent.putExtra("subCriptionFlag", accessType);
                    // Tells the service the song row already exists in the database.
                    intent.putExtra("dataExitInDb", true);
                    mActivity.startService(intent);

                } else {
                    failAndStartNext(rCode, pageType, addWatched, accessType);
                }
            } catch (Exception e) {
                Log.e("OfflineDownloadStatus", "Unable to start queued download", e);
                // Read from the map rather than jobj, since jobj may not exist when the exception
                // came from building it.
                String failedRCode = arrayList.get(0).get("rcode");
                if (failedRCode != null) {
                    failAndStartNext(failedRCode, pageType, addWatched, accessType);
                }
            }
        }
    }

    // Marks the song failed ("0"), tells the page, and starts the next queued ("2") song.
    private void failAndStartNext(String rCode, String pageType, String addWatched, String accessType) {
        // Setting status "0" before fetching "2" rows again stops this row from being picked
        // twice, so the recursion ends once the queue is empty. With no network, every queued row
        // is failed in turn.
        Config1.offlineProcessRcodeArray.remove(rCode);
        updateTableStatus(mActivity, "0", rCode);
        Config1.sendBrodcast(pageType, mActivity);
        ArrayList<HashMap<String, String>> arrayListNew = fetchRowbyStatus(mActivity, "2");
        if (arrayListNew.size() > 0) {
            new OfflineDownloadStatus(mActivity).startServiceforQueuedSong(arrayListNew, pageType, addWatched, accessType);
        }
    }


}

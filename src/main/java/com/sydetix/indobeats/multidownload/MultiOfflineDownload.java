/*
 * Coordinates offline downloads of tracks through a server permission request, a local offline
 * table and a shared list of in-process resource codes (Config1.offlineProcessRcodeArray).
 * multipleOfflineDownload reads a track's stored download status and picks a step: request
 * permission, requeue, dequeue, cancel or hand off to a callback. GetOfflineDownloadStatus posts
 * the request and, on code 0, tags the song JSON with subscription flag and URL, inserts it into
 * "Offline_new" and, when not queued, starts OfflineDownlaodService. GetOfflineDownloadStatusAll
 * sends the same request but passes the prepared JSON to a Multi listener instead of inserting or
 * starting anything. UI lists are refreshed by broadcasts through Config1.sendBrodcast.
 */
package com.sydetix.indobeats.multidownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.OfflineDownlaodService;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.UserStatus;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.Multi;
import com.sydetix.indobeats.interfacee.MultiDownloadCallback;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.serviceDialog;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the activity whose support fragment manager is used both for changeFragment and for the
 * transactions passed into the permission requests.
 */
public class MultiOfflineDownload {
    public FragmentActivity currentActivity;

    public MultiOfflineDownload(FragmentActivity activity) {
        this.currentActivity = activity;
    }

    /**
     * Sends the offline-save request for resourceId and acts on the reply code; isqueue must be
     * non-null because it is unboxed, and mContext must be an Activity for the subscription
     * branches that cast it.
     */
    public void  GetOfflineDownloadStatus(final Context mContext, final String resourceId, final JSONObject songHashMap,
                                          final String adapter, final FragmentTransaction ft,
                                          Boolean isqueue, final Boolean isAlreadyInserted, final String downloadFlag) {
        // A progress dialog appears only when downloadFlag is null; its text is the queue message
        // when another download is in process, otherwise the loading message.
        if (downloadFlag == null){
            if (isqueue){
                ProgressDialogClass.showProgressDialog(mContext,mContext.getString(R.string.queue));
            }else{
                ProgressDialogClass.showProgressDialog(mContext,mContext.getString(R.string.Loading));
            }
        }
        Map<String, String> params = CreateRequestClass.CreateMapHeaderRequest("58");
        JSONObject mJsonObj = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

        try {
            mJsonObj.put("id", resourceId);
            // The limit sent is the count of entries in offlineRcodeArray as a string, so four
            // stored entries send "4".
            mJsonObj.put("limit", ""+Config1.offlineRcodeArray.size());
        }catch (JSONException e) {
        }

        // Kept final so the click listener in the parse-error alert can release it.
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(mContext,params,mJsonObj, "saveTrackOfflineRequest", new VolleyCallback() {
            public void onSuccess(JSONObject response) {
                // The dialog is dismissed before the code is read, so it closes for every reply,
                // including error codes and unparsable bodies.
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int errorCode= response.getInt("code");
                    if (errorCode== 0) {
                        // The resource joins the in-process list and "notifyAll" is broadcast
                        // before url and withAd are read, so a reply missing either still leaves
                        // the entry in the list while the catch block shows the alert.
                        Config1.offlineProcessRcodeArray.add(resourceId);
                        Config1.sendBrodcast("notifyAll",mContext);
                        String url= response.getString("url");
                        String withAd= response.getString("withAd");

                        String subCriptionFlag="0";
                        // The flag is "1" only while a subscription is active, otherwise "0"; it
                        // is stored on the song JSON and also sent to the service.
                        if (UserStatus.isSubscriptionActive()) {
                            subCriptionFlag = "1";
                        }

                        JSONObject mJSONObject=new JSONObject();
                        // When the caller's JSON has resourceId the server's track replaces it:
                        // the loop keeps only the last element, so three tracks yield index 2, and
                        // an empty array leaves a fresh empty object that still receives flag and
                        // URL.
                        if (songHashMap.has("resourceId")){
                            JSONArray tracksArray= response.getJSONArray("tracks");
                            for (int i = 0; i < tracksArray.length(); i++) {
                                mJSONObject= tracksArray.getJSONObject(i);
                            }
                            mJSONObject.put("subCriptionFlag",subCriptionFlag);
                            mJSONObject.put("downloadUrl",url);
                        }else{
                            // Otherwise the caller's object is changed in place, with "-"
                            // placeholders for both secret key fields.
                            songHashMap.put("subCriptionFlag",subCriptionFlag);
                            songHashMap.put("downloadUrl",url);
                            songHashMap.put("secretKey","-");
                            songHashMap.put("secretKeyIV","-");
                        }

                        // Insertion is skipped when the caller has already updated an existing
                        // row; queued songs are stored with last argument "2", immediate ones with
                        // "3" after a saving toast.
                        if (!isAlreadyInserted) {
                            if (isqueue) {
                                if (songHashMap.has("resourceId")){
                                    Config1.insertDataOffline(mContext, mJSONObject, "Offline_new", "1", withAd, "2");
                                }else{
                                    Config1.insertDataOffline(mContext, songHashMap, "Offline_new", "1", withAd, "2");
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.saving_offline), Toast.LENGTH_SHORT).show();
                                if (songHashMap.has("resourceId")){
                                    Config1.insertDataOffline(mContext, mJSONObject, "Offline_new", "1", withAd, "3");
                                }else{
                                    Config1.insertDataOffline(mContext, songHashMap, "Offline_new", "1", withAd, "3");
                                }
                            }
                        }
                        // Broadcasting the adapter name lets the originating list redraw the
                        // item's new state.
                        Config1.sendBrodcast(adapter,mContext);
                        // Only a non-queued download starts the service at once, passing the same
                        // JSON that was inserted plus adapter, URL, withAd and subscription flag.
                        if (!isqueue){
                            Intent downloadSongIntent = new Intent(mContext, OfflineDownlaodService.class);
                            if (songHashMap.has("resourceId")){
                                downloadSongIntent.putExtra("SongData", mJSONObject.toString());
                            }else{
                                downloadSongIntent.putExtra("SongData", songHashMap.toString());
                            }
                            downloadSongIntent.putExtra("adapter", adapter);
                            downloadSongIntent.putExtra("Url", url);
                            downloadSongIntent.putExtra("WithAd", withAd);
                            downloadSongIntent.putExtra("subCriptionFlag", subCriptionFlag);
                            mContext.startService(downloadSongIntent);
                        }
                    } else if (errorCode >= 211 && errorCode <= 220) {
                        if (errorCode != 212) {
                            // For player and recommendation adapters the subscription screen is
                            // skipped when OCID is "210", but the activity transaction is pushed
                            // either way.
                            if (adapter.equals("fullplayer") || adapter.equals("player")||adapter.equals("recomendlist")) {
                                if (!Config1.OCID.equals("210")) {
                                    Intent intent = new Intent(mContext, SubscriptionActivity.class);
                                    intent.putExtra("download_option", "premium");
                                    intent.putExtra("UserId", Config1.userId);
                                    mContext.startActivity(intent);
                                }
                                Config1.pushActivityTrasaction((Activity) mContext);
                            } else {
                                // Elsewhere a null transaction opens the subscription screen
                                // regardless of OCID; multipleOfflineDownload always passes a
                                // fresh non-null one.
                                if (ft != null) {
                                    if (!Config1.OCID.equals("210")) {
                                        Intent intent = new Intent(mContext, SubscriptionActivity.class);
                                        intent.putExtra("download_option", "premium");
                                        intent.putExtra("UserId", Config1.userId);
                                        mContext.startActivity(intent);
                                        Config1.pushActivityTrasaction((Activity) mContext);
                                    }
                                } else {
                                    Intent intent = new Intent(mContext, SubscriptionActivity.class);
                                    intent.putExtra("download_option", "premium");
                                    intent.putExtra("UserId", Config1.userId);
                                    mContext.startActivity(intent);
                                }
                            }
                        }else{
                            Intent intent = new Intent(mContext, serviceDialog.class);
                            intent.putExtra("Msg", response.getString("message"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }  else {
                        // Any other non-zero code shows the server message, here without the
                        // new-task flag.
                        Intent intent = new Intent(mContext, serviceDialog.class);
                        intent.putExtra("Msg", response.getString("message"));
                        mContext.startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A parse failure shows a generic message and re-broadcasts the adapter so the
                    // list leaves any pending state.
                    alertBoxUtil.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertBoxUtil.release();
                        }
                    });
                    Config1.sendBrodcast(adapter,mContext);
                }
            }

            // On network failure the resource is taken out of the in-process list, the error is
            // shown and the list is refreshed.
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                Config1.offlineProcessRcodeArray.remove(resourceId);
                Config1.showJsonError(mContext, error, false);
                Config1.sendBrodcast(adapter,mContext);
            }
        });
    }

    /**
     * Same request as GetOfflineDownloadStatus, but the dialog shows when downloadFlag is
     * non-empty (a null flag throws), and success is reported only through
     * listener.onMultiDownload1 without inserting, broadcasting or starting the service.
     */
    public void  GetOfflineDownloadStatusAll(final Context mContext, final String resourceId, final JSONObject songHashMap,
                                             final String adapter, final FragmentTransaction ft,
                                             Boolean isqueue, final Boolean isAlreadyInserted, final String downloadFlag,
                                             final Multi listener) {
        if (downloadFlag.length() > 0) {
            if (isqueue) {
                ProgressDialogClass.showProgressDialog(mContext, mContext.getString(R.string.queue));
            } else {
                ProgressDialogClass.showProgressDialog(mContext, mContext.getString(R.string.Loading));
            }
        }
        Map<String, String> params = CreateRequestClass.CreateMapHeaderRequest("58");
        JSONObject mJsonObj = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

        try {
            mJsonObj.put("id", resourceId);
            mJsonObj.put("limit", "" + Config1.offlineRcodeArray.size());
        } catch (JSONException e) {
        }

        new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(mContext, params, mJsonObj, "saveTrackOfflineRequest", new VolleyCallback() {
            public void onSuccess(JSONObject response) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int errorCode = response.getInt("code");
                    if (errorCode == 0) {
                        // Joins the in-process list without a broadcast; the listener is expected
                        // to do any follow-up.
                        Config1.offlineProcessRcodeArray.add(resourceId);
                        String url = response.getString("url");
                        String withAd = response.getString("withAd");

                        String subCriptionFlag = "0";
                        if (UserStatus.isSubscriptionActive()) {
                            subCriptionFlag = "1";
                        }

                        JSONObject mJSONObject = new JSONObject();
                        // Track selection matches the other method: the last element of tracks, or
                        // an empty object when the array is empty; no secret key placeholders are
                        // added here.
                        if (songHashMap.has("resourceId")) {
                            JSONArray tracksArray = response.getJSONArray("tracks");
                            for (int i = 0; i < tracksArray.length(); i++) {
                                mJSONObject = tracksArray.getJSONObject(i);
                            }
                            mJSONObject.put("subCriptionFlag", subCriptionFlag);
                            mJSONObject.put("downloadUrl", url);
                            listener.onMultiDownload1(mJSONObject, withAd, url, subCriptionFlag);
                        } else {
                            songHashMap.put("subCriptionFlag", subCriptionFlag);
                            songHashMap.put("downloadUrl", url);
                            // Non-zero codes and parse errors reach neither the listener nor the
                            // user; only the dialog is closed.
                            listener.onMultiDownload1(songHashMap, withAd, url, subCriptionFlag);
                        }
                    }
                } catch (JSONException e) {}
            }

            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                // Failure only clears the dialog and the in-process entry, with no error message.
                Config1.offlineProcessRcodeArray.remove(resourceId);
            }
        });
    }

    // Replaces the left fragment, optionally adding the transaction to the back stack
    public void changeFragment(Fragment fragmentIndex, Boolean addToBackStack) {
        // Uses the activity passed to the constructor, so the container R.id.fragmentLeft must
        // exist in its layout.
        FragmentManager manager = currentActivity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(null);
        }

        ft.replace(R.id.fragmentLeft, fragmentIndex);
        ft.commit();
        // Set right after commit, which only schedules the replacement, so the flag is true before
        // the new fragment is attached.
        Config1.isback = true;
    }

    /**
     * Toggles a track's offline state according to its stored status; nothing happens while userId
     * is "0".
     */
    public void multipleOfflineDownload(Context context, int position, ListView trackListLV, Handler offlineDownloadHandler,
                                        String songData, JSONObject mJSONObject, String adapter, String mDownloadFlag,
                                        MultiDownloadCallback listener) {
        if (!Config1.userId.equals("0")) {
            try {
                final String rCode;
                // The lookup key prefers rcode, then resourceId; with neither, an empty code is
                // looked up.
                if (mJSONObject.has("rcode")) {
                    rCode = (mJSONObject.getString("rcode"));
                } else if (mJSONObject.has("resourceId")) {
                    rCode = (mJSONObject.getString("resourceId"));
                } else {
                    rCode = "";
                }

                // An empty status means the table has no row for this code, so a fresh permission
                // request is made.
                String download_status = OfflineDownloadStatus.downloadStatusbyRcode(context, rCode);
                if (download_status.equals("")) {
                    if (Network.HaveNetworkConnection(context)) {
                        // The request is queued whenever any other code is in process, e.g. one
                        // entry gives isQueue true, a "2" row and no service start.
                        boolean isQueue = Config1.offlineProcessRcodeArray.size() != 0;
                        // The server id comes from songData, not rCode; the JSON object is the one
                        // tagged and inserted on success.
                        GetOfflineDownloadStatus(context, songData, mJSONObject, adapter, currentActivity.getSupportFragmentManager().beginTransaction(), isQueue, false, mDownloadFlag);
                        // The list is refreshed immediately, before the server replies.
                        Config1.sendBrodcast("notifyAll",context);

                    } else {
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        alertBoxUtil.messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
                    }
                } else if (download_status.equals("0")) {
                    // Status "0" while another download runs becomes "2" and is added to the
                    // in-process list locally without contacting the server.
                    if (Config1.offlineProcessRcodeArray.size() != 0) {
                        OfflineDownloadStatus.updateTableStatus(context, "2", rCode);
                        Config1.offlineProcessRcodeArray.add(rCode);
                    } else {
                        // Otherwise the row is set to "3" and requested with isAlreadyInserted
                        // true, so the success path starts the service without a second insert.
                        OfflineDownloadStatus.updateTableStatus(context, "3", rCode);
                        if (Network.HaveNetworkConnection(context)) {
                            GetOfflineDownloadStatus(context, songData, mJSONObject, adapter, currentActivity.getSupportFragmentManager().beginTransaction(), false, true, mDownloadFlag);
                        } else {
                            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                            alertBoxUtil.messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
                        }
                    }
                    Config1.sendBrodcast("notifyAll",context);
                } else if (download_status.equals("1")) {
                    // Status "1" is handed to the caller's callback when one is supplied.
                    if (listener != null) {
                        listener.onMultiDownload();
                    }
                } else if (download_status.equals("2")) {
                    // Status "2" removes the code from the in-process list and deletes its row.
                    Config1.offlineProcessRcodeArray.remove(rCode);
                    Config1.deleteRcodeFromTable(context, "Offline_new", rCode);
                    Config1.sendBrodcast("notifyAll",context);
                } else if (download_status.equals("3")) {
                    // Status "3" does the same but first sets the shared isDownloadCancelled flag
                    // and then shows a cancel toast.
                    Config1.offlineProcessRcodeArray.remove(rCode);
                    Config1.isDownloadCancelled = true;
                    Config1.deleteRcodeFromTable(context, "Offline_new", rCode);
                    Config1.sendBrodcast("notifyAll",context);
                    Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}

/*
 * Fetches track data from a server, writes it into a local "Player" or "Radio" table, and hands it
 * to the player fragment to start or queue playback. GetSongInfo asks getTrackInfo for one track.
 * The seven-argument GetSongList asks a caller-named endpoint for a list. Both show a progress
 * dialog and, on success, pass the reply to playAction, which reads the current queue size,
 * optionally keeps the old queue, rewrites the table and starts playback. The six-argument
 * GetSongList does similar work inline with its own rules for an empty queue and for radio. Shared
 * state lives in static fields of Config1 and PlayerActivity and in the "Setting" preferences, and
 * the dialog opened at the start of each request is closed on failure or once the reply has been
 * handled.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields; each database step builds, opens and closes its own DatabaseHelper, so no
 * connection is held between calls.
 */
public class SongPlay
{
    /**
     * Clears the named table through deletePlayerData on a helper opened for writing, closing it
     * before returning. playAction and the six-argument GetSongList use it to empty "Player" or
     * "Radio" before new tracks are written.
     */
    final void deleteTableData(Context context, String tableName)
    {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.openDataBaseForWrite();
        dbHelper.deletePlayerData(tableName);
        dbHelper.close();
    }

    /**
     * Returns the count reported by getCountfetchOfTable, using a helper opened read-only and
     * closed before returning. Callers pass "Player", and 0 means no queue exists yet.
     */
    final int getTableDataCount(Context context, String tableName)
    {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.openDataBaseForRead();
        int count = dbHelper.getCountfetchOfTable(tableName);
        dbHelper.close();
        return count;
    }

     /**
      * Requests one track's data and plays or queues it. Here addToQueue only picks the progress
      * text and is passed on. deleteTable goes straight to playAction, so the caller decides
      * whether the Player table is cleared. This path never requests radio.
      */
     public void GetSongInfo(final Context context, String trackid,final boolean addToQueue, final boolean deleteTable) {

        if (addToQueue)
        {
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.playall_adding));
        } else
        {
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.playing));
        }
        // The header id is fixed for this request, while GetSongList takes it from the caller.
        Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("11");

        // Starts from the common request body built around the normalised Config1.number; the
        // fields below are added to it.
        JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(
                Config1.createValidNumber(Config1.number));

        // Any exception from a put is swallowed. A failing field leaves the later fields off, and
        // the request is still sent with what was added.
        try {
            jsonBody.put("id", trackid);
            jsonBody.put("size", Config1.size);
            jsonBody.put("network", Config1.NetworkType);

            // Format fields are fixed, while size, network and quality are read from Config1
            // globals at call time.
            jsonBody.put("iformat", "jpg");
            jsonBody.put("utype", "rtsp");
            jsonBody.put("aformat", "m4a");
            jsonBody.put("quality", Config1.quality);
        }catch (Exception e){}

        VolleyRequest.RequestJsonToServerForJsonRquest(context, headers, jsonBody, "getTrackInfo", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                // isRadio is passed as false, so a single track always goes to the Player table.
                playAction(context, addToQueue,false,jObj,deleteTable);
            }

            @Override
            public void onFailure(VolleyError error) {
                // The progress dialog opened above is closed before the error is shown, so the
                // spinner does not stay up after a failed request.
                if (context != null) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(context, error, false);
                }
            }
        });

    }

     /**
      * Sends trackid under the caller-supplied key typeKey to the endpoint urlMethod with the
      * caller's header id. The reply goes to playAction with deleteTable always true, so the
      * target table is rebuilt on every success.
      */
     public void GetSongList(final Context context, String trackid,String typeKey, String headerId,final boolean addToQueue, final boolean isRadio,String urlMethod)
    {
        // Only a non-radio queue add shows the "adding" text; radio shows "playing" even when
        // addToQueue is true.
        if(addToQueue && !isRadio) {
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.playall_adding));
        }else{
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.playing));
        }

        Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest(headerId);
        JSONObject jsonBody = CreateRequestClass.createJsonRequestBody
                (Config1.createValidNumber(Config1.number));
        try {
            jsonBody.put(typeKey, trackid);
            jsonBody.put("size", Config1.size);
            jsonBody.put("network", Config1.NetworkType);

            jsonBody.put("iformat", "jpg");
            jsonBody.put("utype", "rtsp");
            jsonBody.put("aformat", "m4a");
            jsonBody.put("quality", Config1.quality);
            // Every request starts at offset 0. Radio is capped at 100 tracks and other lists at
            // 1000, so a longer list arrives cut to that count.
            jsonBody.put("start", "0");
            if(isRadio)
                jsonBody.put("limit", "100");
            else
                jsonBody.put("limit", "1000");
        }catch (JSONException e){}
        VolleyRequest.RequestJsonToServerForJsonRquest(context, headers, jsonBody, urlMethod, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                // With addToQueue, playAction reads the old queue before the clear and writes it
                // back afterwards, so the queue survives. Without it, the old rows are gone.
                playAction(context, addToQueue,isRadio,jObj,true);
            }

            @Override
            public void onFailure(VolleyError error) {
                if (context != null) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(context, error, false);
                }
            }
        });

    }

    /**
     * Loads a server reply into the database and starts or queues playback. The Handler field is
     * created when the anonymous Runnable is constructed, which happens on the thread calling
     * playAction. The posted block therefore runs on that thread's looper, and the new Thread only
     * posts it. jObj must hold an int "code" and, when code is 0, a "tracks" array.
     */
    public void playAction(final Context context, final boolean addToQueue, final boolean isRadio,final JSONObject jObj,final boolean deleteTable)
    {
        new Thread(new Runnable() {

            public Handler mHandler = new Handler();

            public void run() {
                if (mHandler != null) {
                    mHandler.post(new Runnable() // This thread runs in the UI
                    {
                        public void run() {
                            try {
                                // These preferences are written only when nothing can be played,
                                // to switch radio mode off.
                                SharedPreferences settings = context.getSharedPreferences("Setting", 0);
                                if (context != null) {
                                    // A non-zero code skips all database work and shows the
                                    // server's "message" text instead.
                                    if (jObj.getInt("code") == 0) {
                                        JSONArray jsonArray = null;
                                        ArrayList<HashMap<String, String>> songsListData = new ArrayList<HashMap<String, String>>();

                                        // The count is taken before any delete or insert, so it
                                        // reflects the queue as it was. It later decides whether
                                        // playback restarts and which toast appears.
                                        int count = getTableDataCount(context,"Player");

                                        jsonArray = jObj.getJSONArray("tracks");
                                        // Both analytics events use the first track's title. An
                                        // empty tracks array makes getJSONObject(0) throw
                                        // JSONException, which ends in the generic alert below
                                        // with nothing written to the database.
                                        new TrackerData((FragmentActivity) context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Playlist", "Play", jsonArray.getJSONObject(0).get("title").toString(), -1);
                                        new TrackerData((FragmentActivity) context).firebaseEventFired1("Playlist", "Play", jsonArray.getJSONObject(0).get("title").toString(),"select_content",-1);
                                        // The old queue is copied only when queueing onto a
                                        // non-empty Player table; otherwise songsListData stays
                                        // empty and the re-append loop does nothing. For radio the
                                        // copy is taken but never written back.
                                        if (addToQueue)
                                        {
                                            if (count > 0) {
                                                DatabaseHelper dbHelper = new DatabaseHelper(context);
                                                dbHelper.openDataBaseForWrite();
                                                songsListData = dbHelper.fetchPlayerData("Player");
                                                dbHelper.close();
                                            }
                                        }

                                        // Radio replies go to the "Radio" table and set
                                        // Config1.isRadio; all others go to "Player" and set
                                        // isNormalPlayPress. Neither static flag is reset here.
                                        String DBTable = "Player";
                                        if (!isRadio) {
                                            Config1.isNormalPlayPress = true;
                                            DBTable = "Player";
                                        } else {
                                            DBTable = "Radio";
                                            Config1.isRadio = isRadio;
                                        }

                                        // Example: queueing 2 new tracks onto 3 with deleteTable
                                        // true copies the 3 rows, clears Player, writes the 2 new
                                        // ones, then writes the 3 old ones, leaving 5 rows with
                                        // the new tracks written first.
                                        if (deleteTable) {
                                            deleteTableData(context, DBTable);
                                        }

                                        // Writes in reverse, so index length-1 is written first
                                        // and index 0, the first track returned, is written last.
                                        for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                            Config1.insertData(context,jsonArray.getJSONObject(i),DBTable,"0");
                                        }
                                        if (addToQueue && !isRadio) {
                                            // re-append the previously queued songs after the new ones
                                            for (int i = songsListData.size() - 1; i >= 0; i--) {
                                                // Each saved row is a string map turned back into a
                                                // JSONObject, so insertData gets the same kind of
                                                // input as server tracks.
                                                JSONObject obj = new JSONObject(songsListData.get(i));
                                                Config1.insertData(context,obj,"Player","0");
                                            }
                                        }
                                        // context must be a FragmentActivity, and the fragment in
                                        // fragmentRight must be a PlayerActivity. These casts
                                        // throw ClassCastException otherwise, which the
                                        // JSONException handler does not catch.
                                        if (((FragmentActivity) context).getSupportFragmentManager() != null) {
                                            PlayerActivity fragment2 = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragmentRight);

                                            if (fragment2 != null) {
                                                // addSong is called before songsList is checked, so
                                                // the size check below sees the list after the table
                                                // was rewritten.
                                                fragment2.addSong();
                                            }
                                            if (fragment2 == null) {
                                                // No player fragment is attached, so nothing is started.
                                            } else if (PlayerActivity.songsList.size() > 0) {
                                                // Radio always shows the player panel, attaches the
                                                // show/hide listener and starts at index 0.
                                                if (isRadio) {
                                                    Config1.playerRel.setVisibility(View.VISIBLE);
                                                    fragment2.addShowHideListener(Config1.mainRel, Config1.playerRel);
                                                    fragment2.playRadioSong(0);
                                                } else {
                                                    // Normal playback restarts at 0 when the queue was
                                                    // empty before or when not queueing. Queueing onto
                                                    // an existing queue leaves the current playback
                                                    // alone: a count of 3 with addToQueue calls neither
                                                    // playSong nor setVisibility.
                                                    if (count == 0) {
                                                        fragment2.playSong(0);
                                                        Config1.playerRel.setVisibility(View.VISIBLE);
                                                    } else {
                                                        if (!addToQueue) {
                                                            fragment2.playSong(0);
                                                            Config1.playerRel.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // When songsList is empty after addSong, an error
                                                // toast is shown and radio mode is turned off in
                                                // both the Setting preferences and Config1.isRadio.
                                                Toast.makeText(context, R.string.playlist_Play_error, Toast.LENGTH_LONG).show();
                                                SharedPreferences.Editor settingEdit = settings.edit();
                                                settingEdit.putBoolean("isRadio", false);
                                                settingEdit.commit();
                                                Config1.isRadio = false;
                                            }

                                            // The confirmation toast appears only for subscribed
                                            // users or when playCounter is positive. The "added"
                                            // text is used only for queueing onto a non-empty
                                            // queue; every other case shows SONG_PLAYING, even
                                            // after the error toast above.
                                            if (UserStatus.isUserStatusSubscribed() || Config1.playCounter > 0) {
                                                if (count != 0) {
                                                    if (addToQueue) {
                                                        Toast.makeText(context, R.string.playall_added, Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(context, R.string.SONG_PLAYING, Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, R.string.SONG_PLAYING, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                        // Reached on every code-0 path that finishes without an
                                        // exception, including when no fragment manager or
                                        // fragment is found.
                                        ProgressDialogClass.dismissProgressDialog();
                                    } else {
                                        ProgressDialogClass.dismissProgressDialog();
                                        Toast.makeText(context, jObj.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (JSONException e) {
                                // Any JSONException, such as a missing code, tracks or title
                                // field, ends the whole block: the dialog is closed and a generic
                                // alert shown. Rows written before the failure stay in the table,
                                // and playback is not started.
                                if (context != null) {
                                    ProgressDialogClass.dismissProgressDialog();
                                    final AlertBoxUtil util = new AlertBoxUtil();
                                    util.confirmationAlert(context, "", context.getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The button handler calls release on the same
                                            // AlertBoxUtil that built the alert.
                                            util.release();
                                        }
                                    });
                                }
                            }
                        }
                    });

                }
            }
        }).start();
    }

     /**
      * Requests a list and handles the reply inline instead of through playAction. It has no queue
      * mode: an empty Player table or a radio request loads and plays, while a normal list on a
      * non-empty Player table replaces it. isRadio is a boxed Boolean unboxed at its first test,
      * so null throws NullPointerException before any request is made.
      */
     public void GetSongList(final Context context, String trackid,final String typeKey, String headerId, final Boolean isRadio , String urlMethod)
     {

        // Both branches show the same "playing" text.
        if (isRadio) {
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.playing));
        } else {
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.playing));
        }

        Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest(headerId);
        JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(
                Config1.createValidNumber(Config1.number));
        try {
            jsonBody.put(typeKey, trackid);
            jsonBody.put("size", Config1.size);
            jsonBody.put("network", Config1.NetworkType);

            jsonBody.put("iformat", "jpg");
            jsonBody.put("utype", "rtsp");
            jsonBody.put("aformat", "m4a");
            jsonBody.put("quality", Config1.quality);
            jsonBody.put("start", "0");
            if (isRadio)
                jsonBody.put("limit", "100");
            else
                jsonBody.put("limit", "1000");
        } catch (JSONException e) {
        }
        // One AlertBoxUtil is made per request and used by the error alert in the success handler.
        final AlertBoxUtil util = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(context, headers, jsonBody, urlMethod, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {

                // Uses the same pattern as playAction: the Handler is created on the thread
                // running onSuccess, so the posted block runs on that thread.
                new Thread(new Runnable() {

                    public Handler mHandler = new Handler();

                    public void run() {

                        if (mHandler != null) {
                            mHandler.post(new Runnable() // This thread runs in the UI
                            {
                                public void run() {

                                    try {
                                            JSONArray jsonArray = null;
                                            String DBTable = "Player";
                                            // code is read before context is checked, so a reply
                                            // without it throws JSONException and shows the alert.
                                            int code = jObj.getInt("code");

                                            if (context != null)
                                            {
                                                if (code == 0) {
                                                    // The number of Player rows before any change picks
                                                    // the branch below.
                                                    int count = getTableDataCount(context, "Player");

                                                    jsonArray = jObj.getJSONArray("tracks");
                                                    // Example: with an empty Player table and a normal
                                                    // list, tracks are written to Player without
                                                    // clearing, since the table is already empty, then
                                                    // played from 0. For radio, the Radio table is
                                                    // cleared and refilled whatever the Player count.
                                                    if (count == 0 || isRadio) {
                                                        if (isRadio) {
                                                            DBTable = "Radio";
                                                            deleteTableData(context, "Radio");
                                                        }

                                                        for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                                            Config1.insertData(context, jsonArray.getJSONObject(i), DBTable,"0");
                                                        }
                                                        // If no player fragment is found, the tracks stay in
                                                        // the table, no flag or preference changes, and
                                                        // nothing plays.
                                                        PlayerActivity fragment2 = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                                                        if (fragment2 != null) {
                                                            if (!isRadio) {
                                                                Config1.isNormalPlayPress = true;
                                                            } else {
                                                                // Radio mode is recorded in Config1 and in the
                                                                // Setting preferences along with radioName from the
                                                                // reply's "radio" object. A reply without that
                                                                // object throws before commit, so nothing is stored,
                                                                // but Config1.isRadio is already set.
                                                                Config1.isRadio = isRadio;
                                                                SharedPreferences settings = context.getSharedPreferences("Setting", 0);
                                                                SharedPreferences.Editor settingEdit = settings.edit();
                                                                settingEdit.putBoolean("isRadio", true);
                                                                settingEdit.putString("RadioName", (jObj.getJSONObject("radio")).getString("radioName"));
                                                                settingEdit.commit();
                                                            }
                                                            fragment2.addSong();
                                                            // songsList is read after addSong; if it is empty,
                                                            // an error toast is shown and radio mode is cleared
                                                            // as in playAction.
                                                            if (PlayerActivity.songsList.size() > 0) {
                                                                if (isRadio) {
                                                                    fragment2.addShowHideListener(Config1.mainRel, Config1.playerRel);
                                                                    fragment2.playRadioSong(0);
                                                                } else {
                                                                    // A normal list on an empty queue starts at index 0
                                                                    // with no toast, unlike the replace path below.
                                                                    fragment2.playSong(0);
                                                                }
                                                            } else {
                                                                Toast.makeText(context, R.string.playlist_Play_error, Toast.LENGTH_LONG).show();
                                                                SharedPreferences settings = context.getSharedPreferences("Setting", 0);
                                                                SharedPreferences.Editor settingEdit = settings.edit();
                                                                settingEdit.putBoolean("isRadio", false);
                                                                settingEdit.commit();
                                                                Config1.isRadio = false;
                                                            }
                                                        }
                                                    } else {
                                                        if (count != 0 && isRadio) {
                                                            DatabaseHelper dbHelper = new DatabaseHelper(context);
                                                            dbHelper.openDataBaseForWrite();
                                                            dbHelper.fetchPlayerData("Player");
                                                            dbHelper.close();
                                                            deleteTableData(context, "Player");

                                                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                                                if (context != null) {
                                                                    Config1.insertData(context, jsonArray.getJSONObject(i), "Player","0");
                                                                }
                                                            }
                                                        } else {
                                                            // A normal list on a non-empty Player queue replaces
                                                            // the old rows instead of appending, then plays from
                                                            // 0 and shows a "playing" toast.
                                                            deleteTableData(context, "Player");
                                                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                                                if (context != null) {
                                                                    Config1.insertData(context, jsonArray.getJSONObject(i), "Player","0");
                                                                }
                                                            }

                                                            if (((FragmentActivity) context).getSupportFragmentManager() != null) {
                                                                PlayerActivity fragment2 = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                                                                if (fragment2 != null) {
                                                                    Config1.isNormalPlayPress = true;
                                                                    fragment2.addSong();
                                                                    fragment2.playSong(0);
                                                                    Toast.makeText(context, R.string.playing, Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // The dialog is closed for both a zero and a
                                                // non-zero code. A non-zero code here shows no
                                                // message, unlike in playAction.
                                                ProgressDialogClass.dismissProgressDialog();
                                            }
                                        }catch(JSONException e){
                                            // A JSONException closes the dialog and shows the
                                            // generic alert; any rows already written stay in
                                            // place.
                                            if (context != null) {
                                                ProgressDialogClass.dismissProgressDialog();
                                                util.confirmationAlert(context, "", context.getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        util.release();
                                                    }
                                                });
                                            }
                                        }
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(VolleyError error) {
                // A network or server failure closes the dialog before the error is shown.
                if (context != null) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(context, error, false);
                }
            }
        });
    }
}

/*
 * Ends a user session in two ways. logout posts a request to the server and clears local state
 * only when the reply code is 174, while logoutwithoutHit clears the same state at once without a
 * network call. Both reset the shared Config1 user fields to guest values, mark the user logged
 * out in PrefsManager, log analytics events and set RESULT_OK with IsClose false on the held
 * activity. When Config1.isPlayLoginRequired is set, both also stop the song service and reset the
 * static PlayerActivity controls. The constructor's activity is used for all of this, while the
 * context argument only reaches the network request and the error display.
 */
package com.sydetix.indobeats.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SongService;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.LogoutCallback;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.PrefsManager;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Logout {

    /**
     * Supplies the context for tracking, preferences, the database and the service calls, and
     * receives the result intent.
     */
    public FragmentActivity mActivity;

    public Logout(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Make server call for logout
     *
     * @param context
     */
    public void logout(Context context, LogoutCallback fromTimestamp) {
        // The request parameters come from CreateRequestClass with argument "5" and are sent to
        // the "logout" endpoint. fromTimestamp is the LogoutCallback notified on success, and it
        // may be null.
        String logoutUrl = "logout";
        final Context ctx = context;
        final LogoutCallback fromTime = fromTimestamp;
        Map<String, String> params = CreateRequestClass.CreateMapRequest("5");

        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(context, params, logoutUrl, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject resObj) {
                // The progress dialog is dismissed before parsing, so it closes even when the code
                // isn't 174 or getInt throws.
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // A reply without a "code" key throws JSONException, which is only printed, so
                    // no local state is cleared and the callback is not notified.
                    int code = resObj.getInt("code");

                    // Only code 174 counts as a successful logout. Any other code skips both
                    // blocks below, leaving the user signed in and the callback uncalled.
                    if (code == 174) {
                        // Use the tracker to send events.
                        TrackerData tracker = new TrackerData(mActivity);
                        tracker.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration New", "Sign Out", "Logout", -1L);
                        new TrackerData(mActivity).firebaseEventFired1("Registration New", "Sign Out", "Logout", "Logout", -1L);
                        PrefsManager prefsManager = new PrefsManager(mActivity);
                        prefsManager.saveLoggedOut();
                        // Config1's static user fields go back to guest values: userType 1, userId
                        // "0", gender "1" and subscription type "0", with the other strings empty.
                        // setCustomeDimensionValue is called after the reset.
                        Config1.userType = 1;
                        Config1.permanentPassword = "";
                        Config1.emaiId = "";
                        Config1.number = "";
                        Config1.userId = "0";
                        Config1.userName = "";
                        Config1.userGender = "1";
                        Config1.userImage = "";
                        Config1.subscriptionUserType = "0";
                        Config1.setCustomeDimensionValue();
                        Intent i1 = new Intent();
                        i1.putExtra("IsClose", false);
                        Config1.favRcodeArray.clear();
                        // setResult only takes effect when mActivity later finishes; it does not
                        // finish the activity here.
                        mActivity.setResult(Activity.RESULT_OK, i1);

                        FlurryAgent.logEvent("SIGNOUT", true);

                        DatabaseHelper db = new DatabaseHelper(mActivity);
                        db.openDataBaseForWrite();
                        // A null callback is allowed here, unlike in logoutwithoutHit, which calls
                        // onlogout without a check.
                        if (fromTime != null) {
                            fromTime.onLoginRequestSuccess(resObj);
                        }
                    }

                    // Playback teardown needs both the 174 code and the play-login flag. With the
                    // flag off, playback is left untouched after logout.
                    if (code == 174 && Config1.isPlayLoginRequired) {
                        // The player is released and nulled, isRadio is written false with a
                        // synchronous commit, and then the service is stopped, but only while the
                        // song service is running.
                        if (Config1.isServiceRunning(SongService.class.getName(), mActivity)) {
                            if (Config1.mediaPlayer != null) {
                                Config1.mediaPlayer.release();
                                Config1.mediaPlayer = null;
                            }

                            SharedPreferences radioButtonSharedPreferences = mActivity.getSharedPreferences("Setting", Context.MODE_PRIVATE);
                            radioButtonSharedPreferences.edit().putBoolean("isRadio", false).commit();
                            Intent svc = new Intent(mActivity, SongService.class);
                            mActivity.stopService(svc);
                        }

                        // The static PlayerActivity views are put into the stopped state: play
                        // icons, 0:00 labels, zero progress and hidden spinners. These statics
                        // must already be assigned before this runs.
                        Config1.SONG_PAUSED = true;

                        PlayerActivity.btnPlay.setImageResource(R.drawable.play);
                        PlayerActivity.btnPlay1.setImageResource(R.drawable.play);
                        PlayerActivity.songCurrentDurationLabel.setText("0:00");
                        PlayerActivity.songCurrentDurationLabel1.setText("0:00");
                        PlayerActivity.songProgressBar.setProgress(0);
                        PlayerActivity.songProgressBar1.setProgress(0);
                        PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                        PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(VolleyError e) {
                // On a network failure only the dialog is dismissed and the error is shown. No
                // local state is cleared and the LogoutCallback is not notified.
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(ctx, e, false);
            }
        });
    }


    /**
     * Performs the same local sign-out as a successful server reply, without any request. The
     * context argument is not used.
     */
    public void logoutwithoutHit(Context context, LogoutCallback fromTimestamp) {
        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        ProgressDialogClass.dismissProgressDialog();
        try {
            TrackerData tracker = new TrackerData(mActivity);
            tracker.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration New", "Sign Out", "Logout", -1L);
            new TrackerData(mActivity).firebaseEventFired1("Registration New", "Sign Out", "Logout", "Logout", -1L);
            PrefsManager prefsManager = new PrefsManager(mActivity);
            prefsManager.saveLoggedOut();
            Config1.userType = 1;
            Config1.permanentPassword = "";
            Config1.emaiId = "";
            Config1.number = "";
            Config1.userId = "0";
            Config1.userName = "";
            Config1.userGender = "1";
            Config1.userImage = "";

            Config1.subscriptionUserType = "0";
            Config1.setCustomeDimensionValue();
            Intent i1 = new Intent();
            i1.putExtra("IsClose", false);
            Config1.favRcodeArray.clear();
            mActivity.setResult(Activity.RESULT_OK, i1);

            FlurryAgent.logEvent("SIGNOUT", true);

            DatabaseHelper db = new DatabaseHelper(mActivity);
            db.openDataBaseForWrite();

            // Unlike logout, the playback reset depends only on isPlayLoginRequired, because there
            // is no server code to check.
            if (Config1.isPlayLoginRequired) {
                if (Config1.isServiceRunning(SongService.class.getName(), mActivity)) {
                    if (Config1.mediaPlayer != null) {
                        Config1.mediaPlayer.release();
                        Config1.mediaPlayer = null;
                    }

                    SharedPreferences radioButtonSharedPreferences = mActivity.getSharedPreferences("Setting", Context.MODE_PRIVATE);
                    radioButtonSharedPreferences.edit().putBoolean("isRadio", false).commit();
                    Intent svc = new Intent(mActivity, SongService.class);
                    mActivity.stopService(svc);
                }

                Config1.SONG_PAUSED = true;

                PlayerActivity.btnPlay.setImageResource(R.drawable.play);
                PlayerActivity.btnPlay1.setImageResource(R.drawable.play);
                PlayerActivity.songCurrentDurationLabel.setText("0:00");
                PlayerActivity.songCurrentDurationLabel1.setText("0:00");
                PlayerActivity.songProgressBar.setProgress(0);
                PlayerActivity.songProgressBar1.setProgress(0);
                PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);


            }
        } catch (Exception e) {
            // Any exception, including one from the static player views, is printed and skips the
            // rest of the block, but onlogout below still runs.
            e.printStackTrace();
        }
        // fromTimestamp must not be null, because onlogout is called without a check after the try
        // block.
        fromTimestamp.onlogout();
    }

}

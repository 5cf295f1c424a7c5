/*
 * Screen that looks up the mobile operators for a track and sends the user to OtpCrbtActivity with
 * the chosen one. The song JSON comes from the "SongData" intent extra, or from saved state after
 * recreation, and its rcode becomes trackId. With a connection, GetOperator posts "crbtRequest"
 * behind a progress dialog. A non-zero code shows the server message and leaves, and otherwise the
 * operator names are shown in a list. The lifecycle callbacks also call Config1 hooks and open and
 * close the analytics session.
 */
package com.sydetix.indobeats;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRBTOperatorActivity extends FragmentActivity {

    /**
     * Operator objects from the latest response, each read for its "operator" name.
     */
    public JSONArray searchResult = new JSONArray();

    public int pos = 0;

    public String trackId = "";

    /**
     * Index in searchResult of the operator the user picked.
     */
    public int selectedOperator = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale and orientation are applied before setContentView, so the layout is inflated with
        // them.
        Config1.setLocale(CRBTOperatorActivity.this,Config1.languageCode);
        new Constants(CRBTOperatorActivity.this).setOrientation();
        setContentView(R.layout.save_to_device);
        new TrackerData(CRBTOperatorActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "CRBT");
        FlurryAgent.logEvent("CRBT",true);

        JSONObject TrackData=new JSONObject();

        // After recreation the song is read from the bundle; otherwise it comes from the launching
        // intent.
        if(savedInstanceState!=null){
            try {
                TrackData=new JSONObject(savedInstanceState.getString("SongData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selectedOperator=savedInstanceState.getInt("SelectedOperator");
        }
        else {
            Intent intent = getIntent();

            try {
                TrackData=new JSONObject(intent.getStringExtra("SongData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Duration is parsed only as a check: a missing or non-numeric value throws before
            // trackId is set, so trackId stays "".
            Integer.parseInt(TrackData.getString("duration"));
            trackId = TrackData.getString("rcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Without a connection only an alert is shown and no request is made.
        if (Network.HaveNetworkConnection(CRBTOperatorActivity.this)) {
            GetOperator(trackId);
        } else {
            AlertBoxUtil aluilt = new AlertBoxUtil();
            aluilt.messageAlert(CRBTOperatorActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
        }

    }

    /**
     * Shows the progress dialog first; it is dismissed on success, and on failure only while the
     * activity is not finishing.
     */
    private void GetOperator(String TrackId) {

        ProgressDialogClass.showProgressDialog(CRBTOperatorActivity.this, getResources().getString(R.string.Loading));

        Map<String, String> header=CreateRequestClass.CreateMapHeaderRequest("45");

        JSONObject jsonParams = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            jsonParams.put("id",TrackId);
            jsonParams.put("op","Indosat");
            jsonParams.put("opid","22");
        }catch (JSONException e){}
        final CRBTOperatorActivity ctx = this;
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(CRBTOperatorActivity.this,header,jsonParams,"crbtRequest", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = response.getInt("code");
                    // Code 0 means success; any other code shows the server message, and
                    // confirming it leaves the screen.
                    if (code != 0) {
                        alertBoxUtil.confirmationAlert(CRBTOperatorActivity.this, "", response.get("message") + "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                                alertBoxUtil.release();
                            }
                        });
                    } else {

                        // If the key is missing, searchResult keeps its earlier value (initially
                        // empty), and an empty list leads to the back navigation below.
                        if (response.has("mobileoperators")) {

                            searchResult = response.getJSONArray("mobileoperators");
                        }

                        if (searchResult.length() > 0) {

                            ArrayList<String> spinnerArray = new ArrayList<String>();

                            try {
                                // Names are added in response order, so the dialog's index matches
                                // the index in searchResult.
                                for (int i = 0; i < searchResult.length(); i++) {
                                    spinnerArray.add(searchResult.getJSONObject(i).getString("operator"));
                                }

                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(CRBTOperatorActivity.this, android.R.layout.select_dialog_item, spinnerArray);
                                // The operators are offered as a list; the one picked gets the OTP
                                // screen, and leaving the list leaves the screen.
                                new AlertDialog.Builder(CRBTOperatorActivity.this)
                                        .setAdapter(spinnerArrayAdapter, (dialog, which) -> {
                                            selectedOperator = which;
                                            Intent intent = new Intent(CRBTOperatorActivity.this, OtpCrbtActivity.class);
                                            // Forwards the raw SongData string from the intent;
                                            // OperatorId is the list index as text, not an id from
                                            // the response.
                                            intent.putExtra("SongData", getIntent().getStringExtra("SongData"));
                                            intent.putExtra("Number", Config1.number);
                                            intent.putExtra("Operator", spinnerArray.get(which));
                                            intent.putExtra("OperatorId", String.valueOf(which));
                                            startActivity(intent);
                                            // Finishing here keeps Back on the OTP screen from
                                            // returning to this one.
                                            finish();
                                        })
                                        .setOnCancelListener(dialog -> onBackPressed())
                                        .show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        else {
                            onBackPressed();
                        }
                    }
                } catch (JSONException je) {
                    // A malformed response shows a generic message, but only if the activity is
                    // still alive.
                    if(!isFinishing()){
                        alertBoxUtil.confirmationAlert(ctx,"",getResources().getString(R.string.unknownMsg),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                                onBackPressed();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Errors are shown through Config1.showJsonError only while the activity is not
                // finishing.
                if(!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(ctx, error, true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets Config1.isback after the default back handling on every exit through this method,
        // including the automatic ones above.
        Config1.isback =true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fetched operators and the track id when the screen is destroyed.
        searchResult=null;

        pos = 0;

        trackId=null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Config1's start hook runs after super.onStart, and then the analytics session begins.
        new Config1().onStartCustome(this);

        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {

        // Ends the analytics session and runs Config1's stop hook before the default onStop.
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);

        super.onStop();
    }

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            Intent intent = getIntent();
            // Saves the song JSON re-serialised from the intent; if parsing fails the bundle has
            // no SongData, and the restore in onCreate then leaves the track empty.
            outState.putString("SongData",new JSONObject(intent.getStringExtra("SongData")).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

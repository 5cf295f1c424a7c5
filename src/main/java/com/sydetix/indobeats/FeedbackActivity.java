/*
 * Collects a free-text feedback message and posts it to the server as a "userFeedback" request
 * through VolleyRequest. onCreate builds the custom action bar and wires the submit button. The
 * button's listener rejects text that ValidationUtil.isNull flags; otherwise it hides the
 * keyboard, opens the shared progress dialog and hands the text to updateFeedback, whose callbacks
 * close that dialog and show the server's reply. Back presses go through onBackPressed, which
 * sends the user to BaseFragmentActivity while Config1.isPush is set. The start, pause and stop
 * callbacks forward to Config1 hooks, and onStart and onStop open and close a Flurry session.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {

    private static final String TAG = "FeedbackActivity";
    public ArrayList<JSONObject> searchResult = new ArrayList<>();

    public Handler mHandler = new Handler();


    /**
     * Logs the submission to Google Analytics and Firebase, using the message text as the label,
     * then sends it. The caller must already have opened the progress dialog, because only these
     * callbacks close it. Each result dialog is shown only if the activity is not finishing, so
     * nothing appears after the user has left while the request was pending.
     */
    private void updateFeedback(String msg, String etype) {
        new TrackerData(FeedbackActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Feedback", "Feedback Submit", "msg: " + msg, -1L);
        new TrackerData(FeedbackActivity.this).firebaseEventFired1(Config1.ayc_prifix + "Feedback", "Feedback Submit", "msg: " + msg, "view_item", -1L);

        // The header is built for request id "51".
        Map<String, String> hearder = CreateRequestClass.CreateMapHeaderRequest("51");

        // The body starts from Config1.number passed through createValidNumber. email is always
        // the literal "-", and etype is whatever the caller passes.
        JSONObject obj = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            obj.put("email", "-");
            obj.put("etype", etype);
            obj.put("msg", msg);
        } catch (JSONException e) {
        }
        // One AlertBoxUtil serves every dialog of this request, so each click listener releases
        // the same instance that showed its dialog. ctx is captured because inside the anonymous
        // callback "this" is the callback, not the activity.
        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        FeedbackActivity ctx = FeedbackActivity.this;
        VolleyRequest.RequestJsonToServerForJsonRquest(FeedbackActivity.this, hearder, obj, "userFeedback", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Dismissed before parsing, so the spinner also goes away when the response is
                // malformed and the catch branch runs.
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = response.getInt("code");
                    if (!isFinishing()) {
                        // Code 176 is the only result that closes the screen: the server's message
                        // is shown, and tapping it goes back. Any other code only shows the
                        // message and keeps the typed text, so the user can edit it and submit
                        // again.
                        if (code == 176) {
                            alertBoxUtil.confirmationAlert(ctx, "", response.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                    alertBoxUtil.release();
                                }
                            });
                        } else {
                            alertBoxUtil.messageAlert(ctx, "", response.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // Reached when "code" or "message" is missing or has the wrong type. A generic
                    // unknownMsg dialog is shown and the screen stays open.
                    if (!isFinishing()) {
                        alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(ctx, error, false);
                }
            }
        });
    }

    /**
     * Sets Config1.isback on every back press. While Config1.isPush is set, the flag is cleared
     * first so only one press takes this path, and BaseFragmentActivity is started before this
     * screen finishes instead of returning to whatever was beneath it. Both paths end with
     * Config1.backActivityTrasaction.
     */
    @Override
    public void onBackPressed() {
        Config1.isback = true;
        if (Config1.isPush) {
            Config1.isPush = false;
            startActivity(new Intent(this, BaseFragmentActivity.class));
            Config1.backActivityTrasaction(this);
            finish();
        } else {
            super.onBackPressed();
            Config1.backActivityTrasaction(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so that any theme it applies is in effect when the layout
        // inflates.
        Config1.customTimeforTheme(true, this);
        setContentView(R.layout.activity_feedback);

        // Config1.setInformation is called only when OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            ViewGroup mCustomView = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding( this, mCustomView);
            mActionBar.setCustomView(mCustomView);
            Config1.customActionbarImg(mActionBar, this);
        }
        TextView text = findViewById(R.id.textView_nav_title);
        text.setText(getString(R.string.feedback_title));
        ImageButton ib_back = findViewById(R.id.but_back);
        ib_back.setOnClickListener(v -> onBackPressed());


        new TrackerData(FeedbackActivity.this)
                .sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Feedback");


        final Button submit = findViewById(R.id.submit_btn_feedback);
        final EditText feedback = findViewById(R.id.editText_feedback_text);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only text that ValidationUtil.isNull does not reject leads to a request.
                // Otherwise the EMPTY_FEEDBACK alert is shown and nothing is sent.
                if (!ValidationUtil.isNull(feedback.getText().toString())) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        // Each lookup in this chain can return null (no focused view, or a view
                        // without a window token), so the keyboard is hidden only when all three
                        // exist.
                        View vw = getCurrentFocus();
                        if (vw != null) {
                            IBinder iBinder = vw.getWindowToken();
                            if (iBinder != null) {
                                inputManager.hideSoftInputFromWindow(iBinder,
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                    // The dialog opened here is closed in updateFeedback's callbacks. etype is
                    // sent as "1" for every submission from this screen.
                    ProgressDialogClass.showProgressDialog(FeedbackActivity.this, getResources().getString(R.string.Loading));
                    updateFeedback(feedback.getText().toString(), "1");
                } else {
                    AlertBoxUtil alert = new AlertBoxUtil();
                    alert.messageAlert(FeedbackActivity.this, getResources().getString(R.string.feedback_title), getResources().getString(R.string.EMPTY_FEEDBACK));
                }

            }
        });

    }

    /**
     * Config1's pause hook runs before the superclass pause.
     */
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
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);

    }

    /**
     * Ends the Flurry session opened in onStart, then runs Config1's stop hook and the superclass
     * stop, in the reverse order of onStart.
     */
    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}

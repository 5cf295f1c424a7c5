/*
 * Lets the user ask the server to send their password to an email address. onCreate builds the
 * action bar, pre-fills the field from an "email" intent extra and wires the reset button. The
 * button checks for a network connection, a non-empty field and a valid address, in that order,
 * and each failed check shows its own alert. A valid address goes to forgotPwd, which opens the
 * progress dialog and sends a "forgotPwd" request; its callbacks close the dialog and report the
 * result. The lifecycle callbacks forward to the same Config1 hooks and Flurry session calls as
 * FeedbackActivity.
 */
package com.sydetix.indobeats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.ValidationUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate. It is read by the reset button and cleared by the error dialog in
     * forgotPwd.
     */
    public EditText edittext_email;

    /**
     * Unlike the feedback screen, this method opens the progress dialog itself, so callers only
     * pass an address that has already been checked. The header uses request id "4", and the body
     * adds the email to the number-based fields from createJsonRequestBody.
     */
    public void forgotPwd(final String email) {
        ProgressDialogClass.showProgressDialog(ForgotPasswordActivity.this, getResources().getString(R.string.Loading));
        Map<String, String> hearder = CreateRequestClass.CreateMapHeaderRequest("4");
        JSONObject obj = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            obj.put("email", email);
        } catch (JSONException e) {
        }
        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        ForgotPasswordActivity ctx = ForgotPasswordActivity.this;
        VolleyRequest.RequestJsonToServerForJsonRquest(ForgotPasswordActivity.this, hearder, obj, "forgotPwd", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = response.getInt("code");

                    // Code 0 means success. A local PASSWORD_SEND message is shown instead of the
                    // server's text, and tapping it leaves the screen.
                    if (code == 0) {
                        if (!isFinishing()) {
                            alertBoxUtil.confirmationAlert(ForgotPasswordActivity.this, "", getString(R.string.PASSWORD_SEND), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                    alertBoxUtil.release();
                                }
                            });
                        }
                    } else {
                        if (!isFinishing()) {
                            // Any other code shows the server's message. Tapping it clears the
                            // field, and only for code 178 also goes back, so the user returns to
                            // the caller instead of retrying.
                            alertBoxUtil.confirmationAlert(ForgotPasswordActivity.this, "", response.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    edittext_email.setText("");
                                    alertBoxUtil.release();
                                    if (code == 178) {
                                        onBackPressed();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Covers a response without a usable "code", or a non-zero code without
                    // "message". A generic unknownMsg dialog is shown and the field keeps its
                    // text.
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
                // Network or server errors are passed to Config1.showJsonError, and the dialog is
                // dismissed, only while the activity is not finishing.
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(ctx, error, false);
                }
            }
        });
    }

    /**
     * Plain back navigation followed by Config1's back transition; unlike FeedbackActivity, there
     * is no Config1.isPush route here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that any theme it applies is in effect when the layout
        // inflates.
        Config1.customTimeforTheme(true, this);
        setContentView(R.layout.activity_forgot_password);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            ViewGroup mCustomView = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding( this, mCustomView);
            mActionBar.setCustomView(mCustomView);
        }
        TextView text = findViewById(R.id.textView_nav_title);
        text.setText(getString(R.string.title_activity_forgot_password));
        ImageButton ib_back = findViewById(R.id.but_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new TrackerData(ForgotPasswordActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "ForgotPassword");
        // Config1.setInformation is called only when OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        // email starts empty, so when the caller passes no extra the length check below leaves the
        // field as the layout defines it.
        String email = "";
        Intent intent = getIntent();
        if (intent.hasExtra("email"))
            email = intent.getStringExtra("email");

        edittext_email = (EditText) findViewById(R.id.editText_email);
        if (email.length() > 0)
            edittext_email.setText(email);
        Button forgotpwd = (Button) findViewById(R.id.but_reset);
        forgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Google Analytics and Firebase events fire after the empty check but before
                // ValidationUtil.isEmail. A malformed entry such as "abc" is therefore still
                // logged with its text as the label, then rejected with the wrong-email alert, and
                // no request is sent.
                if (Network.HaveNetworkConnection(ForgotPasswordActivity.this)) {
                    if (edittext_email.getText().toString().length() > 0) {
                        new TrackerData(ForgotPasswordActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "ForgotPassword", "Forgot Password", edittext_email.getText().toString(), -1L);
                        new TrackerData(ForgotPasswordActivity.this).firebaseEventFired1(Config1.ayc_prifix + "ForgotPassword", "Forgot Password", edittext_email.getText().toString(), "view_item", -1L);
                        if (ValidationUtil.isEmail(edittext_email.getText().toString())) {
                            forgotPwd(edittext_email.getText().toString());
                        } else {
                            AlertBoxUtil alert = new AlertBoxUtil();
                            alert.messageAlert(ForgotPasswordActivity.this, getResources().getString(R.string.wrong_emaiid_title), getResources().getString(R.string.wrong_emaiid_message));
                        }
                    } else {
                        AlertBoxUtil alert = new AlertBoxUtil();
                        alert.messageAlert(ForgotPasswordActivity.this, getResources().getString(R.string.forgot_enter_emaiid_title), getResources().getString(R.string.forgot_enter_emaiid_message));
                    }
                } else {
                    AlertBoxUtil alert = new AlertBoxUtil();
                    alert.messageAlert(ForgotPasswordActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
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


    /**
     * Opens the Flurry session after super.onStart and Config1's start hook. onStop closes it
     * first, then runs Config1's stop hook and super.onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}

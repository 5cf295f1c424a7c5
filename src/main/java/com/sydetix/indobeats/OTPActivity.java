/*
 * Runs the screen where a user confirms a mobile number with a one-time code, or with a password
 * when the number is short, and then continues into login. onCreate reads the number and a
 * transaction id from the intent, starts the SMS Retriever and builds the screen. It picks a mode
 * by comparing the number's length with msisdnLength, and starts a one-minute countdown. In code
 * mode, onResume registers myReceiver for retrieved SMS broadcasts, and the countdown's end or
 * onDestroy unregisters it. The finish button checks the input and calls otpVerfy, which posts the
 * code with xid and starts LoginApi only when the server returns code 228. resendOTP posts the
 * same number and xid to ask for a new code.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.broadcast.SmsBroadcastReceiver;
import com.sydetix.indobeats.interfacee.LoginCallback;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity {

    public ArrayList<JSONObject> loginResult = new ArrayList<>();
    public ArrayList<JSONObject> otpResult1 = new ArrayList<>();
    public EditText editText_otp;
    public Button button_finish;
    public ArrayList<JSONObject> resendotp = new ArrayList<>();
    public TextView textView_resend;
    public TextView textView_changenumber;
    public TextView header_msg;
    public TextView but_timer;
    public TextView but_timer_txt;
    public Handler mHandler = new Handler();
    public int loginType = 1;
    public TextView textView_login_msg;
    public TextView textView_login_msg1;
    public TextView textView_login_msg2;
    public String mobileNumber = "";
    public TextView otp_msg2;
    public TextView otp_msgg2;
    /**
     * Length threshold that selects the mode: a number of 8 or more characters, such as
     * "12345678", gets the code, resend and timer UI, while 7 characters or fewer gets the
     * password UI.
     */
    public int msisdnLength = 8;
    /**
     * Holds the most recently started instance, set in onStart; it stays null until some instance
     * has run onStart.
     */
    private static OTPActivity inst;
    public ImageView email_alert;
    public LinearLayout email_alert_box;
    public TextView email_alert_msg;
    /**
     * Transaction id from the launching intent, sent as "transactionId" in both the verify and the
     * resend requests.
     */
    public String xid;

    /**
     * Both flags default to false and are passed unchanged to LoginApi.login after a successful
     * verification.
     */
    public boolean islogindirectPlay;
    public boolean issubscriptionPlaydirect;

    /**
     * Returns the instance stored by onStart, which may belong to an activity that has since been
     * destroyed, because inst is only ever overwritten.
     */
    public static OTPActivity instance() {
        return inst;
    }

    /**
     * Starts SMS retrieval first, then sets the layout, reads the extras, looks up views, applies
     * the mode and wires listeners, with the countdown started last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);

        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

        // Starts SmsRetriever, which waits for a matching SMS message. The matching SMS
        // message will be sent via a Broadcast Intent with action
        // SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client.startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
                Log.d("RetrieverResult", "SmsRetrievalResult status: Success");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever, inspect Exception for more details
                Log.e("RetrieverResult", "SmsRetrievalResult start failed.", e);
            }
        });
        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_otp);

        // mobileNumber is later read with length(), so the launching intent is expected to carry
        // this extra.
        xid = this.getIntent().getStringExtra("xid");
        mobileNumber = this.getIntent().getStringExtra("mobileNumber");
        // getBooleanExtra already falls back to false, so this guard only skips the lookup; the
        // field stays false without the extra.
        if (getIntent().hasExtra("islogindirectPlay")) {
            islogindirectPlay = this.getIntent().getBooleanExtra("islogindirectPlay", false);
        }
        if (getIntent().hasExtra("issubscriptionPlaydirect")) {
            issubscriptionPlaydirect = this.getIntent().getBooleanExtra("issubscriptionPlaydirect", false);
        }
        but_timer = findViewById(R.id.but_timer);
        but_timer_txt = findViewById(R.id.but_timer_txt);
        header_msg = findViewById(R.id.header_msg);
        button_finish = findViewById(R.id.button_finish);
        editText_otp = findViewById(R.id.editText_otp);
        textView_resend = findViewById(R.id.textView_resend);
        textView_changenumber = findViewById(R.id.textView_changenumber);
        textView_login_msg = findViewById(R.id.textView_login_msg);
        textView_login_msg.setText(getString(R.string.otp_msg1));

        textView_login_msg1 = findViewById(R.id.textView_login_msg1);
        // The number is appended after a space, so the user sees which number the code was sent
        // to.
        textView_login_msg1.setText(getString(R.string.otp_msgg1) + " " + mobileNumber);

        textView_login_msg2 = findViewById(R.id.textView_login_msg2);
        otp_msg2 = findViewById(R.id.otp_msg2);
        otp_msg2.setText(getString(R.string.otp_msg2));
        otp_msgg2 = findViewById(R.id.otp_msgg2);
        new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "OTP Screen", "OTP", "", -1);
        new TrackerData(this).firebaseEventFired1("OTP Screen", "OTP", "", "OTP", -1);

        // A custom title view is inflated and installed but the action bar is then hidden, so only
        // the title text set below is configured.
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);

            Config1.actionBarPPadding(OTPActivity.this, actionBarLayout);
            actionBar.setCustomView(actionBarLayout);
            actionBar.hide();
            TextView textView_navtitle = findViewById(R.id.textView_nav_title);
            textView_navtitle.setText(getResources().getString(R.string.title_activity_login));

        }
        ImageButton but_back = (ImageButton) this.findViewById(R.id.but_back);
        email_alert = findViewById(R.id.email_alert);
        email_alert.setVisibility(View.INVISIBLE);
        email_alert_box = findViewById(R.id.email_alert_box);
        email_alert_box.setVisibility(View.INVISIBLE);
        email_alert_msg = findViewById(R.id.email_alert_text);
        // Code mode shows the resend link and the timer. Otherwise the same field and button are
        // relabelled for a password, and the resend link and timer are removed from the layout
        // with GONE.
        if (mobileNumber.length() >= msisdnLength) {
            textView_resend.setVisibility(View.VISIBLE);
            editText_otp.setHint(getString(R.string.enter_otp));
            button_finish.setText(getString(R.string.finish1));
            header_msg.setText(getString(R.string.otp));
            but_timer.setVisibility(View.VISIBLE);
            but_timer_txt.setVisibility(View.VISIBLE);
            textView_login_msg.setVisibility(View.VISIBLE);
            textView_login_msg1.setVisibility(View.VISIBLE);
            textView_login_msg2.setVisibility(View.VISIBLE);
        } else {
            textView_resend.setVisibility(View.GONE);
            editText_otp.setHint(getString(R.string.enter_password));
            button_finish.setText(getString(R.string.verify_password));
            header_msg.setText(getString(R.string.passcode));
            but_timer.setVisibility(View.GONE);
            but_timer_txt.setVisibility(View.GONE);
            textView_login_msg1.setText(getString(R.string.verify_ur_mob_no));
            textView_login_msg.setVisibility(View.INVISIBLE);
            textView_login_msg1.setVisibility(View.VISIBLE);
            textView_login_msg2.setVisibility(View.INVISIBLE);
            otp_msg2.setVisibility(View.GONE);
            otp_msgg2.setVisibility(View.GONE);
        }

        // The back button is optional in the layout. When present, it logs a Skip event and closes
        // this screen without verifying.
        if (null != but_back) {
            but_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    new TrackerData(OTPActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Skip", "", -1);
                    new TrackerData(OTPActivity.this).firebaseEventFired1("Registration", "Skip", "", "login", -1);
                    OTPActivity.this.finish();
                }
            });
        }

        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Sign In");
        // The alert views are hidden while the field has focus and shown again whenever it loses
        // focus, whatever the field contains.
        editText_otp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                  @Override
                                                  public void onFocusChange(View v, boolean hasFocus) {
                                                      email_alert.setVisibility(View.INVISIBLE);
                                                      email_alert_box.setVisibility(View.INVISIBLE);
                                                      email_alert_msg.setVisibility(View.INVISIBLE);
                                                      if (!hasFocus) {
                                                          email_alert.setVisibility(View.VISIBLE);
                                                          email_alert_box.setVisibility(View.VISIBLE);
                                                          email_alert_msg.setVisibility(View.VISIBLE);
                                                      }

                                                  }
                                              }
        );

        // Each tap re-checks the network before doing anything; with no connection,
        // Config1.noNetworkConnection is called instead of any request.
        button_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Network.HaveNetworkConnection(OTPActivity.this)) {
                    loginType = 1;
                    final String otp = editText_otp.getText().toString();
                    // Input needs at least 4 characters: "123" shows the alert, while "1234" hides
                    // it and is sent to otpVerfy. No other format check is made here.
                    if (editText_otp.getText().length() > 3) {
                        email_alert.setVisibility(View.INVISIBLE);
                        email_alert_box.setVisibility(View.INVISIBLE);
                        email_alert_msg.setVisibility(View.INVISIBLE);
                        otpVerfy(otp);
                    } else {
                        email_alert.setVisibility(View.VISIBLE);
                        email_alert_box.setVisibility(View.VISIBLE);
                        email_alert_msg.setVisibility(View.VISIBLE);
                        // The alert text follows the same mode rule as onCreate, so password mode
                        // shows the passcode string instead of the invalid-code message.
                        if (mobileNumber.length() >= msisdnLength) {
                            email_alert_msg.setText(getResources().getString(R.string.otp_is_not_valid1));
                        } else {
                            email_alert_msg.setText(getResources().getString(R.string.passcode));
                        }

                    }

                } else {
                    Config1.noNetworkConnection(OTPActivity.this, false);
                }

            }
        });

        // Going back returns the user to the previous screen to enter a different number.
        textView_changenumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OTPActivity.this.onBackPressed();
            }
        });

        // Only reachable in code mode, since password mode sets this view to GONE.
        textView_resend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Network.HaveNetworkConnection(OTPActivity.this)) {
                    resendOTP();
                } else {
                    Config1.noNetworkConnection(OTPActivity.this, false);
                }

            }
        });


        final Utilities util = new Utilities();

        // Counts down 60000 ms, that is 1 × 60000, ticking once per second. The timer is not
        // stored in a field, so it cannot be cancelled and keeps running after the activity
        // closes.
        new CountDownTimer(1 * 60000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Ticks can still arrive while the activity is finishing, so the label is only
                // updated when it is not.
                if (!isFinishing()) {
                    but_timer.setText("" + util.milliSecondsToTimer(millisUntilFinished));
                }
            }

            // When the minute ends in code mode, the prompt changes to the failure texts and SMS
            // listening stops. In both modes the timer views are removed.
            public void onFinish() {
                if (!isFinishing()) {
                    if (mobileNumber.length() >= msisdnLength) {
                        textView_login_msg.setText(getString(R.string.otp_failed));
                        textView_login_msg1.setText(getString(R.string.otp_failed1));
                        textView_login_msg2.setText(getString(R.string.otp_failed2));
                        textView_login_msg2.setVisibility(View.VISIBLE);
                        otp_msg2.setText("");
                        otp_msgg2.setText("");
                        otp_msg2.setVisibility(View.INVISIBLE);
                        otp_msgg2.setVisibility(View.INVISIBLE);
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered. The catch absorbs that case, because onDestroy
                        // unregisters again after this.
                        try {
                            if (mobileNumber.length() >= msisdnLength) {
                                unregisterReceiver(myReceiver);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    but_timer.setVisibility(View.GONE);
                    but_timer_txt.setVisibility(View.GONE);
                }
            }
        }.start();

    }

    /**
     * A single receiver instance is reused. It is registered at every onResume in code mode and
     * unregistered when the countdown ends or in onDestroy.
     */
    public SmsBroadcastReceiver myReceiver = new SmsBroadcastReceiver();

    @Override
    public void onDestroy() {
        loginResult = null;
        otpResult1 = null;
        resendotp = null;
        // Uses the same mode check as onResume, so a password-mode screen never tries to
        // unregister a receiver it never registered.
        try {
            if (mobileNumber.length() >= msisdnLength) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Registering here rather than in onCreate re-attaches the receiver each time the screen
     * returns to the foreground, including after the countdown has already unregistered it.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mobileNumber.length() >= msisdnLength) {
                IntentFilter intentFilter = new IntentFilter();
                // SMS_RETRIEVED_ACTION is the broadcast the SMS Retriever started in onCreate
                // sends when a matching message arrives.
                intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
                registerReceiver(myReceiver, intentFilter);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Updated on every start, so instance() reflects the activity that started most recently.
        OTPActivity.inst = this;
    }

    public static final int REQUEST_READ_SMS = 112;

    /**
     * Shows a progress dialog and posts the number, the entered code and xid. Code 228 hands off
     * to LoginApi.login, and any other code shows the server's message.
     */
    public void otpVerfy(String otp) {
        ProgressDialogClass.showProgressDialog(this, getResources()
                .getString(R.string.verifying));
        Map<String, String> header = CreateRequestClass
                .CreateMapHeaderRequest("73");
        // The body starts from the number as normalised by Config1.createValidNumber, and the code
        // and transaction id are added to it.
        JSONObject body = CreateRequestClass.createJsonRequestBody(Config1
                .createValidNumber(mobileNumber));
        try {
            body.put("oneTimePassword", otp);
            // A null xid, when the intent lacked the extra, is put into the body as given.
            body.put("transactionId", xid);
        } catch (JSONException e) {
        }

        final Context context = this;
        final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();

        // "varifyOtp" is the label passed with this request to VolleyRequest; resendOTP uses
        // "resendOtp".
        VolleyRequest.RequestJsonToServerForJsonRquest(this,
                header, body, "varifyOtp", new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // getInt throws JSONException when "code" is missing or not numeric,
                            // which leads to the generic unknown-message alert below.
                            int stauscode = result.getInt("code");

                            // Only code 228 continues. For example, a response with code 200
                            // dismisses the dialog and shows its "message" in an alert, and the
                            // screen stays open for another try.
                            if (stauscode != 228) {
                                ProgressDialogClass.dismissProgressDialog();
                                alertBoxUtilObj.confirmationAlert(
                                        OTPActivity.this,
                                        "",
                                        result.getString("message"),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                alertBoxUtilObj.release();
                                            }
                                        });
                            } else {
                                // Cleared before login starts, so the shared flag is false during
                                // the login flow.
                                Config1.ispromotionalScreen = false;
                                // Passes the stored number with empty strings for the second and
                                // fifth arguments, Config1.userGender and both play flags. On this
                                // path this method does not dismiss the progress dialog.
                                new LoginApi(OTPActivity.this).login(
                                        OTPActivity.this, mobileNumber, "", Config1.userGender, "", islogindirectPlay, issubscriptionPlaydirect,
                                        new LoginCallback() {
                                            @Override
                                            public void onLoginFailure(VolleyError result) {
                                                Config1.showJsonError(OTPActivity.this, result, false);
                                            }

                                            @Override
                                            public void onLoginRequestFailed(String message) {
                                                AlertBoxUtil util = new AlertBoxUtil();
                                                util.confirmationAlert(OTPActivity.this, "", message,
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                util.release();
                                                                OTPActivity.this.finish();
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onLoginRequestSuccess() {
                                                // After a successful login the screen closes
                                                // straight away, with no message shown here.
                                                OTPActivity.this.finish();
                                            }
                                        });
                            }

                        } catch (JSONException e) {

                            // Reached when the response cannot be parsed. The dialog is dismissed
                            // first, and the alert is skipped if the activity is already
                            // finishing, because a dialog cannot be shown then.
                            ProgressDialogClass.dismissProgressDialog();

                            if (!isFinishing()) {
                                alertBoxUtilObj.confirmationAlert(
                                        context,
                                        "",
                                        getResources().getString(
                                                R.string.unknownMsg),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                alertBoxUtilObj.release();
                                            }
                                        });
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(VolleyError result) {
                        // Transport or server errors dismiss the dialog and pass the VolleyError
                        // to Config1.showJsonError, and the screen stays open.
                        ProgressDialogClass.dismissProgressDialog();
                        Config1.showJsonError(context, result, false);
                    }
                });
    }


    /**
     * Asks the server to resend, sending only the number and xid with no code, under its own
     * request header value.
     */
    public void resendOTP() {
        ProgressDialogClass.showProgressDialog(this, getResources()
                .getString(R.string.resending));
        Map<String, String> header = CreateRequestClass
                .CreateMapHeaderRequest("72");
        JSONObject body = CreateRequestClass.createJsonRequestBody(Config1
                .createValidNumber(mobileNumber));
        try {
            body.put("transactionId", xid);
        } catch (JSONException ignored) {
        }

        final Context context = this;

        final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(this,
                header, body, "resendOtp", new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        // The dialog is dismissed before any parsing, so it closes even if the
                        // response turns out to be malformed.
                        ProgressDialogClass.dismissProgressDialog();
                        try {
                            if (!isFinishing()) {
                                // Compares through toString, so a code of 187 matches whether the
                                // server sends it as a number or as the string "187"; that case
                                // shows a short toast.
                                if (result.get("code").toString().equals("187")) {
                                    Toast.makeText(OTPActivity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Any other code shows the server's message in an alert that
                                    // the user must dismiss.
                                    alertBoxUtilObj.confirmationAlert(
                                            OTPActivity.this,
                                            "",
                                            result.getString("message"),
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    alertBoxUtilObj.release();
                                                }
                                            });
                                }
                            }
                        } catch (JSONException e) {
                            // A missing "code" or "message" gives the generic unknown-message
                            // alert, and only if the activity is still running.
                            if (!isFinishing()) {
                                alertBoxUtilObj.confirmationAlert(
                                        context,
                                        "",
                                        getResources().getString(
                                                R.string.unknownMsg),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                alertBoxUtilObj.release();
                                            }
                                        });

                            }
                        } catch (Exception ignored) {
                        }

                    }

                    @Override
                    public void onFailure(VolleyError result) {
                        // Failures are reported the same way as in otpVerfy, and the countdown and
                        // inputs are left as they are.
                        ProgressDialogClass.dismissProgressDialog();
                        Config1.showJsonError(context, result, false);
                    }
                });
    }
}

/*
 * Runs a phone-number sign-in screen: the user types a number that is kept behind a "+" and
 * dialing-code prefix, signin validates it, OneLoginDevice asks the server about the device login,
 * and mobile_number_verification requests a one-time code and opens OTPActivity with the returned
 * xid. When the two requests are chained, one progress dialog covers both: OneLoginDevice shows it
 * and the callback that ends the chain dismisses it. A profile JSON can also reach the OTP step
 * through buildUserInfoDisplay. The activity reads and clears shared Config1 flags for back
 * navigation and passes lifecycle events to Config1 and Flurry.
 */
package com.sydetix.indobeats;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LoginActivity_New extends AppCompatActivity
{
    /**
     * Holds a phone number despite its name. The text watcher and the focus listener keep it
     * starting with "+" plus Config1.DialingCode, and a LengthFilter caps it at 15 characters.
     */
    public EditText edittext_email;
    /**
     * 1 is set by the sign-in button and 2 by buildUserInfoDisplay. Error alerts clear the field
     * only while this is 1.
     */
    public int loginType = 1;
    public ArrayList<JSONObject> loginResult = new ArrayList<>();
    public Handler mHandler = new Handler();

    /**
     * The inline error icon, box and message are hidden on creation, on focus and before each
     * edit. signin and OneLoginDevice show them when the number fails validation.
     */
    public ImageView email_alert;
    /**
     * Set only from whether the isFirstLogin extra is present, whatever its value. It decides
     * whether the back button finishes directly, and it is passed on when the screen restarts
     * itself.
     */
    public Boolean isFirstLogin = false;
    private boolean isInvite = false;
    /**
     * Request code that onActivityResult compares against.
     */
    private int RC_SIGN_IN = 0;
    private int PROFILE_PIC_SIZE = 400;
    public boolean islogindirectPlay = false;
    public boolean issubscriptionPlaydirect = false;
    /**
     * These two flags are reset in onActivityResult when a result for RC_SIGN_IN arrives.
     */
    private boolean mIntentInProgress;
    private boolean mSignInClicked;
    public LinearLayout email_alert_box;
    public TextView email_alert_msg;

    /**
     * Reads id, name, gender and email in that order. It maps gender to a code and passes the
     * email as the number argument to mobile_number_verification without showing a new progress
     * dialog.
     */
    private void buildUserInfoDisplay(JSONObject facebookloginResult)
    {
        String fbID = "", fbEmail = "", name = "", gender = "";
        try
        {
            fbID = facebookloginResult.getString("id");
            name = facebookloginResult.getString("name");
            gender = facebookloginResult.getString("gender");
            fbEmail = facebookloginResult.getString("email");
            // "female" in any case gives "2". Any other value, including an empty string left by a
            // failed read, gives "1".
            String g = gender.toString().equalsIgnoreCase("female") ? "2" : "1";
            loginType = 2;
            mobile_number_verification(fbEmail, fbID, g, name, false);
        } catch (JSONException e)
        {
            e.printStackTrace();
            Log.v("MainActivi", "");
            if (!fbEmail.equalsIgnoreCase("null") && fbEmail.length() != 0 && ValidationUtil.isEmail(fbEmail))
            {
                Toast.makeText(this, "There seems to be some problem while processing your request. Please try after some time.", Toast.LENGTH_LONG).show();
            } else
            {
                fbEmail = fbID + "@facebook.com";
                String g = gender.toString().equalsIgnoreCase("female") ? "2" : "1";
                loginType = 2;
                mobile_number_verification(fbEmail, fbID, g, name, false);
            }
        }
    }

    public void signin1()
    {
    }

    /**
     * Shows the progress dialog, then sends the device-login check for the given number. The
     * callback either asks the user to confirm or goes straight on to the OTP request.
     */
    public void OneLoginDevice(final String mobileNumber)
    {
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
        Map<String, String> header = CreateRequestClass.CreateMapRequest("215");

        // The body is built from the number after Config1.createValidNumber, and operator fields
        // are added to it. Exceptions from put are ignored, so the request is sent either way.
        JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(mobileNumber));
        try
        {
            jsonBody.put("op", "Indosat");
            jsonBody.put("opid", "22");
        } catch (Exception e)
        {
        }
        VolleyRequest.RequestJsonToServerForJsonRquest(this, header, jsonBody, "userDeviceLoginInformation ", new VolleyCallback()
        {
            @Override
            public void onSuccess(JSONObject json)
            {
                try
                {
                    int code = json.getInt("code");
                    // Responses that arrive after the activity has started finishing are ignored,
                    // so no dialog is attached to a dying window.
                    if (!isFinishing())
                    {
                        // A non-zero code means the server wants confirmation. Its message is
                        // shown with Continue and Cancel, and Continue sends the OTP request for
                        // the number passed in, with a fresh progress dialog because this one was
                        // just dismissed.
                        if (code != 0)
                        {
                            ProgressDialogClass.dismissProgressDialog();
                            String[] choice = {getString(R.string.continuee), getString(R.string.cancel)};
                            alertBoxUtilObj.decisionAlert(LoginActivity_New.this, "", json.getString("message"), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    alertBoxUtilObj.release();
                                    mobile_number_verification(mobileNumber, "", "3", "_", true);
                                }
                            }, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    alertBoxUtilObj.release();
                                }
                            }, choice);

                        } else
                        {
                            // A zero code re-checks the network and validates the field's current
                            // text, not the mobileNumber argument. The progress dialog stays open
                            // because mobile_number_verification is called with isShowProgress
                            // false and dismisses it when its own response arrives.
                            if (Network.HaveNetworkConnection(LoginActivity_New.this))
                            {
                                if (ValidationUtil.isValidMobile(edittext_email.getText().toString()))
                                {
                                    mobile_number_verification(edittext_email.getText().toString(), "", "3", "_", false);
                                } else
                                {
                                    // An invalid number only shows the error icon. The alert box
                                    // and message stay hidden here.
                                    ProgressDialogClass.dismissProgressDialog();
                                    email_alert.setVisibility(View.VISIBLE);
                                }

                            } else
                            {
                                ProgressDialogClass.dismissProgressDialog();
                                Config1.noNetworkConnection(LoginActivity_New.this, false);
                            }

                        }
                    }

                } catch (JSONException e)
                {
                    ProgressDialogClass.dismissProgressDialog();
                    if (!isFinishing())
                    {
                        alertBoxUtilObj.confirmationAlert(LoginActivity_New.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                                alertBoxUtilObj.release();
                            }
                        });
                    }
                } catch (Exception e)
                {
                    ProgressDialogClass.dismissProgressDialog();
                    if (!isFinishing())
                    {
                        alertBoxUtilObj.confirmationAlert(LoginActivity_New.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                                alertBoxUtilObj.release();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError json)
            {
                // On a network or server error the dialog is closed and Config1.showJsonError
                // reports the problem.
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(LoginActivity_New.this, json, false);

            }
        });

    }

    /**
     * Sends the OTP request for mobilenumber. OneLoginDevice calls it with "3" and "_", and
     * buildUserInfoDisplay calls it with the profile values. isShowProgress is false when a
     * caller's dialog is already open.
     */
    public void mobile_number_verification(final String mobilenumber, final String userId, final String login_mode_id, final String userName, boolean isShowProgress)
    {
        if (isShowProgress)
        {
            ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        }

        final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
        final Context ctx = this;
        Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("71");
        JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(mobilenumber));
        try
        {
            jsonBody.put("etype", "5");
            jsonBody.put("op", "Indosat");
            jsonBody.put("opid", "22");
        } catch (Exception e)
        {
        }
        VolleyRequest.RequestJsonToServerForJsonRquest(this, header, jsonBody, "sendOtp", new VolleyCallback()
        {
            @Override
            public void onSuccess(JSONObject json)
            {
                // Dismissed before the response is parsed, so every outcome, including a parse
                // error, ends with no dialog left open.
                ProgressDialogClass.dismissProgressDialog();
                try
                {
                    int code = json.getInt("code");
                    if (!isFinishing())
                    {
                        if (code != 0)
                        {
                            alertBoxUtilObj.confirmationAlert(LoginActivity_New.this, "", json.getString("message"), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // Clearing the field makes the text watcher put the
                                    // dialing-code prefix back, so the user starts again from the
                                    // bare prefix.
                                    if (loginType == 1)
                                    {
                                        edittext_email.setText("");
                                    }


                                    alertBoxUtilObj.release();
                                }
                            });
                        }
                        else
                            {
                            // Copies this activity's extras (isFirstLogin, isInvite and the play
                            // flags) into the new intent so OTPActivity sees the same launch
                            // context. It then adds the number as given and the server's xid. A
                            // missing xid lands in the JSONException branch instead.
                            Intent intent = new Intent(LoginActivity_New.this, OTPActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("mobileNumber",mobilenumber);
                            intent.putExtra("xid",json.getString("xid"));
                            startActivity(intent);
                            Config1.pushActivityTrasaction(LoginActivity_New.this);
                        }
                    }

                } catch (JSONException e)
                {

                    if (!isFinishing())
                    {
                        alertBoxUtilObj.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                                alertBoxUtilObj.release();
                            }
                        });
                    }
                } catch (Exception e)
                {
                }
            }

            @Override
            public void onFailure(VolleyError json)
            {
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(ctx, json, false);

            }
        });

    }

    /**
     * Handles only RC_SIGN_IN. A non-OK result clears mSignInClicked, and any result clears
     * mIntentInProgress. Exceptions are swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        try
        {
            super.onActivityResult(requestCode, responseCode, intent);
            if (requestCode == RC_SIGN_IN)
            {
                if (responseCode != RESULT_OK)
                {
                    mSignInClicked = false;
                }

                mIntentInProgress = false;


            }
        } catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Chooses where back leads from the shared push flags. For example, with isPush true both
     * flags are cleared and BaseFragmentActivity is started, and because isPushSubscription is now
     * false the else branch also runs super.onBackPressed.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            if (Config1.isPush)
            {
                Config1.isPushSubscription = false;
                Config1.isPush = false;
                Intent intent = new Intent(this, BaseFragmentActivity.class);
                startActivity(intent);
                finish();
            }

            if (Config1.isPushSubscription)
            {
                // Only a signed-in user, meaning a userId other than "0", goes to
                // SubscriptionActivity. Subscription types "3" and "4" get the already-premium
                // toast instead.
                if (!Config1.userId.equals("0"))
                {
                    if (!Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4"))
                    {
                        try
                        {
                            Intent intent = new Intent(this, SubscriptionActivity.class);
                            intent.putExtra("download_option", "premium");
                            intent.putExtra("UserId", Config1.userId);
                            startActivity(intent);
                            Config1.pushActivityTrasaction(this);
                        } catch (ActivityNotFoundException e)
                        {
                            // If SubscriptionActivity cannot be resolved, the flag is cleared and
                            // normal back handling runs before finish.
                            Config1.isPushSubscription = false;
                            super.onBackPressed();
                        }
                    } else
                    {
                        Toast.makeText(this, getResources().getString(R.string.already_premium_user_msg), Toast.LENGTH_LONG).show();
                    }
                }

                // Runs in every isPushSubscription case, whether the user was sent on, shown a
                // toast or is signed out.
                finish();
            } else
            {
                Config1.isPushSubscription = false;
                super.onBackPressed();
            }
        } catch (Exception e)
        {
            e.getMessage();
        }
        // Runs after either branch and after any caught exception, so the shared flags are always
        // reset when back is pressed.
        Config1.clearFlags();
    }

    @TargetApi(9)
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Theme and status-bar colour are applied before setContentView so the inflated layout
        // picks them up.
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.login_new);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {

            // A custom action-bar view is inflated and padded, then the bar is hidden. The
            // layout's own back button and title are used instead.
            ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_login, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(this, vg);

            actionBar.setCustomView(vg);
            actionBar.hide();
        }
        TextView navTitle = (TextView) findViewById(R.id.textView_nav_title);
        if (navTitle != null)
        {
            navTitle.setText(getResources().getString(R.string.title_activity_login));
        }
        ImageButton backButton = (ImageButton) findViewById(R.id.but_back);
        if (backButton != null)
        {
            // Skip sends two analytics events and sets userId to "0", the value onBackPressed
            // treats as signed out. It then finishes on a first login or otherwise follows the
            // back-navigation rules.
            backButton.setOnClickListener(v -> {
                new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Skip", "", -1L);
                new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Registration", "Skip", "", "sign_up", -1L);
                Config1.userId = "0";
                if (isFirstLogin)
                    finish();
                else
                    onBackPressed();
            });
        }

        new TrackerData(LoginActivity_New.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Sign In");

        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            // permitAll turns off all StrictMode thread checks for this thread on API levels above
            // 9.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Fills in the global device and version information when either value is still unset.
        if (Config1.OCID.equals("") || Config1.myVersion.equals(""))
        {
            Config1.setInformation(this);
        }

        Intent intent = getIntent();
        String EmailId = "";
        if (intent.hasExtra("email"))
        {
            EmailId = intent.getStringExtra("email");
        }


        if (intent.hasExtra("isFirstLogin"))
        {
            isFirstLogin = true;
        } else
        {
            isFirstLogin = false;
        }

        if (intent.hasExtra("isInvite"))
        {
            isInvite = intent.getBooleanExtra("isInvite", false);
        }
        if (intent.hasExtra("islogindirectPlay"))
        {
            islogindirectPlay = intent.getBooleanExtra("islogindirectPlay", false);
        }
        if (intent.hasExtra("issubscriptionPlaydirect"))
        {
            issubscriptionPlaydirect = intent.getBooleanExtra("issubscriptionPlaydirect", false);
        }

        email_alert = (ImageView) findViewById(R.id.email_alert);
        email_alert.setVisibility(View.INVISIBLE);
        email_alert_box = (LinearLayout) findViewById(R.id.email_alert_box);
        email_alert_box.setVisibility(View.INVISIBLE);
        email_alert_msg = findViewById(R.id.email_alert_text);

        edittext_email = (EditText) findViewById(R.id.editText_email);

        // Caps the field at 15 characters, which matches the upper length bound that signin
        // checks.
        edittext_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // Keeps the dialing code prefix in front of the entered number
        edittext_email.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {

                if (!s.toString().startsWith("+" + Config1.DialingCode))
                {
                    edittext_email.setText("+" + Config1.DialingCode);
                    Selection.setSelection(edittext_email.getText(), edittext_email.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
                // Any edit hides a validation error shown earlier.
                email_alert.setVisibility(View.INVISIBLE);
                email_alert_box.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }
        });
        // The watcher is already attached, so a prefilled value that lacks the prefix is replaced
        // by the prefix alone.
        if (EmailId.length() > 0)
        {
            edittext_email.setText(EmailId);
        }


        // Focusing hides the errors and puts the prefix into an empty or stripped field, with the
        // cursor after it.
        edittext_email.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
            {
                email_alert.setVisibility(View.INVISIBLE);
                email_alert_box.setVisibility(View.INVISIBLE);
                if (!edittext_email.getText().toString().startsWith("+" + Config1.DialingCode))
                {
                    edittext_email.setText("+" + Config1.DialingCode);
                    Selection.setSelection(edittext_email.getText(), edittext_email.getText().length());
                }
            }

        });

        // Signin Button
        Button signButton = (Button) findViewById(R.id.but_signIn);
        // Marks this as a typed-number login so later error alerts clear the field, then runs
        // validation.
        signButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new TrackerData(LoginActivity_New.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Sign In", "Email", -1L);
                new TrackerData(LoginActivity_New.this).firebaseEventFired1(Config1.ayc_prifix + "Registration", "Sign In", "Email", "login", -1L);
                loginType = 1;
                signin();

            }
        });

        TextView join_Button = (TextView) findViewById(R.id.but_privacy);
        if (Config1.languageCode.equals("en"))
        {
            Spannable wordtoSpan = new SpannableString(join_Button.getText());
            // English text: "privacy" gets 7 highlighted characters from the index of "privacy
            // policy", and the first "policy" in the text gets 6. For "see our privacy policy",
            // indices 8 and 16 colour 8–15 and 16–22.
            int startindex = join_Button.getText().toString().indexOf("privacy policy");
            int endindex = join_Button.getText().toString().indexOf("policy");

            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), startindex, startindex + 7, 0);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), endindex, endindex + 6, 0);

            join_Button.setText(wordtoSpan);
        } else
        {
            Spannable wordtoSpan = new SpannableString(join_Button.getText());

            // Other languages highlight three words with spans of 4, 2 and 7 characters, matching
            // the word lengths. The text is changed only when all three words are found.
            int startindex = join_Button.getText().toString().indexOf("sera");
            int endindex = join_Button.getText().toString().indexOf("ya");
            int thirdindex = join_Button.getText().toString().indexOf("faragha");

            if (startindex != -1 && endindex != -1 && thirdindex != -1)
            {
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), startindex, startindex + 4, 0);
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), endindex, endindex + 2, 0);
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), thirdindex, thirdindex + 7, 0);

                join_Button.setText(wordtoSpan);
            }

        }
        // Opens the policy screen with the shared transition.
        join_Button.setOnClickListener(v -> {

            Intent info = new Intent(this, PolicyActivity.class);
            startActivity(info);
            Config1.pushActivityTrasaction(this);
        });
        TextView signUPButton = (TextView) findViewById(R.id.but_signUp);
        // Restarts this same activity with the typed text, isInvite and, when set, isFirstLogin,
        // then finishes the current instance. onCreate then prefills the field from the email
        // extra.
        signUPButton.setOnClickListener(v -> {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Sign Up", "", -1L);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Registration", "Sign Up", "", "sign_up", -1L);
            Intent forgotPass = new Intent(this, LoginActivity_New.class);
            forgotPass.putExtra("email", edittext_email.getText().toString());
            forgotPass.putExtra("isInvite", isInvite);
            if (isFirstLogin)
            {
                forgotPass.putExtra("isFirstLogin", true);
            }
            startActivity(forgotPass);
            Config1.pushActivityTrasaction(this);
            finish();
        });

        Button buyButton = (Button) findViewById(R.id.but_createloginId);
        // The buy button is hidden whatever the subscription and download flags say. The click
        // handler below still opens the premium subscription page with the current userId.
        if (!Config1.IsSubscriptionAvailable && !Config1.IsDownloadAvailable)
        {
            buyButton.setVisibility(View.GONE);
        } else
        {
            buyButton.setVisibility(View.GONE);

        }


        buyButton.setOnClickListener(v -> {
            Intent i = new Intent(this, SubscriptionActivity.class);
            i.putExtra("download_option", "premium");
            i.putExtra("UserId", Config1.userId);
            startActivity(i);
            Config1.pushActivityTrasaction(this);
        });


    }

    @Override
    public void onDestroy()
    {
        // loginResult is dropped before teardown. On KitKat and later, the foreground service is
        // stopped if Config1 marks the app as running in the background, and the flag is cleared.
        loginResult = null;
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (Config1.isBackground)
            {
                stopService(new Intent(LoginActivity_New.this, ForegroundService.class));
                Config1.isBackground = false;
            }

        }

    }

    @Override
    public void onPause()
    {
        // Config1's pause hook runs before the framework's own pause.
        new Config1().onPauseCustome(this);
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle icicle)
    {
        super.onSaveInstanceState(icicle);
    }


    @Override
    public void onStart()
    {
        super.onStart();
        new Config1().onStartCustome(this);
        // The Flurry session opened here is closed in onStop, so sessions match the visible
        // lifetime.
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
    }

    /**
     * Checks the network, then accepts the number only if ValidationUtil approves it and it has
     * 8–15 characters including the prefix. Valid input goes to OneLoginDevice, and invalid input
     * shows the inline error.
     */
    public void signin()
    {
        final String email = edittext_email.getText().toString();

        if (!Network.HaveNetworkConnection(this))
        {
            AlertBoxUtil alert = new AlertBoxUtil();
            alert.messageAlert(this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
            return;
        }
        int mobilelength = edittext_email.getText().toString().length();
        boolean isValidNumber = ValidationUtil.isValidMobile(email);
        // For example, "+4471234" has 8 characters and passes the length check, while "+447123"
        // has 7 and fails.
        if (isValidNumber && (mobilelength >= 8 && mobilelength <= 15))
        {
            // A leading "0" is removed before the request, so "0812345678" is sent as "812345678".
            // Any other text is sent unchanged.
            if (edittext_email.getText().toString().startsWith("0"))
            {
                OneLoginDevice(edittext_email.getText().toString().substring(1));
            } else if (!edittext_email.getText().toString().startsWith("0"))
            {
                OneLoginDevice(email);
            } else
            {
                email_alert.setVisibility(View.INVISIBLE);
                email_alert_box.setVisibility(View.INVISIBLE);
                final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
                alertBoxUtilObj.confirmationAlert(this, "", getString(R.string.wrong_mobile_number_message), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (loginType == 1)
                        {
                            edittext_email.setText("");
                        }
                        alertBoxUtilObj.release();
                    }
                });

            }
        } else
        {
            // The full inline error is shown: icon, box and the wrong-number message.
            email_alert.setVisibility(View.VISIBLE);
            email_alert_box.setVisibility(View.VISIBLE);
            email_alert_msg.setText(getResources().getString(R.string.wrong_mobile_number_message));
        }

    }
}

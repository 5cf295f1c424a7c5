/*
 * Logs a user in by sending a "login" request built from the phone number, password, name, gender
 * and loginType, then acts on the reply. A code of 0 stores the returned user details in Config1
 * statics and PrefsManager and fires analytics events chosen by loginType. It then loads
 * favourites and offline records and picks a referral path: send a stored referral code, open
 * EnterPromocodeActivity, or continue through ContinueLoginRefferal. A non-zero code, a parse
 * error or a network error reaches the caller through the failure methods of LoginCallback
 * instead.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.LoginCallback;
import com.sydetix.indobeats.prefs.RefferenceManager;
import com.sydetix.indobeats.refferral.ContinueLoginRefferal;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.PrefsManager;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {

    /**
     * Activity given to the registration tracker and to ContinueLoginRefferal; the separate
     * context argument of login is used for everything else.
     */
    public Activity mActivity;
    /**
     * Sent to the server as "via" and used to pick the analytics branch: 3 logs Google events, 2
     * logs Facebook events, and any other value logs MSISDN events. Set it before calling login.
     */
    public int loginType = 1;
    /**
     * Filled only after a successful login; it is the same object stored in
     * Config1.optScreenJsonObj.
     */
    public JSONObject optScreenConfig;

    /**
     * True only for a non-null string that is neither empty nor the word "null" in any letter
     * case, so "NULL" gives false and "abc" gives true. Login uses it to decide whether a stored
     * referral code is worth sending.
     */
    public static boolean isNotNULL(String value) {
        return value != null && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("null");
    }

    public LoginApi(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Runs asynchronously, so results arrive later through callback. The two play flags are not
     * read here; they are only passed on to the screen opened after login. If context is null when
     * the reply arrives, no callback method is called at all.
     */
    public void login(final Context context, final String contact_number, final String password, final String gender, final String username, final boolean islogindirectPlay, final boolean issubscriptionPlaydirect, final LoginCallback callback) {
        final Map<String, String> mHeaderPart2 = CreateRequestClass.CreateMapHeaderRequest("1");

        try {
            // The request body is built from the number after Config1.createValidNumber, and that
            // same converted value goes under "msisdn". Email is always sent empty.
            JSONObject dataPart2 = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(contact_number));
            dataPart2.put("etype", "login");
            dataPart2.put("msisdn", Config1.createValidNumber(contact_number));
            dataPart2.put("passwd", password);
            dataPart2.put("uname", username);
            dataPart2.put("gender", gender);
            dataPart2.put("via", "" + loginType);
            dataPart2.put("email", "");

            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

            // The anonymous VolleyCallback captures the final parameters, so they must stay valid
            // until the reply comes back.
            VolleyRequest.RequestJsonToServerForJsonRquest(context, mHeaderPart2, dataPart2, "login", new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The dialog is dismissed before any parsing, so it closes even when the reply
                    // turns out to be malformed.
                    ProgressDialogClass.dismissProgressDialog();
                    String user_name = null;
                    try {
                        // If "code" is missing, getInt throws JSONException, and the catch below
                        // reports the generic unknownMsg failure.
                        int code = response.getInt("code");

                        if (context == null) return;
                        if (code == 0) {

                            // "userinfo" is required on success; without it the login is reported
                            // as failed with unknownMsg.
                            JSONObject jObj = response.getJSONObject("userinfo");

                            if (jObj.has("userlang")) {
                                Config1.LoginUserlanguage = jObj.getString("userlang");
                            }
                            // Both social-login flags are cleared before the branch below sets at
                            // most one of them, so a flag from an earlier session does not carry
                            // over into what is saved.
                            Config1.userType = 2;

                            Config1.isFBLogin = Config1.isGPlusLogin = false;

                            TrackerData gkBrocastTrackerData = new TrackerData(mActivity);
                            gkBrocastTrackerData.logCompletedRegistrationEvent("Registration");

                            // "optScreenConfig" is required. Its visibility value is read as text
                            // and then parsed, so only "true" in any case gives true; "yes" or "1"
                            // give false.
                            optScreenConfig = Config1.optScreenJsonObj = response.getJSONObject("optScreenConfig");
                            String optScreenVisibility = optScreenConfig.getString("optScreenVisibility");
                            Config1.optScreenVisibility = Boolean.parseBoolean(optScreenVisibility);

                            // The Google and Facebook branches cast context to Activity. A
                            // ClassCastException there is caught by the general catch and becomes
                            // an unknownMsg failure.
                            if (loginType == 3) {
                                Config1.isGPlusLogin = true;

                                /************* API TRACKER - GOOGLE LOGIN ANALYTIC ****************/
                                TrackerData t1 = new TrackerData((Activity) context);
                                t1.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Android", "Google", -1);

                                /***** API TRACKER - GOOGLE LOGIN FIREBASE ANALYTIC  ****************/
                                TrackerData t3 = new TrackerData((Activity) context);
                                t3.firebaseEventFired((Activity) context, "Registration", "Android", "Google", "login", -1);

                            } else if (loginType == 2) {

                                Config1.isFBLogin = true;

                                /************* API TRACKER - FACEBOOK LOGIN ANALYTIC ****************/
                                TrackerData t2 = new TrackerData((Activity) context);
                                t2.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Android", "Facebook", -1);

                                /**** API TRACKER - FACEBOOK LOGIN FIREBASE ANALYTIC ****************/
                                TrackerData t4 = new TrackerData((Activity) context);
                                t4.firebaseEventFired((Activity) context, "Registration", "Android", "Facebook", "login", -1);

                            } else {

                                /**** API TRACKER - MSISDN LOGIN ANALYTIC ****************/
                                try {

                                    // Exceptions in the MSISDN tracking, including a missing
                                    // "msisdn" in userinfo, are swallowed here, so tracking can
                                    // never stop the login.
                                    TrackerData t11 = new TrackerData((Activity) context);
                                    t11.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Login", "Android", "MSISDN", -1);

                                    /**** API TRACKER - MSISDN LOGIN FIREBASE ANALYTIC ****************/
                                    TrackerData tf1 = new TrackerData((Activity) context);
                                    tf1.firebaseEventFired((Activity) context, "Login", "Android", "MSISDN-" + jObj.getString("msisdn"), "login", -1);
                                } catch (Exception e) {
                                }

                            }

                            // "titleMsg" and "trialMsg" are optional; when either is absent, the
                            // previous Config1 value is kept.
                            if (jObj.has("titleMsg"))
                                Config1.trialPopupTitle = jObj.getString("titleMsg");

                            if (jObj.has("trialMsg"))
                                Config1.trialPopupdesc = jObj.getString("trialMsg");

                            PrefsManager prefsManager = new PrefsManager(context);

                            // All fields read from here to popUpMsg are required. If any one is
                            // missing, the login is reported as failed with unknownMsg even though
                            // the server returned code 0, and nothing is saved to prefs.
                            String emailid = jObj.getString("email");
                            String pass = jObj.getString("password");
                            String userid = jObj.getString("userid");
                            String promotionCode = jObj.getString("promotionCode");
                            user_name = jObj.getString("name");
                            String userGender = jObj.getString("gender");
                            String image = jObj.getString("image");
                            String msisdn = jObj.getString("msisdn");
                            String usertypeid = jObj.getString("userTypeId");

                            // playCounter arrives as a string. A non-numeric value throws
                            // NumberFormatException, which the general catch turns into an
                            // unknownMsg failure.
                            int PlayCounter = Integer.parseInt(jObj.getString("playCounter"));
                            String popUpAction = jObj.getString("popUpAction");
                            String popUpMsg = jObj.getString("popUpMsg");
                            // The social flags saved here are the ones set by the loginType branch
                            // above.
                            prefsManager.saveLoggedIn(emailid, pass, userid, promotionCode, user_name, userGender, image, msisdn, usertypeid, Config1.isFBLogin, Config1.isGPlusLogin, PlayCounter, popUpAction, popUpMsg);
                            Toast.makeText(context, context.getResources().getString(R.string.welcome) + " " + Config1.userName + " !", Toast.LENGTH_LONG).show();

                            // Favourites and offline records are loaded only after the login
                            // details are saved.
                            Config1.GetFavRecord(context, "5");
                            Config1.GetOfflineRecordFromDatabase(context);
                            RefferenceManager refferenceManager = new RefferenceManager();
                            // The referral flow starts only when
                            // Config1.showPromoCodeRefferalScreen is on and no referral request is
                            // pending; otherwise the final else continues the login directly.
                            boolean isRefferDataRequesting = refferenceManager.getRefferDataRequesting(context);

                            // Example: the flag is on, nothing is pending, the code is neither
                            // applied nor skipped, and a stored code "ABC" exists, so the code is
                            // sent. Success continues the login; an error or failure opens the
                            // manual promo screen. With no usable stored code, that screen opens
                            // straight away. An applied or skipped code continues the login. Each
                            // path ends with onLoginRequestSuccess.
                            if (Config1.showPromoCodeRefferalScreen && !isRefferDataRequesting) {
                                String refferData = refferenceManager.getRefferData(context);
                                boolean isRefferDataApplied = refferenceManager.getRefferDataApplied(context);
                                boolean isRefferDataSkipped = refferenceManager.getRefferDataSkipped(context);
                                if (!isRefferDataApplied && !isRefferDataSkipped) {
                                    if (isNotNULL(refferData)) {
                                        // The reply to the promo request comes back
                                        // asynchronously, so onLoginRequestSuccess is called only
                                        // from inside these listener methods.
                                        refferenceManager.sendPromoCode("OPEN", false, Config1.countryCode, refferData, context, new RefferenceManager.PromoCodeApplyCallBackListener() {
                                            @Override
                                            public void appliedError(String error, String code) {
                                                // On an error reply, the user is sent to enter a
                                                // promo code by hand, carrying both play flags, and
                                                // the login still counts as successful.
                                                Intent i = new Intent(context, EnterPromocodeActivity.class);
                                                i.putExtra("issubscriptionPlaydirect", issubscriptionPlaydirect);
                                                i.putExtra("islogindirectPlay", islogindirectPlay);
                                                context.startActivity(i);

                                                callback.onLoginRequestSuccess();
                                            }

                                            @Override
                                            public void appliedSuccessFully(String message) {

                                                // Marking the code as applied makes later logins
                                                // take the continue path instead of sending it
                                                // again.
                                                refferenceManager.setlRefferDataApplied(context, true);
                                                ContinueLoginRefferal continueLoginRefferal = new ContinueLoginRefferal();
                                                continueLoginRefferal.continueLoging(mActivity, issubscriptionPlaydirect, islogindirectPlay);

                                                callback.onLoginRequestSuccess();
                                            }

                                            @Override
                                            public void applyFailled() {
                                                Intent i = new Intent(context, EnterPromocodeActivity.class);
                                                i.putExtra("issubscriptionPlaydirect", issubscriptionPlaydirect);
                                                i.putExtra("islogindirectPlay", islogindirectPlay);
                                                context.startActivity(i);
                                                callback.onLoginRequestSuccess();
                                            }

                                        });
                                    } else {
                                        // A missing or "null" stored code leads straight to manual
                                        // promo entry.
                                        Intent i = new Intent(context, EnterPromocodeActivity.class);
                                        i.putExtra("issubscriptionPlaydirect", issubscriptionPlaydirect);
                                        i.putExtra("islogindirectPlay", islogindirectPlay);
                                        context.startActivity(i);

                                        callback.onLoginRequestSuccess();
                                    }
                                } else {

                                    // The code was already applied or skipped, so the promo step
                                    // is skipped.
                                    ContinueLoginRefferal continueLoginRefferal = new ContinueLoginRefferal();
                                    continueLoginRefferal.continueLoging(mActivity, issubscriptionPlaydirect, islogindirectPlay);
                                    callback.onLoginRequestSuccess();
                                }
                            } else {

                                // Reached when the referral screen is disabled or a referral
                                // request is still pending.
                                ContinueLoginRefferal continueLoginRefferal = new ContinueLoginRefferal();
                                continueLoginRefferal.continueLoging(mActivity, issubscriptionPlaydirect, islogindirectPlay);
                                callback.onLoginRequestSuccess();
                            }
                        } else if (context != null) {
                            // The server's "message" becomes the error text. If "message" is
                            // missing, a JSONException is thrown and unknownMsg is reported
                            // instead.
                            String error = response.getString("message");
                            callback.onLoginRequestFailed(error);
                        }
                    } catch (JSONException e) {
                        if (context != null) {

                            callback.onLoginRequestFailed(context.getResources().getString(R.string.unknownMsg));
                        }
                    } catch (Exception e) {
                        if (context != null)
                            callback.onLoginRequestFailed(context.getResources().getString(R.string.unknownMsg));
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    // Network or HTTP errors go to onLoginFailure with the raw VolleyError, not to
                    // onLoginRequestFailed.
                    ProgressDialogClass.dismissProgressDialog();
                    callback.onLoginFailure(error);
                }
            });
        } catch (Exception e) {
            // Catches failures while building the body or starting the request; this failure is
            // reported before login returns.
            callback.onLoginRequestFailed(context.getResources().getString(R.string.unknownMsg));
        }
    }
}

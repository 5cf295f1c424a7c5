/*
 * Keeps referral data in the "RefferenceManagerPrefs" SharedPreferences file through
 * SharedPreferenceClass: a referral string, a share link and one referral state string. The
 * applied, skipped and requesting checks all read that same state key. So at most one of them is
 * true at a time, and writing any state replaces the others. sendPromoCode posts a promo code
 * request through VolleyRequest, shows a progress dialog unless run in the background, and reports
 * the outcome to a PromoCodeApplyCallBackListener.
 */
package com.sydetix.indobeats.prefs;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefferenceManager {

    private final String PREF_KEY = "RefferenceManagerPrefs";
    private final String PREF_REFFER_KEY = "PREF_REFFER_KEY";
    private final String PREF_REFFER__APPLIED_KEY = "PREF_REFFER__APPLIED_KEY";
    private final String PREF_REFFER__SKIPPED_KEY = "PREF_REFFER__SKIPPED_KEY";
    private final String PREF_REFFER_STATE = "PREF_REFFER_STATE";

    private final String PREF_REFFER__SHARE_LINK = "PREF_REFFER__SHARE_LINK";

    /**
     * These are the values stored under PREF_REFFER_STATE; they are public so callers can pass
     * them to setlRefferDataState and compare them with getRefferDataState.
     */
    public final String PREF_REFFER_STATE_APPLIED = "PREF_REFFER_STATE_APPLIED";
    public final String PREF_REFFER_STATE_SKIPPED = "PREF_REFFER_STATE_SKIPPED";
    public final String PREF_REFFER_STATE_REQUESTING = "PREF_REFFER_STATE_REQUESTING";
    public final String PREF_REFFER_STATE_REQUESTFAILLED = "PREF_REFFER_STATE_REQUESTFAILLED";

    public String getRefferData(Context context) {
        return SharedPreferenceClass.retriveSharedPrefs(context, PREF_KEY, PREF_REFFER_KEY, "");
    }

    public void setRefferData(Context context, String reffer) {
        // Concatenating with "" stores a null referral as the text "null" rather than failing.
        SharedPreferenceClass.saveShardPrefs(context, PREF_KEY, PREF_REFFER_KEY, "" + reffer);
    }

    public Boolean getRefferDataApplied(Context context) {
        // The comparison ignores case; an unset state reads as "", so all three state checks
        // return false.
        return SharedPreferenceClass.retriveSharedPrefs(context, PREF_KEY, PREF_REFFER_STATE, "").equalsIgnoreCase(PREF_REFFER_STATE_APPLIED);
    }

    public Boolean getRefferDataRequesting(Context context) {
        return SharedPreferenceClass.retriveSharedPrefs(context, PREF_KEY, PREF_REFFER_STATE, "").equalsIgnoreCase(PREF_REFFER_STATE_REQUESTING);
    }

    public void setlRefferDataApplied(Context context, Boolean data) {
        // Passing false writes "", which clears whatever state was stored, not only the applied
        // one; after setlRefferDataSkipped(true), a call to setlRefferDataApplied(false) makes
        // getRefferDataSkipped return false too.
        setlRefferDataState(context, data ? PREF_REFFER_STATE_APPLIED : "");
    }

    public Boolean getRefferDataSkipped(Context context) {
        return SharedPreferenceClass.retriveSharedPrefs(context, PREF_KEY, PREF_REFFER_STATE, "").equalsIgnoreCase(PREF_REFFER_STATE_SKIPPED);
    }

    public void setlRefferDataSkipped(Context context, Boolean data) {
        setlRefferDataState(context, data ? PREF_REFFER_STATE_SKIPPED : "");
    }

    public String getRefferDataState(Context context) {
        return SharedPreferenceClass.retriveSharedPrefs(context, PREF_KEY, PREF_REFFER_STATE, "");
    }

    public void setlRefferDataState(Context context, String status) {
        SharedPreferenceClass.saveShardPrefs(context, PREF_KEY, PREF_REFFER_STATE, status);
    }

    public String getShareLink_Data(Context context) {
        return SharedPreferenceClass.retriveSharedPrefs(context, PREF_KEY, PREF_REFFER__SHARE_LINK, "");
    }

    public void setShareLinkData(Context context, String link) {
        SharedPreferenceClass.saveShardPrefs(context, PREF_KEY, PREF_REFFER__SHARE_LINK, "" + link);
    }


    /**
     * When a listener is given, each successful HTTP response calls exactly one of these methods;
     * a network failure calls none of them.
     */
    public interface PromoCodeApplyCallBackListener {
        void appliedSuccessFully(String res);

        void applyFailled();

        void appliedError(String errCode, String errorMsg);
    }

    /**
     * packageId goes into the body as "action". musicId and promocode go into the header map along
     * with version "2", which is also sent in the body as "etype".
     */
    public void sendPromoCode(String packageId, boolean isBackground, String musicId, final String promocode, final Context context, final PromoCodeApplyCallBackListener promoCodeApplyCallBackListener) {
        if (!isBackground)
            ProgressDialogClass.showProgressDialog(context, context.getResources().getString(R.string.Loading));

        String versionCode = "2";
        Map<String, String> header = CreateRequestClass.CreateMapGetInstallingRequest(musicId, promocode, versionCode);

        JSONObject jsonObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            jsonObject.put("action", packageId);
            jsonObject.put("promocode", promocode);
            jsonObject.put("etype", versionCode);
        } catch (JSONException e) {

        }
        VolleyRequest.RequestJsonToServerForJsonRquest(context, header, jsonObject, "applicationInstallViaShare", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The dialog shown at the start is dismissed in both callbacks, each under the
                // same isBackground test, so a background call never touches it.
                if (!isBackground)
                    ProgressDialogClass.dismissProgressDialog();
                try {
                    if (null != promoCodeApplyCallBackListener) {
                        // Only code 318 counts as success; a missing code reads as -1 and goes to
                        // appliedError with an empty code string, so {"message":"x"} yields
                        // appliedError("", "x").
                        if (jsonObject.optInt("code",-1)==318)
                            promoCodeApplyCallBackListener.appliedSuccessFully(jsonObject.getString("message"));
                        else
                            promoCodeApplyCallBackListener.appliedError(jsonObject.optString("code",""), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // Reached when "message" is missing, since getString throws while optInt and
                    // optString fall back to defaults.
                    if (null != promoCodeApplyCallBackListener)
                        promoCodeApplyCallBackListener.applyFailled();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (!isBackground)
                    ProgressDialogClass.dismissProgressDialog();
                // On failure the listener is not notified; the error is shown through
                // Config1.showJsonError when a context exists.
                if (null != context) Config1.showJsonError(context, error, false);
            }
        });
    }
}

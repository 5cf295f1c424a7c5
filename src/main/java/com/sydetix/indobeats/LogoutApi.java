/*
 * Signs the user out: it shows a loading dialog, sends sign-out events to Google Analytics and
 * Firebase, and posts a "signout" request built from Config1.number. The server reply goes to the
 * callback's onLoginRequestSuccess, and a Volley error goes to onLoginFailure.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.LogoutCallback;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONObject;

public class LogoutApi {
    /**
     * Used for the progress dialog and both trackers, while the context argument is used only for
     * the request.
     */
    public Activity activity;

    public LogoutApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * callback may be null; in that case the request is still sent and its result is ignored.
     */
    public void logout(final Context context, final LogoutCallback callback) {
        ProgressDialogClass.showProgressDialog(activity, activity.getResources().getString(R.string.Loading));
        TrackerData t = new TrackerData(activity);
        t.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Sign Out", "Logout", -1);
        TrackerData t1 = new TrackerData(activity);
        t1.firebaseEventFired1("Registration", "Sign Out", "Logout", "Logout", -1);
        final Map<String, String> mHeaderPart2 = CreateRequestClass
                .CreateMapHeaderRequest("5");
        // The body uses the stored Config1.number after createValidNumber, not a number passed in
        // by the caller.
        JSONObject dataPart2 = CreateRequestClass
                .createJsonRequestBody(Config1.createValidNumber(Config1.number));
        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(context, mHeaderPart2, dataPart2, "signout", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ProgressDialogClass.dismissProgressDialog();
                if (callback != null)
                    callback.onLoginRequestSuccess(response);
            }

            @Override
            public void onFailure(VolleyError error) {
                if (callback != null)
                    callback.onLoginFailure(error);
            }
        });
    }
}

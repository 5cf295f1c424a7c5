/*
 * Sends a pack subscription request to the server's "subscription" endpoint and reports the
 * outcome through BillingCallback. The request runs with the Activity given to the constructor. A
 * success response is split into success or failure by its code, and transport errors are passed
 * on unchanged.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.BillingCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingApi {
    public Activity mActivity;
    public BillingApi(Activity a) {
        super();
        this.mActivity = a;
    }

    /**
     * packId is sent as both etype and packid, and via, op and opid are fixed values.
     */
    public void billing(Context context, String paymentMethod, String packId, final BillingCallback callback) {
        Map<String, String> header=CreateRequestClass.CreateMapHeaderRequest("75");
        JSONObject jsonParams = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            jsonParams.put("etype",packId);
            jsonParams.put("packid",packId);
            jsonParams.put("via","1");
            jsonParams.put("op","Indosat");
            jsonParams.put("opid","22");
        } catch (JSONException e) {
        }

        VolleyRequest.RequestJsonToServerForJsonRquest(mActivity,header,jsonParams,"subscription", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only code 332 counts as success; any other code passes the server's message
                    // to onBillingRequestFailed. No callback fires if mActivity has become null.
                    int code = response.getInt("code");
                    if (mActivity != null) {
                        if (code == 332) {
                            callback.onBillingRequestSuccess();
                        } else {
                            callback.onBillingRequestFailed(response.getString("message"));
                        }
                    }
                } catch (JSONException je) {
                    // A response without a numeric code is reported with the generic unknownMsg
                    // text, and only when context is non-null.
                    if (context != null)
                        callback.onBillingRequestFailed(context.getResources().getString(R.string.unknownMsg));
                } catch (NullPointerException npe) {
                    callback.onBillingRequestFailed(context.getResources().getString(R.string.unknownMsg));
                } catch (Exception e) {
                    callback.onBillingRequestFailed(context.getResources().getString(R.string.unknownMsg));
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Volley errors go to onBillingFailure, not to onBillingRequestFailed.
                callback.onBillingFailure(error);
            }
        });
    }
}

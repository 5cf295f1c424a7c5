/*
 * Asks the server for a notification and favourite count and hands the JSON reply to a
 * NotificationCallback. The request uses header code "48" and a body built from the normalised
 * Config1.number with etype "1".
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.NotificationCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCountApi {

    /**
     * Checked only in the success handler; a null activity suppresses the count callback.
     */
    public Activity mActivity;

    public NotificationCountApi(Activity activity) {
        this.mActivity = activity;
    }


    public void GetNotificationCount(Context context, NotificationCallback notificationCallback) {
        Map<String, String> header_data = CreateRequestClass.CreateMapHeaderRequest("48");
        JSONObject request_body = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            // A failed put is ignored, and the request is still sent without etype.
            request_body.put("etype", "1");
        } catch (Exception e) {

        }

        VolleyRequest.RequestJsonToServerForJsonRquest(context, header_data, request_body, "getNotificationFavouriteCount", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Only code 0 with a non-null activity reaches onNotificationCount. Any other
                    // code gets neither callback, and a missing "code" throws a JSONException that
                    // is caught here.
                    int code = jsonObject.getInt("code");
                    if (mActivity != null) {
                        if (code == 0) {
                            notificationCallback.onNotificationCount(jsonObject);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ee) {
                    ee.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // Volley errors always reach onNotificationFailed, whether or not mActivity is
                // set.
                notificationCallback.onNotificationFailed();

            }
        });
    }


}

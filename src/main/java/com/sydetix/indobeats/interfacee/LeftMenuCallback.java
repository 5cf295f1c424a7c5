/*
 * Three callbacks hand back a JSON object on success, a message string when the request fails, or
 * a Volley error on network failure.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface LeftMenuCallback {

    void onLeftMenuRequestSuccess(JSONObject jsonObject);
    void onLeftMenuRequestFailed(String error);
    void onLeftMenuFailure(VolleyError volleyError);
}

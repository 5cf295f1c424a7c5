/*
 * Three callbacks return a JSON object on success, a message string on a failed request, or a
 * Volley error.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface RecentCallback {

    void onRecentSuccess(JSONObject jsonObject);
    void onRecentFailed(String error);
    void onRecentFailure(VolleyError volleyError);
}

/*
 * Two callbacks return either a JSON object on success or a Volley error.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface SeeAllCallback {

    void onSeeAllSuccess(JSONObject jsonObject);
    void onSeeAllFailure(VolleyError volleyError);
}

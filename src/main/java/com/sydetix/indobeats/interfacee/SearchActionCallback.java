/*
 * Two callbacks deliver a JSON object result or a Volley error to the implementer.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface SearchActionCallback {

    void onSearch(JSONObject jsonObject);
    void onFailure(VolleyError volleyError);
}

/*
 * Two callbacks deliver the JSON reply on success or the Volley error on failure.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VideoViewCountCallback {
    void onvideoviewCountSuccess(JSONObject jsonObject);

    void onvideoviewCountFailure(VolleyError error);
}

/*
 * Two callbacks deliver either a JSON result object on success or the Volley error on failure.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface GetBeatsItemDetailsCallback {

    void onItemDetailsSuccess(JSONObject resultobj);

    void onItemDetailsFailure(VolleyError e);
}

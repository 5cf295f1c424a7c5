package com.sydetix.indobeats.Volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of a VolleyRequest call, delivered on the main thread: the response object, or the
 * Volley error when the request failed or its answer was not a JSON object.
 */
public interface VolleyCallback {

    void onSuccess(JSONObject result);
    void onFailure(VolleyError error);
}

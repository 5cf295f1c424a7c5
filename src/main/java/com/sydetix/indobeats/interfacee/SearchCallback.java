/*
 * Two callbacks deliver an integer type with a list of JSON objects, or a Volley error on failure.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public interface SearchCallback {

    void onSearch(int type, ArrayList<JSONObject> jsonObj);
    void onFailure(VolleyError volleyError);
}

/*
 * Stores a left-panel reply in the app's SharedPreferences file named by Config1.prefs, under the
 * key "leftPanelList".
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftPanelResponse {

    public void leftPanelResponseData(Context ctx, JSONObject rootObject) {
        if (rootObject != null && rootObject.length() > 0) {
            try {
                        // A missing or non-array "list" throws here; the exception is swallowed
                        // and nothing is saved. Otherwise apply() writes the whole root object's
                        // text in the background.
                        JSONArray list = rootObject.getJSONArray("list");
                        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Config1.prefs, 0);
                        sharedPreferences.edit()
                                .putString("leftPanelList", list == null ? "[]" : rootObject.toString())
                                .apply();
                    } catch (Exception e) {
            }
        }
    }

}

/*
 * Logout.logout calls onLoginRequestSuccess with the server reply, and Logout.logoutwithoutHit
 * calls onlogout once local sign-out is done.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface LogoutCallback {

    void onLoginRequestSuccess(JSONObject jsonObject);
    void onlogout();
    void onLoginFailure(VolleyError volleyError);
}

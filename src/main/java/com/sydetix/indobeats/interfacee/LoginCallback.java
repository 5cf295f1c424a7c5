/*
 * Three callbacks report success without data, a failure message string, or a Volley network
 * error.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

public interface LoginCallback {

    void onLoginRequestSuccess();
    void onLoginRequestFailed(String error);
    void onLoginFailure(VolleyError volleyError);
}

/*
 * Three callbacks report success with no data, a failed request with a message string, or a Volley
 * network error.
 */
package com.sydetix.indobeats.interfacee;

import com.android.volley.VolleyError;

public interface BillingCallback {

    void onBillingRequestSuccess();
    void onBillingRequestFailed(String error);
    void onBillingFailure(VolleyError volleyError);
}

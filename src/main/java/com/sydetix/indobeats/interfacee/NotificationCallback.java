/*
 * Two callbacks either deliver a JSON object or signal failure with no details.
 */
package com.sydetix.indobeats.interfacee;

import org.json.JSONObject;

public interface NotificationCallback {

    void onNotificationCount(JSONObject jsonObject);
    void onNotificationFailed();
}

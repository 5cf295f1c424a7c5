/*
 * One callback hands a JSON array response to the implementer.
 */
package com.sydetix.indobeats.interfacee;

import org.json.JSONArray;

public interface PromotionalCallback {
    void promoAPiResponse(JSONArray jsonArray);
}

/*
 * One callback passes a JSON result object along with three string values.
 */
package com.sydetix.indobeats.interfacee;

import org.json.JSONObject;

public interface Multi {
    void onMultiDownload1(JSONObject resultobj, String tag, String getsubTypeId, String subType);

}

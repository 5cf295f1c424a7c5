/*
 * Requests the details of one item and hands the response to a GetBeatsItemDetailsCallback. The
 * request body starts from the common body built by CreateRequestClass. It is then given paging
 * fixed at one entry from offset zero, the item, type and container ids, and the image settings
 * from Config1. It is sent through VolleyRequest under the name "getBeatsItemDetails". Both the
 * success and failure paths check for a null callback, so a null callback means the response is
 * dropped.
 */
package com.sydetix.indobeats.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.Map;

import org.json.JSONObject;

public class GetBeatsItemDetails {
	public Context mActivity;

	public GetBeatsItemDetails(Context mActivity) {
		this.mActivity = mActivity;
	}

	public void getBeatsItemDetails(String itemId, String eType, String containerId, final GetBeatsItemDetailsCallback callback) {
		Context mActivity = this.mActivity;
		Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("");
		JSONObject postBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		// A failing put is swallowed, so the request is still sent with only the fields added
		// before the error.
		try {
			postBody.put("iformat", "jpg");
			postBody.put("size", Config1.size);
			postBody.put("network", Config1.NetworkType);
			postBody.put("limit", "1");
			postBody.put("start", "0");
			postBody.put("id", itemId);
			postBody.put("etype", eType);
			postBody.put("containerId", containerId);
		} catch (Exception e) {

		}

		new AlertBoxUtil();
		VolleyRequest.RequestJsonToServerForJsonRquest(mActivity, headers, postBody, "getBeatsItemDetails",
				new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					// Only checks that "code" is present and numeric; a missing or non-integer
					// code throws and reaches onItemDetailsFailure. The value is not compared, so non-zero
					// codes still reach onItemDetailsSuccess.
					result.getInt("code");
				} catch (Exception e) {
					if (callback != null) {
						callback.onItemDetailsFailure(new VolleyError(e));
					}
					return;
				}
				// Exceptions thrown inside the callback's success handler are caught here, so they
				// never reach the Volley response path.
				try {
					if (callback != null) {
						callback.onItemDetailsSuccess(result);
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(VolleyError error) {
				if (callback != null) {
					callback.onItemDetailsFailure(error);
				}
			}
		});
	}
}

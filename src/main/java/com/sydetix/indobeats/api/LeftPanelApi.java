/*
 * Fetches the left menu data by posting the common request body under "leftmenu" and sorts the
 * reply into three callback outcomes. A code of 0 passes the whole result to
 * onLeftMenuRequestSuccess. Any other code passes the server's "message" text to
 * onLeftMenuRequestFailed. A transport error goes to onLeftMenuFailure. Parse errors fall back to
 * the localized unknownMsg string. None of these paths checks callback for null.
 */
package com.sydetix.indobeats.api;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.LeftMenuCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftPanelApi {
	public Activity mActivity;

	public LeftPanelApi(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void leftMenuBilling(final Context context, String purchaseStatus, final LeftMenuCallback callback) {
		Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("");
		JSONObject postBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

		VolleyRequest.RequestJsonToServerForJsonRquest(mActivity, headers, postBody, "leftmenu",
				new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					// The code arrives as a string and is parsed. A non-numeric value ends in the
					// last catch, which reports the generic unknownMsg failure.
					int status = Integer.valueOf(result.getString("code"));
					// Once the activity reference is null, the parsed result is dropped and no
					// callback method runs.
					if (mActivity == null) {
						return;
					}
					if (status == 0) {
						callback.onLeftMenuRequestSuccess(result);
					} else {
						String msg = "";
						// A reply without "message" throws JSONException here, so the caller gets
						// unknownMsg instead of a server text.
						msg = result.getString("message");
						callback.onLeftMenuRequestFailed(msg);
					}

				} catch (JSONException e) {
					// With a null context, no failure is reported on this path, so the caller
					// hears nothing.
					if (context != null)
						callback.onLeftMenuRequestFailed(context.getResources().getString(R.string.unknownMsg));
				} catch (NullPointerException e) {
					callback.onLeftMenuRequestFailed(context.getResources().getString(R.string.unknownMsg));
				} catch (Exception e) {
					if (context != null)
						callback.onLeftMenuRequestFailed(context.getResources().getString(R.string.unknownMsg));
				}
			}

			@Override
			public void onFailure(VolleyError result) {
				callback.onLeftMenuFailure(result);
			}
		});
	}
}

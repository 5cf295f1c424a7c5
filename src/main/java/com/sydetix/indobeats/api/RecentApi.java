/*
 * Reports a recently used item by sending its id, item type, title and image name under
 * "userRecentActivity", and passes the outcome to a RecentCallback. A code of 0 goes to
 * onRecentSuccess with the full result. Other codes go to onRecentFailed with the server's
 * "message". Parse errors give the localized unknownMsg string, and transport errors go to
 * onRecentFailure. Every callback call is guarded against a null callback.
 */
package com.sydetix.indobeats.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.interfacee.RecentCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentApi {
	 public Activity mActivity;
	public RecentApi(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void recentData(final Context context, String id, String itemTypeId, String title, String imgname, final RecentCallback callback) {

		Map<String,String> headers = CreateRequestClass.CreateMapHeaderRequest("");
		JSONObject postBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		// Errors from put are swallowed, so the request goes out with whatever fields were set
		// before the failure.
		try{
		  postBody.put("id", id);	
		  postBody.put("itemTypeId", itemTypeId);
		  postBody.put("title", title);
		  postBody.put("image", imgname);
		  	
		}catch (Exception e) {
		 
		}
		   // Logs the complete body, including title and image name, before sending.
		   Log.d("user_RecentActivity", "Json: "+postBody.toString());
		VolleyRequest.RequestJsonToServerForJsonRquest(mActivity,
				headers, postBody, "userRecentActivity",
				new VolleyCallback() {
					@Override
					public void onSuccess(JSONObject result) {

						try {
							Log.d("RecentActivity", "Success");
							int status;
							status = Integer.valueOf(result.getString("code"));
							// When the activity reference is null, the reply is parsed but no
							// callback method is called.
							if (mActivity != null) {
								if (status == 0) {

									if (callback != null) {
										callback.onRecentSuccess(result);
									}
								} else {
									String msg = "";
									// A reply without "message" throws JSONException and ends in
									// the unknownMsg path below.
									msg = result.getString("message");
									if (callback != null) {
										callback.onRecentFailed(msg);
									}
								}
							}
						} catch (JSONException e) {
							// On this path a null context suppresses the failure report entirely.
							if (context != null) {
								if (callback != null) {
									callback.onRecentFailed(context.getResources()
											.getString(R.string.unknownMsg));
								}
							}
						} catch (NullPointerException e) {
							// Unlike the JSONException path, this one reads resources from context
							// without a null check.
							if (callback != null) {
								callback.onRecentFailed(context
										.getResources().getString(
												R.string.unknownMsg));
							}
						} catch (Exception e) {

							if (callback != null) {
								callback.onRecentFailed(context
										.getResources().getString(
												R.string.unknownMsg));
							}
						}
					}
					@Override
					public void onFailure(VolleyError result) {
						if (callback!=null){
							callback.onRecentFailure(result);
						}
					}
				});
	
	}
}

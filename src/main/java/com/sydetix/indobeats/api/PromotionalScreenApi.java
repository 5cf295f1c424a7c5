/*
 * Picks one promotion from the server's list, downloads its image into app-private storage as
 * resourceId.jpg, records it in the "Setting" preferences, and may then open PromotionalPopup.
 * This happens only when Config1.isPromotionalScreenAvailable is set. GetPromotionalScreendata
 * chooses the entry and promotionalJsonResponse starts DownloadFileAsync1. The task's
 * onPostExecute reads the resourceId and jsonObject fields that promotionalJsonResponse set. A
 * second selection before a download finishes therefore changes which file and JSON the first task
 * stores.
 */
package com.sydetix.indobeats.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.popup.PromotionalPopup;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionalScreenApi {

	/**
	 * Offset sent as "start" in the request; with "limit" fixed at 1 it selects which page of
	 * promotions is returned.
	 */
	public int start = 0;
	public JSONObject jsonObject;
	public boolean isFinish = false;
	public Context context;
	private String resourceId;

	public PromotionalScreenApi(Context context) {
		this.context = context;
	}

	public void GetPromotionalScreendata(boolean finish, final boolean isFromBanner) {
		isFinish = finish;
		if (Config1.isPromotionalScreenAvailable) {
			Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("");
			JSONObject postBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
			try {
				postBody.put("iformat", "jpg");
				postBody.put("size", Config1.size);
				postBody.put("network", Config1.NetworkType);
				postBody.put("limit", "1");
				postBody.put("start", "" + start);
			} catch (JSONException e) {

			}

			VolleyRequest.RequestJsonToServerForJsonRquest(context, headers, postBody, "PromotionalScreen",
					new VolleyCallback() {

				@Override
				public void onSuccess(JSONObject result) {
					try {
						int status = result.getInt("code");

						if (status == 0) {
							JSONArray promotionListArray = result.getJSONArray("promotionScreen");
							// Only the first eligible entry is used, because each chosen path
							// breaks out of the loop. A frequency of -1 is skipped unless the call
							// comes from a banner. Other negative values match no branch and are
							// also skipped.
							for (int i = 0; i < promotionListArray.length(); i++) {
								JSONObject elem = promotionListArray.getJSONObject(i);
								// A non-numeric frequency or stored count throws
								// NumberFormatException, which the general catch absorbs and which
								// ends the whole scan.
								int frequency = Integer.parseInt(elem.getString("frequency"));
								String id = elem.getString("itemId");
								if (frequency != -1 || isFromBanner) {
									if ((frequency == 0) || isFromBanner) {
										promotionalJsonResponse(elem);
										break;
									} else if (frequency > 0) {
										DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
										String countString = mDatabaseHelper.fetchFrequencyFromPromoScreenTable("promoScreen",
												id);
										int count = Integer.parseInt(countString);
										if (frequency > count) {
											promotionalJsonResponse(elem);
											break;
										} else {
											Config1.ispromotionalScreen = true;
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						e.getMessage();
					} catch (Exception e) {
						e.getMessage();
					}
				}

				@Override
				public void onFailure(VolleyError result) {
				}
			});
		}
	}

	/**
	 * Logs close errors instead of throwing them, so the finally block can release streams even
	 * after a failure. It also runs on streams the try block already closed.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resolves the name against the app's files directory; a missing file is ignored and the
	 * delete result is not checked.
	 */
	public void deleteSplashScreen(String filename) {
		String filepath = context.getFilesDir().getAbsolutePath() + File.separator + filename;
		File fileSplash = new File(filepath);
		if (fileSplash.exists()) {
			fileSplash.delete();
		}
	}

	/**
	 * A missing key throws before the download starts, so no task runs and only the error is
	 * printed.
	 */
	public void promotionalJsonResponse(JSONObject elem) {
		try {
			String url = elem.getString("resourceImageUrl");
			resourceId = elem.getString("resourceId");
			jsonObject = elem;
			String filename = resourceId + ".jpg";
			new DownloadFileAsync1().execute(url, filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background Async Task to download file
	 * */
	public class DownloadFileAsync1 extends AsyncTask<String, String, String> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... url) {
			int count;
			String filename = "";
			HttpURLConnection connection = null;
			InputStream input = null;
			FileOutputStream output = null;

			try {
				URL url1 = new URL(url[0]);
				filename = url[1];

				connection = (HttpURLConnection) url1.openConnection();
				connection.setRequestMethod("POST");

				connection.addRequestProperty("x-api-key", "YOUR_API_KEY");

				connection.setDoOutput(true);

				connection.setConnectTimeout(5000);
				connection.connect();

				int lenghtOfFile = connection.getContentLength();

				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				// download the file
				input = new BufferedInputStream(url1.openStream());
				output = context.openFileOutput(filename, Context.MODE_PRIVATE);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed download removes the partly written file so onPostExecute does not
				// record it.
				deleteSplashScreen(filename);
			} finally {
				closeQuietly(output);
				closeQuietly(input);
				if (connection != null) {
					connection.disconnect();
				}
			}

			return null;
		}

		@Override
		public void onPostExecute(String message) {
			File fileSplash;
			String filepath = context.getFilesDir().getAbsolutePath() + File.separator + resourceId + ".jpg";
			fileSplash = new File(filepath);
			// This also succeeds when the download failed but a file for the same resourceId
			// remains from an earlier run, so the preferences are updated anyway.
			if (fileSplash.exists()) {
				String promotionimageUrl;
				SharedPreferences appSettings = context.getSharedPreferences("Setting", 0);
				promotionimageUrl = appSettings.getString("promotional_path", "");
				// Only one promotion image is kept: when the stored path points to another file,
				// that older file is deleted before the new path is saved.
				if (!promotionimageUrl.equals(filepath)) {
					deleteSplashScreen(new File(promotionimageUrl).getName());
				}

				appSettings.edit().putString("promotional_path", filepath).apply();
				appSettings.edit().putString("cdata", jsonObject.toString()).apply();
			}
			Config1.ispromotionalScreen = false;
			// dont show promotionpopup if userId is 0
			if (Config1.userId.equalsIgnoreCase("0")) {
				return;
			}

			if (!Config1.isPromotionalPopupShow) {
				return;
			}

			// only show the popup over a running BaseFragmentActivity
			if (!(context instanceof BaseFragmentActivity)
					|| ((BaseFragmentActivity) context).isFinishing()) {
				return;
			}

			Intent mIntent = new Intent(context, PromotionalPopup.class);
			context.startActivity(mIntent);
			Config1.pushActivityTrasaction((Activity) context);

			// Clearing the flag stops later downloads from opening the popup again while it stays
			// false.
			Config1.isPromotionalPopupShow = false;
		}
	}
}

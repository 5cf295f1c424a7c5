/*
 * Downloads up to 20 shareable items from the server, stores each in the local keyboard table and
 * caches its two images while keeping the table trimmed. GetDataFromServer sends the request, and
 * each valid item goes through insertData with both image status flags at 0. Two image loads then
 * run per item, and each sets one flag to 1 when it completes. After each flag update, one fully
 * cached row is deleted whenever the table holds more than 20 rows.
 */
package com.sydetix.indobeats;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardData {

	/**
	 * Used for the request, the image loader setup and every database helper. The callbacks run
	 * after GetDataFromServer returns, so the context must outlive the request.
	 */
	public Context mContext;

	public KeyboardData(Context context) {
		this.mContext = context;
	}

	public void GetDataFromServer() {
		// Request code 90 with start 0 and limit 20 asks for the first 20 items, with small jpg
		// images for the current network type.
		String reqCode = "90";
		Map<String, String> appendHeader = CreateRequestClass.CreateMapHeaderRequest(reqCode);
		JSONObject requestBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			requestBody.put("size", "s");
			requestBody.put("network", Config1.NetworkType);
			requestBody.put("iformat", "jpg");
			requestBody.put("start", "0");
			requestBody.put("limit", "20");
		} catch (JSONException e) {
		}

		VolleyRequest.RequestJsonToServerForJsonRquest(mContext, appendHeader, requestBody,
				"hikeKeyBoardItem", new VolleyCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						// The progress dialog is dismissed only on success; a failure does
						// nothing.
						ProgressDialogClass.dismissProgressDialog();
						try {
							int code = response.getInt("code");
							// Any code other than 0 skips the items entirely.
							if (code == 0) {
								Config1.IntializeImageLoaderInstance(mContext);
								final ImageLoader imageLoader = ImageLoader.getInstance();
								JSONArray items = response.getJSONArray("items");
								for (int i = 0; i < items.length(); i++) {
									JSONObject item = items.getJSONObject(i);
									String resizedImageUrl;
									String shareImageUrl;
									// An item lacking an images object, resourceImageUrl or an l
									// entry in images is skipped and never inserted. The l image
									// is stored on the item as shareImageUrl so insertData can
									// save it.
									try {
										JSONObject images = item.getJSONObject("images");
										resizedImageUrl = item.getString("resourceImageUrl");
										shareImageUrl = images.getString("l");
										item.put("shareImageUrl", shareImageUrl);
									} catch (JSONException e) {
										e.printStackTrace();
										continue;
									}

									// The row is written before the images load, so it exists when
									// the callbacks update it.
									insertData(mContext, item, "keyboard");
									imageLoader.loadImage(resizedImageUrl,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													DatabaseHelper database = new DatabaseHelper(mContext);
													database.openDataBaseForWrite();
													try {
														// resourceId is escaped as an SQL string literal
														// before it goes into the query.
														String query = "UPDATE keyboard SET imageStatus='1' WHERE resourceId=" + DatabaseUtils.sqlEscapeString(item.getString("resourceId"));
														database.exucuteQuery(query);
														// Deletes one row whose two images are both cached
														// once more than 20 rows exist. With 21 rows, one is
														// removed, leaving 20.
														if (database.getCountfetchOfKeyboardTable() > 20) {
															String query1 = "DELETE FROM keyboard WHERE resourceId IN (SELECT resourceId FROM keyboard where imageStatus= '1' AND shareImageStatus='1' LIMIT 1)";
															database.exucuteQuery(query1);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}

													database.close();
												}
											});
									imageLoader.loadImage(shareImageUrl,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													DatabaseHelper database = new DatabaseHelper(mContext);
													database.openDataBaseForWrite();
													try {
														String query = "UPDATE keyboard SET shareImageStatus='1' WHERE resourceId=" + DatabaseUtils.sqlEscapeString(item.getString("resourceId"));
														database.exucuteQuery(query);
														if (database.getCountfetchOfKeyboardTable() > 20) {
															String query1 = "DELETE FROM keyboard WHERE resourceId IN (SELECT resourceId FROM keyboard where imageStatus= '1' AND shareImageStatus='1' LIMIT 1)";
															database.exucuteQuery(query1);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
													database.close();
												}
											});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(VolleyError error) {
					}
				});
	}

	/**
	 * Copies seven named fields from the JSON into a new row and marks both images as not yet
	 * cached. A missing field throws JSONException before anything is written. Every exception is
	 * logged and leaves the result false; otherwise the result is whatever
	 * DatabaseHelper.insertData returns.
	 */
	public boolean insertData(Context mContext2, JSONObject bundle, String table) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			String[] columnfetch = new String[]{"resourceId", "itemTypeId", "resourceTitle", "resourceDescription", "resourceImageUrl", "shareMessage", "shareImageUrl"};
			for (int j = 0; j < 7; j++) {
				values.put(columnfetch[j], bundle.getString(columnfetch[j]));
			}
			values.put("imageStatus", "0");
			values.put("shareImageStatus", "0");
			DatabaseHelper database = new DatabaseHelper(mContext2);
			database.openDataBaseForWrite();
			result = database.insertData(table, values);
			database.close();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

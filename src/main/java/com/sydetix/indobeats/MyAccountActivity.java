/*
 * Shows the account screen: a ListView whose optional header describes the user's subscribed
 * package, and whose rows are the user's download history, each with a button that asks the server
 * for a download link. onCreate builds the header only when subscription applies, attaches
 * EfficientAdapter and then calls getMyAccountData. That method either calls GetUserInfo, which
 * may chain to GetHistory, or calls GetHistory alone. The requests share activity fields:
 * GetUserInfo fills jsonObj and benefits, which the header button reads later, and GetHistory
 * replaces historyArray, which the adapter reads on every bind. Returning from another screen with
 * request code 100, or resuming after a subscribe tap, reloads the data.
 */
package com.sydetix.indobeats;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state lives in public fields that the Volley callbacks, the header button and the
 * row adapter all read and write on the main thread.
 */
public class MyAccountActivity extends AppCompatActivity {
	/**
	 * The date rows are found only in the header; the no-download panel comes from the header, or
	 * from the activity layout when there is no header and downloads are available.
	 */
	public LinearLayout lay_startdate, lay_renewdate, linearLayout_no_download;
	/**
	 * Holds the last userinfo object from GetUserInfo. Before the first successful reply it is
	 * empty, so the header button's getString("actionId") throws and leaves actionId empty, which
	 * sends the tap to the subscribe branch.
	 */
	public JSONObject jsonObj = new JSONObject();
	/**
	 * Static, and assigned in onCreate only when the activity has an action bar.
	 */
	public static TextView textView_nav_title;
	/**
	 * Starts empty, so the adapter reports zero rows until GetHistory replaces the whole array;
	 * entries are never appended.
	 */
	public JSONArray historyArray = new JSONArray();
	private EfficientAdapter mEfficientAdapter;
	/**
	 * Caches a history row's child views and is stored as that row view's tag, so a recycled row
	 * skips findViewById.
	 */
	public static class ViewHolder {
		public TextView textview_songname, textview_artistname, textview_date, textview_validity;
		public Button button_download;
		public ImageView imageview_album;
	}

	/**
	 * These are the header views filled by GetUserInfo. renew_date is the label whose text
	 * switches between the renew-date and end-date strings.
	 */
	public TextView textview_pack, textview_rate, textview_duration, textview_benafit, textview_no_download, textview_no_premium,
	textView_startdate, textView_renewdate, textView_unsubscribe, renew_date;
	public ListView listMyAccount;
	public ProgressBar progressBar1;
	/**
	 * This request code is passed to requestPermissions by the row button and matched in
	 * onRequestPermissionsResult.
	 */
	public static final int REQUEST_WRITEEXTERNAL_STORSGE = 112;
	/**
	 * Holds the last download button tapped, so that its row can still be found after the
	 * permission dialog returns.
	 */
	public View view;
	public Handler mHandler = new Handler();

	//************************************************************************************************************************************
	//**************************************** Method implemented for calling getDownloadStatus web service api. *********************************
	//**************************************** Parameters used for request: id (resourceCode).                   *********************************
	//************************************************************************************************************************************
	private void GetDownloadStatus(String resourceCode, final String TrackName, final JSONObject historyObj) {

		// The dialog is dismissed at the top of onSuccess, and in onFailure only while the
		// activity is not finishing.
		ProgressDialogClass.showProgressDialog(MyAccountActivity.this, getResources().getString(R.string.Loading));
		// Every request in this class builds its headers from a code passed to CreateRequestClass
		// and its body from the normalized number in Config1; only the extra body fields differ.
		Map<String, String> map = CreateRequestClass.CreateMapHeaderRequest("79");
		JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			// JSONObject.put throws only for a null name or a non-finite number, so with this
			// literal key the empty catch is not reached.
			jsonBody.put("id", resourceCode);
		} catch (JSONException e) {
		}

		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		final MyAccountActivity ctx = this;
		VolleyRequest.RequestJsonToServerForJsonRquest(this, map, jsonBody, "getDownloadStatus", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					// A reply without an integer code throws here and goes to the catch below,
					// which shows the generic unknownMsg alert.
					int code = response.getInt("code");
					// The reply can arrive after the user has left, so the UI is touched only
					// while the activity is not finishing.
					if (!isFinishing()) {
						if (code == 0) {
							// Code 0 carries the file url, which is handed to
							// Config1.deviceDownload together with the track name.
							Config1.deviceDownload(MyAccountActivity.this, response.getString("url"), TrackName);
						} else if (code == 219 || code == 218) {
							Intent i = new Intent(MyAccountActivity.this, SubscriptionActivity.class);
							if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
								i.putExtra("download_option", "alacarte");
							} else if (!Config1.IsSubscriptionAvailable) {
								i.putExtra("download_option", "alacarte");
							} else {
								i.putExtra("download_option", "both");
							}
							i.putExtra("UserId", Config1.userId);
							// Copies the history row into the key names the purchase screen
							// receives, for example resourceCode becomes rcode. A missing key
							// stops the copying at that field, but the partial object is still
							// sent.
							JSONObject songData = new JSONObject();

							try {
								songData.put("rcode", historyObj.get("resourceCode"));
								songData.put("title", historyObj.get("resourceTitle"));
								songData.put("artist", historyObj.get("artistName"));
								songData.put("albumtitle", historyObj.get("albumTitle"));
								songData.put("image", historyObj.get("resourceImageUrl"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							i.putExtra("SongData", songData.toString());
							// Request code 100 makes onActivityResult reload the account data when
							// the purchase screen returns RESULT_OK.
							startActivityForResult(i, 100);
							Config1.pushActivityTrasaction(MyAccountActivity.this);
						} else {
							// Any other code shows the server's own message; the "" + prefix turns
							// whatever value is stored into a string.
							alertBoxUtil.confirmationAlert(ctx, "", "" + response.get("message"), new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertBoxUtil.release();
								}
							});
						}
					}
				} catch (JSONException e) {
					if (!isFinishing()) {
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertBoxUtil.release();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				// GetDownloadStatus and SubscribeActivate pass false as the last argument of
				// showJsonError, while GetHistory and GetUserInfo pass true.
				if (!isFinishing()) {
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, false);
				}
			}
		});

	}

	//************************************************************************************************************************************
	//**************************************** Method implemented for calling getHistory web service api. ********************************
	//************************************************************************************************************************************

	private void GetHistory() {

		// No dialog is shown here. getMyAccountData shows one before calling this, and onSuccess
		// dismisses whatever dialog is up.
		Map<String, String> map = CreateRequestClass.CreateMapHeaderRequest("81");
		JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		final MyAccountActivity ctx = this;
		VolleyRequest.RequestJsonToServerForJsonRquest(this, map, jsonBody, "getHistory", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					int code = response.getInt("code");
					if (!isFinishing()) {
						if (code == 0) {
							// The array is replaced and the adapter is notified, so the rows are
							// rebuilt from the new entries while the header view stays as it is.
							historyArray = response.getJSONArray("downloadHistory");
							mEfficientAdapter.notifyDataSetChanged();
						} else if (code == 225) {
							// Code 225 shows the empty-history panel with the server message, and
							// hides the no-premium line for user types "3" and "4".
							linearLayout_no_download.setVisibility(View.VISIBLE);
							textview_no_download.setText("" + response.get("message"));
							if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
								textview_no_premium.setVisibility(View.GONE);
							}
						} else {
							// For an unexpected code the alert's button also leaves the screen
							// through onBackPressed.
							final AlertBoxUtil util = new AlertBoxUtil();
							util.confirmationAlert(MyAccountActivity.this, "", "" + response.get("message"), new OnClickListener() {
								@Override
								public void onClick(View v) {
									onBackPressed();
									util.release();
								}
							});
						}
					}
				} catch (JSONException e) {
					if (!isFinishing()) {
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertBoxUtil.release();
								onBackPressed();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (!isFinishing()) {
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, true);
				}
			}
		});

	}

	//************************************************************************************************************************************
	//**************************************** Method implemented for calling userinfo web service api. **********************************
	//************************************************************************************************************************************
	public String benefits;

	/**
	 * isLoaderShow both shows the dialog and decides whether GetHistory follows. getMyAccountData
	 * passes (true, ""); SubscribeActivate passes (false, its reply message), so the header
	 * refreshes and an alert is shown instead of reloading the history.
	 */
	private void GetUserInfo(final boolean isLoaderShow, final String msg) {
		if (isLoaderShow) {
			ProgressDialogClass.showProgressDialog(MyAccountActivity.this, getResources().getString(R.string.Loading));
		}

		Map<String, String> map = CreateRequestClass.CreateMapHeaderRequest("6");
		JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		final MyAccountActivity ctx = this;
		VolleyRequest.RequestJsonToServerForJsonRquest(this, map, jsonBody, "userinfo", new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					int code = response.getInt("code");
					if (!isFinishing()) {
						if (code == 0) {
							// The new object replaces jsonObj, so the header button acts on the
							// newest actionId and packageId.
							jsonObj = response.getJSONObject("userinfo");

							// The status block is optional, but once it is present every listed
							// key is required; a missing one throws, and the catch shows the
							// generic alert and goes back.
							if (jsonObj.has("userSubscriptionStatus")) {
								JSONObject userSubscriptionStatus = jsonObj.getJSONObject("userSubscriptionStatus");

								Config1.subscriptionUserType = userSubscriptionStatus.getString("status");
								Config1.statusMessage = userSubscriptionStatus.getString("statusMessage");
								Config1.title = userSubscriptionStatus.getString("title");
								Config1.leftMenuButtonTitle = userSubscriptionStatus.getString("leftMenueTitle");
								Config1.alertType = userSubscriptionStatus.getString("alertType");
								Config1.button = userSubscriptionStatus.getString("button");
								Config1.alertAction = userSubscriptionStatus.getString("alertAction");
							}

							Config1.playCounter = Integer.parseInt(jsonObj.getString("playCounter"));
							Config1.popUpAction = jsonObj.getString("popUpAction");
							Config1.popUpMsg = jsonObj.getString("popUpMsg");

							// Counter and popup values are saved asynchronously with apply, while
							// the user type below is written with a blocking commit.
							getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
									.putInt("playCounter", Config1.playCounter)
									.putString("popUpMsg", Config1.popUpMsg)
									.putString("popUpAction", Config1.popUpAction).apply();


							JSONObject subscribedPackage = jsonObj.getJSONObject("subscribedPackage");

							Config1.subUssdString = subscribedPackage.getString("subUssdString");
							Config1.unsubUssdString = subscribedPackage.getString("unsubUssdString");
							Config1.subKeyword= subscribedPackage.getString("subKeyword");
							Config1.unsubKeyword= subscribedPackage.getString("unsubKeyword");

							JSONObject benefitobj = response.getJSONObject("subscriptionBenefits");
							// Overwrites the subscriptionUserType taken from the status block with
							// userTypeId, before the custom dimension value is recomputed from it.
							String userTypeId = Config1.subscriptionUserType = jsonObj.getString("userTypeId");

							Config1.setCustomeDimensionValue();

							String actionId = jsonObj.getString("actionId");

							SharedPreferences.Editor prefObj = getSharedPreferences("Setting", MODE_PRIVATE).edit();
							prefObj.putString("subscriptionUserType", userTypeId);
							prefObj.commit();

							// Everything is made visible first so that the branches below only
							// need to hide views. A refresh after activation reuses views that an
							// earlier reply may have hidden.
							textView_renewdate.setVisibility(View.VISIBLE);
							textView_startdate.setVisibility(View.VISIBLE);
							textview_duration.setVisibility(View.VISIBLE);
							textview_rate.setVisibility(View.VISIBLE);
							lay_renewdate.setVisibility(View.VISIBLE);
							lay_startdate.setVisibility(View.VISIBLE);
							textView_unsubscribe.setVisibility(View.VISIBLE);

							// Action ids "2", "3" and "5" show the package details. Their button
							// texts match the click handler: "2" offers unsubscribe, "3" offers
							// activate, and "5" hides the button with INVISIBLE, which keeps its
							// space.
							if (actionId.equals("2") || actionId.equals("3") || actionId.equals("5")) {
								textview_pack.setText(subscribedPackage.getString("packageName"));
								textview_rate.setText(subscribedPackage.getString("packagePrice"));
								textview_duration.setText(subscribedPackage.getString("packageValidityPeriod"));

								if (actionId.equals("3")) {
									textView_unsubscribe.setText(getResources().getString(R.string.activate));
									renew_date.setText(getResources().getString(R.string.end_date));
								} else if (actionId.equals("5")) {
									textView_unsubscribe.setVisibility(View.INVISIBLE);
									renew_date.setText(getResources().getString(R.string.end_date));
								} else {
									textView_unsubscribe.setText(getResources().getString(R.string.unsubscribe));
									renew_date.setText(getResources().getString(R.string.renew_date));
								}
								String startDate = subscribedPackage.getString("packageStartDate");
								String endDate = subscribedPackage.getString("packageEndDate");

								// A start date of "-" hides both date rows; otherwise the start
								// and end dates are shown.
								if (subscribedPackage.getString("packageStartDate").equals("-")) {
									lay_renewdate.setVisibility(View.INVISIBLE);
									lay_startdate.setVisibility(View.INVISIBLE);
								} else {
									textView_startdate.setText(startDate);
									textView_renewdate.setText(endDate);
								}

								benefits = benefitobj.getString("benefits");
								textview_benafit.setText(benefits);
								// The text is read back and wrapped in a span over its full
								// length. In this branch the benefits are normal and the pack name
								// is bold; the other branch reverses this.
								String productCount = textview_benafit.getText().toString();
								SpannableString prodString = new SpannableString(productCount);
								prodString.setSpan(new StyleSpan(Typeface.NORMAL), 0, productCount.length(), 0);
								textview_benafit.setText(prodString);

								String productPack = textview_pack.getText().toString();
								SpannableString prodString1 = new SpannableString(productPack);
								prodString1.setSpan(new StyleSpan(Typeface.BOLD), 0, productPack.length(), 0);
								textview_pack.setText(prodString1);

							} else {
								// For any other action id the price, duration and dates are
								// hidden, the button shows the left-menu title, and the pack line
								// shows liteGeneralLine.
								textview_rate.setVisibility(View.GONE);
								textview_duration.setVisibility(View.GONE);
								textView_renewdate.setVisibility(View.GONE);
								textView_startdate.setVisibility(View.GONE);
								textView_unsubscribe.setText(Config1.leftMenuButtonTitle);
								textView_unsubscribe.setGravity(Gravity.CENTER);
								textView_unsubscribe.setTextSize(13);
								textview_pack.setText(benefitobj.getString("liteGeneralLine"));
								lay_renewdate.setVisibility(View.GONE);
								lay_startdate.setVisibility(View.GONE);
								textview_benafit.setText(benefitobj.getString("benefits"));

								String productCount = textview_benafit.getText().toString();
								SpannableString prodString = new SpannableString(productCount);
								prodString.setSpan(new StyleSpan(Typeface.BOLD), 0, productCount.length(), 0);
								textview_benafit.setText(prodString);

								String productPack = textview_pack.getText().toString();
								SpannableString prodString1 = new SpannableString(productPack);
								prodString1.setSpan(new StyleSpan(Typeface.NORMAL), 0, productPack.length(), 0);
								textview_pack.setText(prodString1);
							}

							// After activation isLoaderShow is false, so the history is not
							// reloaded. A non-empty msg then shows an alert, but the text comes
							// from this userinfo reply's message; msg only decides whether the
							// alert appears.
							if (Config1.IsDownloadAvailable && isLoaderShow) {
								GetHistory();
							} else {
								if (!msg.equals("")) {
									if (!isFinishing()) {
										alertBoxUtil.confirmationAlert(MyAccountActivity.this, "", "" + response.get("message"), new OnClickListener() {
											@Override
											public void onClick(View v) {
												alertBoxUtil.release();
											}
										});
									}

								}
							}

						} else {
							// A non-zero code shows the server message, and confirming it leaves
							// the screen.
							alertBoxUtil.confirmationAlert(MyAccountActivity.this, "", "" + response.get("message"), new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertBoxUtil.release();
									onBackPressed();
								}
							});

						}
					}
				} catch (JSONException e) {
					if (!isFinishing()) {
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertBoxUtil.release();
								onBackPressed();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (!isFinishing()) {
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, true);
				}
			}
		});
	}

	//************************************************************************************************************************************
	//******************************** Method implemented for calling activateSubscription web service api. ******************************
	//******************************** Parameters used for request: etype                     ********************************************
	//************************************************************************************************************************************

	private void SubscribeActivate(String packageid) {
		// The body carries only etype "1" beside the number; packageid does not go into the
		// request.
		ProgressDialogClass.showProgressDialog(MyAccountActivity.this, getResources().getString(R.string.Loading));

		Map<String, String> map = CreateRequestClass.CreateMapHeaderRequest("82");
		JSONObject jsonBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

		try {
			jsonBody.put("etype", "1");
		} catch (JSONException e) {
		}

		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		final MyAccountActivity ctx = this;
		VolleyRequest.RequestJsonToServerForJsonRquest(this, map, jsonBody, "activateSubscription", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					int code = response.getInt("code");
					if (!isFinishing()) {
						// On code 245 the user type is set to "3" and saved, and the button and
						// label switch at once to unsubscribe and renew date. GetUserInfo then
						// refreshes the header and shows the reply message.
						if (code == 245) {
							Config1.subscriptionUserType = "3";
							SharedPreferences.Editor prefObj = getSharedPreferences("Setting", MODE_PRIVATE).edit();
							prefObj.putString("subscriptionUserType", Config1.subscriptionUserType);
							prefObj.commit();

							Config1.setCustomeDimensionValue();

							textView_unsubscribe.setText(getResources().getString(R.string.unsubscribe));
							renew_date.setText(getResources().getString(R.string.renew_date));

							GetUserInfo(false, response.get("message").toString());
						} else {
							alertBoxUtil.confirmationAlert(MyAccountActivity.this, "", "" + response.get("message"), new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertBoxUtil.release();
								}
							});
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					if (!isFinishing()) {
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertBoxUtil.release();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (!isFinishing()) {
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, false);
				}
			}
		});

	}

	/**
	 * Set when the header button leads to a toast, popup or subscription screen; onResume clears
	 * it and reloads the data once.
	 */
	public boolean isSubscribeClick = false;

	// here we send request for Webservices
	private void getMyAccountData() {
		// This uses the same condition as the header check in onCreate. When neither subscription
		// nor download applies, nothing is requested and the list stays empty.
		if (Network.HaveNetworkConnection(MyAccountActivity.this)) {

			if (Config1.IsSubscriptionAvailable || Config1.subscriptionUserType.equalsIgnoreCase("3") || Config1.subscriptionUserType.equalsIgnoreCase("4")) {
				GetUserInfo(true, "");
			} else if (Config1.IsDownloadAvailable) {
				ProgressDialogClass.showProgressDialog(MyAccountActivity.this, getResources().getString(R.string.Loading));
				GetHistory();
			}
		} else {
			// Without a network connection the alert's button closes the screen.
			final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
			alertBoxUtil.confirmationAlert(MyAccountActivity.this, getResources().getString(R.string.network_title), getResources()
					.getString(R.string.network_message), new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
					alertBoxUtil.release();
				}
			});
		}

	}

	/**
	 * Only request code 100 with RESULT_OK reloads the data; any exception during handling is
	 * swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				case 100:
					if (resultCode == RESULT_OK) {
						getMyAccountData();
					}

					break;

			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * super.onBackPressed finishes the screen before the flags are set. When isPushSubscription is
	 * set, the flag is cleared and BaseFragmentActivity is started in its place.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Config1.isback = true;
		if (Config1.isPushSubscription) {
			Config1.isPushSubscription = false;
			startActivity(new Intent(MyAccountActivity.this, BaseFragmentActivity.class));
		}
		Config1.backActivityTrasaction(MyAccountActivity.this);
	}

	/**
	 * The steps run in a fixed order. The layout must be set before any findViewById, the header
	 * must be added before setAdapter, and getMyAccountData runs last so that every view a
	 * callback touches already exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_subscription_account);
		FlurryAgent.logEvent("My Account", true);
		// The Config1 information is loaded here whenever either value is still empty.
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(MyAccountActivity.this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {

			ViewGroup imageCounter = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			Config1.actionBarPPadding(MyAccountActivity.this, imageCounter);
			actionBar.setCustomView(imageCounter);
			Config1.customActionbarImg(actionBar, MyAccountActivity.this);

			// The custom action bar view is attached to the window, so findViewById on the
			// activity reaches the title and back button inside it.
			textView_nav_title = (TextView) findViewById(R.id.textView_nav_title);
			textView_nav_title.setText(getResources().getString(R.string.my_account));

			ImageButton leftMenu = (ImageButton) findViewById(R.id.but_back);
			leftMenu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});

		}
		TextView  tvError=(TextView) findViewById(R.id.textview_error_mail);

		String textColorChange=tvError.getText().toString();
		// The help-desk highlight is applied only when the language code is "en".
		if(Config1.languageCode.equals("en")) {
			try {
				// Highlight the help desk e-mail address in the error text
				SpannableString ss = new SpannableString(textColorChange);
				int start = -1;
				start = textColorChange.indexOf(getResources().getString(R.string.help_desk_email_id));
				ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#ff0000"));
				// If the address is missing, indexOf gives -1 and setSpan throws; the empty catch
				// then leaves the text plain.
				ss.setSpan(fcsRed, start, textColorChange.length(), 0);
				ss.setSpan(new UnderlineSpan(), start, textColorChange.length(), 0);
				tvError.setText(ss);
			} catch (Exception e) {

			}
		}
		listMyAccount = (ListView) findViewById(R.id.listView_account);
		mEfficientAdapter = new EfficientAdapter(MyAccountActivity.this);

		// The header is built only under the same condition that makes getMyAccountData call
		// GetUserInfo, since GetUserInfo fills these views.
		if (Config1.IsSubscriptionAvailable || Config1.subscriptionUserType.equalsIgnoreCase("3") || Config1.subscriptionUserType.equalsIgnoreCase("4")) {
			final View header = getLayoutInflater().inflate(R.layout.row_subscription, null);
			textview_pack = (TextView) header.findViewById(R.id.textview_pack);
			textview_rate = (TextView) header.findViewById(R.id.textview_rate);
			textview_duration = (TextView) header.findViewById(R.id.textview_duration);
			textview_benafit = (TextView) header.findViewById(R.id.textview_benafit);
			textView_startdate = (TextView) header.findViewById(R.id.textView_startdate);
			textView_renewdate = (TextView) header.findViewById(R.id.textView_renewdate);
			textView_unsubscribe = (TextView) header.findViewById(R.id.textView_unsubscribe);
			lay_startdate = (LinearLayout) header.findViewById(R.id.lay_startdate);
			lay_renewdate = (LinearLayout) header.findViewById(R.id.lay_renewdate);
			textview_no_download = (TextView) header.findViewById(R.id.textview_no_download);
			textview_no_premium = (TextView) header.findViewById(R.id.textview_no_premium);
			renew_date = (TextView) header.findViewById(R.id.renew_date);
			linearLayout_no_download = (LinearLayout) header.findViewById(R.id.linearLayout_no_download);
			linearLayout_no_download.setVisibility(View.GONE);
			TextView textview_history = (TextView) header.findViewById(R.id.textview_history);
			// When downloads are unavailable, the history title and the help-desk text are hidden,
			// leaving only the package header.
			if (!Config1.IsDownloadAvailable) {
				textview_history.setVisibility(View.GONE);
				tvError.setVisibility(View.GONE);
			}

			// The header is added before setAdapter further down. This makes it list position 0,
			// which is why the row lookups subtract getHeaderViewsCount.
			listMyAccount.addHeaderView(header);
			textView_unsubscribe.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The action id is read from the last userinfo reply at tap time, not when the
					// header was built.
					String actionId = "";
					try {
						actionId = jsonObj.getString("actionId");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Action id "2" opens UnsubscribeActivity with the package id and benefits,
					// using request code 100 so that a RESULT_OK return reloads the screen.
					if (actionId.equals("2")) {

						Intent i = new Intent(MyAccountActivity.this, UnsubscribeActivity.class);
						try {
							i.putExtra("PackageId", jsonObj.getJSONObject("subscribedPackage").getString("packageId"));
							i.putExtra("Benafit", benefits);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						startActivityForResult(i, 100);
						Config1.pushActivityTrasaction(MyAccountActivity.this);
					} else if (actionId.equals("3")) {
						if (Network.HaveNetworkConnection(MyAccountActivity.this)) {
							try {
								SubscribeActivate(jsonObj.getJSONObject("subscribedPackage").getString("packageId"));
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
							alertBoxUtil.confirmationAlert(MyAccountActivity.this, getResources().getString(R.string.network_title), getResources()
									.getString(R.string.network_message), new OnClickListener() {
								@Override
								public void onClick(View v) {
									onBackPressed();
									alertBoxUtil.release();
								}
							});
						}
					} else {
						// The flag is set before branching, so that onResume reloads the data
						// after any of the three paths. Alert type "1" shows a toast, "2" opens
						// the popup with the Config1 status texts, and any other type opens
						// SubscriptionActivity with the premium option.
						isSubscribeClick = true;
						if (Config1.alertType.equals("1")) {

							new CustomToast(MyAccountActivity.this).popupToast(0, Config1.title, Config1.statusMessage);

						} else if (Config1.alertType.equals("2")) {
							Intent i = new Intent(MyAccountActivity.this, SubscriptionPopup.class);
							i.putExtra("title", Config1.title);
							i.putExtra("msg", Config1.statusMessage);
							i.putExtra("alertType", Config1.alertType);
							i.putExtra("button", Config1.button);
							i.putExtra("alertAction", Config1.alertAction);
							startActivity(i);
						} else {
							Intent i = new Intent(MyAccountActivity.this, SubscriptionActivity.class);
							i.putExtra("download_option", "premium");
							i.putExtra("UserId", Config1.userId);
							startActivityForResult(i, 100);
							Config1.pushActivityTrasaction(MyAccountActivity.this);
						}

					}
				}
			});
		} else {
			// Without a header, the empty-history views come from the activity layout, and only
			// when downloads are available.
			if (Config1.IsDownloadAvailable) {
				textview_no_download = (TextView) findViewById(R.id.textview_no_download);
				textview_no_premium = (TextView) findViewById(R.id.textview_no_premium);
				linearLayout_no_download = (LinearLayout) findViewById(R.id.linearLayout_no_download);
			}

		}

		listMyAccount.setAdapter(mEfficientAdapter);

		// Tapping the help text opens a mail chooser addressed to the help-desk address with a
		// fixed subject.
		tvError.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.help_desk_email_id) });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subscription Helpdesk");
				emailIntent.setType("text/html");

				startActivity(Intent.createChooser(emailIntent, "Send mail"));

			}
		});
		getMyAccountData();
	}

	@Override
	public void onPause() {
		// Config1's pause hook runs before super.onPause; onStop mirrors this by ending the
		// analytics session and the Config1 hook before super.onStop.
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the
		// first permission requested.
		if (requestCode == REQUEST_WRITEEXTERNAL_STORSGE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				try {
					// The button tapped before the permission dialog was saved in view, so its row
					// is found the same way as in the click listener, the list position less the
					// number of header rows.
					int id = listMyAccount.getPositionForView((View) view.getParent()) - listMyAccount.getHeaderViewsCount();
					GetDownloadStatus(historyArray.getJSONObject(id).getString("resourceCode"), historyArray.getJSONObject(id).getString("resourceTitle"),
							historyArray.getJSONObject(id));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}


			} else {
				Toast.makeText(getApplicationContext(), "The app was not allowed to Receive SMS. Hence, it cannot function properly. Please consider " + "granting" + " it this permission", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a subscribe tap the user may have changed plans elsewhere, so the data is reloaded
		// once and the flag is cleared.
		if (isSubscribeClick) {
			isSubscribeClick = false;
			getMyAccountData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		new Config1().onStartCustome(this);
		// The analytics session starts after Config1's start hook and ends in onStop before
		// Config1's stop hook.
		FlurryAgent.onStartSession(this);
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}

	/**
	 * Binds historyArray to rows, reading the array at bind time so that a replaced array appears
	 * after notifyDataSetChanged. ListView handles the header itself, so the positions given here
	 * count history rows only.
	 */
	public class EfficientAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the number of entries in the download history.
		 *
		 * @see android.widget.ListAdapter#getCount()
		 */
		@Override
		public int getCount() {
			return historyArray.length();

		}

		/**
		 * Since the data comes from an array, just returning the index is sufficent to get at the data.
		 *
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than the JSON entry; callers read historyArray
			// directly.
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 *
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One listener is shared by all row buttons, and the row is recovered from the button's
		 * parent view, not from any captured position.
		 */
		private OnClickListener mOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View button) {

				// Saved so that onRequestPermissionsResult can repeat this row lookup after the
				// permission dialog.
				view = button;
				// Header rows come before the history, so their count is taken off the list position
				int id = listMyAccount.getPositionForView((View) button.getParent()) - listMyAccount.getHeaderViewsCount();

				if (Network.HaveNetworkConnection(MyAccountActivity.this)) {
					try
					{
						// Only indexes below the array length are used; if the array was replaced
						// with a shorter one, a stale row's tap does nothing.
						if (historyArray.length() > id)
						{
							// From Android M, storage permission is granted at run time. If it is
							// missing, it is requested and the download continues in
							// onRequestPermissionsResult; older versions call the server directly.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

								boolean hasPermission3 = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
										== PackageManager.PERMISSION_GRANTED);

								if (!hasPermission3) {
									ActivityCompat.requestPermissions(MyAccountActivity.this,new String[]{
											Manifest.permission.WRITE_EXTERNAL_STORAGE,
											Manifest.permission.READ_EXTERNAL_STORAGE},
											REQUEST_WRITEEXTERNAL_STORSGE);
								}
								else {
									GetDownloadStatus(historyArray.getJSONObject(id).getString("resourceCode"), historyArray.getJSONObject(id).getString("resourceTitle"),
											historyArray.getJSONObject(id));
								}
							}else {
								GetDownloadStatus(historyArray.getJSONObject(id).getString("resourceCode"), historyArray.getJSONObject(id).getString("resourceTitle"),
										historyArray.getJSONObject(id));
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}


				} else {
					final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
					alertBoxUtil.confirmationAlert(MyAccountActivity.this, getResources().getString(R.string.network_title), getResources()
							.getString(R.string.network_message), new OnClickListener() {
						@Override
						public void onClick(View v) {

							alertBoxUtil.release();
						}
					});
				}
			}
		};

		/**
		 * Make a view to hold each row.
		 *
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.

			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.row_my_account, null);
				// Creates a ViewHolder and stores references to the children
				// views we want to bind data to.
				holder = new ViewHolder();
				holder.textview_songname = (TextView) convertView.findViewById(R.id.textview_songname);
				holder.textview_artistname = (TextView) convertView.findViewById(R.id.textview_artistname);
				holder.textview_date = (TextView) convertView.findViewById(R.id.textview_date);
				holder.textview_validity = (TextView) convertView.findViewById(R.id.textview_validity);
				holder.button_download = (Button) convertView.findViewById(R.id.button_download);
				holder.imageview_album = (ImageView) convertView.findViewById(R.id.imageview_album);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the child views.
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				holder.textview_songname.setText(historyArray.getJSONObject(position).getString("resourceTitle"));
				holder.textview_artistname.setText(historyArray.getJSONObject(position).getString("artistName"));
				// downloadTypeId "2" gets the free-download prefix and any other value the
				// purchased prefix, each followed by the download date.
				if (historyArray.getJSONObject(position).getString("downloadTypeId").equals("2")) {
					holder.textview_date.setText(getResources().getString(R.string.free_download_on) + historyArray.getJSONObject(position).getString("downloadDate"));
				} else {
					holder.textview_date.setText(getResources().getString(R.string.purchased_on) + historyArray.getJSONObject(position).getString("downloadDate"));
				}

				holder.textview_validity.setText(getResources().getString(R.string.valid_till) + historyArray.getJSONObject(position).getString("expiryDate"));
				// allowDownload "1" labels the button Download and any other value Buy now. Both
				// use the same listener, and the server's reply code decides whether the purchase
				// screen opens.
				if (historyArray.getJSONObject(position).getString("allowDownload").equals("1")) {
					holder.button_download.setText(getResources().getString(R.string.download));
				} else {
					holder.button_download.setText(getResources().getString(R.string.buy_now));
				}

				// The image loader is initialized on each bind before getInstance is used, so
				// binding does not depend on earlier setup.
				Config1.IntializeImageLoaderInstance(MyAccountActivity.this);
				ImageLoader.getInstance().displayImage(historyArray.getJSONObject(position).getString("resourceImageUrl"), holder.imageview_album);

				// The listener is set again on each bind because row views are recycled; it is the
				// same shared instance every time.
				holder.button_download.setOnClickListener(mOnClickListener);
			}catch(Exception e)
			{

			}

			// If any key is missing, the catch stops binding, and the later fields keep whatever
			// the recycled row showed before.
			return convertView;
		}

	}
}

/*
 * Builds the home screen as a fragment: it shows the last cached list of home containers at once,
 * then asks the server for a fresh list and redraws only when the response text differs from the
 * cached text. GetCacheData reads the cache file on a worker thread and posts to mHandler, which
 * runs refineHomeData, jsonResponse and then GetHomedata on the main thread; GetHomedata writes
 * the new list back to the same cache file. refineHomeData and jsonResponse share the getResult
 * list: the first filters containers, the second maps each container type to a view class added to
 * the linear layout. Around this, the lifecycle methods act on push and share flags held in
 * Config1, subscription and notification status from GetNotificationCount, banner ads, language
 * prompts, and a headset receiver registered in onCreate and unregistered in onDestroy.
 */
package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adengin.AdsViewEngin;
import com.sydetix.indobeats.api.PromotionalScreenApi;
import com.sydetix.indobeats.home.BannerView;
import com.sydetix.indobeats.home.BrowserView;
import com.sydetix.indobeats.home.CatchUpView;
import com.sydetix.indobeats.home.CircleArtistView;
import com.sydetix.indobeats.home.GalleryView;
import com.sydetix.indobeats.home.GenreView;
import com.sydetix.indobeats.home.GridPlaylistView;
import com.sydetix.indobeats.home.NewBannerView;
import com.sydetix.indobeats.home.PlaylistView;
import com.sydetix.indobeats.home.SingleItemView;
import com.sydetix.indobeats.home.TrendingVideoView;
import com.sydetix.indobeats.interfacee.LogoutCallback;
import com.sydetix.indobeats.interfacee.NotificationCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.logout.Logout;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.news.VideoPlayerActivity;
import com.sydetix.indobeats.receiver.HeadphoneReceiver;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserGuideActivity1;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener for the container layout, which onCreateView wires to this fragment.
 */
public class HomeActivityNew extends Fragment implements View.OnTouchListener {

	/**
	 * Containers currently shown, in server order. GetCacheData and GetHomedata replace it,
	 * refineHomeData filters it in place, and jsonResponse draws it. It is kept across view
	 * recreation, so onCreateView can redraw without reading the cache again.
	 */
	private ArrayList<JSONObject> getResult = new ArrayList<>();
	/**
	 * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
	 * work posted from the cache and home-item threads runs where views may be touched.
	 */
	private Handler mHandler = new Handler();
	public ScrollView scroll;
	/**
	 * Subscription user type last seen by this fragment. It is compared with
	 * Config1.subscriptionUserType to decide when to reload the banner ad and when to swap the
	 * footer and premium layouts. It starts at "0".
	 */
	public String lastUserType = "0";

	public SwipeRefreshLayout mSwipeRefreshLayout;
	public RelativeLayout rel_ads;
	public boolean isAdLoading = false;
	/**
	 * Screen key passed to AdsViewEngin.GetBanner when loading the banner into rel_ads.
	 */
	public String ScreenName = "HOME_DEFAULT";
	public ProgressBar progressBar1;
	/**
	 * Vertical scroll offset, saved in onPause and again just before a server response redraws the
	 * list.
	 */
	public int mScrolltate = 0;
	/**
	 * Container views built by the last jsonResponse pass, in build order; it is cleared at the
	 * start of each pass.
	 */
	public ArrayList<View> viewArrayList = new ArrayList<View>();
	public SharedPreferences prefs;
	/**
	 * Registered for ACTION_HEADSET_PLUG in onCreate and unregistered in onDestroy. The two calls
	 * must stay paired, because unregisterReceiver throws for a receiver that was never
	 * registered.
	 */
	public HeadphoneReceiver receiver = new HeadphoneReceiver();
	public LinearLayout linear;
	public JSONArray contacts = null;
	public ActionBar actionbar;
	/**
	 * Set in onCreateOptionsMenu.
	 */
	public Menu mainMenu;
	/**
	 * Raw cache file text, written by GetCacheData's worker thread and handed to GetHomedata for
	 * comparison with the server response. The code treats null as no cache.
	 */
	public String obj = "";
	public ArrayList<JSONObject> bannerAdArray;

	/**
	 * Asks whether to switch the app to the language stored for the logged-in user. The language
	 * name offered is the Swahili string when that code is "in" or "id", and the English string
	 * otherwise, including when the code is empty. Confirming restarts through SplashActivity with
	 * the new locale; cancelling keeps the current locale.
	 */
	private void changeLanguage() {
		String[] buttonTitles = new String[]{getString(R.string.ok), getString(R.string.cancel)};
		AlertBoxUtil alert = new AlertBoxUtil();
		String newLanguage = "";
		if (TextUtils.isEmpty(Config1.LoginUserlanguage) || (!Config1.LoginUserlanguage.equals("in") && !Config1.LoginUserlanguage.equals("id")))
			newLanguage = getString(R.string.english);
		else
			newLanguage = getString(R.string.swahili);
		String alertMessage = String.format(getResources().getString(R.string.change_user_language_msg), newLanguage);
		// OK handler: applies the account language, removes the saved session counter from the
		// "UserGuide" preferences and resets Config1.session to 0 before the splash screen starts,
		// so the next launch runs as a fresh session.
		alert.decisionAlert(getContext(), getResources().getString(R.string.chnage_language_title), alertMessage, view -> {
			Config1.languageCode = Config1.LoginUserlanguage;
			Config1.setLocaleRestart(Config1.languageCode, getContext());
			Config1.is_nonetwork_offline = true;
			SharedPreferences preferences = getContext().getSharedPreferences("UserGuide", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.remove("session");
			edit.apply();
			Config1.session = 0;
			final Intent i = new Intent(getContext(), SplashActivity.class);
			getContext().startActivity(i);
			alert.release();
		}, view -> {
			// Cancel handler: with a connection, Config1.updateLanguage is called with false;
			// offline, nothing is sent. Each handler releases the alert itself.
			if (Network.HaveNetworkConnection(getContext())) {
				Config1.updateLanguage(getContext(), false);
			}
			alert.release();
		}, buttonTitles);
	}

	/**
	 * Creates the fragment with the given URL stored under the "clickurl" argument key.
	 */
	public static HomeActivityNew newInstance(String Url) {
		HomeActivityNew f = new HomeActivityNew();
		Bundle b = new Bundle();
		b.putString("clickurl", Url);

		f.setArguments(b);
		return f;
	}

	/**
	 * Fetches notification and account status and copies it into Config1 and the "Setting"
	 * preferences. A missing key raises JSONException, which is only logged, so fields read before
	 * the failing key keep their new values.
	 */
	private void GetNotificationCount() {

		new NotificationCountApi(getActivity()).GetNotificationCount(getActivity(), new NotificationCallback() {

			@Override
			public void onNotificationFailed() {

			}

			@Override
			public void onNotificationCount(JSONObject response) {
				JSONObject infObj = null;
				int code = 0;
				try {
					code = response.getInt("code");
					// Checked right after reading the code, so no preference or view work happens
					// once the fragment has lost its activity.
					if (getActivity() == null)
						return;
					if (code == 0) {
						String Count = 0 + "";

						JSONObject countinfo = response.getJSONObject("countinfo");
						Count = countinfo.getString("count");
						// playCounter must be a decimal string. It is parsed to an int and saved
						// together with the popup message and action.
						Config1.playCounter = Integer.parseInt(countinfo.getString("playCounter"));
						Config1.popUpMsg = countinfo.getString("popUpMsg");
						Config1.popUpAction = countinfo.getString("popUpAction");
						getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putInt("playCounter", Config1.playCounter).putString("popUpMsg", Config1.popUpMsg).putString("popUpAction", Config1.popUpAction).apply();

						// The subscription USSD strings and keywords are updated only when this
						// block is present; otherwise the previous Config1 values remain.
						if (countinfo.has("subscribedPackage")) {
							infObj = countinfo.getJSONObject("subscribedPackage");
							Config1.subUssdString = infObj.getString("subUssdString");
							Config1.unsubUssdString = infObj.getString("unsubUssdString");
							Config1.subKeyword = infObj.getString("subKeyword");
							Config1.unsubKeyword = infObj.getString("unsubKeyword");
						}

						if (countinfo.has("userSubscriptionStatus")) {
							infObj = countinfo.getJSONObject("userSubscriptionStatus");
							Config1.subscriptionUserType = infObj.getString("status");
							Config1.statusMessage = infObj.getString("statusMessage");
							Config1.title = infObj.getString("title");
							Config1.leftMenuButtonTitle = infObj.getString("leftMenueTitle");
							Config1.alertType = infObj.getString("alertType");
							Config1.button = infObj.getString("button");
							Config1.alertAction = infObj.getString("alertAction");
							// Saves the left menu title and shows it in the activity footer when
							// that static view exists.
							prefs.edit().putString("leftMenuButtonTitle", Config1.leftMenuButtonTitle).apply();
							try {
								if (BaseFragmentActivity.txt_footer != null) {
									BaseFragmentActivity.txt_footer.setText(Config1.leftMenuButtonTitle);
								}
							} catch (Exception e) {
							}
						}

						// The update banner counts as one extra notification: a count of "3"
						// becomes "4".
						if (Config1.isShowingUpdateBanner) {
							Count = (1 + Integer.parseInt(Count)) + "";
						}

						if (!Count.equalsIgnoreCase("0")) {

						}

						// userTypeId overrides the status read from userSubscriptionStatus above,
						// and it is the value the footer and tracking checks below use.
						Config1.subscriptionUserType = countinfo.getString("userTypeId");
						Config1.setCustomeDimensionValue();
						// Same "Setting" file as the prefs field. commit writes synchronously, so
						// the type is on disk before any later read.
						SharedPreferences prefs = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("subscriptionUserType", Config1.subscriptionUserType);
						editor.commit();

						// The footer layouts are swapped only when the type changed since the last
						// response. Type "3" hides lay_footer and shows premium_name_lay; any
						// other type does the reverse.
						if (!lastUserType.equals(Config1.subscriptionUserType)) {
							if (Config1.subscriptionUserType.equals("3")) {
								if (BaseFragmentActivity.lay_footer != null && BaseFragmentActivity.premium_name_lay != null) {
									BaseFragmentActivity.lay_footer.setVisibility(View.GONE);
									BaseFragmentActivity.premium_name_lay.setVisibility(View.VISIBLE);
								}
							} else {
								if (BaseFragmentActivity.lay_footer != null && BaseFragmentActivity.premium_name_lay != null) {
									BaseFragmentActivity.lay_footer.setVisibility(View.VISIBLE);
									BaseFragmentActivity.premium_name_lay.setVisibility(View.GONE);
								}
							}

						}
						lastUserType = Config1.subscriptionUserType;
						// When the "isSubscriptionOpen" flag is set and the user is now type "3",
						// the account info request in UpdateAdjustTacking is made.
						if (prefs.getBoolean("isSubscriptionOpen", false)) {
							if (Config1.subscriptionUserType.equals("3")) {
								UpdateAdjustTacking();
							}
						}
						// Device status is checked only for a logged-in user, meaning a userId
						// other than "0". A status of "0" shows an alert that stays up until it is
						// tapped; the tap logs out locally, opens LoginActivity_New with the
						// current intent's extras and finishes this activity.
						if (!Config1.userId.equals("0")) {
							String deviceStatus = countinfo.getString("deviceStatus");
							String deviceStatusMessage = countinfo.getString("deviceStatusMsg");
							if (deviceStatus.equalsIgnoreCase("0")) {
								AlertBoxUtil alert=new AlertBoxUtil();
								alert.confirmationAlertAlwaysVisible(getActivity(), "", deviceStatusMessage, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The login screen starts right after logoutwithoutHit is
										// called, without waiting for its callback; only onlogout
										// releases the alert.
										new Logout(getActivity()).logoutwithoutHit(getActivity(), new LogoutCallback() {

											@Override
											public void onlogout() {
												alert.release();
											}

											@Override
											public void onLoginRequestSuccess(JSONObject response) {

											}

											@Override
											public void onLoginFailure(VolleyError error) {

											}
										});

										Intent in = new Intent(getActivity(), LoginActivity_New.class);
										in.putExtra("isFirstLogin", false);
										in.putExtras(getActivity().getIntent());
										startActivity(in);
										getActivity().finish();
										Config1.pushActivityTrasaction(getActivity());
									}
								});
								return;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests account info for the current number, using header code "6" and action "userinfo".
	 * When the subscribed package carries a non-empty androidToken, Config1.successfulCharging is
	 * called with "241" and that token, and the package's USSD strings and keywords are refreshed.
	 * JSON errors, null-pointer errors and request failures are all ignored.
	 */
	private void UpdateAdjustTacking() {
		Map<String, String> headerMap = CreateRequestClass.CreateMapHeaderRequest("6");
		VolleyRequest.RequestJsonToServerForJsonRquest(getActivity(), headerMap,
			CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number)),
			"userinfo", new VolleyCallback() {

				@Override
				public void onSuccess(JSONObject response) {
					String androidToken = "";
					// Dismisses any shared progress dialog before parsing, whatever the response
					// code.
					ProgressDialogClass.dismissProgressDialog();


					int code = 0;
					try {
						code = response.getInt("code");
						if (code == 0) {
							JSONObject userinfo = response.getJSONObject("userinfo");

							JSONObject infObj = null;
							// userlang sits at the top level of the response, not inside userinfo.
							if (response.has("userlang")) {
								Config1.LoginUserlanguage = response.getString("userlang");
							}

							if (userinfo.has("subscribedPackage")) {
								infObj = userinfo.getJSONObject("subscribedPackage");
								androidToken = infObj.getString("androidToken");
								if (androidToken.length() > 0) {
									Config1.successfulCharging("241", androidToken, getActivity());
								}
								Config1.subUssdString = infObj.getString("subUssdString");
								Config1.unsubUssdString = infObj.getString("unsubUssdString");
								Config1.subKeyword = infObj.getString("subKeyword");
								Config1.unsubKeyword = infObj.getString("unsubKeyword");
							}


						}
					} catch (JSONException | NullPointerException e) {

					}
				}

				@Override
				public void onFailure(VolleyError error) {
				}

			});
	}

	/**
	 * Caches the support action bar only in portrait; onCreateView retries when it is still null.
	 * The cast requires the host to be an AppCompatActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			actionbar = ((AppCompatActivity) activity).getSupportActionBar();
		}
	}

	/**
	 * Runs one-shot startup work. Each Config1 flag (isPushRadioPlay, isPushTrackPlay,
	 * isSongShare, isPushVideoPlayer) is cleared before it is acted on, so recreating the fragment
	 * does not repeat the action. The home data fetch starts only with a network connection;
	 * offline, an alert is shown unless Config1.isOffline is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		TrackerData trackerData = new TrackerData(getActivity());
		trackerData.logViewedContentEvent("Home", "Home_" + Config1.countryCode, "0", "INR", 0.0);
		// Fills Config1 from the activity when either value is still empty.
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}
		prefs = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Resets headsetFirstTime to true each time the fragment is created, before the receiver
		// is registered.
		prefs.edit().putBoolean("headsetFirstTime", true).apply();
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		getActivity().registerReceiver(receiver, filter);
		if (Config1.isPushRadioPlay) {
			Config1.isPushRadioPlay = false;
			Bundle bd = getArguments();
			String id = "";
			// A radio push without an "rid" argument requests tracks with an empty id.
			if (bd.containsKey("rid")) {
				id = bd.getString("rid");
			}
			new SongPlay().GetSongList(getActivity(), id, "radioid", "27", true, "getRadioTracks");

		}

		if (Config1.isPushTrackPlay) {
			Config1.isPushTrackPlay = false;
			// The push-track and shared-song branches both play the first queued song in the
			// player fragment held in fragmentRight and show the player layout, inside a lambda
			// run on the UI thread.
			getActivity().runOnUiThread(() -> {
				Config1.isNormalPlayPress = true;
				PlayerActivity player_fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
				player_fragment.addSong();
				player_fragment.playSong(0);
				player_fragment.addShowHideListener(Config1.mainRel, Config1.playerRel);
				Config1.playerRel.setVisibility(View.VISIBLE);
			});
		}

		if (Config1.isSongShare) {
			Config1.isSongShare = false;
			getActivity().runOnUiThread(() -> {

				Config1.isNormalPlayPress = true;
				PlayerActivity player_fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
				player_fragment.addSong();
				player_fragment.playSong(0);
				player_fragment.addShowHideListener(Config1.mainRel, Config1.playerRel);
				Config1.playerRel.setVisibility(View.VISIBLE);
			});
		}

		if (Config1.isPushVideoPlayer) {
			Config1.isPushVideoPlayer = false;
			// Video push: itemTypeId "26" closes the mini player and opens VideoPlayerActivity,
			// while "27" hands the video to the activity's own video player fragment. Any other or
			// missing type does nothing, and containerId defaults to "0".
			Bundle bd = getArguments();
			String resourceId = bd.getString("resourceId");
			String itemtype = bd.getString("itemTypeId");
			String containerId = "0";
			if (bd.containsKey("containerId"))
				containerId = bd.getString("containerId");
			if (itemtype != null) {
				if (itemtype.equals("26")) {
					if (getActivity() instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) getActivity()).closeMiniPlayer();
					}
					Intent intmain = new Intent(getActivity(), VideoPlayerActivity.class);
					intmain.putExtra("resourceId", resourceId);
					intmain.putExtra("itemTypeId", itemtype);
					intmain.putExtra("clickUrl", "-");
					intmain.putExtra("containerId", containerId);
					if (bd.containsKey("resourceTitle"))
						intmain.putExtra("title", bd.getString("resourceTitle"));
					startActivity(intmain);
				} else if (itemtype.equals("27")) {
					if (getActivity() instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) getActivity()).changeVideoPlayerFragment(resourceId, itemtype, "-", containerId, "", bd.getString("resourceTitle"));
					}
				}
			}

		} else if(Config1.isPromotionalScreenAvailable && !Config1.ispromotionalScreen){
			// Otherwise the promotional screen is requested at most once, while
			// Config1.ispromotionalScreen stays true.
			Config1.ispromotionalScreen = true;
			PromotionalScreenApi promotionalScreenApi = new PromotionalScreenApi(getActivity());
			promotionalScreenApi.GetPromotionalScreendata(false,false);
		}
		if (getActivity() != null) {
			// isPlayerNotificationClick is cleared whether or not it was set, after the player
			// listener hookup is scheduled.
			if (Config1.isPlayerNotificationClick) {
				getActivity().runOnUiThread(() -> {
					PlayerActivity player_fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
					player_fragment.addShowHideListener(Config1.mainRel, Config1.playerRel);
				});
			}
			Config1.isPlayerNotificationClick = false;

			if (Network.HaveNetworkConnection(getActivity()))
				GetHomeItem();
			else if (!Config1.isOffline) {
				AlertBoxUtil alert=new AlertBoxUtil();
				alert.messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
			}
		}

		// Starts a performance trace named "startup_trace"; the metric increment adds 0.
		Trace myTrace = FirebasePerformance.getInstance().newTrace("startup_trace");
		Log.d("TAG", "Starting trace");
		myTrace.start();
		Log.d("TAG", "Incrementing number of requests counter in trace");
		myTrace.incrementMetric("requests sent", 0);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.mainMenu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Builds the view tree and decides what to draw. With no retained containers it loads the
	 * cache, which then fetches fresh data; otherwise it redraws getResult at once. It then picks
	 * at most one startup prompt, sizes the brand logo and may start the banner ad.
	 */
	@SuppressLint("UseSparseArrays")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.home_main_new, container, false);
		scroll = rootView.findViewById(R.id.scroll);

		progressBar1 = rootView.findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefresh_items);
		linear = rootView.findViewById(R.id.linear);
		rel_ads = rootView.findViewById(R.id.rel_ads);

		// getResult survives when only the view is recreated, such as on return from the back
		// stack, so the cache read is skipped in that case.
		if (getResult.size() == 0) {
			GetCacheData();
		} else if (getResult.size() > 0) {
			jsonResponse(getResult);
			progressBar1.setVisibility(View.GONE);
		}
		linear.setOnTouchListener(this);
		// Pull to refresh reruns the cache-then-server sequence only with a connection; offline,
		// the listener does nothing.
		mSwipeRefreshLayout.setOnRefreshListener(() -> {
			if (Network.HaveNetworkConnection(getActivity())) {
				getResult.clear();
				GetCacheData();
			}
		});


		SharedPreferences prefss = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Prompt priority: a mismatch between the app language and the account language shows
		// changeLanguage. Otherwise the welcome popup shows if both show flags are set, and
		// otherwise the swipe tour shows in the first session when no promotional screen is due.
		// The local flag is saved so the welcome popup shows only once.
		if (!TextUtils.isEmpty(Config1.LoginUserlanguage) && !TextUtils.isEmpty(Config1.languageCode) && !Config1.languageCode.equals(Config1.LoginUserlanguage)) {
			changeLanguage();
			Config1.showLanguageChangePopup_local = false;
			prefss.edit().putBoolean("showLanguageChangePopup_local", Config1.showLanguageChangePopup_local).apply();
		} else if (Config1.showLanguageChangePopup && Config1.showLanguageChangePopup_local) {
			AppRater.welcomePopUp(getActivity());
			Config1.showLanguageChangePopup_local = false;
			prefss.edit().putBoolean("showLanguageChangePopup_local", Config1.showLanguageChangePopup_local).apply();
		} else if (!Config1.isPromotionalScreenAvailable && Config1.session == 1) {
			Config1.tour(getActivity(), "swipe", 1);
		}

		// Without a promotional screen, the action bar user guide opens from the second session
		// on, when UserPrefrences.userGuidePrefs returns true for "ActonBar".
		if (!Config1.isPromotionalScreenAvailable) {
			prefss.edit().putBoolean("isFirstTime_showlang_pop", false).apply();
			if (Config1.session > 1) {
				if (UserPrefrences.userGuidePrefs(getActivity(), "ActonBar")) {
					Intent intent = new Intent(getActivity(), UserGuideActivity1.class);
					intent.putExtra("imgcount", 0);
					startActivity(intent);
				}
			}
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && actionbar == null) {
			actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		}
		// Replaces the brand logo with the downloaded file "logo_<splashVersion>_<OCID>.png" from
		// internal storage. This is skipped when splashVersion is "-1" or the custom action bar
		// view is missing.
		if (!Config1.splashVersion.equals("-1") && actionbar != null && actionbar.getCustomView() != null) {
			ImageView imageViewBrandLogo = actionbar.getCustomView().findViewById(R.id.imageView_brand);
			String splashImage = "logo_" + Config1.splashVersion + "_" + Config1.OCID + ".png";
			String path = getActivity().getFilesDir().getAbsolutePath() + File.separator + splashImage;
			final File file = new File(path);
			if (file.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(path);
				// Fallback height in pixels, used when the theme does not resolve actionBarSize.
				int actionBarHeight = 56;
				TypedValue tv = new TypedValue();
				if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
					actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}

				// Scales the width to keep the aspect ratio at the bar height: a 300x100 image on
				// a 168 px bar gives a ratio of 1.68 and a width of 504. Bitmaps that failed to
				// decode or are exactly one pixel wide leave the existing logo in place.
				if (myBitmap != null && myBitmap.getWidth() != 1) {
					float aspectRatio = actionBarHeight / (float) myBitmap.getHeight();
					int newWidth = Math.round(aspectRatio * myBitmap.getWidth());
					imageViewBrandLogo.getLayoutParams().width = newWidth;
					imageViewBrandLogo.getLayoutParams().height = actionBarHeight;
					imageViewBrandLogo.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViewBrandLogo.setImageBitmap(myBitmap);
				}
			}
		}
		if (Config1.playerRel != null) {
			Config1.playerRel.setVisibility(View.VISIBLE);
		}
		Intent intent = getActivity().getIntent();
		// The extra is reset to false on the activity's intent, so recreating this view does not
		// show the system notification popup again.
		if (intent.hasExtra("IS_SYS_NOTIFICATION") && intent.getBooleanExtra("IS_SYS_NOTIFICATION", false)) {
			intent.putExtra("IS_SYS_NOTIFICATION", false);
			Intent mInt = new Intent(getActivity(), SystemNotificationPopUp.class);
			mInt.putExtra("Notification", intent.getStringExtra("NOTIFICATION"));
			startActivity(mInt);
		}

		// Banner ad loading is split with onResume: here it loads when the type is unchanged or
		// lastUserType is "1", and onResume loads when they differ. Starting from "0" with a type
		// of "2", this check fails, and onResume, which runs afterwards, loads the ad and records
		// "2".
		if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
			lastUserType = Config1.subscriptionUserType;
			AdsViewEngin adsViewEngin = new AdsViewEngin(getActivity());
			adsViewEngin.GetBanner(getActivity(), ScreenName, rel_ads);
		}

		return rootView;
	}

	/**
	 * Undoes the receiver registration made in onCreate.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Loads the cached home list, then the server list. Thread t parses the cache file into
	 * cachedList; thread t1 waits for t with join, then posts to mHandler so the list is filtered
	 * and drawn on the main thread, and GetHomedata runs with the cache text for comparison. A
	 * missing or malformed cache yields few or no entries, so the server response alone fills the
	 * screen.
	 */
	public void GetCacheData() {
		final ArrayList<JSONObject> cachedList = new ArrayList<>();
		Thread t = new Thread() {
			public void run() {
				ReadWriteJsonFileUtils rw;
				rw = new ReadWriteJsonFileUtils(getActivity());
				// The cache key is "Home_" plus the country code, so each country has its own
				// cached list; GetHomedata writes under the same key.
				obj = rw.readJsonFileData("HomeAll", "Home_" + Config1.countryCode);
				try {
					if (obj != null) {
						JSONArray getArray = new JSONArray(obj);
						for (int i = 0; i < getArray.length(); i++) {
							JSONObject getJson = getArray.getJSONObject(i);
							// A malformed entry ends the loop through the catch; entries already
							// added stay in cachedList.
							cachedList.add(i, getJson);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
		// Waits for the cache read to finish, then shows the cached data and requests fresh data
		Thread t1 = new Thread(() -> {
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (mHandler != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Skips all UI work if the fragment was detached while the threads ran.
						if (getActivity() == null)
							return;
						getResult.clear();
						getResult.addAll(cachedList);
						// isCachedData tells GetHomedata to suppress error popups while a cached
						// screen is already visible.
						boolean isCachedData = false;
						if (getResult != null) {
							isCachedData = getResult.size() > 0;

							refineHomeData(getResult);
							jsonResponse(getResult);
							System.out.println("getResult-------------------------->" + String.valueOf(getResult));
						}
						GetHomedata(isCachedData, obj);
					}
				});
			}
		});
		t1.start();
	}

	/**
	 * Rebuilds getResult from hometemp, keeping containers whose containerTypeId is "1" through
	 * "11". For item list type "1", only items whose itemTypeId passes checkItemTypeIsAvailable
	 * stay, and the container is dropped if none remain. For list type "2", the items come from
	 * the local recent table instead. Other list types are dropped, and a container that throws
	 * JSONException is skipped while the rest are still processed.
	 */
	public void refineHomeData(ArrayList<JSONObject> hometemp) {
		// Copied first because callers pass getResult itself, which the next line clears.
		ArrayList<JSONObject> newlist = new ArrayList<>(hometemp);
		getResult.clear();
		String containerItemListTypeId, containerTypeId;
		JSONArray containerItemList;
		for (int i = 0; i < newlist.size(); i++) {
			try {
				JSONObject jsonObject = newlist.get(i);
				containerItemList = jsonObject.getJSONArray("containerItemList");
				containerTypeId = jsonObject.getString("containerTypeId");
				if (containerTypeId.equals("1") || containerTypeId.equals("2") || containerTypeId.equals("3") || containerTypeId.equals("4") || containerTypeId.equals("5") || containerTypeId.equals("6") || containerTypeId.equals("7") || containerTypeId.equals("8") || containerTypeId.equals("9") || containerTypeId.equals("10") || containerTypeId.equals("11")) {
					containerItemListTypeId = jsonObject.getString("containerItemListTypeId");
					JSONArray filteredItems = new JSONArray();
					for (int j = 0; j < containerItemList.length(); j++) {
						if (checkItemTypeIsAvailable(containerItemList.getJSONObject(j).getString("itemTypeId"))) {
							filteredItems.put(containerItemList.getJSONObject(j));
						}
					}

					// Example: a list type "1" container with item types 5, 15 and 120 keeps only
					// the type 5 item; with only 15 and 120 it is removed.
					if (filteredItems.length() > 0 && containerItemListTypeId.equalsIgnoreCase("1")) {
						jsonObject.put("containerItemList", filteredItems);
						getResult.add(jsonObject);
					} else if (containerItemListTypeId.equalsIgnoreCase("2")) {
						// Recently played list, trimmed to the most recent entries
						DatabaseHelper dbh = new DatabaseHelper(getActivity());
						dbh.openDataBaseForWrite();
						JSONArray arr = dbh.fetchRecentTableData("recent");
						int count = arr.length();
						// Trims the recent table from the end of the fetched array. With 25 rows,
						// j runs from 24 down to 21, deleting four rows from both the table and
						// the array, so 21 remain. Values are escaped with sqlEscapeString before
						// they go into the DELETE.
						if (count > 20) {
							count = count - 1;
							for (int j = count; j > 20; j--) {
								dbh.exucuteQuery("DELETE FROM recent WHERE resourceId = " + DatabaseUtils.sqlEscapeString(arr.getJSONObject(j).getString("resourceId")) + " AND itemTypeId=" + DatabaseUtils.sqlEscapeString(arr.getJSONObject(j).getString("itemTypeId")));
								arr = remove(j, arr);
							}
						}
						dbh.close();
						if (arr.length() > 0) {
							jsonObject.put("containerItemList", arr);
							getResult.add(jsonObject);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns a new array without the element at idx, leaving from unchanged. asList drops entries
	 * that are not JSON objects before the removal, so idx counts only object entries.
	 */
	public static JSONArray remove(final int idx, final JSONArray from) {
		final List<JSONObject> objs = asList(from);
		objs.remove(idx);

		final JSONArray ja = new JSONArray();
		for (final JSONObject obj : objs) {
			ja.put(obj);
		}

		return ja;
	}

	/**
	 * Converts the array to a list, skipping entries that are not JSON objects, so the result can
	 * be shorter than ja.
	 */
	public static List<JSONObject> asList(final JSONArray ja) {
		final int len = ja.length();
		final ArrayList<JSONObject> result = new ArrayList<JSONObject>(len);
		for (int i = 0; i < len; i++) {
			final JSONObject obj = ja.optJSONObject(i);
			if (obj != null) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Accepts item type ids up to 104, except 15: "15" and "105" are rejected, while "3" and "104"
	 * are accepted. The id must be a decimal integer string.
	 */
	public boolean checkItemTypeIsAvailable(String itemTypeId) {
		int type = Integer.parseInt(itemTypeId);
		if (type <= 104 && type != 15) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts a thread that only posts to mHandler, so the notification count, favourite and
	 * offline records, and the rating, quality and update popups all run on the main thread. The
	 * rating popup is offered only when this fragment fills fragmentLeft in portrait.
	 */
	public void GetHomeItem() {
		new Thread(() -> {
			if (mHandler != null) {
				mHandler.post(() -> {
					GetNotificationCount();
					if (!Config1.userId.equals("0")) {
						Config1.GetFavRecord(getActivity(), "5");
						Config1.GetOfflineRecordFromDatabase(getActivity());
					}
					if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentLeft)
						instanceof HomeActivityNew
						&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						AppRater.app_launched(getActivity());
					}
					if (!Config1.isApprater) {
						AppQualityPopup.app_launched(getActivity());
					}
					if (Config1.isShowingUpdateBanner) {
						AppUpdatePopup.app_launched(getActivity());
					}

				});
			}
		}).start();
	}

	/**
	 * Renders the counter menu item layout over the given background into a drawable. A count of 0
	 * hides the counter panel, and any other value is shown as text. The view is measured with
	 * unspecified specs and laid out at that size before its drawing cache is read into a bitmap.
	 */
	private Drawable buildCounterDrawable(int count, int backgroundImageId) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.counter_menuitem_layout, null);
		view.setBackgroundResource(backgroundImageId);
		if (count == 0) {
			view.findViewById(R.id.counterValuePanel).setVisibility(View.GONE);
		} else {
			TextView textView = view.findViewById(R.id.count);
			textView.setText("" + count);
		}

		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return new BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * Replaces fragmentLeft with f and adds the change to the back stack. Setting Config1.isback
	 * makes the next onResume refresh the notification count.
	 */
	public void changeFragment(Fragment f) {
		FragmentTransaction fragmentTransaction;
		fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragmentLeft, f);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		Config1.isback = true;
	}

	/**
	 * Same as the one-argument form, but adds to the back stack only when backstack is true; the
	 * Boolean is unboxed, so a null value throws.
	 */
	public void changeFragment(Fragment f, Boolean backstack) {
		FragmentTransaction fragmentTransaction;
		fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		if (backstack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.replace(R.id.fragmentLeft, f);
		fragmentTransaction.commit();
		Config1.isback = true;
	}

	/**
	 * Requests the home containers with header code "201" and action "getContainer", asking for 11
	 * entries from offset 0. The spinner shows only when nothing is on screen. On success the
	 * container list is turned into text; if that text differs from cachedData, it becomes
	 * getResult and is saved to the cache file, filtered and redrawn. Errors show a popup only
	 * when no cached data was shown.
	 */
	public void GetHomedata(final boolean isCachedDdata, String cachedData) {
		final Context context = getActivity();
		if (getResult.size() > 0) {
			progressBar1.setVisibility(View.GONE);
		} else {
			progressBar1.setVisibility(View.VISIBLE);
		}
		Map<String, String> headerMap = CreateRequestClass.CreateMapHeaderRequest("201");
		JSONObject requestedBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			// Request parameters: jpg images at Config1.size for the current network type.
			// Failures in put are ignored.
			requestedBody.put("iformat", "jpg");
			requestedBody.put("size", Config1.size);
			requestedBody.put("network", Config1.NetworkType);
			requestedBody.put("limit", 11 + "");
			requestedBody.put("start", 0 + "");
		} catch (Exception e) {
		}

		final AlertBoxUtil alert=new AlertBoxUtil();
		VolleyRequest.RequestJsonToServerForJsonRquest(context, headerMap, requestedBody, "getContainer", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				progressBar1.setVisibility(View.GONE);
				int code;

				try {
					code = response.getInt("code");
					if (getActivity() == null) {
						return;
					}
					if (code == 0) {
						JSONArray containerList = response.getJSONArray("containerList");

						ArrayList<JSONObject> newArray = new ArrayList<JSONObject>();
						for (int i = 0; i < containerList.length(); i++) {
							JSONObject jsonObject = containerList.getJSONObject(i);
							newArray.add(jsonObject);
						}

						// ArrayList.toString joins entries with ", " inside brackets. This exact
						// text is what the cache file stores and what GetCacheData passes back, so
						// an unchanged response compares equal and the redraw is skipped.
						String webserviceResponse = newArray.toString();

						// Only rebuild the screen when the response differs from the cached copy
						if (cachedData == null || !cachedData.equals(webserviceResponse)) {
							getResult.clear();
							// getResult now points at newArray; refineHomeData copies it before
							// clearing it.
							getResult = newArray;

							ReadWriteJsonFileUtils rw = new ReadWriteJsonFileUtils(getActivity());
							rw.createJsonFileData("HomeAll", "Home_" + Config1.countryCode, webserviceResponse);

							refineHomeData(getResult);

							// The scroll position is stored before the redraw, which scrolls the
							// list back to the top.
							mScrolltate = scroll.getScrollY();
							jsonResponse(getResult);
						}

					} else {
						// A non-zero code shows the server message even when cached data is
						// visible.
						alert.messageAlert(context, "", response.getString("message"));
					}

					if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);

					}
				} catch (JSONException e) {
					if (getActivity() != null) {
						if (!isCachedDdata)
							alert.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									alert.release();
								}
							});
					}
					if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				if (getActivity() != null) {
					ProgressDialogClass.dismissProgressDialog();
					progressBar1.setVisibility(View.GONE);
					if (!isCachedDdata)
						Config1.showJsonError(context, error, false);
					if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}
			}

		});
	}

	/**
	 * Redraws the container list. It clears linear and viewArrayList, then adds one view per
	 * container by containerTypeId: 6 catch-up, 5 playlist, 4 banner, 1 gallery, 2 browser list, 3
	 * single item, 7 artist circles, 8 artist slider, 9 genres, 10 grid playlist, 11 trending
	 * video. Unknown types add nothing, and banner views are not recorded in viewArrayList. A
	 * JSONException stops the pass, leaving the views added so far.
	 */
	public void jsonResponse(ArrayList<JSONObject> getResult) {
		try {
			String containerTypeId, containerItemListTypeId, containerId;
			viewArrayList.clear();
			linear.removeAllViews();
			for (int i = 0; i < getResult.size(); i++) {
				JSONObject jsonObject = getResult.get(i);
				containerTypeId = jsonObject.getString("containerTypeId");
				containerId = jsonObject.getString("containerId");
				containerItemListTypeId = "";
				// itemTypeId is optional at container level and stays empty when absent; only the
				// catch-up, gallery and trending views receive it.
				if (jsonObject.has("itemTypeId")) {
					containerItemListTypeId = jsonObject.getString("itemTypeId");
				}

				if (containerTypeId.equalsIgnoreCase("6")) {
					// CATCHUP Main
					View view;
					// Reuse path: a previously built view is detached from its parent before being
					// added again, since a view can have only one parent.
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						CatchUpView catchUpView = new CatchUpView(getActivity());
						view = catchUpView.getCustomView(i, jsonObject, containerId, containerItemListTypeId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("5")) {
					// PLAYLIST
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						PlaylistView playlistView = new PlaylistView(getActivity());
						view = playlistView.getCustomView(i, jsonObject, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("4")) {
					// BANNER
					BannerView banner = new BannerView(getActivity());
					linear.addView(banner.getCustomView(i, jsonObject, containerId));
				} else if (containerTypeId.equalsIgnoreCase("1")) {
					// MULTIIMAGES
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						GalleryView gallery = new GalleryView(getActivity());
						view = gallery.getCustomView(i, jsonObject, containerId, containerItemListTypeId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("2")) {
					// MULTILIST
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						BrowserView browser = new BrowserView(getActivity());
						view = browser.getCustomView(i, jsonObject, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("3")) {
					// SINGLE IMAGE
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						SingleItemView singleVie = new SingleItemView(getActivity());
						view = singleVie.getCustomView(i, jsonObject, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("7")) {
					// ARTIST
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						CircleArtistView artistList = new CircleArtistView(getActivity());
						view = artistList.getCustomView(i, jsonObject, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("8")) {
					// ARTIST SLIDER
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						NewBannerView nbv = new NewBannerView(getActivity());
						view = nbv.getCustomView(i, jsonObject, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("9")) {
					// Genres
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						GenreView genreView = new GenreView(getActivity());
						// GenreView receives containerId for both id arguments.
						view = genreView.getCustomView(i, jsonObject, containerId, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("10")) {
					// grid
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						GridPlaylistView gridPlaylistView = new GridPlaylistView(getActivity());
						view = gridPlaylistView.getCustomView(i, jsonObject, containerId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				} else if (containerTypeId.equalsIgnoreCase("11")) {
					View view;
					if (viewArrayList.size() > i) {
						view = viewArrayList.get(i);
						ViewGroup parent = (ViewGroup) view.getParent();
						parent.removeView(view);
					} else {
						TrendingVideoView trendingVideoView = new TrendingVideoView(getActivity());
						view = trendingVideoView.getCustomView(i, jsonObject, containerId, containerItemListTypeId);
						viewArrayList.add(view);
					}
					linear.addView(view);
				}
			}
			// Scrolls to the top 250 ms after the views are added, giving them time to be laid
			// out.
			new Handler().postDelayed(() -> scroll.scrollTo(0, 0), 250);

		} catch (JSONException e) {
			String message = e.getMessage();
		}

	}

	/**
	 * Refreshes state each time the fragment becomes visible. This covers the welcome popup while
	 * the tour is visible, a banner reload when the subscription type changed, the notification
	 * count, and playback queued from a track notification.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Config1.istourVisible) {
			final SharedPreferences prefss = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
			if (Config1.showLanguageChangePopup && Config1.showLanguageChangePopup_local) {
				AppRater.welcomePopUp(getActivity());
				Config1.showLanguageChangePopup_local = false;
				prefss.edit().putBoolean("showLanguageChangePopup_local", Config1.showLanguageChangePopup_local).apply();
			}
			prefss.edit().putBoolean("isFirstTime_showlang_pop", false).apply();
		}
		// Records the new type before loading, so GetNotificationCount's footer check and later
		// resumes compare against it.
		if (!lastUserType.equals(Config1.subscriptionUserType)) {
			lastUserType = Config1.subscriptionUserType;
			AdsViewEngin adsViewEngin = new AdsViewEngin(getActivity());
			adsViewEngin.GetBanner(getActivity(), ScreenName, rel_ads);
		}

		Config1.isHome = true;
		// The notification count is refreshed after returning from another fragment or whenever
		// playCounter is non-negative. For example, playCounter -1 with isback false skips the
		// request; isback is cleared whenever this branch runs.
		if (Config1.isback || Config1.playCounter >= 0) {
			Config1.isback = false;
			if (getActivity() != null && Network.HaveNetworkConnection(getActivity())) {
				GetNotificationCount();
			}
		}

		if (Config1.isNotificationTrackPlay) {
			Config1.isNotificationTrackPlay = false;
			getActivity().runOnUiThread(() -> {
				Config1.isNormalPlayPress = true;
				PlayerActivity player_fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
				player_fragment.addSong();
				player_fragment.playSong(0);
				player_fragment.addShowHideListener(Config1.mainRel, Config1.playerRel);
				Config1.playerRel.setVisibility(View.VISIBLE);
			});

		}

	}

	/**
	 * Saves the scroll offset; scroll must already have been set by onCreateView.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mScrolltate = scroll.getScrollY();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Turns the scroll view's vertical fading edge off while a finger is down on the container and
	 * back on at release, and hides the soft keyboard on every event. Returning true consumes the
	 * events delivered to linear.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scroll.setVerticalFadingEdgeEnabled(false);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			scroll.setVerticalFadingEdgeEnabled(true);
		}

		Config1.hideSoftKeyboard(getActivity());
		return true;
	}

	/**
	 * Handles request code 3 with RESULT_OK by checking extras in order: IsFav opens
	 * FavouritActivity, otherwise IsDiscover opens DiscoverFragment, otherwise IsOffline opens
	 * OfflineActivity, and IsClose leads to no action. Any exception, for example from a null data
	 * intent, is caught and only its message is read.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
				boolean IsFav = data.getBooleanExtra("IsFav", false);
				if (IsFav) {
					changeFragment(new FavouritActivity());
				} else {

					boolean IsDiscover = data.getBooleanExtra("IsDiscover", false);
					if (IsDiscover) {
						changeFragment(new DiscoverFragment());
					} else {
						boolean IsOffline = data.getBooleanExtra("IsOffline", false);
						if (IsOffline) {
							changeFragment(new OfflineActivity());
						} else {
							boolean IsClose = data.getBooleanExtra("IsClose", false);
							if (IsClose) {

							}
						}

					}
				}

			}
		} catch (Exception e) {
			String message = e.getMessage();
		}

	}
}

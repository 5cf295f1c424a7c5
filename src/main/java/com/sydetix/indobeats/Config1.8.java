package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.ArtistsAdapter;
import com.sydetix.indobeats.adapter.CustomPlayerSongList;
import com.sydetix.indobeats.adapter.CustomRecommendationList;
import com.sydetix.indobeats.adapter.CustomSongList;
import com.sydetix.indobeats.popup.CRBTPopUp;
import com.sydetix.indobeats.userguide.UserGuideActivity;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Share;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Config1 {



	public static String number;
	public static String albumName = "";
	public static String songName = "IMBeats";

	public static String languageCode;
    public static String LoginUserlanguage;
	public static Resources resources;
	public static int id;
	public static String RId;

	// for offline mode

	public static boolean is_nonetwork_offline = false;


	// Subscription
	public static String subscriptionUserType = "1";
	public static int session;


	/**
	 * Only the first call configures the loader. Later calls are ignored, whatever enableCache
	 * they pass. RGB_565 uses 2 bytes per pixel. The memory cache holds 25 * 1024 * 1024 =
	 * 26,214,400 bytes.
	 */
	public static void IntializeImageLoaderInstance(Context context, boolean enableCache) {
		if (!ImageLoader.getInstance().isInited()) {

			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(enableCache)
					.cacheOnDisc(enableCache)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(displayImageOptions)
					.memoryCache(new LRULimitedMemoryCache(25 * 1024 * 1024))
					.build();

			ImageLoader.getInstance().init(config);
		}
	}

	public static void setLocale(Context context, String lang) {
		try {
			// A null, empty or one-character code falls back to "en". Only in that case is
			// languageCode overwritten here.
			if (lang == null || lang.equals("") || lang.length() < 2) {
				lang = "en";
				languageCode = "en";
			}
			if (lang.equals("id")) {
				// Android uses the legacy "in" code for Indonesian
				lang = "in";
			}
			Locale myLocale = new Locale(lang);
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
			Config1.setSystemLocale(conf, myLocale);
			Config1.updateConfiguration(context,conf,dm, res);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Config1.updateResources(context,conf,lang);
			}
		}catch (Exception e){

		}
	}

	/**
	 * mContext must be an Activity, which gets result code 2. languageCode is stored after
	 * setLocale, so an empty or one-letter code ends up saved as "en".
	 */
	public static void setLocaleRestart(String lang, Context mContext) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
		languageCode = lang;
		((Activity) mContext).setResult(2);
		setLocale(mContext, languageCode);
		mSharedPreferences.edit().putString("LanguageCode", languageCode).apply();
	}

	@SuppressWarnings("deprecation")
	private static void updateConfiguration(Context context, Configuration config, DisplayMetrics dm,
											Resources resources) {
		if (Build.VERSION.SDK_INT >= 17) {
			context.createConfigurationContext(config);
			resources.updateConfiguration(config, dm);
		} else {
			resources.updateConfiguration(config, dm);
		}
	}

	/**
	 * Besides the locale, this sets the layout direction, so right-to-left languages mirror the
	 * layout.
	 */
	@TargetApi(24)
	private static Context updateResources(Context context, Configuration config, String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		Resources res = context.getResources();
		Configuration configuration = res.getConfiguration();
		configuration.setLocale(locale);
		configuration.setLayoutDirection(locale);
		Context configurationContext = context.createConfigurationContext(configuration);
		return configurationContext;
	}

	/**
	 * Locale.setDefault changes the default for the whole process, not just these resources.
	 */
	private static void setSystemLocale(Configuration config, Locale locale) {
		Locale.setDefault(locale);

		if (Build.VERSION.SDK_INT >= 24) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
	}

	/**
	 * Uses the runtime class, so a subclass reports its own simple name. Example:
	 * "com.sydetix.indobeats.Config1" gives "Config1".
	 */
	public String getClasName() {
		return getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
	}

	public static Boolean isBackground;
	public static Boolean isback;

	public void onPauseCustome(final Context context) {

		// Below API 19 the foreground service starts on pause. From API 19 on, onStopCustome
		// starts it instead. In both cases it starts only while the player has not started.
		if (Build.VERSION.SDK_INT < 19) {
			if (isApplicationBroughtToBackground(context)) {
				Log.v("Pause---------------", "True");

				if (!isPlayerStarted) {
					Intent i = new Intent("com.sydetix.android.apis.FOREGROUND");
					i.setClass(context, ForegroundService.class);
					i.putExtra("AlbumName", albumName);
					i.putExtra("SongName", songName);
					context.startService(i);
					isBackground = true;
				}

			}
		}

	}

	public static boolean isPlayerStarted = false;

	/**
	 * Undoes the background start: stops the service and clears isBackground, unless the player
	 * has started.
	 */
	public void onStartCustome(final Context context) {
		if (!isPlayerStarted) {
			Intent i = new Intent(context, ForegroundService.class);
			context.stopService(i);
			isBackground = false;
		}
	}

	public void onStopCustome(final Context context) {
		if (Build.VERSION.SDK_INT >= 19) {
			if (isApplicationBroughtToBackground(context)) {
				if (!isPlayerStarted) {
					Intent i = new Intent("com.sydetix.android.apis.FOREGROUND");
					i.setClass(context, ForegroundService.class);
					i.putExtra("AlbumName", albumName);
					i.putExtra("SongName", songName);

					context.startService(i);
					isBackground = true;
				}
			}

		}

	}

	/**
	 * imagepath selects share mode 0, otherwise mode 3. A null imagepath throws on unboxing, and
	 * mcontext2 must be an Activity.
	 */
	public static void share(Context mcontext2, String title, String msg,
							 String image_url, Boolean imagepath) {

		int ex = 3;
		if (imagepath) {
			ex = 0;
		}
		Share shareClass = new Share(mcontext2, (Activity) mcontext2);
		shareClass.shareScreen(title, msg, image_url, ex);

	}

	/**
	 * Both spans cover the whole text. The size span renders it at 0.75 of normal size.
	 */
	public static SpannableString titleText(String titleName) {
		SpannableString ss = new SpannableString(titleName);
		ss.setSpan(new TypefaceSpan("fonts/Ooredoo-Heavy.otf"), 0, ss.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(0.75f), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * The guide opens only when the user-guide preference for ScreenName allows it. In that case
	 * mContext2 must be an Activity.
	 */
	public static void tour(Context mContext2, String ScreenName, int count) {
		boolean viewForTour;
		viewForTour = UserPrefrences.userGuidePrefs(mContext2, ScreenName);
		if (viewForTour) {
			Intent mIntent = new Intent(mContext2, UserGuideActivity.class);
			mIntent.putExtra("ScreenName", ScreenName);
			mIntent.putExtra("count", count);
			mContext2.startActivity(mIntent);
			Config1.pushActivityTrasaction((Activity) mContext2);
		}
	}

	/**
	 * The id is written to the "Setting" preferences before the static RId is updated.
	 */
	public static void storeRegIdInPref(Context mContext, String regId) {
		try {
			SharedPreferences mSharedPreference = mContext.getSharedPreferences("Setting",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreference.edit();
			mEditor.putString("RId", regId);
			mEditor.apply();
			RId = regId;
		} catch (Exception e) {

		}
	}

	public static String getByDefaultGenreImageID(String images_id2) {
		return "default_genre";
	}

	public static String getByDefaultVideoArtworkID(String image_id) {
		return "default_video_artwork";
	}

	/**
	 * Only status "241" changes anything. The Tapstream event fires at most once per open
	 * subscription, because isSubscriptionOpen is cleared with it. Both edits land in the single
	 * apply at the end.
	 */
	public static void successfulCharging(final String status, String eventId, Context mContext3) {
		SharedPreferences mSharedPreferences = mContext3.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();

		boolean isSubscription = mSharedPreferences.getBoolean("isSubscriptionOpen", false);

		if (status.equals("241")) {
			if (isSubscription && eventId != null) {
				Event event = new Event(eventId, false);
				Tapstream.getInstance().fireEvent(event);
				mEditor.putBoolean("isSubscriptionOpen", false);
			}

			subscriptionUserType = "3";
			mEditor.putString("subscriptionUserType", "3");
			setCustomeDimensionValue();
		}
		mEditor.apply();
	}

	// ------------ PlayCounter code -----------------
	public static void updatePlayCounter(final Context ctx) {
		Map<String, String> myMap = CreateRequestClass.CreateMapHeaderRequest("208");
		JSONObject _SendObject = CreateRequestClass.createJsonRequestBody(
				Config1.createValidNumber(number));

		VolleyCallback callback = new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				if (!count_minus) {
					playCounter--;
					SharedPreferences sp = ctx.getSharedPreferences(
							"Setting", Context.MODE_PRIVATE);
					sp.edit().putInt("playCounter", playCounter).commit();
					popUpMsg = sp
							.getString("popUpMsg", popUpMsg);
					popUpAction = sp.getString("popUpAction",
							popUpMsg);

				} else {
					count_minus = false;
				}

				try {
					if (result.get("code").toString().equals("501")) {
						Log.d("Msg--->", "" + result.get("message").toString());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(VolleyError error) {

			}
		};
		VolleyRequest.RequestJsonToServerForJsonRquest(ctx, myMap,
				_SendObject, "updatePlayCounter", callback);

	}

	public static String myDeviceId;
	public static Boolean isOffline;
	public static Boolean IsDownloadAvailable;
	public static Boolean IsWhatsAppAvailable;
	public static String songOptionsSequence = "1,4,6,8";
	public static String songOptionsSequencestatic = "0,1,6,4,8";
	public static String[] seq_arr_for_songOption_feature;
	public static String[] seq_arr_for_songOption_featurestatic;
	public static String[] seq_arr_for_offline_songOption_feature;
	public static String[] seq_arr_for_fav_songOption_feature;

	/**
	 * Mutates songOptionsSequence in place, so a second call works on the already trimmed string.
	 * IsWhatsAppAvailable and IsDownloadAvailable must be set first, since unboxing a null Boolean
	 * throws. Example: "1,4,6,8" with WhatsApp off becomes "4,6,8".
	 */
	public static void splitsongOptionsSequenceArray() {

		if (!IsWhatsAppAvailable) {
			songOptionsSequence = songOptionsSequence.replace("1,", "");
		}

		if (!IsDownloadAvailable) {
			songOptionsSequence = songOptionsSequence.replace("2,", "");
			songOptionsSequence = songOptionsSequence.replace("2", "");

		}
		seq_arr_for_songOption_feature = songOptionsSequence.split(",");

		// The favourites list drops option 3 and the offline list drops option 0. The shared
		// sequence itself keeps both.
		String donotshowinfav = songOptionsSequence.replace("3,", "");
		donotshowinfav = donotshowinfav.replace("3", "");
		seq_arr_for_fav_songOption_feature = donotshowinfav.split(",");

		String donotshowinoff = songOptionsSequence.replace("0,", "");
		seq_arr_for_offline_songOption_feature = donotshowinoff.split(",");
	}

	/**
	 * Same trimming for the static sequence, also in place. Example: "0,1,6,4,8" with WhatsApp off
	 * becomes "0,6,4,8".
	 */
	public static void splitsongOptionsSequenceArrayStatic() {
		if (!IsWhatsAppAvailable) {
			songOptionsSequencestatic = songOptionsSequencestatic
					.replace("1,", "");
			songOptionsSequencestatic = songOptionsSequencestatic.replace("1",
					"");
		}

		if (!IsDownloadAvailable) {
			songOptionsSequencestatic = songOptionsSequencestatic
					.replace("2,", "");
			songOptionsSequencestatic = songOptionsSequencestatic.replace("2",
					"");

		}
		seq_arr_for_songOption_featurestatic = songOptionsSequencestatic
				.split(",");
		if (!songOptionsSequencestatic.contains("3")) {
			String donotshowinfav = songOptionsSequencestatic
					.replace("3,", "");
			donotshowinfav = donotshowinfav.replace("3", "");
			seq_arr_for_songOption_featurestatic = donotshowinfav
					.split(",");
		}

	}

	/**
	 * Acts only on API 26 and later, and does nothing for a null context. className is matched
	 * without regard to case, and an unmatched name does nothing. Any exception from unregistering
	 * is swallowed.
	 */
	public static void unregisterBroadcast(final Context context, final String className) {
		if (context != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					if (className.equalsIgnoreCase("SongList")) {
						context.unregisterReceiver(new CustomSongList.OfflineBroadcast());
					} else if (className.equalsIgnoreCase("NewArtistPage")) {
						context.unregisterReceiver(new ArtistsAdapter.OfflineBroadcast());
					} else if (className.equalsIgnoreCase("Favorite")) {
						context.unregisterReceiver(new FavouritActivity.OfflineBroadcastFav());
					} else if (className.equalsIgnoreCase("Recomendation")) {
						context.unregisterReceiver(new CustomRecommendationList.OfflineBroadcastRecoomendation());
					} else if (className.equalsIgnoreCase("PlayerSongList")) {
						context.unregisterReceiver(new CustomPlayerSongList.OfflineBroadcastPlayer());
						context.unregisterReceiver(new PlayerActivity.OfflineBroadcastPlayer());
					} else if (className.equalsIgnoreCase("Offline")) {
						context.unregisterReceiver(new OfflineActivity.OfflineBroadcastPlayer());
					}

				} catch (Exception e) {

				}
			}
		}
	}

	public static void setFontType(Context context, String type) {

	}

	public static String GetUrl() {
		return "https://music-api.example/api/";
	}

	/**
	 * Timeouts and lost connections get the localized network texts. Auth, server and parse errors
	 * keep "Please try again later" with their own titles. Any other error shows an empty title
	 * and message.
	 */
	public static void showJsonError(final Context context, VolleyError error, final boolean isBackgroundTransparent) {
		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		String Title = "";
		String Message = "Please try again later";
		if (error instanceof TimeoutError || error instanceof NoConnectionError) {
			Title = context.getResources().getString(R.string.no_network_title);
			Message = context.getResources().getString(R.string.network_message);
		} else if (error instanceof AuthFailureError) {
			Title = "Some Error";
		} else if (error instanceof ServerError) {
			Title = "Server Error";
		} else if (error instanceof ParseError) {
			Title = "Data Error";
		} else {
			Message = "";
		}
		alertBoxUtil.confirmationAlert(context, Title, Message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// context must be an Activity when isBackgroundTransparent is true.
				if (isBackgroundTransparent) {
					((Activity) context).onBackPressed();
				}
				alertBoxUtil.release();
			}
		});
	}

	/**
	 * Reports the current languageCode. It must be set before calling.
	 */
	public static void updateLanguage(final Context context, final boolean restart) {

		Map<String, String> MyMapHeader = CreateRequestClass.CreateMapHeaderRequest("93");
		JSONObject _SendObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(number));


		VolleyCallback callback = new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject result) {

				try {
					int code = result.getInt("code");
					if (code == 0) {

                        // With restart, the order matters: apply and persist the locale, mark
                        // offline, clear the "session" key in the "UserGuide" preferences and the
                        // in-memory session, then relaunch from SplashActivity.
                        LoginUserlanguage = languageCode;
                        if (restart) {
                            setLocaleRestart(languageCode, context);
                            Config1.is_nonetwork_offline = true;
							context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE).edit().remove("session").apply();
							session = 0;
							Intent intent = new Intent(context, SplashActivity.class);
							context.startActivity(intent);
						}
					} else {
						// A non-zero code shows the server message, or saving_offline when the
						// response has none.
						String message = context.getString(R.string.saving_offline);
						if (result.has("message")) {
							message = result.getString("message");
						}
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ignored) {
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				try {
					String message = context.getString(R.string.saving_offline);
					if (!TextUtils.isEmpty(error.getMessage())) {
						message = error.getMessage();
					}
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} catch (Exception ignored) {
				}
			}
		};
		VolleyRequest.RequestJsonToServerForJsonRquest(context, MyMapHeader,
				_SendObject, "changeLanguage", callback);


	}

	public static void updateDeviceId(final Context ctx, final String newdeviceid) {

		Map<String, String> MyMapHeader = CreateRequestClass.CreateMapHeaderRequest("106");
		JSONObject _SendObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(number));
		try {
			_SendObject.put("dev", "mobile");
			_SendObject.put("newdevid", newdeviceid);
		} catch (JSONException ignored) {

		}

		VolleyCallback callback = new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject result) {

				ProgressDialogClass.dismissProgressDialog();
				try {
					int code = result.getInt("code");
					// Only code 300 persists DeviceIdUpdate and replaces myDeviceId. The progress
					// dialog is dismissed on every successful response.
					if (code == 300) {

						SharedPreferences settings = ctx.getSharedPreferences("Setting",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("DeviceIdUpdate", true).apply();
						myDeviceId = newdeviceid;
					}


				} catch (JSONException ignored) {
				}
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		};
		VolleyRequest.RequestJsonToServerForJsonRquest(ctx, MyMapHeader,
				_SendObject, "updateDeviceId", callback);


	}


	public static String popUpMsg = "";
	public static String popUpAction = "0";
	public static Context networkContext;

	public static boolean count_minus;


	/**
	 * ctx must be a FragmentActivity. The replacement is added to the back stack, so Back restores
	 * the previous fragment. isback is set only if commit did not throw.
	 */
	public static void changeFragment(Context ctx, Fragment mFragment) {
		try {
			FragmentManager fragmentManager2 = ((FragmentActivity) ctx)
					.getSupportFragmentManager();
			@SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction2 = fragmentManager2
					.beginTransaction();
			fragmentTransaction2.replace(R.id.fragmentLeft, mFragment);
			fragmentTransaction2.addToBackStack(null);
			fragmentTransaction2.commit();
			isback = true;
		} catch (Exception ignored) {

		}


	}

	/**
	 * Each entry needs "title", "image" and "rcode". The description falls back to the artist,
	 * then to "". Any missing key or bad position is swallowed and no popup shows.
	 */
	public static void crbtpopupCall(final Activity activity, final int position, ArrayList<JSONObject> datastring) {

		if (activity != null) {
			try {
				String[] displayOption = {activity.getString(
						R.string.set_crbt)};

				String isPreviewes, image_url, desc, rcodes, artistName;
				isPreviewes = datastring.get(position).getString("title");

				if (datastring.get(position).has("artist")) {
					artistName = datastring.get(position).getString("artist");
				} else {
					artistName = "";
				}

				if (datastring.get(position).has("description")) {
					desc = datastring.get(position).getString("description");
				} else {
					desc = artistName;
				}
				image_url = datastring.get(position).getString("image");
				rcodes = datastring.get(position).getString("rcode");
				String musicUrl = PlayerActivity.createSongUrl(rcodes, activity);
				CRBTPopUp crbtPopup = new CRBTPopUp(activity);
				crbtPopup.showAlertCRBTDialog(rcodes, image_url, position, musicUrl, isPreviewes, desc,
						false, view -> _lambda$crbtpopupCall$3(crbtPopup, activity, datastring, position, view),
						displayOption);
			} catch (Exception ignored) {
			}
		}
	}

	/********************************
	 * Network Activity
	 *****************************************/

	public static void showNetworkAlert(final Context context) {
		// networkContext is kept for MovetoOffline. If the window token is gone, BadTokenException
		// is caught and no dialog appears.
		final Dialog dialog = new Dialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.no_network_dialog);
		final Button buttonPositive = (Button) dialog
				.findViewById(R.id.button_positive);
		final Button buttonNegative = (Button) dialog
				.findViewById(R.id.button_negative);
		buttonPositive.setOnClickListener(v -> _lambda$showNetworkAlert$0(context, dialog, v));

		buttonNegative.setOnClickListener(v -> _lambda$showNetworkAlert$1(dialog, v));
		try {
			networkContext = context;
			dialog.show();
		} catch (WindowManager.BadTokenException ignored) {
		}
	}

	/**
	 * Runs on a Timer thread and reads networkContext, so showNetworkAlert must have run first.
	 * The offline flags are set before the activity is launched. networkContext must be an
	 * Activity.
	 */
	public static class MovetoOffline extends TimerTask {
		@Override
		public void run() {
			try {
				is_nonetwork_offline = true;
				isOffline = true;
				Intent intent = new Intent(networkContext, BaseFragmentActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				networkContext.startActivity(intent);
				Config1.pushActivityTrasaction((Activity) networkContext);
			} catch (Exception ignored) {
			}
		}
	}

	/******************* For Keyboards ********************************/
	public static void showKeyboard(View v, Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(v, 0);
		}
	}

	public static int playCounter;




	/**
	 * The status bar color needs API 21. It only shows once system bar backgrounds are drawn and
	 * translucent status is cleared.
	 */
	public static void setStatusBarColor(final Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = ((Activity) context).getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(context, R.color.dark_bg));
			}
		} catch (Exception ignored) {
		}
	}

}

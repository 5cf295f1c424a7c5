package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.VolleyError;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.interfacee.ArtistFavCallback;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.news.VideoPlayerActivity;
import com.sydetix.indobeats.popup.CRBTPopUp;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Process-wide state and helpers shared by screens. The static fields live as long as the process,
 * so each flag stays set until something clears it.
 */
@SuppressWarnings({"deprecation", "unchecked"})
	@SuppressLint("NewApi")
	public class Config1 {
		public static boolean isFavRefreshData = false;

		public static boolean isPushPlayer = false;
		public static boolean isPushDedication = false;
		public static boolean isPushPlaylist = false;
		public static boolean isPushArtist = false;
		public static boolean isPushAllPlaylist = false;
		public static boolean isPushPlaylistPlayAll = false;
		public static boolean isPushHomeTabIndex = false;
		public static boolean isPush = false;
		public static boolean istour = false;
		public static boolean isPushSubscription = false;
		public static boolean isPushFav = false;
		public static boolean isPushOffline = false;
		public static boolean isPushTrackPlay = false;
		public static boolean isPushDiscover = false;
		public static boolean isPushAboutApp = false;
		public static boolean isPushAllTrackList = false;
		public static boolean isPushArtistSingle = false;
		public static boolean isPushArtisVideo = false;
		public static boolean isPushReferral = false;
		public static boolean isPushRadioPlay = false;
		public static boolean isPushSearch = false;
		public static boolean isSongShare = false;

		// This is a boxed Boolean. actionEvent unboxes it outside its try block, so a null here
		// throws a NullPointerException.
		public static Boolean IsSubscriptionAvailable;

		public static float ppi;

		public static Boolean isback, isSongback;
		// favAction reads this to choose between adding and removing a favourite. It must be
		// filled in before favAction is called, or contains() throws.
		public static ArrayList<String> favRcodeArray;

		public static String ayc_prifix = " Android ";

		public static String languageCode;
		public static String DialingCode;

		// favAction treats "0" as a signed-out user. If this is still null when favAction runs on
		// a live network, the equals() call throws.
		public static String userId;
		public static String subscriptionUserType = "1";
		
		// Returns the localized label for a stored quality or equalizer key. An unknown key makes
		// get() return null, and toString() then throws. The catch turns an empty key into the
		// "Auto" label. Any other unknown key throws again and escapes the method.
		public static String QualityKeyValues(Context context , String key){
			Map<String, String> map = new LinkedHashMap<String, String>();
			try{
			
			map.put("Auto", context.getString(R.string.auto));
			map.put("Good", context.getString(R.string.good_mini));
			map.put("Best", context.getString(R.string.best));
			map.put("Average", context.getString(R.string.avg));
			map.put("Headphone", context.getString(R.string.headphone));
			map.put("Off", context.getString(R.string.off));
			map.put("Bass_Booster", context.getString(R.string.bas_booster));
			map.put("Bass_Reducer", context.getString(R.string.bas_reducer));
			map.put("Treble_Booster", context.getString(R.string.treble_booster));
			map.put("Treble_Reducer", context.getString(R.string.treble_reducer));
			map.put("Acoustic", context.getString(R.string.acoustic));
			map.put("Electronic", context.getString(R.string.electronic));
			map.put("Vocal_Booster", context.getString(R.string.vocal_booster));
			return map.get(key).toString();
			}catch(NullPointerException ne){
				if(key.equals("")){
					return map.get("Auto").toString();
				}else{
					return map.get(key).toString();
				}
			}catch(Exception e){
				if(key.equals("")){
					return map.get("Auto").toString();
				}else{
					return map.get(key).toString();
				}

			}
		}

		// Stacks the fragment over whatever is already in R.id.fragmentLeft, unlike
		// changeFragment, which replaces it. If the context is not a FragmentActivity, the cast
		// fails, the exception is swallowed and nothing is shown. In that case isback stays
		// unchanged.
		public static void addFragment(Context context, Fragment fragment, boolean backstack) {
			try{
				FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
				
				ft.add(R.id.fragmentLeft, fragment);

				if (backstack) {
					ft.addToBackStack(null);
				}
				ft.commit();
				isback = true;
			}catch(Exception e){
				
			}

		}

		// Replaces the contents of R.id.fragmentLeft. Any exception, including one from committing
		// after the activity state is saved, is silently dropped.
		public static void changeFragment(Context context, Fragment fragment, Boolean backstack) {
			try{
				FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
				if (backstack)
					ft.addToBackStack(null);
				ft.replace(R.id.fragmentLeft, fragment);
				ft.commit();
				isback = true;
			}catch(Exception e){
				
			}
		}

		// false dims the view to 50% opacity and true restores it to full. On the animation path,
		// setFillAfter keeps the end state once the 100 ms animation finishes.
		public static void changeAlpha(View view, boolean value) {

			if (!value) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(0.5f);
				} else {
					AlphaAnimation alpha = new AlphaAnimation(1F, 0.5F);
					alpha.setDuration(100);
					alpha.setFillAfter(true);
					view.startAnimation(alpha);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(1.0f);
				} else {
					AlphaAnimation alpha = new AlphaAnimation(0.5F, 1F);
					alpha.setDuration(100);
					alpha.setFillAfter(true);
					view.startAnimation(alpha);
				}
			}
		}

		public static void customActionbarImg(ActionBar actionBar, Context context) {

			actionBar.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.header_bg));

		}

		
		
		// The context must be an Activity, because it is cast for TrackerData whenever the user is
		// signed in. The rcode's presence in favRcodeArray decides the action: absent means add,
		// present means remove.
		public static void favAction(Boolean isPlayer, Context context, Activity activity, String resorceId, String trackName, ImageView fav, Handler handler,
				boolean isSubFeauture, String subFeautureName, ArtistFavCallback callback) {
			/* Favourite functionality */
			if (Network.HaveNetworkConnection(context)){

					if (userId.equals("0")) {

						isSongback =  true;
						Intent local =  new Intent(context, LoginActivity_New.class);
						local.putExtra("LoginMsg", (context.getString(R.string.FAV_SIGN_IN_MSG)));
						context.startActivity(local);
						if (activity != null) {
							Config1.pushActivityTrasaction(activity);
						}
					} else {

						if (!favRcodeArray.contains(resorceId)) {

							// Tapstream errors are swallowed so the favourite change still goes
							// ahead.
							try {
								Event event = new Event(AdjustKeys.setFav, false);
								Tapstream.getInstance().fireEvent(event);
							} catch (Exception e) {}

							if (activity != null) {
								new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Browsing", "Add to Fav", trackName, -1);
							}

							new TrackerData((Activity) context).firebaseEventFired((Activity) context, "Browsing", "Add to Fav", trackName, "view_item", -1);

							isFavRefreshData = true;
							Toast.makeText(context, context.getResources().getString(R.string.ADDING_FAV), Toast.LENGTH_SHORT).show();
							if (isPlayer) {
								Config1.setFav(true, context, false, resorceId, fav, handler, isSubFeauture, subFeautureName, callback);

							} else {
								Config1.setFav(false, context, false, resorceId, fav, handler, isSubFeauture, subFeautureName, callback);

							}

						} else {
							if (activity != null) {
								new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Browsing", "Remove from Fav", trackName, -1);
							}

							new TrackerData((Activity) context).firebaseEventFired1(ayc_prifix + "Browsing", "Remove from Fav", "", "select_content", -1);
							isFavRefreshData = true;
							Toast.makeText(context, context.getResources().getString(R.string.REMOVING_FAV), Toast.LENGTH_SHORT).show();
							// The third argument, true, selects removal. The add branch above
							// always passes false.
							Config1.setFav(isPlayer, context, true, resorceId, fav, handler, isSubFeauture, subFeautureName, callback);
						}
					}

			}else {
				AlertBoxUtil message  = new AlertBoxUtil();
				message.messageAlert(context, context.getResources().getString(R.string.network_title),context.getResources().getString(R.string.network_message));
			}
		}

		public static void actionBarPPadding(Context context, View layout) {
			try {
				// ppi is 0 until it is set, so display density is used as the fallback. For
				// example, a density of 2.0 gives 50 px of left padding.
				float padding = ppi * 25;
				if (padding <= 0)
					padding = 25 * context.getResources().getDisplayMetrics().density;
				layout.setPadding(((int) padding), 0, 0, 0);
			} catch (Exception e) {}
		}

		public static void actionBarPPadding1(Context context, RelativeLayout layout) {
			try {
				float padding = ppi * 25;
				if (padding <= 0)
					padding = 25 * context.getResources().getDisplayMetrics().density;
				layout.setPadding(((int) padding), 0, 0, 0);
			} catch (Exception e) {}
		}

		public static void backActivityTrasaction(Activity activity) {
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}

		// The helper is opened and closed on every call, so no database handle outlives this
		// method.
		public static void deleteRcodeFromTable(Context context, String rcode, String tablename) {
			DatabaseHelper tracks = new DatabaseHelper(context);
			tracks.openDataBaseForWrite();
			tracks.deleteTablewithRcode(rcode, tablename);
			tracks.close();
		}

		// Clears every push-navigation flag. A new flag must be added both to this condition and
		// to the resets below, or it will survive this call.
		public static void clearFlags() {
			if (isPushDedication || isPushPlaylist || isPushArtist || isPushFav || isPushTrackPlay || isPushOffline || isPushDiscover || isPushSubscription
					|| isPushAllPlaylist || isPushAllTrackList || isPushArtistSingle || isPushReferral || isPushArtisVideo || isPushAboutApp || isPushRadioPlay
					|| isPushPlayer || isPushHomeTabIndex || isPush || isPushPlaylistPlayAll || istour || isSongShare || isPushSearch) {

				isPushDedication = false;
				isPushArtist = false;
				isPushPlaylist = false;
				isPushFav = false;
				isPushOffline = false;
				isPushTrackPlay = false;
				isPushDiscover = false;
				isPushSubscription = false;
				isPushAllPlaylist = false;
				isPushArtistSingle = false;
				isPushReferral = false;
				isPushAllTrackList = false;

				isPushAboutApp = false;
				isPushArtisVideo = false;
				isPushRadioPlay = false;
				isPushPlayer = false;
				isPushHomeTabIndex = false;
				isPush = false;
				isPushPlaylistPlayAll = false;
				istour = false;
				isSongShare = false;
				isPushSearch = false;
			}
		}

		// Each list row must hold title, artist, image and rcode. A bad position or a missing
		// value throws, is swallowed, and no dialog appears.
		public static void crbtpopupCall(Activity activity, ArrayList<HashMap<String, String>> list, int position) {
			if (activity != null) {
				try {
					String[] options = {activity.getString(R.string.set_crbt)};
					String title = list.get(position).get("title");
					String artist = list.get(position).get("artist");
					String image = list.get(position).get("image");
					String rcode = list.get(position).get("rcode");
					String songUrl = PlayerActivity.createSongUrl(rcode, activity);
					CRBTPopUp popUp = new CRBTPopUp(activity);
					popUp.showAlertCRBTDialog(rcode, image, position, songUrl, title, artist, false,
							view -> _lambda$crbtpopupCall$2(popUp, activity, list, position, view), options);
				} catch (Exception e) {
				}
			}
		}

		// Strips prefixes in a fixed order: a leading 0, then a '+', then the dialing code, then a
		// trunk 0 that follows it. For example, with DialingCode "44", "+4401234" becomes
		// "4401234", then "01234", then "1234". An empty input returns "_" and is not passed to
		// mobileEncription. DialingCode must be non-null before this runs, or startsWith() throws.
		public static String createValidNumber(String number) {
			if (number.length() == 0) {
				return "_";
			}
			if (number.startsWith("0")) {
				number = number.substring(1);
			}
			if (number.startsWith("+")) {
				number = number.substring(1);
			}
			// strip the country dialing code, it is added back below when required
			if (number.startsWith(DialingCode)) {
				number = number.substring(DialingCode.length());
			}
			if (number.startsWith("0")) {
				number = number.substring(1);
			}
			// The dialing code goes back on only when AppUtils.isDialingCodeRequired is set, so
			// every form of the same number encodes to the same value.
			return mobileEncription(AppUtils.isDialingCodeRequired ? DialingCode + number : number);
		}

		private static String capitalize(String str) {
			if (str == null || str.length() == 0) {
				return "";
			}
			char first = str.charAt(0);
			if (Character.isUpperCase(first)) {
				return str;
			}
			return Character.toUpperCase(first) + str.substring(1);
		}

		// Returns the createDic code. On 0 no request is enqueued and only an error toast is
		// shown.
		public static int deviceDownload(Context context, String url, String filename) {


			int downloadval  =0;
			downloadval = createDic(context);

			if (downloadval != 0) {

				DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri downloadUri = Uri.parse(url);
				DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
				mRequest.setAllowedOverRoaming(false);
				mRequest.setTitle(filename);
				if (downloadval == 1) {
					mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS +"/Indobeats",filename+".mp3");
				} else if (downloadval == 2) {
					mRequest.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS + "/Indobeats", filename+".mp3");
				}

				mManager.enqueue(mRequest);
				Toast.makeText(context, context.getResources().getString(R.string.starting_download), Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(context, context.getString(R.string.some_error_occur), Toast.LENGTH_LONG).show();
			}

			return downloadval;
		}

		// Reads the cursor's current row, so the caller must already have moved the cursor onto a
		// row. Reason text is filled in only for failed, paused and successful states.
		private void checkStatus(Cursor cursor, Context context) {
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
			String filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

			String statusText = "";
			String reasonText = "";

			switch (status) {
				case DownloadManager.STATUS_FAILED:
					statusText = "STATUS_FAILED";
					switch (reason) {
						case DownloadManager.ERROR_UNKNOWN:
							reasonText = "ERROR_UNKNOWN";
							break;
						case DownloadManager.ERROR_FILE_ERROR:
							reasonText = "ERROR_FILE_ERROR";
							break;
						case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
							reasonText = "ERROR_UNHANDLED_HTTP_CODE";
							break;
						case DownloadManager.ERROR_HTTP_DATA_ERROR:
							reasonText = "ERROR_HTTP_DATA_ERROR";
							break;
						case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
							reasonText = "ERROR_TOO_MANY_REDIRECTS";
							break;
						case DownloadManager.ERROR_INSUFFICIENT_SPACE:
							reasonText = "ERROR_INSUFFICIENT_SPACE";
							break;
						case DownloadManager.ERROR_DEVICE_NOT_FOUND:
							reasonText = "ERROR_DEVICE_NOT_FOUND";
							break;
						case DownloadManager.ERROR_CANNOT_RESUME:
							reasonText = "ERROR_CANNOT_RESUME";
							break;
						case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
							reasonText = "ERROR_FILE_ALREADY_EXISTS";
							break;
						default:
							break;
					}
					break;
				case DownloadManager.STATUS_PAUSED:
					statusText = "STATUS_PAUSED";
					switch (reason) {
						case DownloadManager.PAUSED_WAITING_TO_RETRY:
							reasonText = "PAUSED_WAITING_TO_RETRY";
							break;
						case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
							reasonText = "PAUSED_WAITING_FOR_NETWORK";
							break;
						case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
							reasonText = "PAUSED_QUEUED_FOR_WIFI";
							break;
						case DownloadManager.PAUSED_UNKNOWN:
							reasonText = "PAUSED_UNKNOWN";
							break;
						default:
							break;
					}
					break;
				case DownloadManager.STATUS_PENDING:
					statusText = "STATUS_PENDING";
					break;
				case DownloadManager.STATUS_RUNNING:
					statusText = "STATUS_RUNNING";
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					statusText = "STATUS_SUCCESSFUL";
					reasonText = "Filename:\n" + filename;
					break;
				default:
					break;
			}

			Toast toast = Toast.makeText(context, statusText + "\n" + reasonText, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 25, 400);
			toast.show();
		}

		// Returns 1 when Downloads/Indobeats exists or was just created. Returns 2 when that
		// failed but an Indobeats folder exists or was created at the external storage root.
		// Returns 0 when both attempts failed.
		private static int createDic(Context context) {
			boolean success;

			int val = 0;

			String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() ;

			File dir = new File(fullPath + "/Indobeats");
			if (!dir.exists()) {
				success = dir.mkdirs();
				if (success) {
					Log.i("saDASDASDASDAS", "Directory  Created");
					val = 1;
				} else {
					fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Indobeats" ;
					dir = new File(fullPath);

					if (!dir.exists()) {
						success = dir.mkdirs();

						if (success) {
							Log.i("saDASDASDASDAS", "Directory  Created");
							val = 2;
						}
					} else {
						val = 2;
					}
				}
			} else {
				val = 1;
			}
			return val;

		}

		// The success response goes to handleResponse. On a network failure, actionEvent runs with
		// the original item, so the tap still does something. If the JSON lacks resourceId or
		// itemTypeId, no request is made.
		private static void getBeatsItemDetails(final Context context, final JSONObject jsonObj, String purpose, final String img) {
			try {

				GetBeatsItemDetails getBeatsItemDetails = new GetBeatsItemDetails(context);
				getBeatsItemDetails.getBeatsItemDetails(jsonObj.getString("resourceId"), jsonObj.getString("itemTypeId"), purpose, new GetBeatsItemDetailsCallback() {

					@Override
					public void onItemDetailsSuccess(JSONObject jObj) {
						handleResponse(context, jsonObj, jObj, img);
					}

					@Override
					public void onItemDetailsFailure(VolleyError error) {
						actionEvent(context, jsonObj, img);
					}
				});
			} catch (Exception e) {
			}
		}

		private static void actionEvent(Context context, JSONObject jsonObj, String img) {

			// User types "3" and "4" skip the subscription screen. Everyone else is sent there
			// whenever subscription is available.
			if (IsSubscriptionAvailable && !(subscriptionUserType.equals("3") || subscriptionUserType.equals("4"))) {
				Intent intent = new Intent(context, SubscriptionActivity.class);
				intent.putExtra("download_option", "premium");
				intent.putExtra("UserId", userId);
				context.startActivity(intent);
			} else {
				try {
					String typeId = jsonObj.getString("itemTypeId");
					// Type 26 opens a full-screen player, so the mini player is closed first. Type
					// 27 plays inside the current activity. Type 28 opens a news page on the back
					// stack. Any other type does nothing.
					if (typeId.equals("26")) {

						if (context instanceof BaseFragmentActivity)
							((BaseFragmentActivity) context).closeMiniPlayer();

						String clickUrl = jsonObj.getString("clickUrl");
						String videoid = jsonObj.getString("resourceId");
						String itemTypeId = jsonObj.getString("itemTypeId");
						Intent intent = new Intent(context, VideoPlayerActivity.class);
						intent.putExtra("resourceId", videoid);
						intent.putExtra("itemTypeId", itemTypeId);
						intent.putExtra("clickUrl", clickUrl);
						intent.putExtra("itemId", img);

						if (jsonObj.has("resourceTitle"))
							intent.putExtra("title", jsonObj.getString("resourceTitle"));

						context.startActivity(intent);

					} else if (typeId.equals("27")) {
						String clickUrl = jsonObj.getString("clickUrl");
						String videoid = jsonObj.getString("resourceId");
						String itemTypeId = jsonObj.getString("itemTypeId");

						// Defaults to "0" when the item carries no container.
						String containterId = "0";
						if (jsonObj.has("containerId"))
							containterId = jsonObj.getString("containerId");

						if (context instanceof BaseFragmentActivity)
							((BaseFragmentActivity) context).changeVideoPlayerFragment(videoid, itemTypeId, clickUrl, containterId, img);

					} else if (typeId.equals("28")) {


						Bundle bundle = new Bundle();
						bundle.putString("imageUrl", jsonObj.getString("resourceImageUrl"));
						bundle.putString("newstitle", jsonObj.getString("resourceTitle"));
						bundle.putString("longdescription", jsonObj.getString("resourceDescription"));
						bundle.putString("resourceId", jsonObj.getString("resourceId"));
						NewsDetailedFragment newsDetailedFragment = new NewsDetailedFragment();
						newsDetailedFragment.setArguments(bundle);
						changeFragment(context, newsDetailedFragment, true);

					}
				} catch (Exception e) {
				}
			}
		}

		// Any package the PackageManager cannot find counts as not installed.
		private static boolean appInstalledOrNot(Context uri, String pkg) {
			PackageManager pm = uri.getPackageManager();
			boolean app_installed = false;
			try {
				pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
				app_installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				app_installed = false;
			}
			return app_installed;
		}

		// Always applies Theme_Morning, whatever isMorning says. setTheme only affects views
		// inflated afterwards, so this must run before the content view is set. The locale is
		// reapplied after the theme.
		public static void customTimeforTheme(boolean isMorning, Activity activity) {
			int theme = R.style.Theme_Morning;

			activity.setTheme(theme);
			Config1.setLocale(activity, languageCode);

		}



		// Item types 1–6 and 7–12 share icons in pairs, for example 1 and 7 both give the album
		// icon. Any unknown id falls back to the album icon.
		public static String getByDefaultHomeImageIcons(String typeId) {
			if (typeId.equals("1") || typeId.equals("7")) {
				return "home_album_icon";
			} else if (typeId.equals("2") || typeId.equals("8")) {
				return "home_artist_icon";
			} else if (typeId.equals("3") || typeId.equals("9")) {
				return "home_playlist_icon";
			} else if (typeId.equals("4") || typeId.equals("10")) {
				return "home_genre_icon";
			} else if (typeId.equals("5") || typeId.equals("11")) {
				return "home_track_icon";
			} else if (typeId.equals("6") || typeId.equals("12")) {
				return "home_radio_icon";
			} else if (typeId.equals("13")) {
				return "home_favourite_icon";
			} else if (typeId.equals("14")) {
				return "home_offline_icon";
			} else if (typeId.equals("15")) {
				return "home_recommended_icon";
			} else if (typeId.equals("16")) {
				return "home_invitefriend_icon";
			} else if (typeId.equals("17")) {
				return "home_message_icon";
			} else if (typeId.equals("18")) {
				return "home_myaccount_icon";
			} else {
				return "home_album_icon";
			}
		}

		// Only the types 7–12 have their own browse icons. Everything else gets the album one.
		public static String getByDefaultBrowserImageIcons(String typeId) {
			if (typeId.equals("7")) {
				return "album_browse_icon";
			} else if (typeId.equals("8")) {
				return "artists_browse_icon";
			} else if (typeId.equals("9")) {
				return "playlists_browse_icon";
			} else if (typeId.equals("10")) {
				return "genre_browse_icon";
			} else if (typeId.equals("11")) {
				return "tracks_browse_icon";
			} else if (typeId.equals("12")) {
				return "radios_browse_icon";
			} else {
				return "album_browse_icon";
			}
		}

		// Expanded notification layouts need API 16 (Jelly Bean) or later.
		public static boolean currentVersionSupportBigNotification() {
			int sdkVersion = Build.VERSION.SDK_INT;
			if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
				return true;
			}
			return false;
		}

		// Lock-screen playback controls need API 14 (Ice Cream Sandwich) or later.
		public static boolean currentVersionSupportLockScreenControls() {
			int sdkVersion = Build.VERSION.SDK_INT;
			if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return true;
			}
			return false;
		}

}

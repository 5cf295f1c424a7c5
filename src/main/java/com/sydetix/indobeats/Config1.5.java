package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.sydetix.indobeats.api.PromotionalScreenApi;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.news.BeatsFragment;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")

public class Config1{

    public static boolean isPromotionalPopupShow = true;
    public static boolean isPromotionalScreenAvailable;
    public static boolean ispromotionalScreen = true;
	public static String last_playtype = "song";
	public static String sourceId = "1111111111";
	public static String sourceType = "home";
    public static String last_song_played_url="";
    public static long last_played_song_duration;
	/**
	 * Prepended to Google Analytics categories only; Firebase events get the bare title. For
	 * example, "Radio" is sent to Google Analytics as " Android Radio".
	 */
	public static String ayc_prifix = " Android ";
	/**
	 * User types "3" and "4" skip every subscription prompt in homeClickListener. Any other value
	 * sends premium items to SubscriptionActivity.
	 */
	public static String subscriptionUserType = "1";
    public static Boolean IsSubscriptionAvailable;
    public static String userId;

	/* Opens the screen for a clicked home item, chosen by its item type id */
	public static void homeClickListener(Context context, String sectionTitle, String trackingLabel, JSONArray items,
			int position, String itemTypeId, String type, boolean isReplace, String beatsType) {
		try {
			sourceType = getSourceType("13");
			String resourceId;
			// For the shared sourceId, rcode wins over resourceId. Most cases below prefer
			// resourceId, so an item carrying both keys is tracked under one id and opened under
			// the other.
			if (items.getJSONObject(position).has("rcode")) {
				sourceId = items.getJSONObject(position).getString("rcode");
				resourceId = items.getJSONObject(position).getString("rcode");
			} else {
				sourceId = items.getJSONObject(position).getString("resourceId");
				resourceId = items.getJSONObject(position).getString("resourceId");
			}
			String clickUrl;
			if (items.getJSONObject(position).has("clickUrl")) {
				clickUrl = items.getJSONObject(position).getString("clickUrl");
			} else {
				clickUrl = "";
			}
			String resourceTitle;
			if (items.getJSONObject(position).has("resourceTitle")) {
				resourceTitle = items.getJSONObject(position).getString("resourceTitle");
			} else if (items.getJSONObject(position).has("title")) {
				resourceTitle = items.getJSONObject(position).getString("title");
			} else {
				// If none of resourceTitle, title or searchText is present, this throws
				// JSONException. The outer catch then ends the method before any tracking or
				// navigation happens.
				resourceTitle = items.getJSONObject(position).getString("searchText");
			}

			try {
				new TrackerData((FragmentActivity) context).sendGoogleAnalyticEvent(ayc_prifix + sectionTitle,
						getMenuItemTypeIdTracking(type), resourceTitle, -1L);
				new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context, sectionTitle,
						getMenuItemTypeIdTracking(type), resourceTitle, "view_item", -1L);
			} catch (Exception e) {
				// retry the tracking once
				new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + sectionTitle,
						getMenuItemTypeIdTracking(type), resourceTitle, -1L);
				new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context, sectionTitle,
						getMenuItemTypeIdTracking(type), resourceTitle, "view_item", -1L);
			}

			// The duration is passed as text, so a value of 0 is sent as "0".
			homeClickTracking(context, "" + last_played_song_duration, itemTypeId, resourceId,
					last_song_played_url, last_playtype, resourceTitle, trackingLabel, sectionTitle);

			// A non-numeric itemTypeId throws NumberFormatException, which the JSONException catch
			// below does not handle, so it reaches the caller. By this point tracking has already
			// been sent and sourceType and sourceId have already been overwritten.
			int itemType = Integer.parseInt(itemTypeId);
			switch (itemType) {
				case 1:
				case 3:
				case 4: {
					String rid;
					String imageUrl;
					String name;
					// Items without resourceId must carry rcode and image, or getString throws.
					// Items with resourceId fall back to empty strings for a missing image or
					// name.
					if (!items.getJSONObject(position).has("resourceId")) {
						rid = items.getJSONObject(position).getString("rcode");
						imageUrl = items.getJSONObject(position).getString("image");
						if (items.getJSONObject(position).has("title")) {
							name = items.getJSONObject(position).getString("title");
						} else if (!items.getJSONObject(position).has("searchText")) {
							name = "";
						} else {
							name = items.getJSONObject(position).getString("searchText");
						}
					} else {
						rid = items.getJSONObject(position).getString("resourceId");
						imageUrl = items.getJSONObject(position).has("resourceImageUrl")
								? items.getJSONObject(position).getString("resourceImageUrl")
								: items.getJSONObject(position).has("image")
								? items.getJSONObject(position).getString("image") : "";
						if (items.getJSONObject(position).has("resourceTitle")) {
							name = items.getJSONObject(position).getString("resourceTitle");
						} else if (items.getJSONObject(position).has("title")) {
							name = items.getJSONObject(position).getString("title");
						} else {
							name = "";
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", imageUrl);
					bundle.putString("TYPE", type);
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", name);
					// TYPE is taken from the caller for types 1, 3 and 4. Cases 44 and 45 build
					// the same bundle with fixed TYPE values "single" and "featured".
					Fragment fragment = new SongListFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 2: {
					String artistId;
					String artistName;
					String artistImage;
					if (items.getJSONObject(position).has("resourceId")) {
						// When resourceId is present, missing resourceTitle or resourceImageUrl
						// falls back to title or image. If those keys are also absent, getString
						// throws.
						artistId = items.getJSONObject(position).getString("resourceId");
						artistName = items.getJSONObject(position).has("resourceTitle")
								? items.getJSONObject(position).getString("resourceTitle")
								: items.getJSONObject(position).getString("title");
						artistImage = items.getJSONObject(position).has("resourceImageUrl")
								? items.getJSONObject(position).getString("resourceImageUrl")
								: items.getJSONObject(position).getString("image");
					} else {
						artistId = items.getJSONObject(position).getString("rcode");
						artistName = items.getJSONObject(position).getString("title");
						artistImage = items.getJSONObject(position).getString("image");
					}
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "2");
					bundle.putString("RID", artistId);
					bundle.putString("Name", artistName);
					bundle.putString("ITEM_URL", artistImage);
					Fragment fragment = new NewArtistPage();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment, Boolean.TRUE);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 5:
					if (Network.HaveNetworkConnection(context)) {
						// Playback needs a connection. Offline, only the no-network notice is
						// shown and nothing else runs.
						SongPlay play = new SongPlay();
						if (items.getJSONObject(position).has("resourceId")) {
							play.GetSongInfo(context, items.getJSONObject(position).getString("resourceId"), false, false);
						} else if (items.getJSONObject(position).has("rcode")) {
							play.GetSongInfo(context, items.getJSONObject(position).getString("rcode"), false, false);
						}
						// When the screen is being added rather than replaced, a back press
						// follows the play request. This happens even if the item has neither
						// resourceId nor rcode and nothing was requested.
						if (!isReplace) {
							((Activity) context).onBackPressed();
						}
						return;
					}
					noNetworkConnection(context, Boolean.FALSE);
					return;
				case 6: {
					if (Network.HaveNetworkConnection(context)) {
						SharedPreferences sharedPreferences = context.getSharedPreferences("Setting", 0);
						JSONObject jsonObject = items.getJSONObject(position);
						String radioId = jsonObject.getString("resourceId");
						// These reads return nothing used. Each one still throws JSONException
						// when its key is absent, which ends the method before any radio
						// preference is written or playback is requested.
						jsonObject.getString("itemTypeId");
						jsonObject.getString("resourceTitle");
						jsonObject.getString("resourceImageUrl");
						SharedPreferences.Editor editor = sharedPreferences.edit();
						String radioName = jsonObject.getString("resourceTitle");
						editor.putString("RadioName", radioName);
						editor.putString("RadioId", radioId);
						try {
							new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Radio", "Play",
									radioId + " -- " + radioName, -1L);
							new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context,
									"Radio", "Play", radioId + " -- " + radioName, "view_item", -1L);
						} catch (Exception e) {
							// tracking failures are ignored
						}
						// RadioName, RadioId and isRadio are stored in the "Setting" preferences
						// in a single apply(). This happens before the track list is requested, so
						// the radio state is already in memory when GetSongList runs. A tracking
						// failure above does not stop these writes.
						editor.putBoolean("isRadio", true);
						editor.apply();
						new SongPlay().GetSongList(context, radioId, "id", "27", false, true, "getRadioTracks");
						if (!isReplace) {
							((Activity) context).onBackPressed();
						}
						return;
					}
					noNetworkConnection(context, Boolean.FALSE);
					return;
				}
				case 7:
				case 8:
				case 9:
				case 10:
				case 12: {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", type);
					Fragment fragment = new AllAlbumFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 11: {
					// Types 11 and 47 read no fields from the item; their bundles are fixed.
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", "");
					bundle.putString("TYPE", "track");
					bundle.putString("Name", "Tracks");
					bundle.putString("RID", "");
					bundle.putString("ID", "0");
					Fragment fragment = new SongListFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment, Boolean.TRUE);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 13: {
					FavouritActivity favourites = new FavouritActivity();
					if (isReplace) {
						changeFragment(context, favourites);
						return;
					}
					addFragment(context, favourites, false);
					return;
				}
				case 14: {
					OfflineActivity offline = new OfflineActivity();
					if (isReplace) {
						changeFragment(context, offline);
						return;
					}
					addFragment(context, offline, false);
					return;
				}
				case 16:
					try {
						new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Left Menu", "Invite", "", -1L);
						new TrackerData((Activity) context).firebaseEventFired((Activity) context, "Left Menu", "Invite", "",
								"view_item", -1L);
						context.startActivity(new Intent(context, RefferAndEarnActivity.class));
					} catch (Exception e) {
						// ignored
					}
					return;
				case 17: {
					Fragment fragment = new NotificationActivity();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isNotification", false);
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 18:
					context.startActivity(new Intent(context, MyAccountActivity.class));
					pushActivityTrasaction((Activity) context);
					return;
				case 22:
					try {
						new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Left Menu",
								"Enter Refferal", "", -1L);
						new TrackerData((Activity) context).firebaseEventFired((Activity) context, "Left Menu",
								"Enter Refferal", "", "view_item", -1L);
						Intent intent = new Intent(context, EnterPromocodeActivity.class);
						intent.putExtra("fromDrawer", true);
						intent.putExtra("isActionBar", false);
						context.startActivity(intent);
					} catch (Exception e) {
						// ignored
					}
					return;
				case 23:
				case 24: {
					Intent intent = new Intent(context, HomeWebViewActivity.class);
					// clickUrl is an empty string when the item has none.
					intent.putExtra("clickUrl", clickUrl);
					context.startActivity(intent);
					return;
				}
				case 25:
					// Any failure to open the URL, such as an empty clickUrl or no app that
					// handles it, is ignored.
					try {
						context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(clickUrl)));
					} catch (Exception e) {
						// ignored
					}
					return;
				case 26:
				case 27: {
					if (Network.HaveNetworkConnection(context)) {
						// IsSubscriptionAvailable is a boxed Boolean that is unboxed here. It must
						// be set before item types 26, 27, 28 or 51 are clicked, or this line
						// throws NullPointerException.
						if (IsSubscriptionAvailable && !subscriptionUserType.equals("3")
								&& !subscriptionUserType.equals("4")) {
							Intent intent = new Intent(context, SubscriptionActivity.class);
							intent.putExtra("download_option", "premium");
							intent.putExtra("UserId", userId);
							context.startActivity(intent);
							return;
						}
						if (items.getJSONObject(position).has("clickUrl")) {
							items.getJSONObject(position).getString("clickUrl");
						}
						if (items.getJSONObject(position).has("resourceId")) {
							items.getJSONObject(position).getString("resourceId");
						} else if (items.getJSONObject(position).has("rcode")) {
							items.getJSONObject(position).getString("rcode");
						}
						// itemId is optional and defaults to an empty string. The whole item
						// object is handed on together with beatsType.
						String itemId = items.getJSONObject(position).has("itemId")
								? items.getJSONObject(position).getString("itemId") : "";
						getBeatsItemDetails(context, items.getJSONObject(position), beatsType, itemId);
						return;
					}
					noNetworkConnection(context, Boolean.FALSE);
					return;
				}
				case 28: {
					if (Network.HaveNetworkConnection(context)) {
						if (IsSubscriptionAvailable && !subscriptionUserType.equals("3")
								&& !subscriptionUserType.equals("4")) {
							Intent intent = new Intent(context, SubscriptionActivity.class);
							intent.putExtra("download_option", "premium");
							intent.putExtra("UserId", userId);
							context.startActivity(intent);
							return;
						}
						JSONObject jsonObject;
						String imageUrl;
						String newsTitle;
						String description;
						String newsId;
						// Every field falls back to an empty string, so the detail screen always
						// receives all four keys.
						if (items.length() > position && (jsonObject = items.getJSONObject(position)) != null) {
							imageUrl = jsonObject.has("resourceImageUrl") ? jsonObject.getString("resourceImageUrl")
									: jsonObject.has("image") ? jsonObject.getString("image") : "";
							newsTitle = jsonObject.has("resourceTitle") ? jsonObject.getString("resourceTitle")
									: jsonObject.has("title") ? jsonObject.getString("title") : "";
							description = jsonObject.has("resourceDescription")
									? jsonObject.getString("resourceDescription")
									: jsonObject.has("description") ? jsonObject.getString("description") : "";
							newsId = jsonObject.has("resourceId") ? jsonObject.getString("resourceId")
									: jsonObject.has("rcode") ? jsonObject.getString("rcode") : "";
						} else {
							newsTitle = "";
							newsId = "";
							description = "";
							imageUrl = "";
						}
						Bundle bundle = new Bundle();
						bundle.putString("imageUrl", imageUrl);
						bundle.putString("newstitle", newsTitle);
						bundle.putString("longdescription", description);
						bundle.putString("resourceId", newsId);
						Fragment fragment = new NewsDetailedFragment();
						fragment.setArguments(bundle);
						if (isReplace) {
							changeFragment(context, fragment);
							return;
						}
						addFragment(context, fragment, false);
						return;
					}
					noNetworkConnection(context, Boolean.FALSE);
					return;
				}
				case 30: {
					String notification;
					if (items.length() > position) {
						JSONObject jsonObject = items.getJSONObject(position);
						if (jsonObject.has("resourceDescription")) {
							notification = jsonObject.getString("resourceDescription");
						} else if (jsonObject.has("description")) {
							notification = jsonObject.getString("description");
						} else {
							notification = "";
						}
					} else {
						notification = "";
					}
					Intent intent = new Intent(context, SystemNotificationPopUp.class);
					intent.putExtra("Notification", notification);
					context.startActivity(intent);
					return;
				}
				case 32:
				case 33:
					try {
						// The home fragment is only opened when the fragment in fragmentLeft is
						// not already a HomeActivityNew, so home is not stacked on itself. Any
						// exception, for example a context that is not an AppCompatActivity, is
						// ignored and nothing opens.
						if (!(((AppCompatActivity) context).getSupportFragmentManager()
								.findFragmentById(R.id.fragmentLeft) instanceof HomeActivityNew)) {
							HomeActivityNew home = new HomeActivityNew();
							if (isReplace) {
								changeFragment(context, home);
								return;
							}
							addFragment(context, home, false);
						}
					} catch (Exception e) {
						// ignored
					}
					return;
				case 34:
				case 35:
					context.startActivity(new Intent(context, LoginActivity_New.class));
					return;
				case 36:
					prefsTourClear(context);
					return;
				case 37:
					context.startActivity(new Intent(context, FeedbackActivity.class));
					return;
				case 38:
					// Builds a store link from this app's own package name.
					context.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
					return;
				case 39:
					// Unlike cases 26 to 28 and 51, this branch does not check
					// IsSubscriptionAvailable. Every user type except "3" and "4" is sent to the
					// subscription screen, and those two go to the account screen.
					if (!subscriptionUserType.equals("3") && !subscriptionUserType.equals("4")) {
						Intent intent = new Intent(context, SubscriptionActivity.class);
						intent.putExtra("download_option", "premium");
						intent.putExtra("UserId", userId);
						context.startActivity(intent);
						return;
					}
					context.startActivity(new Intent(context, MyAccountActivity.class));
					return;
				case 40:
					context.startActivity(new Intent(context, SettingsActivity.class));
					return;
				case 41: {
					Fragment fragment = new LeaderBoardFragment();
					Bundle bundle = new Bundle();
					bundle.putString("title", sectionTitle);
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 42:
					context.startActivity(new Intent(context, SettingsActivity.class));
					return;
				case 43: {
					AboutApp app = new AboutApp();
					if (isReplace) {
						changeFragment(context, app);
						return;
					}
					addFragment(context, app, false);
					return;
				}
				case 44: {
					String rid;
					String imageUrl;
					String name;
					if (!items.getJSONObject(position).has("resourceId")) {
						rid = items.getJSONObject(position).getString("rcode");
						imageUrl = items.getJSONObject(position).getString("image");
						if (items.getJSONObject(position).has("title")) {
							name = items.getJSONObject(position).getString("title");
						} else if (!items.getJSONObject(position).has("searchText")) {
							name = "";
						} else {
							name = items.getJSONObject(position).getString("searchText");
						}
					} else {
						rid = items.getJSONObject(position).getString("resourceId");
						imageUrl = items.getJSONObject(position).has("resourceImageUrl")
								? items.getJSONObject(position).getString("resourceImageUrl")
								: items.getJSONObject(position).has("image")
								? items.getJSONObject(position).getString("image") : "";
						if (items.getJSONObject(position).has("resourceTitle")) {
							name = items.getJSONObject(position).getString("resourceTitle");
						} else if (items.getJSONObject(position).has("title")) {
							name = items.getJSONObject(position).getString("title");
						} else {
							name = "";
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", imageUrl);
					bundle.putString("TYPE", "single");
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", name);
					Fragment fragment = new SongListFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 45: {
					String rid;
					String imageUrl;
					String name;
					if (items.getJSONObject(position).has("resourceId")) {
						rid = items.getJSONObject(position).getString("resourceId");
						imageUrl = items.getJSONObject(position).has("resourceImageUrl")
								? items.getJSONObject(position).getString("resourceImageUrl")
								: items.getJSONObject(position).has("image")
								? items.getJSONObject(position).getString("image") : "";
						if (items.getJSONObject(position).has("resourceTitle")) {
							name = items.getJSONObject(position).getString("resourceTitle");
						} else if (items.getJSONObject(position).has("title")) {
							name = items.getJSONObject(position).getString("title");
						} else {
							name = "";
						}
					} else {
						rid = items.getJSONObject(position).getString("rcode");
						imageUrl = items.getJSONObject(position).getString("image");
						if (items.getJSONObject(position).has("title")) {
							name = items.getJSONObject(position).getString("title");
						} else if (items.getJSONObject(position).has("searchText")) {
							name = items.getJSONObject(position).getString("searchText");
						} else {
							name = "";
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", imageUrl);
					bundle.putString("TYPE", "featured");
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", name);
					Fragment fragment = new SongListFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 46: {
					String artistId;
					String containerTitle;
					if (items.getJSONObject(position).has("resourceId")) {
						artistId = items.getJSONObject(position).getString("resourceId");
						containerTitle = items.getJSONObject(position).has("resourceTitle")
								? items.getJSONObject(position).getString("resourceTitle")
								: items.getJSONObject(position).getString("title");
					} else {
						artistId = items.getJSONObject(position).getString("rcode");
						containerTitle = items.getJSONObject(position).getString("title");
					}
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "video");
					bundle.putString("containerTitle", containerTitle);
					bundle.putString("artistid", artistId);
					Fragment fragment = new AllAlbumFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 47: {
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", "");
					bundle.putString("TYPE", "crbt");
					bundle.putString("Name", "Caller Tunes");
					bundle.putString("RID", "");
					bundle.putString("ID", "0");
					Fragment fragment = new SongListFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 48: {
					// A missing resourceTitle falls back to title. If title is also absent,
					// getString throws and no search opens.
					String searchText = items.getJSONObject(position).has("resourceTitle")
							? items.getJSONObject(position).getString("resourceTitle")
							: items.getJSONObject(position).getString("title");
					Bundle bundle = new Bundle();
					bundle.putString("Search_text", searchText);
					Fragment fragment = new SearchFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 50: {
					BeatsFragment fragment = new BeatsFragment();
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 51: {
					if (IsSubscriptionAvailable && !subscriptionUserType.equals("3")
							&& !subscriptionUserType.equals("4")) {
						Intent intent = new Intent(context, SubscriptionActivity.class);
						intent.putExtra("download_option", "premium");
						intent.putExtra("UserId", userId);
						context.startActivity(intent);
						return;
					}
					Bundle bundle = new Bundle();
					// The detail screen gets only the resource id here, so it is expected to load
					// its content by that id.
					bundle.putString("resourceId", items.getJSONObject(position).has("resourceId")
							? items.getJSONObject(position).getString("resourceId")
							: items.getJSONObject(position).getString("rcode"));
					Fragment fragment = new NewsDetailedFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				// Cases 52 to 54 open the same see-all screen with fixed pairs. Case 52 uses TYPE
				// "3" with itemTypeId "28", case 53 uses TYPE "2" with "26", and case 54 uses TYPE
				// "1" with "26".
				case 52: {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "3");
					bundle.putString("containerTitle", context.getString(R.string.celebrity_news));
					bundle.putString("itemTypeId", "28");
					Fragment fragment = new BeatsHomeSeeAllFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 53: {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "2");
					bundle.putString("containerTitle", context.getString(R.string.catch_up));
					bundle.putString("itemTypeId", "26");
					Fragment fragment = new BeatsHomeSeeAllFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				case 54: {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "1");
					bundle.putString("containerTitle", context.getString(R.string.live_concert));
					bundle.putString("itemTypeId", "26");
					Fragment fragment = new BeatsHomeSeeAllFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				// Both flags change even when no promotional screen is available. The fetch runs
				// only when isPromotionalScreenAvailable is true.
				case 55:
					isPromotionalPopupShow = true;
					ispromotionalScreen = false;
					if (isPromotionalScreenAvailable) {
						new PromotionalScreenApi(context).GetPromotionalScreendata(false, true);
					}
					return;
				case 101:
				case 102:
				case 103:
				case 104: {
					String rid;
					String containerTitle;
					if (items.getJSONObject(position).has("resourceId")) {
						rid = items.getJSONObject(position).getString("resourceId");
						if (items.getJSONObject(position).has("resourceTitle")) {
							containerTitle = items.getJSONObject(position).getString("resourceTitle");
						} else if (items.getJSONObject(position).has("title")) {
							containerTitle = items.getJSONObject(position).getString("title");
						} else {
							containerTitle = "";
						}
					} else {
						// Unlike cases 1, 3 and 4, a missing rcode here gives an empty RID instead
						// of failing. itemTypeId (101 to 104) and beatsType are passed through
						// unchanged.
						rid = items.getJSONObject(position).has("rcode")
								? items.getJSONObject(position).getString("rcode") : "";
						if (items.getJSONObject(position).has("title")) {
							containerTitle = items.getJSONObject(position).getString("title");
						} else {
							containerTitle = "";
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", beatsType);
					bundle.putString("RID", rid);
					bundle.putString("containerTitle", containerTitle);
					bundle.putString("itemTypeId", itemTypeId);
					Fragment fragment = new BeatsHomeSeeAllFragment();
					fragment.setArguments(bundle);
					if (isReplace) {
						changeFragment(context, fragment);
						return;
					}
					addFragment(context, fragment, false);
					return;
				}
				// Unknown item type ids open nothing, but the click has already been tracked and
				// has already updated sourceType and sourceId.
				default:
					return;
			}
		} catch (JSONException e) {
			// Malformed or missing item fields end the click silently: no screen opens and the
			// exception is not reported.
			e.getMessage();
		}
	}
}

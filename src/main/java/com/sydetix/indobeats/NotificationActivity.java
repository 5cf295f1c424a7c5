/*
 * Shows a notification list as a retained fragment, loading it from the server five rows at a time
 * and turning a tapped row into navigation. GetNotification asks for six rows starting at start.
 * Its callback keeps at most five in searchResult, records in isMoreNotification whether a further
 * page exists, and redraws the list through EfficientAdapter, which reads searchResult directly.
 * The scroll listener feeds isScrollCompleted, which advances start and calls GetNotification
 * again once the last row is on screen and scrolling has stopped. Tapping a row, or arriving with
 * an isNotification argument, marks an unread row read through GetReadStatus and then dispatches
 * on its ntype to a screen, an activity or a player call.
 */
package com.sydetix.indobeats;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.news.BeatsFragment;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.refferral.FreeOfflineFeatureFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because setRetainInstance(true) is called in onCreateView, the instance and its fields outlive a
 * view rebuild. onDestroyView clears view references but keeps searchResult, so a rebuilt view
 * shows the rows already fetched.
 */
public class NotificationActivity extends Fragment {

	public ListView listNotification;
	private EfficientAdapter mEfficientAdapter;
	/**
	 * Parsed notification rows in server order, appended a page at a time. The adapter, the click
	 * handler and showNotificationList all index it by list position, so adding rows anywhere but
	 * the end would shift the positions they rely on.
	 */
	private ArrayList<JSONObject> searchResult = new ArrayList<JSONObject>();
	public Handler mHandler = new Handler();
	/**
	 * Latest values from the scroll listener. isScrollCompleted combines them to decide whether
	 * the bottom of the list is visible while scrolling is idle, and GetNotification uses the
	 * visible count to work out lastPos.
	 */
	public int currentFirstVisibleItem = 0, currentVisibleItemCount = 0, currentScrollState = 0;
	public ProgressBar progress;
	/**
	 * isLoading blocks a second load-more while one request is in flight. isMoreNotification is
	 * true only when the last page came back full with six rows, and that is the only case that
	 * allows another page.
	 */
	public boolean isLoading, isMoreNotification;
	/**
	 * Set to null in onDestroyView. The click handler and showNotificationList use local variables
	 * of the same name, not this field.
	 */
	public String rid = "";
	public SharedPreferences prefs ;

	/**
	 * lastPos is the list position restored after a page loads. start is the server offset of the
	 * next request and moves in steps of five.
	 */
	public int lastPos = 0, start = 0;
	/**
	 * Set when a load-more starts. While it is set, GetNotification leaves the spinner alone (a
	 * toast is shown instead) and pageFailed rolls start back by five on failure. onDestroyView
	 * resets it.
	 */
	public boolean isLoadMore;
	public ArrayList<JSONObject> getTrackResult = new ArrayList<JSONObject>();
	/**
	 * Holds the action mode started in onCreateView so that onDestroy can finish it.
	 */
	public  ActionMode actionmode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.logEvent("ALERTS",true);
		prefs = getActivity().getSharedPreferences("Setting", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Config1.customTimeforTheme(true, getActivity());
		View rootView = inflater.inflate(R.layout.activity_notification, container, false);
		// The custom title bar lives in an action mode started on the support action bar. With no
		// action bar there is no title and no back button.
		if (((AppCompatActivity) getActivity()).getSupportActionBar()!=null)
			((AppCompatActivity) getActivity()).getSupportActionBar().startActionMode(mActionModeCallbackFragment);
		progress = (ProgressBar) rootView.findViewById(R.id.progressBar1);

		new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Notification");
		// Keeps this fragment instance across activity recreation. This is why searchResult and
		// the paging fields survive, and why onDestroyView resets only view-related state.
		setRetainInstance(true);

		// Config1.setInformation runs when either value is still empty, so it has run before
		// GetNotification below builds its request from Config1.
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}
		RelativeLayout mainRel = (RelativeLayout) rootView.findViewById(R.id.main_rel);
		// Swallow touches so they don't reach views underneath
		mainRel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The play-all row and the shared player bar are hidden while this screen is showing.
		// onDestroyView makes the player bar visible again.
		RelativeLayout playlistplay = (RelativeLayout) rootView.findViewById(R.id.rel_palyall);
		playlistplay.setVisibility(View.GONE);
		Config1.playerRel.setVisibility(View.GONE);

		listNotification = (ListView) rootView.findViewById(R.id.listView_fav);
		mEfficientAdapter = new EfficientAdapter(getActivity());
		listNotification.setAdapter(mEfficientAdapter);
		ImageView update = (ImageView) rootView.findViewById(R.id.imageView_update);
		// The alpha listener dims the banner while it is pressed and returns false, so the click
		// listener below still receives the tap. The banner stays hidden unless
		// Config1.isShowingUpdateBanner is set.
		update.setOnTouchListener(mChangeAlphaListener);
		if (Config1.isShowingUpdateBanner) {
			update.setVisibility(View.VISIBLE);
		}

		// Opens this app's store page through a market: URI. The APP_UPDATE notification type
		// builds the same URI.
		update.setOnClickListener(view -> {
			Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		});

		// Dispatches on the row's ntype. Most types are compared ignoring case, but system only
		// matches exactly. Any type not listed sends the user back with onBackPressed. If a key
		// read here is missing, a JSONException is thrown, printed and ends the handler at that
		// point, without further navigation.
		listNotification.setOnItemClickListener((parent, itemView, position, rowId) -> {
			try {
				// An unread row (read is "0") first sends the read request. That request is
				// asynchronous, so navigation below does not wait for it, and the highlight clears
				// only when the server answers with code 0.
				if (searchResult.get(position).getString("read").toString().equals("0"))
					GetReadStatus(searchResult.get(position).getString("id"));

				String SearchURL = searchResult.get(position).getString("image");
				String type = searchResult.get(position).getString("ntype");

				// For most types, value carries the target resource id.
				String rid = searchResult.get(position).getString("value");

				if (type.equals("system")) {
					Intent i = new Intent(getActivity(), SystemNotificationPopUp.class);
					i.putExtra("Notification", searchResult.get(position).getString("notification"));
					startActivity(i);
				} else if (type.equalsIgnoreCase("album")|| type.equalsIgnoreCase("artist") || type.equalsIgnoreCase("playlist") || type.equalsIgnoreCase("GENRE")) {
					Log.v("rid--->", rid + " type----->" + type + "  url-------->" + SearchURL);

					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", SearchURL);
					bundle.putString("TYPE", type);
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", searchResult.get(position).getString("title"));

					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					if (type.equalsIgnoreCase("artist")) {
						NewArtistPage pobj = new NewArtistPage();
						pobj.setArguments(bundle);
						fragmentTransaction.replace(R.id.fragmentLeft, pobj);
					} else {
						SongListFragment artistProfile = new SongListFragment();
						artistProfile.setArguments(bundle);
						fragmentTransaction.replace(R.id.fragmentLeft, artistProfile);
					}
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				} else if (type.equalsIgnoreCase("OFFLINE")) {
					OfflineActivity night = new OfflineActivity();
					FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
					fragmentTransaction2.replace(R.id.fragmentLeft, night);
					fragmentTransaction2.addToBackStack(null);
					fragmentTransaction2.commit();
				} else if (type.equalsIgnoreCase("FAVORITES")) {
					FavouritActivity downloadtrack1 = new FavouritActivity();
					FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
					fragmentTransaction2.replace(R.id.fragmentLeft, downloadtrack1);
					fragmentTransaction2.addToBackStack(null);
					fragmentTransaction2.commit();

				} else if (type.equalsIgnoreCase("DISCOVER_ALBUM")) {

					// The four DISCOVER_ types all open AllAlbumFragment with a lowercase TYPE.
					// changeFragment with true records a back-stack entry.
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "album");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);

				} else if (type.equalsIgnoreCase("DISCOVER_ARTIST")) {

					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "artist");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);

				} else if (type.equalsIgnoreCase("DISCOVER_PLAYLIST")) {

					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "playlist");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);

				} else if (type.equalsIgnoreCase("DISCOVER_GENRE")) {

					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "genre");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);

				} else if (type.equalsIgnoreCase("SIGN_UP")) {
					// With a user id of "0" the login screen opens; otherwise the tap just goes
					// back. SIGN_IN below behaves the same way.
					if (Config1.userId.equalsIgnoreCase("0")) {
						Intent i = new Intent(getActivity(), LoginActivity_New.class);
						startActivity(i);
						Config1.pushActivityTrasaction(getActivity());
					} else {
						getActivity().onBackPressed();
					}

				} else if (type.equalsIgnoreCase("SIGN_IN")) {
					if (Config1.userId.equalsIgnoreCase("0")) {
						Intent i = new Intent(getActivity(), LoginActivity_New.class);
						startActivity(i);
						Config1.pushActivityTrasaction(getActivity());
					} else {
						getActivity().onBackPressed();
					}

				} else if (type.equalsIgnoreCase("TOUR")) {
					// TOUR resets the guided tour through Config1.prefsTourClear, not this class's
					// own prefsTourClear, then goes back.
					Config1.prefsTourClear(getActivity());
					getActivity().onBackPressed();
				} else if (type.equalsIgnoreCase("FEEDBACK")) {
					Intent feedback = new Intent(getActivity(), FeedbackActivity.class);
					startActivity(feedback);
					Config1.pushActivityTrasaction(getActivity());
				} else if (type.equalsIgnoreCase("ALBUM_PLAY") || type.equalsIgnoreCase("PLAYLIST_PLAY") || type.equalsIgnoreCase("ARTIST_PLAY") || type.equalsIgnoreCase("GENRE_PLAY")) {
					Config1.isPushPlaylistPlayAll = true;
					Log.v("rid--->", rid + " type----->" + type + "  url-------->" + SearchURL);
					if (type.equals("PLAYLIST_PLAY")) {
						type = "playlist";

					} else if (type.equals("ARTIST_PLAY")) {
						type = "artist";

					} else if (type.equals("ALBUM_PLAY")) {
						type = "album";
					} else if (type.equals("GENRE_PLAY")) {
						type = "genre";
					}

					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", SearchURL);
					bundle.putString("TYPE", type);
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", searchResult.get(position).getString("title"));

					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					// After mapping, artist goes to NewArtistPage and the rest go to
					// SongListFragment, exactly as in the non-play branch.
					if (type.equals("artist")) {
						NewArtistPage pobj = new NewArtistPage();
						pobj.setArguments(bundle);
						fragmentTransaction.replace(R.id.fragmentLeft, pobj);
					} else {
						SongListFragment artistProfile = new SongListFragment();
						artistProfile.setArguments(bundle);
						fragmentTransaction.replace(R.id.fragmentLeft, artistProfile);
					}
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				} else if (type.equalsIgnoreCase("TRACK_PLAY")) {
					// TRACK_PLAY hands the value straight to SongPlay.GetSongInfo with both flags
					// false. No screen change happens here.
					new SongPlay().GetSongInfo(getActivity(), rid, false, false);
				} else if (type.equalsIgnoreCase("SUBSCRIPTION")) {
					// SUBSCRIPTION sends a user with id "0" to login with request code 3, and
					// onActivityResult picks that up to continue. A logged-in user of subscription
					// type "3" or "4" sees MyAccountActivity. Other users get a toast, a popup or
					// SubscriptionActivity, depending on whether Config1.alertType is "1", "2" or
					// anything else.
					if (!Config1.userId.equals("0")){

						if (Config1.subscriptionUserType.equals("3")|| Config1.subscriptionUserType.equals("4")){
							Intent intent = new Intent(getActivity(), MyAccountActivity.class);
							startActivity(intent);
						}else {
							if (Config1.alertType.equals("1")) {
								CustomToast custonToast = new CustomToast(getActivity());
								custonToast.popupToast(0, Config1.title, Config1.statusMessage);
							} else if (Config1.alertType.equals("2")) {
								Intent intent = new Intent(getActivity(), SubscriptionPopup.class);
								intent.putExtra("title", Config1.title);
								intent.putExtra("msg", Config1.statusMessage);
								intent.putExtra("alertType", Config1.alertType);
								intent.putExtra("button", Config1.button);
								intent.putExtra("alertAction", Config1.alertAction);
								startActivity(intent);
								Config1.pushActivityTrasaction(getActivity());
							} else {
								Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
								intent.putExtra("download_option", "premium");
								intent.putExtra("UserId", Config1.userId);
								startActivity(intent);
								Config1.pushActivityTrasaction(getActivity());
							}
						}
					}else{
						Intent intent = new Intent(getActivity(), LoginActivity_New.class);
						startActivityForResult(intent,3);
						Config1.pushActivityTrasaction(getActivity());
					}
				} else if (type.equalsIgnoreCase("LANGUAGE")) {
					Intent i = new Intent(getActivity(), SettingsActivity.class);
					startActivity(i);
					Config1.pushActivityTrasaction(getActivity());
				} else if (type.equalsIgnoreCase("REFERRAL")) {

					FreeOfflineFeatureFragment frg = new FreeOfflineFeatureFragment();
					FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();
					fragmentTransaction2.replace(R.id.fragmentLeft, frg);
					fragmentTransaction2.addToBackStack(null);
					fragmentTransaction2.commit();
				} else if (type.equalsIgnoreCase("APP_UPDATE")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
				} else if (type.equalsIgnoreCase("SETTING")) {
					Intent i = new Intent(getActivity(), SettingsActivity.class);
					startActivity(i);
				} else if (type.equalsIgnoreCase("PROMO_CODE")) {
					// PROMO_CODE opens settings like SETTING does, but also sets Config1.isPush
					// and the PROMO_CODE extra.
					Config1.isPush = true;
					Intent i = new Intent(getActivity(), SettingsActivity.class);
					i.putExtra("PROMO_CODE", true);
					startActivity(i);
				} else if (type.equalsIgnoreCase("ABOUT_APP")) {

					AboutApp aboutapp = new AboutApp();
					changeFragment(aboutapp, true);
				} else if (type.equalsIgnoreCase("ARTIST_SINGLE")) {
					// ARTIST_SINGLE and ARTIST_FEATURED reuse SongListFragment with TYPE single or
					// featured. ARTIST_VIDEO instead passes the value as artistid to
					// AllAlbumFragment.
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", SearchURL);
					bundle.putString("TYPE", "single");
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", searchResult.get(position).getString("title"));
					SongListFragment artistProfile = new SongListFragment();
					artistProfile.setArguments(bundle);
					changeFragment(artistProfile, true);
				} else if (type.equalsIgnoreCase("ARTIST_FEATURED")) {
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", SearchURL);
					bundle.putString("TYPE", "featured");
					bundle.putString("RID", rid);
					bundle.putString("ID", "0");
					bundle.putString("Name", searchResult.get(position).getString("title"));
					SongListFragment artistProfile = new SongListFragment();
					artistProfile.setArguments(bundle);
					changeFragment(artistProfile, true);
				} else if (type.equalsIgnoreCase("ARTIST_VIDEO")) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "video");
					bundle.putString("Name", "Videos");
					bundle.putString("containerTitle", searchResult.get(position).getString("title"));
					bundle.putString("artistid", rid);
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);
				} else if (type.equalsIgnoreCase("ALL_ALBUM")) {
					// The ALL_ types mirror the DISCOVER_ ones, with radio added. ALL_TRACKS and
					// ALL_CRBT open SongListFragment with empty ITEM_URL and RID and a fixed
					// title.
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "album");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);
				} else if (type.equalsIgnoreCase("ALL_ARTIST")) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "artist");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);
				} else if (type.equalsIgnoreCase("ALL_PLAYLIST")) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "playlist");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);
				} else if (type.equalsIgnoreCase("ALL_GENRE")) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "genre");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);
				} else if (type.equalsIgnoreCase("ALL_RADIO")) {
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "radio");
					AllAlbumFragment binobj = new AllAlbumFragment();
					binobj.setArguments(bundle);
					changeFragment(binobj, true);
				} else if (type.equalsIgnoreCase("ALL_TRACKS")) {
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", "");
					bundle.putString("TYPE", "track");
					bundle.putString("Name", "Tracks");
					bundle.putString("RID", "");
					bundle.putString("ID", "0");
					SongListFragment artistProfile = new SongListFragment();
					artistProfile.setArguments(bundle);
					changeFragment(artistProfile, true);
				} else if (type.equalsIgnoreCase("ALL_CRBT")) {
					Bundle bundle = new Bundle();
					bundle.putString("ITEM_URL", "");
					bundle.putString("TYPE", "crbt");
					bundle.putString("Name", "Caller Tunes");
					bundle.putString("RID", "");
					bundle.putString("ID", "0");
					SongListFragment artistProfile = new SongListFragment();
					artistProfile.setArguments(bundle);
					changeFragment(artistProfile, true);
				} else if (type.equalsIgnoreCase("PLAY_RADIO")) {
					// PLAY_RADIO starts the radio's tracks through SongPlay.GetSongList with the
					// value as radioid. No screen change happens here.
					new SongPlay().GetSongList(getActivity(), rid, "radioid", "27", true, "getRadioTracks");
				} else if(type.equalsIgnoreCase("BEATZ_HOME")){
					// BEATZ_HOME replaces the screen with BeatsFragment without a back-stack
					// entry, because changeFragment is called with false.
					Bundle bundle = new Bundle();
					bundle.putString("resourceId", rid);
					Fragment detail = new BeatsFragment();
					detail.setArguments(bundle);
					changeFragment(detail,false);
				}else if(type.equalsIgnoreCase("NEWS_DETAILS")){
					// NEWS_DETAILS, VIDEO_PLAYER and YOUTUBE_VIDEO_PLAYER share one gate. When
					// Config1.IsSubscriptionAvailable is set and the subscription type is neither
					// "3" nor "4", SubscriptionActivity opens instead of the content.
					if ( Config1.IsSubscriptionAvailable &&!  (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4"))){
						Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
						intent.putExtra("download_option", "premium");
						intent.putExtra("UserId", Config1.userId);
						startActivity(intent);
					}else {
						Bundle bundle = new Bundle();
						bundle.putString("resourceId", rid);
						Fragment detail = new NewsDetailedFragment();
						detail.setArguments(bundle);
						changeFragment(detail, false);
					}
				}else if(type.equalsIgnoreCase("VIDEO_PLAYER")){
					if ( Config1.IsSubscriptionAvailable &&!  (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4"))){
						Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
						intent.putExtra("download_option", "premium");
						intent.putExtra("UserId", Config1.userId);
						startActivity(intent);
					}else {
						Fragment detail = new HomeActivityNew();
						// VIDEO_PLAYER passes the host activity's intent extras, not this row's
						// data, to HomeActivityNew.
						detail.setArguments(getActivity().getIntent().getExtras());
						changeFragment(detail, false);
					}
				} else if(type.equalsIgnoreCase("YOUTUBE_VIDEO_PLAYER")){
					if ( Config1.IsSubscriptionAvailable &&!  (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4"))){
						Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
						intent.putExtra("download_option", "premium");
						intent.putExtra("UserId", Config1.userId);
						startActivity(intent);
					}else {
						Bundle bundle = new Bundle();
						bundle.putString("resourceId", rid);
						Fragment detail = new BeatsFragment();
						detail.setArguments(bundle);
						// addFragment replaces fragmentLeft without a back-stack entry. This
						// matches changeFragment with false, except that Config1.isback is not
						// touched.
						addFragment(detail);
					}
				} else if(type.equalsIgnoreCase("NEWS_SEEALL")){
					// The three *_SEEALL types differ only in TYPE, title string and itemTypeId.
					// Each passes the value as id to BeatsHomeSeeAllFragment.
					Bundle bundle = new Bundle();
					bundle.putString("id", rid);
					bundle.putString("TYPE", "3");
					bundle.putString("containerTitle", getString(R.string.celebrity_news));
					bundle.putString("itemTypeId", "28");
					Fragment detail = new BeatsHomeSeeAllFragment();
					detail.setArguments(bundle);
					addFragment(detail);
				}else if(type.equalsIgnoreCase("CATCHUP_SEEALL")){
					Bundle bundle = new Bundle();
					bundle.putString("id", rid);
					bundle.putString("TYPE", "2");
					bundle.putString("containerTitle", getString(R.string.catch_up));
					bundle.putString("itemTypeId", "26");
					Fragment detail = new BeatsHomeSeeAllFragment();
					detail.setArguments(bundle);
					addFragment(detail);
				}else if(type.equalsIgnoreCase("LIVECONCERT_SEEALL")){
					Bundle bundle = new Bundle();
					bundle.putString("id", rid);
					bundle.putString("TYPE", "1");
					bundle.putString("containerTitle", getString(R.string.live_concert));
					bundle.putString("itemTypeId", "26");
					Fragment detail = new BeatsHomeSeeAllFragment();
					detail.setArguments(bundle);
					addFragment(detail);
				}else if(type.equalsIgnoreCase("LEADERBOARD")){
					// LEADERBOARD passes an empty bundle.
					Bundle bundle = new Bundle();
					Fragment detail = new LeaderBoardFragment();
					detail.setArguments(bundle);
					addFragment(detail);
				}
				else
					getActivity().onBackPressed();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		});

		// The list is fetched only when nothing is held yet. With a retained instance, a rebuilt
		// view reuses the rows already in searchResult and no new first page is requested.
		if (searchResult.size() == 0) {
			GetNotification();
		}
		// onScroll only records positions. The load-more check runs on state changes, so a page is
		// requested when a fling or drag comes to rest at the end, not on every scroll frame.
		listNotification.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				currentScrollState = scrollState;
				isScrollCompleted();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
			}
		});
		Config1.isback = true;
		return rootView;
	}

	/**
	 * Clears the UserGuide preferences, sets Config1.session to 1, calls Config1.tour with
	 * "swipe", and deletes the played_songs data through DatabaseHelper. The database is opened
	 * for writing and closed within the call.
	 */
	public void prefsTourClear()
	{

		SharedPreferences achievementPrefs1 = getActivity().getSharedPreferences("UserGuide",0);
		SharedPreferences.Editor editor2 = achievementPrefs1.edit();
		editor2.clear().commit();
		Config1.session = 1;
		Config1.tour(getActivity(), "swipe", Config1.session);
		DatabaseHelper db = new DatabaseHelper(getActivity());
		db.openDataBaseForWrite();
		db.deletePlayerData("played_songs");
		db.close();
	}

	/**
	 * Replaces whatever is in fragmentLeft with targetFragment. When isAdd is true, the replaced
	 * screen goes on the back stack so Back returns to it. Config1.isback is set to true either
	 * way.
	 */
	public void changeFragment(Fragment targetFragment, Boolean isAdd){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		if(isAdd)
			ft.addToBackStack(null);
		ft.replace(R.id.fragmentLeft, targetFragment);
		ft.commit();
		Config1.isback=true;
	}
	/**
	 * Replaces fragmentLeft with no back-stack entry, so Back does not return to this list.
	 */
	public void addFragment(Fragment targetFragment){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentLeft, targetFragment);
		ft.commit();
	}
	/**
	 * Refreshes the list after a page arrives and restores lastPos. When the fragment was opened
	 * for one notification (argument isNotification), it finds that row by id and opens it. With
	 * no activity or an empty searchResult it does nothing.
	 */
	private void showNotificationList() {
		try {

			if (getActivity() != null && searchResult.size() > 0) {
				// mEfficientAdapter is set to null in onDestroyView, so it is recreated here
				// before notifyDataSetChanged.
				if(mEfficientAdapter==null)
					mEfficientAdapter = new EfficientAdapter(getActivity());
				mEfficientAdapter.notifyDataSetChanged();

				// lastPos is computed in GetNotification before the request. Only positive values
				// move the list, so the first page keeps the top in view.
				if (lastPos > 0)
					listNotification.setSelection(lastPos);

				Bundle intent = getArguments();
				if (intent.getBoolean("isNotification")) {
					Config1.isNotification = false;
					String notificationId = intent.getString("id");

					// The row is looked up by id among all rows loaded so far. index stays -1 if
					// none matches, and the first match wins.
					int index = -1;
					for (int i = 0; i < searchResult.size(); i++) {
						if (searchResult.get(i).getString("id").equals(notificationId)) {
							index = i;
							break;
						}
					}
					// A match dismisses the progress dialog and opens the row. If no loaded row
					// matches, the user is sent back.
					if (index > -1) {
						ProgressDialogClass.dismissProgressDialog();
						if (searchResult.get(index).getString("read").toString().equals("0"))
							GetReadStatus(searchResult.get(index).getString("id"));

						String SearchURL = searchResult.get(index).getString("image");
						// Here ntype is first mapped through Config1.getMenuItemType, and the
						// artist page is chosen by the mapped value "2" rather than by name as in
						// the click handler.
						String type = Config1.getMenuItemType(searchResult.get(index).getString("ntype"));
						String rid = searchResult.get(index).getString("value");

						if (type.equals("system")) {
							Intent i = new Intent(getActivity(), SystemNotificationPopUp.class);
							i.putExtra("Notification", searchResult.get(index).getString("notification"));
							startActivity(i);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("ITEM_URL", SearchURL);
							bundle.putString("TYPE", type);
							bundle.putString("RID", rid);
							bundle.putString("ID", "0");
							bundle.putString("Name", searchResult.get(index).getString("title"));

							FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
							if (type.equals("2")) {
								NewArtistPage pobj = new NewArtistPage();
								pobj.setArguments(bundle);
								fragmentTransaction.replace(R.id.fragmentLeft, pobj);
							} else {
								SongListFragment artistProfile = new SongListFragment();
								artistProfile.setArguments(bundle);
								fragmentTransaction.replace(R.id.fragmentLeft, artistProfile);
							}
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();
							return;
						}
					} else {
						getActivity().onBackPressed();
						return;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server to mark notification id as read. On code 0 the matching row's read becomes
	 * "1" and the list is redrawn, which drops the unread highlight. Other codes, parse errors and
	 * network failures change nothing.
	 */
	private void GetReadStatus(String id) {
		FragmentActivity context = getActivity();
		Map<String, String> param = CreateRequestClass.CreateMapHeaderRequest("50");
		// The header and body are built by CreateRequestClass from Config1.number, and only the id
		// is added.
		JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		String Key = "readNotification";
		try {
			json.put("id", id);

		} catch (JSONException ignored) {
		}
		VolleyRequest.RequestJsonToServerForJsonRquest(context, param, json,
				Key, new VolleyCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						ProgressDialogClass.dismissProgressDialog();
						try {

							int code = response.getInt("code");

							if (code == 0) {
								for (JSONObject row : searchResult) {
									// Rows are matched by id, not position, so the right row is
									// updated even if more pages were appended while the request
									// was out. The loop stops at the first match.
									if (row.getString("id").equals(id)) {
										row.put("read", "1");
										break;
									}
								}
								// The adapter is null if the view was destroyed before the reply
								// arrived.
								if(mEfficientAdapter!=null)
									mEfficientAdapter.notifyDataSetChanged();
							}
						} catch (JSONException ignored) {
						}
					}

					@Override
					public void onFailure(VolleyError error) {
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 3 && Network.HaveNetworkConnection(getActivity()) && !Config1.userId.equals("0")) {

				if (!(Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4"))) {

					Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
					intent.putExtra("download_option", "premium");
					intent.putExtra("UserId", Config1.userId);
					startActivity(intent);
					Config1.pushActivityTrasaction(getActivity());
				}else {
					Toast.makeText(getActivity(),getString(R.string.already_premium_user_msg),Toast.LENGTH_LONG).show();
				}

			}
		} catch (Exception e) {

			// Any exception here is swallowed and the screen stays as it was.
			e.getMessage();

		}
	}

	/**
	 * Requests one page starting at start with a limit of 6, so the callback can tell from a full
	 * page that more rows exist. The first load shows the spinner; a load-more relies on the toast
	 * from isScrollCompleted instead.
	 */
	private void GetNotification() {
		if (!isLoadMore)
			progress.setVisibility(View.VISIBLE);

		final AlertBoxUtil alert = new AlertBoxUtil();
		final Context context = getActivity();

		// Records where to reposition after the page is appended. With 5 rows and 4 on screen,
		// lastPos is 1, and showNotificationList later selects row 1. On the first load both
		// values are 0, so the list is not moved.
		lastPos = searchResult.size() - currentVisibleItemCount;

		Map<String, String> param = CreateRequestClass.CreateMapHeaderRequest("49");
		JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		String Key = "getUserNotification";

		try {
			json.put("iformat", "jpg");
			json.put("size", "s");
			json.put("network",Config1.NetworkType );
			// start and limit are sent as strings.
			json.put("start", "" + start);
			json.put("limit", "" + 6);

		} catch (JSONException ignored) {
		}
		VolleyRequest.RequestJsonToServerForJsonRquest(context, param, json,
				Key, new VolleyCallback() {
					@Override
					public void onSuccess(JSONObject response) {
						ProgressDialogClass.dismissProgressDialog();
						try {

							int code = response.getInt("code");

							if (code == 0) {
								JSONArray array = response.getJSONArray("notification");
								int length = array.length();
								// A full page of 6 means more exist; only 5 are shown per page
								if (length == 6) {
									// Example: a request at start 0 returns 6 rows, 5 are kept and
									// isMoreNotification becomes true. The next request at start 5
									// fetches the held-back sixth row first; if it returns 3, all
									// 3 are kept and paging stops.
									length--;
									isMoreNotification = true;
								} else
									isMoreNotification = false;

								for (int k = 0; k < length; k++)
									searchResult.add(array.getJSONObject(k));

								// isLoading is cleared only after the new rows are in searchResult
								// and the list has been refreshed.
								showNotificationList();
								isLoading = false;
								if (!isLoadMore)
									progress.setVisibility(View.GONE);
							} else {
								// A non-zero code undoes the paging step. The server message is
								// shown in a dialog only when no rows are on screen, and
								// confirming it leaves the screen.
								pageFailed();
								if (getActivity()!=null){
									if (searchResult.size() == 0)
										alert.confirmationAlert(context,"", response.get("message") + "", view -> {
											if (getActivity()!=null)
											getActivity().onBackPressed();
											alert.release();
										});
								}
							}
						} catch (JSONException e) {
							// A malformed reply is handled like a failed page and shows the
							// generic unknown-error dialog whenever the activity is still
							// attached.
							pageFailed();
							if (getActivity() != null)
								alert.confirmationAlert(context,"",getResources().getString(R.string.unknownMsg), view -> {
									getActivity().onBackPressed();
									alert.release();
								});
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						// Network errors roll back the page and are reported through
						// Config1.showJsonError. Rows already shown stay in place.
						pageFailed();
						if (getActivity() != null) {
							ProgressDialogClass.dismissProgressDialog();
						}
						Config1.showJsonError(context, error, true);
					}
				});
	}

	// A page that did not load: loading may start again, a load-more gives back the 5 rows
	// isScrollCompleted moved start on by, and the spinner goes.
	private void pageFailed() {
		isLoading = false;
		if (isLoadMore)
			start = start - 5;
		progress.setVisibility(View.GONE);
	}

	/**
	 * Starts the next page when the last loaded row is on screen and scrolling is idle. Example:
	 * first visible 2, visible count 3 and 5 rows give 2 + 3 = 5 ≥ 5. If isMoreNotification is set
	 * and nothing is loading, start moves from 0 to 5 and GetNotification runs.
	 */
	private void isScrollCompleted() {
		if ((currentFirstVisibleItem + currentVisibleItemCount >= searchResult.size()) && currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (isMoreNotification && !isLoading) {
				isLoading = true;
				start = start + 5;
				// isLoadMore is not cleared until onDestroyView, so later pages do not show the
				// spinner and their failures roll start back.
				isLoadMore = true;
				Toast.makeText(getActivity(), getString(R.string.loading_more_songs_msg), Toast.LENGTH_SHORT).show();
				GetNotification();
			}
		}
	}

	/**
	 * Builds the title bar inside the action mode. The menu's action_title view supplies the title
	 * text and a back button that calls onBackPressed, and its search button is hidden.
	 */
	public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			actionmode = mode;
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.fragment_menu, menu);
			final RelativeLayout rel = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.action_title));
			final RelativeLayout relative = (RelativeLayout) rel.findViewById(R.id.relativeLayout1);
			TextView maintitle = (TextView) rel.findViewById(R.id.textView_nav_title);
			maintitle.setText(getResources().getString(R.string.notification));
			ImageButton but_back = (ImageButton) rel.findViewById(R.id.but_back);
			but_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity may already be gone when the button is pressed.
					if (getActivity() != null) {
						getActivity().onBackPressed();
					}
				}
			});
			ImageButton but_search = (ImageButton) rel.findViewById(R.id.but_search);
			but_search.setVisibility(View.GONE);
			return true;
		}

		// Called each time the action mode is shown. Always called after onCreateActionMode, but
		// may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;

		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {

		}
	};

	/**
	 * Dims the touched view while the finger is down or moving and restores it on any other
	 * action, such as up or cancel. Returning false leaves the event to the view's click handling.
	 */
	private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				Config1.changeAlpha(v, false);
			} else
				Config1.changeAlpha(v, true);
			return false;
		}
	};

	/**
	 * Binds each searchResult row to row_notificationlist. Views are reused through a ViewHolder
	 * stored in the tag, and a recycled view without a tag is inflated fresh.
	 */
	public class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				int layoutID = R.layout.row_notificationlist;
				convertView = mInflater.inflate(layoutID, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textview_name);
				holder.date = (TextView) convertView.findViewById(R.id.textview_date);
				holder.title = (TextView) convertView.findViewById(R.id.textview_title);
				holder.subTitle = (TextView) convertView.findViewById(R.id.textview_subtitle);
				holder.description = (TextView) convertView.findViewById(R.id.textview_des);
				holder.rel_base = (RelativeLayout) convertView.findViewById(R.id.rel_base);
				holder.play_btn_id = (ImageView) convertView.findViewById(R.id.play_btn_id);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// If a key is missing, binding stops at that field. The exception is ignored and the
			// view is returned with whatever fields were already set.
			try {
				holder.name.setText(searchResult.get(position).getString("sendername"));
				holder.date.setText(searchResult.get(position).getString("dt"));
				holder.title.setText(searchResult.get(position).getString("title"));
				holder.subTitle.setText(searchResult.get(position).getString("subtitle"));
				holder.description.setText(searchResult.get(position).getString("notification"));

				// Highlight unread notifications
				if (searchResult.get(position).get("read").toString().equals("0"))
					holder.rel_base.setBackgroundColor(Color.parseColor("#33fed300"));
				else
					holder.rel_base.setBackgroundColor(Color.parseColor("#00000000"));

				// The image loader is set up through Config1 before each image request. The row's
				// image URL is then loaded into play_btn_id.
				Config1.IntializeImageLoaderInstance(getActivity());
				ImageLoader.getInstance().displayImage(searchResult.get(position).getString("image"), holder.play_btn_id);

			} catch (Exception ignored) {
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// The count is read live from searchResult, so notifyDataSetChanged is enough after
			// rows are appended.
			return searchResult.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row. Callers read searchResult themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Caches a row's views so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public RelativeLayout rel_base;
		public TextView name,date,title,subTitle,description;
		public ImageView play_btn_id;
	}

	@Override
	public void onDestroy() {
		// Finishing the action mode removes the custom title bar this fragment put on the action
		// bar.
		if (actionmode != null)
			actionmode.finish();
		super.onDestroy();
	}
	/**
	 * Resets the scroll state with the view. searchResult is not cleared here, and the paging
	 * state is kept while it still holds rows.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mEfficientAdapter = null;
		listNotification = null;
		mHandler = null;
		currentFirstVisibleItem = 0; 
		currentVisibleItemCount = 0; 
		currentScrollState = 0;
		isLoading = false;
		// Paging is reset only if nothing was loaded. When rows are kept, isMoreNotification and
		// start carry on from where the list stopped, so the next scroll to the end asks for the
		// following page.
		if (searchResult.size() == 0)
			isMoreNotification = false;
		rid = null;
		lastPos = 0;
		isLoadMore = false;
		if (searchResult.size() == 0)
			start = 0;
		// Undoes the hiding of the player bar done in onCreateView.
		Config1.playerRel.setVisibility(View.VISIBLE);
	}
}

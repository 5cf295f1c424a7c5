/*
 * Lays out a list of JSON items as a grid with two tiles per row, and routes taps on those tiles.
 * getCount turns the item count into a row count. getView fills the left and right tile of each
 * row from songArraylist and stores in each view's tag what a tap on it should do. The shared
 * click listener reads that tag back and then plays the item, opens the long-press option dialog,
 * or swaps in a new screen through changeFragment. Play and menu actions write radio details to
 * the "Setting" preferences before they hand off to SongPlay. The context must be a
 * FragmentActivity, because several paths cast it to one.
 */
package com.sydetix.indobeats.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.FavouritActivity;
import com.sydetix.indobeats.MyAccountActivity;
import com.sydetix.indobeats.NewArtistPage;
import com.sydetix.indobeats.NotificationActivity;
import com.sydetix.indobeats.OfflineActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SongListFragment;
import com.sydetix.indobeats.SongPlay;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.refferral.FreeOfflineFeatureFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter positions are rows, not items: row r shows items 2r and 2r+1. Each JSON object is read
 * with the string keys resourceId, itemTypeId, resourceTitle and resourceImageUrl.
 */
public class CustomList extends BaseAdapter {

	/**
	 * These two fields hold the context and activity this adapter was built with. changeFragment,
	 * recentClick and the tracker calls cast this context, so it must be a FragmentActivity.
	 */
	private Context _context;

	private LayoutInflater mInflater;
	/**
	 * getCount and getView both use this for rows. getView only ever binds a left and a right
	 * slot, so each item appears exactly once only while this stays 2.
	 */
	public int colCount = 2;
	public static ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
	/**
	 * Stored as the same list reference the caller passed in. Every index decoded from a tile tag
	 * is an index into this list.
	 */
	public ArrayList<JSONObject> songArraylist;

	/**
	 * Used to hide the keyboard and passed along to the share and offline download helpers.
	 */
	private FragmentActivity sActivity;
	/**
	 * Overwritten on every getView call, so it only refers to the most recently bound row.
	 */
	public ViewHolder holder;


	/**
	 * The "Setting" preferences, where play and menu actions write the isRadio flag and, for radio
	 * items, RadioName and RadioId.
	 */
	public SharedPreferences prefs;

	/**
	 * The image loader is set up here so it is ready before the first getView asks
	 * ImageLoader.getInstance() to display a URL.
	 */
	public CustomList(FragmentActivity activity, Context context, Handler mHandler, ArrayList<JSONObject> songArraylist, ListView list_Tabs) {
		this.mInflater = LayoutInflater.from(context);
		this.songArraylist = songArraylist;
		this._context = context;
		this.sActivity = activity;

		Config1.IntializeImageLoaderInstance(context);

		prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
	}

	/**
	 * Replaces whatever is shown in R.id.fragmentLeft with the given fragment. isbackButton is
	 * unboxed, so it must not be null. When it is true the transaction goes on the back stack, so
	 * Back returns to this grid. Config1.isback is set once the commit has been issued.
	 */
	public void changeFragment(final Fragment targetFragmentclass, Boolean isbackButton) {
		FragmentTransaction fragmentTransaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
		if (isbackButton) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.replace(R.id.fragmentLeft, targetFragmentclass);
		fragmentTransaction.commit();
		Config1.isback = true;
	}

	/**
	 * Returns the number of rows, rounded up. For example, 5 items give 5 / 2 = 2 with remainder
	 * 1, so 3 rows.
	 */
	public int getCount() {
		int getResultLength = 0;
		try {

			// A null list throws here and is caught, so the count falls back to zero rows.
			if (songArraylist.size() > 0) {
				getResultLength = songArraylist.size();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		int parentRowSize = getResultLength / colCount;
		int parentRowReminder = getResultLength % colCount;

		// Rounding up gives an odd last item its own row, where only the left tile is shown.
		if (parentRowReminder != 0)
			parentRowSize++;

		return parentRowSize;

	}

	/**
	 * Item and id are just the row position. Clicks do not use them, because every tile carries
	 * its item index in its tag.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the views of one row_all_list row. It is stored as the row's tag, so a recycled row
	 * skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public RelativeLayout rightItemLayout, leftItemLayout;
		public TextView txt_name1;
		public TextView txt_type1, txt_type2;
		public TextView txt_name2;
		public ImageView banner, leftImage, righttImage;
		public ImageView leftImage_playall;
		public ImageView rightImage_playall;
		public ImageView leftImage_addtoqueue;
		public ImageView rightImage_addtoqueue;
		public LinearLayout home_banner_layout;
		public LinearLayout home_row_layout;

		public ImageView home_icon;
		public ImageView home_icon1;
	}

	private Handler mHandler = new Handler();
	/**
	 * Calls Config1.changeAlpha with false while the finger is down or moving, and with true for
	 * every other action. Returning false leaves the event unconsumed, so the click listener still
	 * receives the tap.
	 */
	private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {
		@TargetApi(11)
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				Config1.changeAlpha(v, false);
			} else {
				Config1.changeAlpha(v, true);
			}
			return false;
		}
	};

	/**
	 * One listener serves every tappable tile view and branches on the tag string. A "1111111111"
	 * prefix plays the whole item, a "3333333333" prefix opens the option dialog, and a plain
	 * number opens a page. Each prefix is ten characters long, so substring(10) recovers the item
	 * index: the tag "11111111117" gives item 7.
	 */
	private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Any failure while hiding the keyboard is ignored, so it never stops the tap.
				Config1.hideSoftKeyboard(sActivity);
			} catch (Exception e) {
			}

			// With no connection and Config1.is_nonetwork_offline unset, the tap goes no further.
			// It shows the network alert when offline records exist, and a short toast otherwise.
			if (!Network.HaveNetworkConnection(_context) && !Config1.is_nonetwork_offline) {
				if (Config1.isOfflineRecords(_context)) {
					Config1.showNetworkAlert(_context);
				} else {
					Toast.makeText(_context, _context.getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
				}
				return;
			}

			if (v.getTag().toString().contains("1111111111")) {

				// This branch is reached without a connection only when is_nonetwork_offline let
				// the first check pass, and then the confirmation dialog is shown instead.
				if (!Network.HaveNetworkConnection(_context)) {
					noNetworkConnection();
				} else {
					int itemposition = Integer.parseInt(v.getTag().toString().substring(10));

					try {
						// RadioName and RadioId are written only for type 6, but isRadio is
						// written for every type. Playing a non-radio item therefore clears the
						// radio flag left by an earlier play.
						SharedPreferences.Editor editor = prefs.edit();
						String resourceCode = songArraylist.get(itemposition).getString("resourceId");
						String itemTypeId = songArraylist.get(itemposition).getString("itemTypeId");

						String api_item_type = "", api_item_type_id_name = "", api_action = "";
						boolean isradio = false;

						// The type id picks the action name, the id key name and the item type
						// code that are passed on to GetSongList. Ids without a branch leave all
						// three as empty strings.
						if (itemTypeId.equalsIgnoreCase("1")) {

							api_action = "getAlbumTrack";
							api_item_type_id_name = "id";
							api_item_type = "13";

						} else if (itemTypeId.equalsIgnoreCase("2")) {

							api_action = "getArtistTrack";
							api_item_type_id_name = "id";
							api_item_type = "17";

						} else if (itemTypeId.equalsIgnoreCase("3")) {

							api_action = "getPlayListTracks";
							api_item_type_id_name = "id";
							api_item_type = "25";

						} else if (itemTypeId.equalsIgnoreCase("4")) {

							api_action = "getTrackList";
							api_item_type_id_name = "id";
							api_item_type = "21";

						} else if (itemTypeId.equalsIgnoreCase("6")) {

							String radioName = songArraylist.get(itemposition).getString("resourceTitle");
							editor.putString("RadioName", radioName);
							editor.putString("RadioId", resourceCode);
							isradio = true;
							api_action = "getRadioTracks";
							api_item_type_id_name = "id";
							api_item_type = "27";

							// Playing a radio sends its own analytics events, on top of the
							// generic play-all events sent below.
							new TrackerData((Activity) _context).sendGoogleAnalyticEvent(Config1.ayc_prifix +"Radio", "Play", resourceCode + " -- " + radioName, -1);
							new TrackerData((Activity) _context).firebaseEventFired1("Radio", "Play", resourceCode + " -- " + radioName, "select_content", -1);

						}

						editor.putBoolean("isRadio", isradio);
						editor.apply();

						boolean addToQueueBool = false;
						new TrackerData((Activity) _context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "Play All", -1);
						new TrackerData((Activity) _context).firebaseEventFired1("Browsing", "Grid", "Play All", "select_content", -1);
						// addToQueue is false, so the list is played rather than queued, and the
						// radio flag is true only for type 6.
						new SongPlay().GetSongList(_context, resourceCode, api_item_type_id_name, api_item_type, addToQueueBool, isradio, api_action);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} else if (v.getTag().toString().contains("2222222222")) {

				if (!Network.HaveNetworkConnection(_context)) {
					noNetworkConnection();
				} else {
					int itemposition = Integer.parseInt(v.getTag().toString().substring(10));

					try {
						// Same lookup as the play branch, except addToQueue is true, the radio
						// flag passed is false, and no preferences are written.
						String resourceCode = songArraylist.get(itemposition).getString("resourceId");
						String itemTypeId = songArraylist.get(itemposition).getString("itemTypeId");

						String api_item_type = "", api_item_type_id_name = "", api_action = "";

						if (itemTypeId.equalsIgnoreCase("1")) {

							api_action = "getAlbumTrack";
							api_item_type_id_name = "id";
							api_item_type = "13";

						} else if (itemTypeId.equalsIgnoreCase("2")) {

							api_action = "getArtistTrack";
							api_item_type_id_name = "id";
							api_item_type = "17";

						} else if (itemTypeId.equalsIgnoreCase("3")) {

							api_action = "getPlayListTracks";
							api_item_type_id_name = "id";
							api_item_type = "25";

						} else if (itemTypeId.equalsIgnoreCase("4")) {

							api_action = "getTrackList";
							api_item_type_id_name = "id";
							api_item_type = "21";

						} else if (itemTypeId.equalsIgnoreCase("6")) {

							String radioName = songArraylist.get(itemposition).getString("resourceTitle");
							api_action = "getRadioTracks";
							api_item_type_id_name = "id";
							api_item_type = "27";

							new TrackerData((Activity) _context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Radio", "Play", resourceCode + " -- " + radioName, -1);
							new TrackerData((Activity) _context).firebaseEventFired1("Radio", "Play", resourceCode + " -- " + radioName, "select_content", -1);

						}

						boolean addToQueueBool = true;
						new TrackerData((Activity) _context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "Add To Queue", -1);
						new TrackerData((Activity) _context).firebaseEventFired1("Browsing", "Grid", "Add To Queue", "select_content", -1);
						new SongPlay().GetSongList(_context, resourceCode, api_item_type_id_name, api_item_type, addToQueueBool, false, api_action);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else if (v.getTag().toString().contains("3333333333")) {
				// getView gives the add-to-queue image this prefix, so tapping that image opens
				// the option dialog.
				threedotClickMethod(v);
			} else {
				// Plain tags are the Integer positions set in getView, and toString turns them
				// into decimal digits. Radio tiles never get a plain tag, because their tile tag
				// carries the play prefix.
				int itemposition = Integer.parseInt(v.getTag().toString());

				try {
					String itemImgUrl = songArraylist.get(itemposition).getString("resourceImageUrl");
					String itemTypeId = songArraylist.get(itemposition).getString("itemTypeId");

					String item_type = "";
					// Tracks (type 5) start playing at once through GetSongInfo and are logged in
					// recents, without opening a page.
					if (Integer.parseInt(itemTypeId) == 5) {
						new SongPlay().GetSongInfo(_context, songArraylist.get(itemposition).getString("resourceId"), false, false);
						recentClick(songArraylist.get(itemposition).getString("resourceId"), songArraylist.get(itemposition).getString("resourceTitle"), itemImgUrl, itemTypeId);

					} else {
						// Ids 7 to 10 reuse the labels of 1 to 4 (album, artist, playlist, genre),
						// and 11 and 12 map to track and radio. Outside 1 to 18, only 5 and 6 get
						// a label; every other id keeps an empty label.
						if (Integer.parseInt(itemTypeId) >= 1 && Integer.parseInt(itemTypeId) <= 18) {

							if (itemTypeId.equalsIgnoreCase("1") || itemTypeId.equalsIgnoreCase("7")) {
								item_type = "album";
							} else if (itemTypeId.equalsIgnoreCase("2") || itemTypeId.equalsIgnoreCase("8")) {
								item_type = "artist";
							} else if (itemTypeId.equalsIgnoreCase("3") || itemTypeId.equalsIgnoreCase("9")) {
								item_type = "playlist";
							} else if (itemTypeId.equalsIgnoreCase("4") || itemTypeId.equalsIgnoreCase("10")) {
								item_type = "genre";
							} else if (itemTypeId.equalsIgnoreCase("11")) {
								item_type = "track";
							} else if (itemTypeId.equalsIgnoreCase("12")) {
								item_type = "radio";
							}

						} else {
							if (itemTypeId.equalsIgnoreCase("5")) {
								item_type = "track";
							} else if (itemTypeId.equalsIgnoreCase("6")) {
								item_type = "radio";
							}
						}

						// If the input method is in fullscreen mode, it is toggled closed before
						// the screen changes.
						InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isFullscreenMode()) {
							imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
						}

						// Albums, playlists and genres open SongListFragment for the resource.
						// TYPE comes from Config1.getMenuItemType applied to the label, and ID is
						// fixed at "0". The item is logged in recents after the transaction has
						// been committed.
						if (Integer.parseInt(itemTypeId) == 1 || Integer.parseInt(itemTypeId) == 3 || Integer.parseInt(itemTypeId) == 4) {

							String type_itemUrl = Config1.getMenuItemType(item_type);
							String rid = songArraylist.get(itemposition).getString("resourceId");

							Bundle b = new Bundle();
							b.putString("ITEM_URL", itemImgUrl);
							b.putString("TYPE", type_itemUrl);
							b.putString("RID", rid);
							b.putString("ID", "0");
							b.putString("Name", songArraylist.get(itemposition).getString("resourceTitle"));

							Fragment songlist_fragment = new SongListFragment();
							songlist_fragment.setArguments(b);
							changeFragment(songlist_fragment, Boolean.TRUE);
							recentClick(rid, songArraylist.get(itemposition).getString("resourceTitle"), itemImgUrl, itemTypeId);

						} else if (Integer.parseInt(itemTypeId) == 2) {
							// Artists open NewArtistPage. TYPE is the literal "2" there, not a
							// label.
							String rid = songArraylist.get(itemposition).getString("resourceId");
							String name = songArraylist.get(itemposition).getString("resourceTitle");
							String itemImagUrl = songArraylist.get(itemposition).getString("resourceImageUrl");
							Bundle b = new Bundle();
							b.putString("TYPE", "2"); // artist api name
							b.putString("RID", rid);
							b.putString("Name", name);
							b.putString("ITEM_URL", itemImagUrl);
							Fragment allSong_fragment = new NewArtistPage();
							allSong_fragment.setArguments(b);
							changeFragment(allSong_fragment, Boolean.TRUE);
							recentClick(rid, name, itemImgUrl, itemTypeId);
						}

						else if (Integer.parseInt(itemTypeId) >= 7 && Integer.parseInt(itemTypeId) <= 10) {

							// Ids 7 to 10 open AllAlbumFragment with the label as TYPE; for
							// example, id 8 passes "artist". These taps are not logged in recents.
							Bundle b = new Bundle();
							b.putString("TYPE", item_type);
							Fragment allSong_fragment = new AllAlbumFragment();
							allSong_fragment.setArguments(b);
							changeFragment(allSong_fragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("11")) {

							// Id 11 opens SongListFragment with an empty RID and image URL, as a
							// listing titled "Tracks".
							Bundle b = new Bundle();
							b.putString("ITEM_URL", "");
							b.putString("TYPE", "track");
							b.putString("Name", "Tracks");
							b.putString("RID", "");
							b.putString("ID", "0");

							Fragment songlist_fragment = new SongListFragment();
							songlist_fragment.setArguments(b);
							changeFragment(songlist_fragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("12")) {

							// Id 12 opens the same AllAlbumFragment listing, with TYPE "radio".
							Bundle b = new Bundle();
							b.putString("TYPE", item_type);
							Fragment allSong_fragment = new AllAlbumFragment();
							allSong_fragment.setArguments(b);
							changeFragment(allSong_fragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("13")) {

							// Ids 13, 14, 16 and 17 open fixed screens that need nothing from the
							// item's JSON. Each one still goes through changeFragment with the
							// back stack enabled.
							Fragment fragment = new FavouritActivity();
							changeFragment(fragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("14")) {

							Fragment allSong_fragment = new OfflineActivity();
							changeFragment(allSong_fragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("15")) {

							// nothing is opened for this item type

						} else if (itemTypeId.equalsIgnoreCase("16")) {

							Fragment _fragment = null;

							_fragment = new FreeOfflineFeatureFragment();
							FreeOfflineFeatureFragment appFragment = (FreeOfflineFeatureFragment) _fragment;
							changeFragment(appFragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("17")) {

							Fragment fragment = new NotificationActivity();
							Bundle b = new Bundle();
							b.putBoolean("isNotification", false);
							fragment.setArguments(b);
							changeFragment(fragment, Boolean.TRUE);

						} else if (itemTypeId.equalsIgnoreCase("18")) {

							// Id 18 leaves the fragment host and starts MyAccountActivity as its
							// own activity. The cast in pushActivityTrasaction requires the
							// context to be an Activity.
							_context.startActivity(new Intent(_context, MyAccountActivity.class));
							Config1.pushActivityTrasaction((Activity) _context);

						}
					}

				} catch (JSONException e) {
					// A missing JSON key ends the tap with only a stack trace. Steps that already
					// ran, such as a fragment change, are kept.
					e.printStackTrace();
				}

			}

		}
	};

	/**
	 * Binds items 2*row and 2*row+1 to the left and right tile. For example, with 5 items, row 2
	 * shows item 4 on the left and hides the right tile.
	 */
	public View getView(final int rowposition, View convertView, ViewGroup viewGroup) {
		Resources res = _context.getResources();
		// A view without a tag is also re-inflated, because the holder is read back from the tag.
		// Listeners are attached only at inflation; later binds change only tags, text, images and
		// visibility.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.row_all_list, null);
			holder = new ViewHolder();

			holder.home_icon = (ImageView) convertView.findViewById(R.id.home_icon);
			holder.home_icon1 = (ImageView) convertView.findViewById(R.id.home_icon1);
			holder.rightImage_addtoqueue = (ImageView) convertView.findViewById(R.id.rightImage_addtoqueue);
			holder.leftImage_addtoqueue = (ImageView) convertView.findViewById(R.id.leftImage_addtoqueue);
			holder.home_banner_layout = (LinearLayout) convertView.findViewById(R.id.home_banner_layout);
			holder.home_row_layout = (LinearLayout) convertView.findViewById(R.id.home_row_layout);
			holder.banner = (ImageView) convertView.findViewById(R.id.banner_btn_id);
			holder.txt_name1 = (TextView) convertView.findViewById(R.id.name_id);
			holder.txt_name2 = (TextView) convertView.findViewById(R.id.name_id2);
			holder.txt_type1 = (TextView) convertView.findViewById(R.id.type_id);
			holder.txt_type2 = (TextView) convertView.findViewById(R.id.type_id2);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.leftImage);
			holder.righttImage = (ImageView) convertView.findViewById(R.id.rightImage);
			// Images and tile containers are first sized Config1.width by Config1.height. Each
			// bind then forces the images to Config1.width in both directions.
			holder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(Config1.width, Config1.height));
			holder.righttImage.setLayoutParams(new RelativeLayout.LayoutParams(Config1.width, Config1.height));
			holder.leftImage_playall = (ImageView) convertView.findViewById(R.id.leftImage_playall);
			holder.rightImage_playall = (ImageView) convertView.findViewById(R.id.rightImage_playall);
			holder.rightItemLayout = (RelativeLayout) convertView.findViewById(R.id.rightitem_id);
			holder.leftItemLayout = (RelativeLayout) convertView.findViewById(R.id.leftitem_id);
			holder.leftItemLayout.setLayoutParams(new LinearLayout.LayoutParams(Config1.width, Config1.height));
			holder.rightItemLayout.setLayoutParams(new LinearLayout.LayoutParams(Config1.width, Config1.height));

			holder.leftItemLayout.setOnClickListener(mOnPlusClickListener);
			holder.rightItemLayout.setOnClickListener(mOnPlusClickListener);

			holder.leftItemLayout.setOnTouchListener(mChangeAlphaListener);
			holder.rightItemLayout.setOnTouchListener(mChangeAlphaListener);

			holder.leftImage_playall.setOnClickListener(mOnPlusClickListener);
			holder.rightImage_playall.setOnClickListener(mOnPlusClickListener);

			holder.banner.setOnClickListener(mOnPlusClickListener);
			holder.banner.setOnTouchListener(mChangeAlphaListener);

			holder.leftImage_addtoqueue.setOnClickListener(mOnPlusClickListener);
			holder.rightImage_addtoqueue.setOnClickListener(mOnPlusClickListener);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {

			// Index of the left item; the right item is the next one.
			final int normalpos = rowposition * colCount;
			if (songArraylist.size() > normalpos) {

				final String leftItemtypeid = songArraylist.get(normalpos).getString("itemTypeId");
				// Play and queue buttons are made visible again on every bind, because a recycled
				// row may still have the play button hidden from a track.
				holder.leftItemLayout.setVisibility(View.VISIBLE);
				holder.leftImage_playall.setVisibility(View.VISIBLE);
				holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
				// The play button always carries the play prefix, so tapping it plays the whole
				// item, whatever the type.
				holder.leftImage_playall.setTag("1111111111" + String.valueOf(normalpos));
				final String resourceTitle = songArraylist.get(normalpos).getString("resourceTitle");
				holder.txt_name1.setText(resourceTitle);

				// A radio tile carries the play prefix on the whole tile, so tapping it starts the
				// radio instead of opening a page. Every other tile gets its bare Integer index.
				if (leftItemtypeid.equalsIgnoreCase("6")) {
					holder.leftItemLayout.setTag("1111111111" + String.valueOf(normalpos));
				} else {
					holder.leftItemLayout.setTag(normalpos);
				}

				String type_text = "";

				// Ids other than 1 to 6 are labelled "playlist". For tracks the play button is
				// hidden, leaving only the menu button.
				if (leftItemtypeid.equalsIgnoreCase("1")) {
					type_text = "album";
				} else if (leftItemtypeid.equalsIgnoreCase("2")) {
					type_text = "artist";
				} else if (leftItemtypeid.equalsIgnoreCase("3")) {
					type_text = "playlist";
				} else if (leftItemtypeid.equalsIgnoreCase("4")) {
					type_text = "genre";
				} else if (leftItemtypeid.equalsIgnoreCase("5")) {
					type_text = "track";
					holder.leftImage_playall.setVisibility(View.GONE);
					holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);

				} else if (leftItemtypeid.equalsIgnoreCase("6")) {
					type_text = "radio";
					holder.leftImage_playall.setVisibility(View.VISIBLE);
					holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
				} else {
					type_text = "playlist";
				}

				// The icon drawable is found by the name Config1.getByDefaultHomeImageIcons
				// returns. getIdentifier returns 0 when no drawable has that name.
				int default_id_logos = _context.getResources().getIdentifier(Config1.getByDefaultHomeImageIcons(leftItemtypeid), "drawable", _context.getPackageName());
				holder.home_icon.setImageResource(default_id_logos);

				holder.txt_type1.setText(type_text);
				holder.leftImage.getLayoutParams().height = Config1.width;
				holder.leftImage.getLayoutParams().width = Config1.width;
				// The queue button carries the menu prefix, so tapping it opens the option dialog.
				holder.leftImage_addtoqueue.setTag("3333333333" + String.valueOf(normalpos));
				try {
					// The image's tag is set to its URL. The placeholder for the type label is set
					// before ImageLoader starts loading, which replaces whatever the recycled view
					// was showing.
					holder.leftImage.setTag(songArraylist.get(normalpos).getString("resourceImageUrl"));
					int id = res.getIdentifier(Config1.getByDefaultImage(type_text), "drawable", _context.getPackageName());
					holder.leftImage.setImageResource(id);
					String itemImage = songArraylist.get(normalpos).getString("resourceImageUrl");
					ImageLoader.getInstance().displayImage(itemImage, holder.leftImage);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// INVISIBLE keeps the slot's space, so the layout of a row whose tile is hidden
				// stays the same.
				holder.leftItemLayout.setVisibility(View.INVISIBLE);
			}

			// Mirrors the left tile with index normalpos + 1. Unlike the left image, the right
			// image gets no URL tag.
			if (songArraylist.size() > normalpos + 1) {
				holder.rightItemLayout.setVisibility(View.VISIBLE);
				holder.rightImage_playall.setVisibility(View.VISIBLE);
				holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);
				holder.rightImage_playall.setTag("1111111111" + String.valueOf(normalpos + 1));
				final String resourceTitle2 = songArraylist.get(normalpos + 1).getString("resourceTitle");
				holder.txt_name2.setText(resourceTitle2);

				final String rightItemtypeid = songArraylist.get(normalpos + 1).getString("itemTypeId");
				if (rightItemtypeid.equalsIgnoreCase("6")) {
					holder.rightItemLayout.setTag("1111111111" + String.valueOf(normalpos + 1));
				} else {
					holder.rightItemLayout.setTag(normalpos + 1);
				}

				String type_text1 = "";
				if (rightItemtypeid.equalsIgnoreCase("1")) {
					type_text1 = "album";
				} else if (rightItemtypeid.equalsIgnoreCase("2")) {
					type_text1 = "artist";
				} else if (rightItemtypeid.equalsIgnoreCase("3")) {
					type_text1 = "playlist";
				} else if (rightItemtypeid.equalsIgnoreCase("4")) {
					type_text1 = "genre";
				} else if (rightItemtypeid.equalsIgnoreCase("5")) {
					type_text1 = "track";
					holder.rightImage_playall.setVisibility(View.GONE);
					holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);
				} else if (rightItemtypeid.equalsIgnoreCase("6")) {
					type_text1 = "radio";
					holder.rightImage_playall.setVisibility(View.VISIBLE);
					holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);
				} else {
					type_text1 = "playlist";
				}

				holder.txt_type2.setText(type_text1);

				// The icon lookup works the same way as for the left tile, and gives 0 when no
				// drawable has the name.
				int default_id_logos = _context.getResources().getIdentifier(Config1.getByDefaultHomeImageIcons(rightItemtypeid), "drawable", _context.getPackageName());
				holder.home_icon1.setImageResource(default_id_logos);

				holder.righttImage.getLayoutParams().height = Config1.width;
				holder.righttImage.getLayoutParams().width = Config1.width;
				holder.rightImage_addtoqueue.setTag("3333333333" + String.valueOf(normalpos + 1));

				try {
					int id1 = res.getIdentifier(Config1.getByDefaultImage(type_text1), "drawable", _context.getPackageName());
					holder.righttImage.setImageResource(id1);
					String itemImage1 = songArraylist.get(normalpos + 1).getString("resourceImageUrl");
					ImageLoader.getInstance().displayImage(itemImage1, holder.righttImage);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// Hidden the same way as the left tile, which is what happens to the last row when
				// the item count is odd.
				holder.rightItemLayout.setVisibility(View.INVISIBLE);
			}

		} catch (JSONException e) {
			// JSON and index errors are logged, and any other exception is swallowed. In every
			// case the partly bound row is still returned.
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}

		return convertView;
	}

	/**
	 * Multiplies Config1.ppi by 100 and truncates it to an int, then maps the listed values to
	 * margin steps. For example, 1.5 becomes 150, which gives 3; an unlisted value such as 2.5
	 * gives 0.
	 */
	public int getMargin() {
		int margine = 0;
		int dpi = (int) (Config1.ppi * 100);
		switch (dpi) {
		case 75:
			margine = 1;
			break;
		case 100:
			margine = 2;
			break;
		case 150:
			margine = 3;
			break;
		case 200:
			margine = 4;
			break;
		case 300:
			margine = 5;
			break;
		case 400:
			margine = 6;
			break;
		}
		return margine;
	}

	/**
	 * Passes the item to RecentApi, with null as the last argument. Any exception, including a
	 * failed cast to FragmentActivity, is swallowed, so logging to recents never stops navigation.
	 */
	public void recentClick(String resourceId, String resourcename, String resourceImageUrl, String itemTypeId) {
		try {
			RecentApi recentApi = new RecentApi((FragmentActivity) _context);
			recentApi.recentData(_context, resourceId, itemTypeId, resourcename, resourceImageUrl, null);
		} catch (Exception e) {
		}

	}

	/**
	 * Decodes the item index from the tag and maps the type id to the id key name, label, event
	 * code and action name the dialog needs. For example, type 5 gives "track", "track", "11" and
	 * "getTrackInfo"; ids above 6 leave all four empty.
	 */
	public void threedotClickMethod(View v) {

		String proid = "", type_id = "", type_id_name = "", type = "", rid = "", evt = "", rimgurl = "", rname = "";
		boolean isRadio = false;

		// The tag holds a ten-character prefix, so "33333333332" gives item 2.
		int itemposition = Integer.parseInt(v.getTag().toString().substring(10));

		try {
			SharedPreferences.Editor editor = prefs.edit();
			rid = songArraylist.get(itemposition).getString("resourceId");
			type_id = songArraylist.get(itemposition).getString("itemTypeId");

			rname = songArraylist.get(itemposition).getString("resourceTitle");
			rimgurl = songArraylist.get(itemposition).getString("resourceImageUrl");

			if (type_id.equalsIgnoreCase("1")) {
				type_id_name = "id";
				type = "album";
				evt = "13";
				proid = "getAlbumTrack";
			} else if (type_id.equalsIgnoreCase("2")) {
				type_id_name = "id";
				type = "artist";
				evt = "17";
				proid = "getArtistTrack";
			} else if (type_id.equalsIgnoreCase("3")) {
				type_id_name = "id";
				type = "playlist";
				evt = "25";
				proid = "getPlayListTracks";
			} else if (type_id.equalsIgnoreCase("4")) {
				type_id_name = "id";
				type = "genre";
				evt = "21";
				proid = "getTrackList";
			} else if (type_id.equalsIgnoreCase("5")) {
				type_id_name = "track";
				type = "track";
				evt = "11";
				proid = "getTrackInfo";
			} else if (type_id.equalsIgnoreCase("6")) {
				type_id_name = "id";
				type = "radio";
				evt = "27";
				proid = "getRadioTracks";
				editor.putString("RadioName", songArraylist.get(itemposition).getString("resourceTitle"));
				editor.putString("RadioId", rid);
				isRadio = true;
			}

			// commit writes synchronously, while the play branch of the click listener uses apply.
			editor.putBoolean("isRadio", isRadio);
			editor.commit();

			// These are globals that hold the last item whose option dialog was opened.
			Config1.sourceType = type;
			Config1.sourceId = rid;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The dialog opens even if a JSON key was missing; any value not read by then is still an
		// empty string.
		longPressTilesList(_context, rid, rname, type_id_name, evt, isRadio, type_id, type, rimgurl, proid);
	}

	/**
	 * The _context parameter shadows the field, which is why the listener qualifies the
	 * field as CustomList.this._context. Menu positions handled below must stay in the same order as
	 * the entries in the chosen string array.
	 */
	public void longPressTilesList(final Context _context, final String rid, final String rname, final String type_id_name, final String evt, final boolean isRadio, final String type_id, final String type, final String rimgurl, final String proid) {
		// The dialog has no title bar and a transparent background, and it closes on Back or on a
		// tap outside it.
		final Dialog dialog = new Dialog(_context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.longpres_tileslist);
		final Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		ListView optionList = (ListView) dialog.findViewById(R.id.longpress_tileslistview);
		String[] menuOptions;
		String[] result = null;
		// Radio items handle positions 0 (play) and 1 (share). Tracks handle 0 to 3 (play, queue,
		// share, offline). Every other type handles 0 to 2 (play, queue, share).
		if (type_id.equalsIgnoreCase("6")) {
			result = _context.getResources().getStringArray(R.array.longpress_tilesitem_radio);

		} else if (type_id.equalsIgnoreCase("5")) {
			result = _context.getResources().getStringArray(R.array.longpress_tilesitem_track);

		} else {
			result = _context.getResources().getStringArray(R.array.longpress_tilesitem);

		}
		menuOptions = result;

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(_context, R.layout.row_simple_list_item, menuOptions);
		optionList.setAdapter(adapter);
		optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				boolean addToQueueBool;

				if (type_id.equalsIgnoreCase("5")) {
					switch (position) {
					case 0:
						// Play
						try {
							// An error while playing the track is logged, so the dialog is still
							// dismissed.
							new SongPlay().GetSongInfo(CustomList.this._context, rid, false, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
						break;
					case 1:
						// Add to queue
						new TrackerData((Activity) CustomList.this._context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-Add To Queue", -1);
						new TrackerData((Activity) CustomList.this._context).firebaseEventFired1("Browsing", "Grid", "LP-Add To Queue", "select_content", -1);
						addToQueueBool = true;
						new SongPlay().GetSongInfo(CustomList.this._context, rid, addToQueueBool, false);
						dialog.dismiss();
						break;

					case 2:
						// share
						Config1.openShareOption(CustomList.this._context, sActivity, type, rid, rname, false);

						dialog.dismiss();
						break;

					case 3:
						new TrackerData((Activity) CustomList.this._context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-Offline" + type, -1);
						new TrackerData((Activity) CustomList.this._context).firebaseEventFired1("Browsing", "Grid", "LP- Offline" + type, "select_content", -1);

						// The offline download receives rcode, title and image. If a put fails, it
						// gets whichever fields were added before the failure.
						final JSONObject jsonObject = new JSONObject();

						try {
							
							jsonObject.put("rcode", rid);
							jsonObject.put("title", rname);
							jsonObject.put("image", rimgurl);

						} catch (JSONException e) {
							e.printStackTrace();
						}

						Config1.offlineDownLoad(CustomList.this._context, sActivity, jsonObject, rid);

						dialog.dismiss();

						break;
				
					default:
						break;
					}

				} else if (type_id.equalsIgnoreCase("6")) {
					switch (position) {
					case 0:
						// Play
						new TrackerData((Activity) CustomList.this._context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-" + type, -1);
						new TrackerData((Activity) CustomList.this._context).firebaseEventFired1("Browsing", "Grid", "LP-" + type, "select_content", -1);

						// This and the other GetSongList calls use the _context parameter.
						// threedotClickMethod passes the field's value into it, so both refer to
						// the same context.
						new SongPlay().GetSongList(_context, rid, type_id_name, evt, false, isRadio, proid);
						dialog.dismiss();
						break;
					case 1:
						// share
						Config1.openShareOption(CustomList.this._context, sActivity, type, rid, rname, false);
						dialog.dismiss();
						break;
					default:
						break;
					}
					// The radio dialog closes after any tap, including an unhandled position. The
					// track and general menus stay open on an unhandled position.
					dialog.dismiss();

				} else {
					switch (position) {
					case 0:
						// Play
						new TrackerData((Activity) CustomList.this._context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-" + type, -1);
						new TrackerData((Activity) CustomList.this._context).firebaseEventFired1("Browsing", "Grid", "LP-" + type, "select_content", -1);
						// isRadio is always false here, because only type 6 sets it and type 6 is
						// handled above.
						new SongPlay().GetSongList(_context, rid, type_id_name, evt, false, isRadio, proid);
						dialog.dismiss();
						break;
					case 1:
						// Add to queue
						new TrackerData((Activity) CustomList.this._context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-Add To Queue", -1);
						new TrackerData((Activity) CustomList.this._context).firebaseEventFired1("Browsing", "Grid", "LP- Add To Queue", "select_content", -1);
						addToQueueBool = true;
						new SongPlay().GetSongList(_context, rid, type_id_name, evt, addToQueueBool, isRadio, proid);
						dialog.dismiss();
						break;

					case 2:
						// share
						Config1.openShareOption(CustomList.this._context, sActivity, type, rid, rname, false);
						dialog.dismiss();
						break;
					default:
						break;
					}

				}

			}
		});

		dialog.show();
	}

	/**
	 * Shows a confirmation alert with the network title and message. The dialog's button releases
	 * the AlertBoxUtil, and each call creates a new one.
	 */
	public void noNetworkConnection() {
		final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
		alertBoxObj.confirmationAlert(_context, _context.getResources().getString(R.string.network_title), _context.getResources().getString(R.string.network_message),
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// release the object
						alertBoxObj.release();
					}
				});
	}
}

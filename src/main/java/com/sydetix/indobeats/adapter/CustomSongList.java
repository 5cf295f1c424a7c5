/*
 * A list adapter that turns a list of song JSON objects into rows showing title, artist or album,
 * duration, play, favourite and share counts, and up to four option icons. getView builds each row
 * once and tags every option icon with an option code read from
 * Config1.seq_arr_for_songOption_feature. One shared click listener reads that tag back and acts
 * on the song in the clicked row. The row is found through the static listView field, which
 * OfflineBroadcast also uses to redraw the list. The icon for option 0 shows each song's offline
 * download state from OfflineDownloadStatus and spins while a download is in progress.
 */
package com.sydetix.indobeats.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.NewArtistPage;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SaveToDeviceActivity;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomSongList extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private Utilities utils;
	/**
	 * The adapter keeps the caller's list reference, so getCount and getView read it directly.
	 */
	public ArrayList<JSONObject> songArraylist;
	public LayoutInflater inflater;
	public Context _context;

	public int loopPos = -1;
	/**
	 * Static, so every instance and OfflineBroadcast share it, and the most recently constructed
	 * adapter's ListView wins; the click listener depends on it to map a clicked icon back to a
	 * row index.
	 */
	private static ListView listView;
	public String trakname;
	public String trackid;
	public Handler mHandler = new Handler();
	private FragmentActivity currentActivity;
	/**
	 * Zero makes rows show "albumtitle" instead of "artist" and makes option 8 open its menu with
	 * isCard true.
	 */
	private int typeId = 0;
	/**
	 * Chooses which of getView's two icon-setup loops runs.
	 */
	public boolean crbt;


	public View vieww;

	/**
	 * The context is cast to FragmentActivity, so passing any other Context throws
	 * ClassCastException here.
	 */
	public CustomSongList(Context context, Handler handler, ArrayList<JSONObject> songlist, ListView listView1,
			int type, boolean crbt) {

		mInflater = LayoutInflater.from(context);
		songArraylist = songlist;

		mContext = context;
		listView = listView1;
		currentActivity = (FragmentActivity) context;

		utils = new Utilities();
		typeId = type;

		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		_context = context;

		this.crbt = crbt;

	}

	@Override
	public int getCount() {
		// When the first element carries a "message" key, the list is reported as having no rows
		// at all, whatever its size.
		if (songArraylist.size()>0 && songArraylist.get(0).has("message"))
			return 0;
		else
			return songArraylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the song object; callers needing data must read
		// songArraylist.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A recycled view without a ViewHolder tag is treated as new and fully rebuilt.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.row_songlist, null);

			holder = new ViewHolder();
			holder.artistName = (TextView) convertView.findViewById(R.id.artistName_id);
			holder.duration = (TextView) convertView.findViewById(R.id.duration_id);
			holder.songName = (TextView) convertView.findViewById(R.id.songName_id);
			holder.playImage_btn = (ImageView) convertView.findViewById(R.id.play_btn_id);
			holder.right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);
			holder.txt_play_count = (TextView) convertView.findViewById(R.id.txt_play_count);
			holder.txt_favorite_count = (TextView) convertView.findViewById(R.id.txt_favorite_count);
			holder.txt_share_count = (TextView) convertView.findViewById(R.id.txt_share_count);
			holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);

			// Assign option icons and click handlers in the configured order
			if (!this.crbt) {
				// This loop always tries four columns; if the config array is shorter or holds a
				// non-numeric entry, the exception is caught and the loop stops, leaving later
				// columns unconfigured.
				for (int m = 0; m < 4; m++) {

					try {
						int pos = Integer.parseInt(Config1.seq_arr_for_songOption_feature[m]);

						RelativeLayout rel = (RelativeLayout) holder.right_layout.getChildAt(m);

						// Runs exactly once, so only the first child of each column gets the tag
						// and listener.
						for (int k = 0; k < 1; k++) {

							ImageView iv_img = (ImageView) rel.getChildAt(k);
							// The tag holds the option code that onClick later parses to pick its
							// action.
							iv_img.setTag(pos);
							if (pos == 0) {
								// loopPos is one field shared by all rows. It marks the column
								// showing option 0 (download) and stays -1 if no column does.
								loopPos = m;
							}
							iv_img.setImageResource(Config1.icon_array[pos]);
							iv_img.setOnClickListener(mOnPlusClickListener);
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
			} else {
				// Bounded by the config array length, but unlike the other branch this loop has no
				// catch, so a bad entry throws out of getView.
				for (int m = 0; m < Math.min(4, Config1.seq_arr_for_songOption_feature.length); m++) {
					int pos = Integer.parseInt(Config1.seq_arr_for_songOption_feature[m]);
					RelativeLayout rel = (RelativeLayout) holder.right_layout.getChildAt(m);
					for (int k = 0; k < 1; k++) {
						ImageView iv_img = (ImageView) rel.getChildAt(k);
						iv_img.setTag(pos);
						if (pos == 0) {
							loopPos = m;
						}
						iv_img.setImageResource(Config1.icon_array[pos]);
						iv_img.setOnClickListener(mOnPlusClickListener);
					}
				}
			}
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {

			// Runs on every bind, including recycled rows, so the favourite icon always matches
			// the current song.
			for (int m = 0; m < Math.min(4, Config1.seq_arr_for_songOption_feature.length); m++) {
				int pos;
				if (crbt) {
					pos = Integer.parseInt(Config1.seq_arr_for_songOption_feature[m]);
				} else {
					pos = Integer.parseInt(Config1.seq_arr_for_songOption_feature[m]);
				}

				// Option 3 is the favourite action (see onClick), so its icon is swapped by
				// membership of the song's rcode in Config1.favRcodeArray.
				if (pos == 3) {
					RelativeLayout rel = (RelativeLayout) holder.right_layout.getChildAt(m);

					ImageView iv_img = (ImageView) rel.getChildAt(0);

					// A song without "rcode" is checked with an empty code here.
					if (Config1.favRcodeArray.contains(songArraylist.get(position).optString("rcode"))) {
						iv_img.setImageResource(R.drawable.ic_fav_list_active);
					} else {
						iv_img.setImageResource(R.drawable.ic_fav_list);
					}
				}
			}
			/**** Set JSON data In particular ID's of Song List *****/
			final JSONObject song = songArraylist.get(position);
			if (typeId != 0)
				holder.artistName.setText(song.getString("artist"));
			else
				holder.artistName.setText(song.getString("albumtitle"));

			holder.songName.setText(song.getString("title"));
			// Duration arrives in seconds and is converted to milliseconds; for example 215
			// becomes 215000, and a missing value gives 0.
			int duration = song.optInt("duration");
			duration = duration * 1000;
			holder.duration.setText(utils.milliSecondsToTimer(duration));

			// Stays empty when the song has no "rcode", which is then the code passed to the
			// download-status lookup.
			String rcode = "";
			try {
				rcode = song.getString("rcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If no column showed option 0, loopPos is -1, getChildAt returns null and the
			// download-status block is skipped.
			RelativeLayout mainlayout = (RelativeLayout) holder.right_layout.getChildAt(loopPos);
			if (mainlayout != null && mainlayout.getChildCount() > 0) {

				ImageView playimageview = (ImageView) mainlayout.getChildAt(0);

				ImageView downloadimageview = (ImageView) mainlayout.getChildAt(1);

				// Reset the overlay and stop any spin first so a recycled row does not keep the
				// previous song's progress spinner.
				downloadimageview.setVisibility(View.GONE);
				rotateInvalid(downloadimageview);

				// Status "0" or an unknown value shows the download icon, "1" the downloaded icon,
				// and "2" or "3" a progress image with the spinning overlay from child 1.
				switch (OfflineDownloadStatus.downloadStatusbyRcode(mContext, rcode)) {
				case "0":
					downloadimageview.setVisibility(View.GONE);
					playimageview.setImageResource(R.drawable.download);
					break;

				case "1":
					downloadimageview.setVisibility(View.GONE);
					playimageview.setImageResource(R.drawable.download_succefully);
					break;

				case "2":
					playimageview.setImageResource(R.drawable.progressbar_indeterminate_holo1);
					downloadimageview.setVisibility(View.VISIBLE);
					rotate(downloadimageview);
					break;

				case "3":
					playimageview.setImageResource(R.drawable.progressbar_indeterminate_holo1);
					downloadimageview.setVisibility(View.VISIBLE);
					rotate(downloadimageview);
					break;

				default:
					downloadimageview.setVisibility(View.GONE);
					playimageview.setImageResource(R.drawable.download);
					break;
				}

			}

			holder.txt_play_count.setText(song.optString("playCount")); 
			holder.txt_favorite_count.setText(song.optString("favouriteCount"));
			holder.txt_share_count.setText(song.optString("shareCount"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView artistName, duration, songName;
		public ImageView playImage_btn;
		public LinearLayout right_layout;
		public TextView txt_play_count, txt_favorite_count, txt_share_count;
		public LinearLayout linearLayout1;
	}
	/**
	 * Spins the image one full turn per second around its own centre, repeating until
	 * rotateInvalid clears it.
	 */
	public void rotate(ImageView img)
	{
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1000);
		img.setAnimation(animation);
		img.startAnimation(animation);
	}
	public void rotateInvalid(ImageView img)
	{
		img.clearAnimation();
	}
	/**
	 * One listener instance serves every option icon in every row; it checks connectivity before
	 * doing anything.
	 */
	private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			if (Network.HaveNetworkConnection(mContext)) {
				final int index;
				if (listView != null) {
					// getPositionForView receives the icon's parent column and resolves the list
					// position of the row holding it; without a ListView every click acts on index
					// 0.
					index = listView.getPositionForView((View) v.getParent());
				} else {
					index = 0;
				}

				try {
					// If the lookup fails, the click is ignored.
					trakname = songArraylist.get(index).get("title").toString();
					// A song without "rcode" throws here, so the click is dropped.
					trackid = songArraylist.get(index).get("rcode").toString();
				} catch (JSONException e1) {
					e1.printStackTrace();
					return;
				}

				// The option code stored as the icon's tag in getView decides the action.
				switch (Integer.parseInt(v.getTag().toString())) {

				case 0:
					// A userId of "0" is treated as not signed in: the login screen opens with the
					// offline sign-in message instead of downloading.
					if (Config1.userId.equals("0")) {

						Intent yourIntent = new Intent(mContext, LoginActivity_New.class);
						yourIntent.putExtra("LoginMsg", mContext.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
						mContext.startActivity(yourIntent);

						Config1.pushActivityFragmentActivityTrasaction(currentActivity);

					} else {

						MultiOfflineDownload multiOfflineDownload = new MultiOfflineDownload(currentActivity);
						String status = OfflineDownloadStatus.downloadStatusbyRcode(currentActivity, trackid);
						Log.e("CustomSongList", "downloadStatus" + status);
						if(Network.HaveNetworkConnection(mContext)) {
							Log.e("CustomRecommendation", "downloadStatus" + status);
							// An empty status or "0" starts the download and sends the "notifyAll"
							// broadcast.
							switch (status) {
							case "":
								multiOfflineDownload.multipleOfflineDownload(mContext, index, listView, mHandler, trackid,
										songArraylist.get(index), "songlist", null, null);
								Config1.sendBrodcast("notifyAll",mContext);
								break;
							case "0":
								multiOfflineDownload.multipleOfflineDownload(mContext, index, listView, mHandler, trackid,
										songArraylist.get(index), "songlist", null, null);
								Config1.sendBrodcast("notifyAll",mContext);

								break;
							case "1":
								AlertBoxUtil alertBox=new AlertBoxUtil();
								// The init call hands the alert helper to the button listener so
								// the button can release its own dialog.
								alertBox.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
									AlertBoxUtil al;

									@Override
									public void onClick(View v) {
										al.release();
									}

									private View.OnClickListener init(AlertBoxUtil al) {
										this.al = al;
										return this;
									}

								}.init(alertBox));
								break;
							case "2":
								// Status "2": the rcode is removed from the in-process list and
								// its "Offline_new" row is deleted, then a broadcast and toast
								// follow.
								Config1.offlineProcessRcodeArray.remove(trackid);
								Config1.deleteRcodeFromTable(mContext, "Offline_new",
										trackid);
								Config1.sendBrodcast("notifyAll",mContext);
								Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG)
										.show();
								break;
							case "3":
								// Status "3": the status is written as "3" again and the download
								// is restarted for the same song.
								Config1.offlineProcessRcodeArray.remove(trackid);
								OfflineDownloadStatus.updateTableStatus(mContext, "3", trackid);
								multiOfflineDownload.multipleOfflineDownload(mContext, index, listView, mHandler, trackid,
										songArraylist.get(index), "songlist", null, null);
								Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG)
										.show();
								break;
							default:
								break;
							}

							// Leaves the outer switch, so the no-network alert in the else branch
							// below is skipped.
							break;
						}

						else{
							AlertBoxUtil alertBoxObj = new AlertBoxUtil();
							alertBoxObj.messageAlert(mContext, mContext.getResources().getString(R.string.network_title),
									mContext.getResources().getString(R.string.network_message));
						}

					}

					break;
				case 1:
					// Options 1 and 4 open the same share screen and differ only in the final
					// flag, true here and false for option 4.
					Config1.openShareOption(mContext, currentActivity, "", trackid, trakname, true);

					break;

				case 2:
					if (Network.HaveNetworkConnection(mContext)) {
						/**** Save to Device class is calling OnClick *****/

						Intent i = new Intent(mContext, SaveToDeviceActivity.class);
						i.putExtra("SongData", songArraylist.get(index).toString());
						currentActivity.startActivity(i);
					} else {
						AlertBoxUtil alertBoxObj = new AlertBoxUtil();
						alertBoxObj.messageAlert(mContext, mContext.getResources().getString(R.string.network_title),
								mContext.getResources().getString(R.string.network_message));
					}

					break;

				case 3:
					/**** Add to Favourite Value true or false *****/

					ImageView img1 = (ImageView) v;
					// The tapped icon is passed in so favAction can change its image.
					Config1.favAction(false, mContext, currentActivity, trackid, trakname, img1, mHandler, true, "5", null);

					break;

				case 4:
					Config1.openShareOption(mContext, currentActivity, "", trackid, trakname, false);
					break;

				case 5:
					Config1.openCRBT(mContext, currentActivity, songArraylist.get(index).toString());
					break;

				case 6:
					try {
						// A song without "videoId" throws here; the error is printed and nothing
						// opens.
						Config1.openVideo(mContext, currentActivity, songArraylist.get(index).get("videoId").toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 7:
					if (Network.HaveNetworkConnection(mContext)) {
						/**** Go to Artist and fetch exact Artist data *****/

						Fragment fragment = new NewArtistPage();
						final Bundle args = new Bundle();
						try {
							args.putString("RID", songArraylist.get(index).getString("artistid"));
							args.putString("Name", songArraylist.get(index).getString("artist"));
							args.putString("ITEM_URL", songArraylist.get(index).getString("image"));
							args.putString("TYPE", "2");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						fragment.setArguments(args);

						FragmentManager manager = currentActivity.getSupportFragmentManager();
						FragmentTransaction fTransaction = manager.beginTransaction();
						fTransaction.replace(R.id.fragmentLeft, fragment);
						Config1.isback = true;
						fTransaction.addToBackStack(null);
						fTransaction.commit();
					}
					break;

				case 8:
					// Records the clicked index in Config1.gotoArtist_indexid after opening the
					// song option menu.
					boolean isCard = (typeId == 0) ? true : false;
					Config1.openSongOption(mContext, currentActivity, songArraylist.get(index), false, false, false, false, isCard);
					Config1.gotoArtist_indexid = index;
					break;

				default:
					break;
				}
			} else {

				// With no connection, every option shows this alert, and its button releases the
				// alert helper that was passed in through init.
				final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
				alertBoxObj.confirmationAlert(mContext, mContext.getResources().getString(R.string.network_title), mContext.getResources()
						.getString(R.string.network_message), new View.OnClickListener() {
					AlertBoxUtil al;

					@Override
					public void onClick(View v) {
						al.release();
					}

					private View.OnClickListener init(AlertBoxUtil al) {
						this.al = al;
						return this;
					}

				}.init(alertBoxObj));

			}

		}
	};

	/**
	 * Refreshes whatever adapter the shared static listView currently holds; if no adapter has
	 * been constructed yet, nothing happens.
	 */
	public static class OfflineBroadcast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(listView!=null){
				((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
			}

		}
	}
	/**
	 * Makes the container visible, then fades it in while sliding it from 7 pixels right of its
	 * place to its place, both over 500 ms.
	 */
	public void showConfigurationBar(LinearLayout textContainer) {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.ABSOLUTE, 7.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		textContainer.setVisibility(View.VISIBLE);
		textContainer.startAnimation(set);

	}

}

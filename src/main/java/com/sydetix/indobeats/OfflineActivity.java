/*
 * Shows the songs saved in the "Offline_new" table as a list, lets each row's option icons start
 * downloads, deletions, sharing and playback, and fills the "Player" table that the PlayerActivity
 * fragment in R.id.fragmentRight plays from. The song rows and the list's views are held in static
 * fields, so the static refereshList and the OfflineBroadcastPlayer receiver rebuild the same list
 * the EfficientAdapter draws, but only after onCreateView has bound those views. Loading runs on a
 * worker thread; a second thread joins it and posts the result to a Handler, and "Play All" and
 * onActivityResult use the same join-then-post pattern around writes to "Player". Flags in Config1
 * pass work between screens, and onResume consumes them: a pending artist page, a pending delete
 * and a finished sign-in.
 */
package com.sydetix.indobeats;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adengin.AdsViewEngin;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.refferral.FreeOfflineFeatureFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most views and the song list are static, so the static refereshList and the broadcast receiver
 * update whichever instance last ran onCreateView; a newer instance's onCreateView overwrites
 * them.
 */
public class OfflineActivity extends Fragment {
	private static Button imageView_play_all, button_signin;
	private static LinearLayout msg_layout;
	private static TextView textView_msg2, textView_msg3;
	/**
	 * Created in onCreateView only while still null, so the same adapter is reattached whenever
	 * the view is rebuilt.
	 */
	private EfficientAdapter mEfficientAdapter;
	private boolean isPlayer = false;
	public ProgressBar progressBar;
	private static ListView listOffline;
	public TextView credit;
	private static TextView textView_total;
	public ArrayList<HashMap<String, String>> offlineStatusResult = new ArrayList<HashMap<String, String>>();
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment;
	 * GetOfflineSong posts its view updates through it, so the fragment must be created on the
	 * main thread for those updates to run there.
	 */
	public Handler mHandler = new Handler();
	private boolean isOffline = true;
	/**
	 * Set when a sign-in screen is started from this fragment; onResume clears it and reloads the
	 * songs if a user id other than "0" is present by then.
	 */
	private boolean isLogin = false;
	/**
	 * Backing list for the adapter: ListView row positions index straight into it. GetOfflineSong
	 * and refereshList replace it with a new list, and deleteSongFromdatabase removes single
	 * entries, so a position saved earlier can point at a different song after a reload.
	 */
	private static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	public boolean isAdLoading = false;
	public RelativeLayout rel_ads;
	public ActionMode actionmode;
	private static Button imageView_free_offline;
	/**
	 * Row chosen when option 8 opened the song option screen; onResume deletes this row if
	 * Config1.isOfflineSongDelete was set in the meantime.
	 */
	private int deleteSongPosition = 0;
	/**
	 * Written by the worker threads when they find nothing to insert into "Player", then read and
	 * reset by the runnable posted after they finish.
	 */
	public boolean isOfflineEmpty = false;
	/**
	 * Subscription type the ad banner was last loaded for; onCreateView and onResume compare it
	 * with the current type so that the banner loads once per type change.
	 */
	public String lastUserType = "0";
	/**
	 * Read from the "actionbar" argument in onCreate; when true, onCreateView starts the action
	 * mode that draws the title bar and back button.
	 */
	public boolean isActionbar = true;

	/**
	 * Draws one row per entry of the static songsList; getItem returns the position itself, so
	 * callers look songs up in songsList rather than through the adapter.
	 */
	public class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Slot index, among a row's option icons, of the icon whose option code is 0; it changes
		 * only when a fresh row is inflated.
		 */
		public int loopPos = 0;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return songsList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A recycled view that carries no ViewHolder tag is treated like no view at all and is
			// inflated anew.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.row_songlist, null);
				holder = new ViewHolder();
				holder.artistName = (TextView) convertView
						.findViewById(R.id.artistName_id);
				holder.duration = (TextView) convertView
						.findViewById(R.id.duration_id);
				holder.songName = (TextView) convertView
						.findViewById(R.id.songName_id);

				holder.right_layout = (LinearLayout) convertView
						.findViewById(R.id.right_layout);

				holder.txt_play_count = (TextView) convertView
						.findViewById(R.id.txt_play_count);
				holder.txt_favorite_count = (TextView) convertView
						.findViewById(R.id.txt_favorite_count);
				holder.txt_share_count = (TextView) convertView
						.findViewById(R.id.txt_share_count);

				// At most four option slots are set up: a configured array of six codes gives 4,
				// and one of three gives 3. Slots past that keep the layout's defaults.
				int Len = Config1.seq_arr_for_offline_songOption_feature.length > 4 ? 4
						: Config1.seq_arr_for_offline_songOption_feature.length;
				RelativeLayout rel;
				for (int i = 0; i < Len; i++) {

					// Each configured entry is an integer option code with three uses: the index
					// into Config1.icon_array for the icon, the view tag, and the case that
					// mOnPlusClickListener switches on.
					final int t = Integer
							.parseInt(Config1.seq_arr_for_offline_songOption_feature[i]);
					rel = (RelativeLayout) holder.right_layout.getChildAt(i);
					// This loop runs once, so only the first child of each slot, the icon, is
					// configured.
					for (int j = 0; j < 1; j++) {
						ImageView tv = (ImageView) rel.getChildAt(j);

						tv.setTag(t);

						if (t == 0) {
							loopPos = i;
						}
						tv.setImageResource(Config1.icon_array[t]);

						tv.setOnClickListener(mOnPlusClickListener);

					}
				}

				// Storing the holder marks the row as set up, so a recycled row skips the
				// inflation and icon setup above.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// Runs on every bind, recycled or not, because the favourite icon depends on the
				// song now in the row. Positions 0 to 3 are scanned; with a shorter array, an
				// index past the end throws and the inner catch moves on. Only a slot with code 3
				// gets the active or plain icon, chosen by whether the song's rcode is in
				// Config1.favRcodeArray.
				for (int i = 0; i < 4; i++) {
					try {
						if (Integer
								.parseInt(Config1.seq_arr_for_offline_songOption_feature[i]) == 3) {

							RelativeLayout rel = (RelativeLayout) holder.right_layout
									.getChildAt(i);
							ImageView img = (ImageView) rel.getChildAt(0);
							if (Config1.favRcodeArray.contains(songsList.get(
									position).get("rcode"))) {
								img.setImageResource(R.drawable.ic_fav_list_active);
							} else {
								img.setImageResource(R.drawable.ic_fav_list);

							}
						}
					} catch (Exception e) {

					}
				}

			} catch (Exception e) {

			}

			try {
				// Titles and counts come straight from the song map; a missing key gives null,
				// which the TextView shows as empty text.
				final String rcode = songsList.get(position).get("rcode");
				RelativeLayout rels = (RelativeLayout) holder.right_layout
						.getChildAt(loopPos);

				holder.artistName.setText(songsList.get(position).get(
						"albumtitle"));
				holder.songName.setText(songsList.get(position).get("title"));

				Utilities utils = new Utilities();

				String contentPlay = songsList.get(position).get("duration");

				// Durations are stored in seconds and converted to milliseconds for the timer
				// text, so "215" becomes 215000. A value that does not parse ends this try block
				// early, after the three count fields have been set, so only the duration text
				// keeps whatever the recycled row showed before.
				holder.txt_play_count.setText(songsList.get(position).get(
						"playCount"));
				holder.txt_favorite_count.setText(songsList.get(position).get(
						"favouriteCount"));
				holder.txt_share_count.setText(songsList.get(position).get(
						"shareCount"));

				int v = Integer.parseInt(contentPlay) * 1000;
				holder.duration.setText(utils.milliSecondsToTimer(v));

			} catch (Exception e) {
			}

			return convertView;
		}

	}

	public static class ViewHolder {

		public TextView artistName;
		public TextView songName;
		public TextView duration;
		public LinearLayout right_layout;

		public TextView txt_play_count;
		public TextView txt_share_count;

		public TextView txt_favorite_count;

	}

	/**
	 * Handles taps on a row's option icons. The tapped icon's parent slot is mapped back to a list
	 * position with getPositionForView, and the icon's tag, set in getView, selects the action.
	 * Any exception, including one from a missing song field, ends the tap silently.
	 */
	private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			try {
				int dataIndex = listOffline
						.getPositionForView((View) v.getParent());

				final Context cxt = getActivity();
				final Activity act = getActivity();

				String SongName = songsList.get(dataIndex).get("title")
						.toString();
				String rcode = songsList.get(dataIndex).get("rcode").toString();

				switch (Integer.parseInt(v.getTag().toString())) {

				case 10:
					if (isPlayer) {
						Config1.isPlayerSongDelete = true;
					} else if (isOffline) {
						Config1.isOfflineSongDelete = true;
					} else {
						Config1.isSongDelete = true;
					}
					// In this fragment isPlayer is false and isOffline is true, so the flag set
					// just above is consumed at once. The row deleted is dataIndex, the row whose
					// icon was tapped.
					if (Config1.isOfflineSongDelete) {
						Config1.isOfflineSongDelete = false;
						deleteOfflineSong(getActivity(), dataIndex);
					}

					break;
				// Option 8 opens the song option screen only in online mode. The tapped position
				// goes into deleteSongPosition and, when there is a connection, into
				// Config1.gotoArtist_indexid, so onResume can act on a delete or artist request
				// made on that screen.
				case 8:
					if (!Config1.isOffline) {
						deleteSongPosition = dataIndex;
						Config1.openSongOption(cxt, act, new JSONObject(songsList
								.get(dataIndex)), true, false, true, false,
								false);
						if (Network.HaveNetworkConnection(getActivity()))
							Config1.gotoArtist_indexid = dataIndex;

					} else {
						Toast.makeText(cxt,
								"" + cxt.getString(R.string.no_network_title),
								Toast.LENGTH_SHORT).show();

					}
					break;
				// Option 0 handles downloading; signed-out users, whose user id is "0", are sent
				// to the sign-in screen first.
				case 0:
					if (Config1.userId.equals("0")) {
						Intent inte = new Intent(cxt, LoginActivity_New.class);
						inte.putExtra("LoginMsg", cxt.getResources().getString(
								R.string.OFFLINE_SIGN_IN_MSG));
						cxt.startActivity(inte);
						Config1.pushActivityFragmentActivityTrasaction(getActivity());
						
					} else {

			    		MultiOfflineDownload multipleOfflineDownload = new MultiOfflineDownload(getActivity());

						// The stored status for this rcode picks the action. "" or "0" starts a
						// download, and "0" also refreshes the list and broadcasts "notifyAll".
						// "1" only shows the song-exists alert. "2" drops the rcode from
						// Config1.offlineProcessRcodeArray and from "Offline_new" and shows the
						// cancel message. "3" drops it from that array, writes status "3" and
						// starts the download again. Any other value does nothing, and without a
						// connection only the network alert appears.
						String rcode_table = OfflineDownloadStatus
								.downloadStatusbyRcode(getActivity(), rcode);
						Log.e("OfflineActivity", "downloadStatus"
								+ rcode_table);
						if (Network
								.HaveNetworkConnection(cxt)) {

							switch (rcode_table) {
							case "":
								multipleOfflineDownload.multipleOfflineDownload(
										cxt, dataIndex, listOffline, mHandler,
										rcode, new JSONObject(
												songsList.get(dataIndex)),
										"songlist", null, null);
								break;
							case "0":
								multipleOfflineDownload.multipleOfflineDownload(
										cxt, dataIndex, listOffline, mHandler,
										rcode, new JSONObject(
												songsList.get(dataIndex)),
										"songlist", null, null);
								refereshList(cxt);
								Config1.sendBrodcast("notifyAll",cxt);
								break;
							case "1":
								final AlertBoxUtil box = new AlertBoxUtil();
								box.confirmationAlert(
										cxt,
										"",
										cxt.getResources()
												.getString(
														R.string.OFFLINE_SONG_EXIST),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												box.release();
											}
										});

								break;
							case "2":
								Config1.offlineProcessRcodeArray.remove(rcode);
								Config1.deleteRcodeFromTable(cxt,
										"Offline_new", rcode);
								Config1.sendBrodcast("notifyAll",cxt);
								refereshList(cxt);
								Toast.makeText(cxt, cxt.getResources().getString(R.string.OFFLINE_CANCEL),
										Toast.LENGTH_LONG).show();
								break;
							case "3":
								Config1.offlineProcessRcodeArray.remove(rcode);
							
								OfflineDownloadStatus
										.updateTableStatus(cxt, "3", rcode);

								multipleOfflineDownload
										.multipleOfflineDownload(cxt,
												dataIndex, listOffline,
												mHandler, rcode, new JSONObject(
														songsList
																.get(dataIndex)),
												"songlist", null, null);
								refereshList(cxt);
								Toast.makeText(cxt,
										cxt.getResources().getString(R.string.OFFLINE_CANCEL),
										Toast.LENGTH_LONG).show();
								break;

							default:
								break;
							}

						} else {
					new AlertBoxUtil()
							.messageAlert(
									cxt,
									cxt.getResources().getString(
											R.string.network_title),
									cxt.getResources().getString(
											R.string.network_message));
						}
					}
					break;
				// Option 2 opens SaveToDeviceActivity with the song map serialized as JSON under
				// "SongData"; without a connection only the network alert appears.
				case 2:
					if (Network
							.HaveNetworkConnection(cxt)) {
						Intent intent = new Intent(cxt,
								SaveToDeviceActivity.class);
						intent.putExtra("SongData", new JSONObject(songsList
								.get(dataIndex)).toString());
						act.startActivity(intent);

					} else {
						new AlertBoxUtil()
								.messageAlert(
										cxt,
										cxt.getResources().getString(
												R.string.network_title),
										cxt.getResources().getString(
												R.string.network_message));
					}
					break;
				case 5:
					Config1.openCRBT(cxt, act, new JSONObject(songsList
							.get(dataIndex)).toString());
					break;

				// Options 4 and 1 both open the share option for this song and differ only in the
				// last flag passed.
				case 4:
					Config1.openShareOption(cxt, act, "", rcode, SongName,
							false);
					break;

				case 1:
					Config1.openShareOption(cxt, act, "", rcode, SongName,
							true);
					break;

				// The tapped icon itself goes to favAction so that call can switch its image;
				// getView sets the icon again from favRcodeArray on the next bind.
				case 3:
					ImageView value = (ImageView) v;

					Config1.favAction(false, cxt, act, rcode, SongName, value,
							mHandler, true, "5", null);

					break;

				// Option 6 opens the video named by the song's "videoId"; a missing key makes
				// toString throw, and the outer catch absorbs the exception.
				case 6:
					Config1.openVideo(cxt, act,
							songsList.get(dataIndex).get("videoId").toString());
					break;

				default:
					break;
				}

			} catch (Exception e) {

			}

		}
	};

	/**
	 * Loads the list without blocking the UI. One thread reads the rows into a local list, and a
	 * second waits for it with join and then posts to mHandler. songsList is therefore swapped,
	 * and the views change, only after reading is done and only on the handler's thread. The
	 * progress bar stays visible until the posted runnable runs; if the fragment has lost its
	 * activity by then, nothing is updated.
	 */
	private void GetOfflineSong() {
		progressBar.setVisibility(View.VISIBLE);
		final ArrayList<HashMap<String, String>> loadedSongs = new ArrayList<HashMap<String, String>>();
		final Thread loadSongsThread = new Thread() {
			public void run() {
				DatabaseHelper db = new DatabaseHelper(getActivity());
				db.openDataBaseForRead();

				System.out.println("Config1.userId >>>>>>>>>>>>>>>.... "
						+ Config1.userId);

				// In offline mode the rows fetched with "1" are narrowed further by
				// downloadedSongs on this same worker thread; online, all rows are fetched.
				if (Config1.isOffline) {
					loadedSongs.addAll(db.fetchOfflineData("Offline_new", "1"));
					downloadedSongs(loadedSongs);
				} else {
					loadedSongs.addAll(db.fetchOfflineData("Offline_new", "All"));

				}

				db.close();
			}
		};
		loadSongsThread.start();

		new Thread(new Runnable() {
			public void run() {
				try {
					loadSongsThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mHandler != null) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (getActivity() != null) {
								// Until this assignment the adapter keeps drawing the previous
								// list, so the count text and the list contents change together.
								songsList = loadedSongs;
								mEfficientAdapter.notifyDataSetChanged();
								if (songsList.size() > 0) {
									textView_total.setText(songsList.size() + " "
											+ getString(R.string.offline_songs));
									imageView_play_all
											.setVisibility(android.view.View.VISIBLE);
									msg_layout
											.setVisibility(android.view.View.GONE);
									mEfficientAdapter.notifyDataSetChanged();

									// With a connection, the credit count shown above the list is
									// fetched as well.
									if (Network
											.HaveNetworkConnection(getActivity()))
										GetOfflineStatus(false);
								} else {
									imageView_play_all
											.setVisibility(android.view.View.GONE);
									textView_total.setText("");
									msg_layout
											.setVisibility(android.view.View.VISIBLE);
									textView_msg3
											.setVisibility(android.view.View.VISIBLE);
									textView_msg2
											.setVisibility(android.view.View.GONE);
									button_signin
											.setVisibility(android.view.View.GONE);

									// In offline mode the defaults set just above are overridden:
									// the second message and the sign-in button show, and the
									// third message hides.
									if (Config1.isOffline) {
										textView_msg2
												.setVisibility(android.view.View.VISIBLE);
										textView_msg3
												.setVisibility(android.view.View.GONE);
										button_signin
												.setVisibility(android.view.View.VISIBLE);

									}

									if (Network
											.HaveNetworkConnection(getActivity()))
										GetOfflineStatus(true);
								}
								progressBar.setVisibility(android.view.View.GONE);
							}
						}
					});
				}
			}
		}).start();
	}

	// Keeps only the songs whose offline download status is "1".
	private void downloadedSongs(ArrayList<HashMap<String, String>> list) {
		// Rows are removed through the iterator, so they can be dropped during the walk. The
		// status lookup runs once per song, and the comparison ignores case.
		Iterator<HashMap<String, String>> iterator = list.iterator();
		while (iterator.hasNext()) {
			String rcode = iterator.next().get("rcode");
			if (!OfflineDownloadStatus.downloadStatusbyRcode(getActivity(), rcode)
					.equalsIgnoreCase("1")) {
				iterator.remove();
			}
		}
	}

	/**
	 * Asks the server for the user's offline download credits; on a zero "code" it copies them
	 * into Config1 and into the credit text. The reply is handled only while the fragment still
	 * has its activity, and a non-zero code shows the server's message as a toast. A missing or
	 * non-numeric credit field throws NumberFormatException, which the outer catch absorbs after
	 * the status message has already been stored.
	 */
	private void GetOfflineStatus(final boolean refresh) {
		FragmentActivity act = getActivity();
		/* Request Parameters */

		String api_name = "getUserOfflineInformation";
		String Version = "60";

		Map<String, String> headerMap = CreateRequestClass
				.CreateMapHeaderRequest(Version);

		JSONObject jsonObject = CreateRequestClass
				.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

		VolleyRequest.RequestJsonToServerForJsonRquest(
				act,
				headerMap,
				jsonObject,
				api_name,
				new VolleyCallback() {

					@Override
					public void onSuccess(JSONObject response) {
						ProgressDialogClass.dismissProgressDialog();
						try {
							try {
								if (getActivity() != null) {
									int status_code = response.getInt("code");
									if (status_code == 0) {

										String TAG_ARRAY[] = {
												"code",
												"message",
												Config1.TAG_TOTALCREDITS,
												Config1.TAG_AVAILABLECREDITS,
												Config1.TAG_USEDCREDITS,
												Config1.TAG_INVITE_FRND_MSG1,
												Config1.TAG_INVITE_FRND_MSG2
										};
										HashMap<String, String> map = new HashMap<String, String>();
										for (String TAG : TAG_ARRAY) {
											if (response.has(TAG)) {
												map.put(TAG,
														response.getString(TAG));
											}
										}

										if (!map.get("code").equals("0")) {
											Toast.makeText(getActivity(), map.get("message"), Toast.LENGTH_LONG).show();

										} else {
											Config1.offline_status_msg = map
													.get("message");
											Config1.offline_total_credits = Integer
													.parseInt(map
															.get(Config1.TAG_TOTALCREDITS));
											Config1.offline_available_credits = Integer
													.parseInt(map
															.get(Config1.TAG_AVAILABLECREDITS));
											Config1.offline_used_credits = Integer
													.parseInt(map
															.get(Config1.TAG_USEDCREDITS));

											Config1.invite_frnd_msg1 = map
													.get(Config1.TAG_INVITE_FRND_MSG1);
											Config1.invite_frnd_msg2 = map
													.get(Config1.TAG_INVITE_FRND_MSG2);

											// Subscription types "3" and "4" hide the credit line,
											// and other types show it. The text is set only when
											// the available count is zero or more; for example, 5
											// gives the label followed by " : 5".
											if (Config1.subscriptionUserType
													.equals("3")
													|| Config1.subscriptionUserType
															.equals("4")) {
												credit.setVisibility(View.GONE);
											} else
												credit.setVisibility(View.VISIBLE);

											if (Config1.offline_available_credits >= 0)
												credit.setText(getString(R.string.total__available_downloads) + " : "
														+ Config1.offline_available_credits);

										}

									} else {
										Toast.makeText(getActivity(), response.getString("message"),Toast.LENGTH_LONG).show();
										
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.getMessage();
						}
					}

					// A failed request leaves the credit line as it was.
					@Override
					public void onFailure(VolleyError error) {

					}
				});
	}

	/**
	 * Shows a connecting dialog and waits three seconds in 30 sleeps of 100 ms. Then, on the UI
	 * thread, it closes the dialog and either goes back, when a connection is now present, or
	 * shows the network message. The finally block runs that step even after an interrupt, but
	 * only while an activity is still attached.
	 */
	private void checkNetwork() {
		ProgressDialogClass.showProgressDialog(getActivity(),
				getString(R.string.connecting));
		final Thread t = new Thread() {
			public void run() {
				int wait = 0;
				try {
					while (wait < 3 * 1000) {
						sleep(100);
						wait += 100;
					}
				} catch (InterruptedException e) {
					// an interrupt only ends the wait early
				} finally {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								ProgressDialogClass.dismissProgressDialog();
								if (Network
										.HaveNetworkConnection(getActivity())) {
									getActivity().onBackPressed();
								} else {
									Toast.makeText(
											getActivity(),
											getActivity()
													.getResources()
													.getString(
															R.string.network_message),
											Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}
			}
		};
		t.start();
	}

	/**
	 * Stores the action-bar choice under "actionbar", the key onCreate reads back.
	 */
	public static OfflineActivity newInstance(boolean isActionbar) {
		OfflineActivity fragment = new OfflineActivity();
		Bundle bundle = new Bundle();
		bundle.putBoolean("actionbar", isActionbar);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Static so the broadcast receiver can call it without an instance. It does nothing until
	 * onCreateView has set listOffline, reads the table on the calling thread, then updates the
	 * shared views as GetOfflineSong does. In offline mode the result of the "1" fetch is used as
	 * it stands, without the downloadedSongs step that GetOfflineSong applies.
	 */
	public static void refereshList(Context cxt) {
		if (listOffline != null) {

			DatabaseHelper db = new DatabaseHelper(cxt);
			db.openDataBaseForRead();

			System.out.println("Config1.userId >>>>>>>>>>>>>>>.... "
					+ Config1.userId);

			if (Config1.isOffline) {
				songsList = db.fetchOfflineData("Offline_new", "1");
			} else {
				songsList = db.fetchOfflineData("Offline_new", "All");
			}
			db.close();

			if (songsList.size() > 0) {
				textView_total.setText(songsList.size() + " "
						+ cxt.getString(R.string.offline_songs));
				imageView_play_all.setVisibility(android.view.View.VISIBLE);
				msg_layout.setVisibility(android.view.View.GONE);
				if (listOffline != null) {
					BaseAdapter ad = (BaseAdapter) listOffline.getAdapter();
					ad.notifyDataSetChanged();
				}
			} else {
				((BaseAdapter) listOffline.getAdapter()).notifyDataSetChanged();
				imageView_play_all.setVisibility(android.view.View.GONE);
				textView_total.setText("");
				msg_layout.setVisibility(android.view.View.VISIBLE);
				textView_msg3.setVisibility(android.view.View.VISIBLE);
				textView_msg2.setVisibility(android.view.View.GONE);
				button_signin.setVisibility(android.view.View.GONE);

				if (Config1.isOffline) {
					textView_msg2.setVisibility(android.view.View.VISIBLE);
					textView_msg3.setVisibility(android.view.View.GONE);
					button_signin.setVisibility(android.view.View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Rebuilds the list on each broadcast it receives, but only in online mode; in offline mode
	 * the list stays as it is.
	 */
	public static class OfflineBroadcastPlayer extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent arg1) {
			if (!Config1.isOffline) {
				refereshList(context);
			}
		}
	}

	/**
	 * Replaces the left pane and adds the change to the back stack, setting Config1.isSongback
	 * first. The two-argument version below makes the back stack optional and sets Config1.isback
	 * instead.
	 */
	public void changeFragment(Fragment targetFragment) {
		Config1.isSongback = true;
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.fragmentLeft, targetFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}

	/**
	 * Draws the custom title bar as an action mode; the mode is kept in actionmode so
	 * onDestroyView can close it.
	 */
	public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

		// Called when the action mode is created; startActionMode() was called
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			actionmode = mode;
			// Inflate a menu resource providing context menu items
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.fragment_menu, menu);
			RelativeLayout v = (RelativeLayout) MenuItemCompat
					.getActionView(menu.findItem(R.id.action_title));
			RelativeLayout rel = v.findViewById(R.id.relativeLayout1);

			TextView tv = v.findViewById(R.id.textView_nav_title);
			tv.setText(getString(R.string.offline_songs));
			ImageButton but = v.findViewById(R.id.but_search);
			but.setVisibility(View.INVISIBLE);

			ImageButton but_back = v.findViewById(R.id.but_back);
			but_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// With a connection in offline mode, the back button leaves offline mode,
					// broadcasts the delete action, stops playback and restarts the app from
					// SplashActivity. In every other case it acts like the system back key.
					if (getActivity() != null)
						if (Network
								.HaveNetworkConnection(getActivity())) {
							if (Config1.isOffline) {
								Config1.isOffline = false;
								// setAction replaces ACTION_MEDIA_BUTTON, so the broadcast goes
								// out with the action "com.sydetix.delete" alone.
								Intent mediaButtonIntent = new Intent(
										Intent.ACTION_MEDIA_BUTTON);
								mediaButtonIntent.setAction("com.sydetix.delete");
								getActivity().sendBroadcast(mediaButtonIntent);
								PlayerActivity.stopSong(getActivity());
								PlayerActivity.changePlayPauseButton();
								Controls.playControl(getActivity());

								startActivity(new Intent(getActivity(),
										SplashActivity.class));
								getActivity().finish();
							} else {
								getActivity().onBackPressed();
							}
						} else {
							getActivity().onBackPressed();
						}

				}
			});
			return true;

		}

		// Called each time the action mode is shown. Always called after
		// onCreateActionMode, but
		// may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

			return false; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			// No item has a case of its own, so every item just closes the mode.
			switch (item.getItemId()) {

			default:
				mode.finish();
				break;

			}
			return false;
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {

		}
	};

	/**
	 * Deletes a saved song by list position. When exactly one "Offline_new" row has its rcode, the
	 * files named by that rcode in the app's files directory are removed; for rcode abc these are
	 * abc.mp3, abc.bts and abc.jpg. The row is then deleted only if the mp3 was absent or its
	 * deletion succeeded. With zero or several rows no file is touched and only the row is
	 * deleted. The confirmation toast appears in every case.
	 */
	public void deleteOfflineSong(Context cxt, final int deleteSongPosition) {

		ArrayList<String> rcodes = new ArrayList<String>();;

		DatabaseHelper db = new DatabaseHelper(cxt);
		db.openDataBaseForRead();

		// The parameter shadows the field of the same name, so the row used is the argument.
		String rcode = songsList.get(deleteSongPosition).get("rcode");
		
		rcodes = db.fetchOfflineRcodes("Offline_new",
				rcode);
		db.close();

			if (rcodes.size() == 1) {

				File file;
				File btsfile;
				File imgfile;
				boolean isdelete_song = false;
				String path;
				String song, image, bts;

				song = getActivity().getFilesDir().getAbsolutePath()
						+ File.separator + rcode + ".mp3";
				image = getActivity().getFilesDir().getAbsolutePath()
						+ File.separator + rcode + ".jpg";
				bts = getActivity().getFilesDir().getAbsolutePath()
						+ File.separator + rcode + ".bts";
				
				
					path = song;
					file = new File(path);
					if (file.exists()) {
						isdelete_song = file.delete();
					} else {
						// A missing mp3 gets its row removed here; isdelete_song stays false, so
						// the check further down does not remove it a second time.
						Config1.offlineRcodeArray.remove(rcode);
						deleteSongFromdatabase(deleteSongPosition);
					}
					
					path = bts;
					btsfile = new File(path);
					if (btsfile.exists()) {
						btsfile.delete();
					}
					
					path = image;
					imgfile = new File(path);
					if (imgfile.exists()) {
						imgfile.delete();
					}

					if (isdelete_song == true) {
						Config1.offlineRcodeArray.remove(rcode);
						deleteSongFromdatabase(deleteSongPosition);
					}
				
			} else {
				Config1.offlineRcodeArray.remove(rcode);
				deleteSongFromdatabase(deleteSongPosition);
			}
			
			Toast.makeText(getActivity(), getString(R.string.delete_offline_songs_msg), Toast.LENGTH_LONG).show();
	

	}

	/**
	 * Deletes the rows for this rcode and the current user, then drops the list entry at the same
	 * position, so the position must still refer to that song when this is called. For example, an
	 * rcode of O'B becomes 'O''B' in the statement. The empty-list handling matches
	 * GetOfflineSong.
	 */
	public void deleteSongFromdatabase(final int deleteSongPosition) {

		DatabaseHelper db = new DatabaseHelper(getActivity());
		db.openDataBaseForWrite();
		// single quotes are doubled so the values stay SQL string literals
		db.exucuteQuery("Delete from Offline_new where rcode='"
				+ String.valueOf(songsList.get(deleteSongPosition).get("rcode")).replace("'", "''")
				+ "' AND userid ='" + String.valueOf(Config1.userId).replace("'", "''") + "'");
		db.close();

		// Removing by index shifts every later song up one place, and the notify that follows
		// makes the adapter show the same order.
		songsList.remove(deleteSongPosition);
		mEfficientAdapter.notifyDataSetChanged();

		if (songsList.size() > 0) {

			textView_total.setText(songsList.size() + " "
					+ getString(R.string.offline_songs));
			imageView_play_all.setVisibility(android.view.View.VISIBLE);
			msg_layout.setVisibility(android.view.View.GONE);
		} else {
			imageView_play_all.setVisibility(android.view.View.GONE);
			textView_total.setText("");
			msg_layout.setVisibility(android.view.View.VISIBLE);
			textView_msg3.setVisibility(android.view.View.VISIBLE);
			textView_msg2.setVisibility(android.view.View.GONE);
			button_signin.setVisibility(android.view.View.GONE);

			if (Config1.isOffline) {
				textView_msg2.setVisibility(android.view.View.VISIBLE);
				textView_msg3.setVisibility(android.view.View.GONE);
				button_signin.setVisibility(android.view.View.VISIBLE);
			}
		}

	}

	/**
	 * Handles the result of PlayAllPopUp, which "Play All" starts with request code 1 when
	 * "Player" already has songs. The songs used are songsList for subscription types "3" and "4",
	 * and the "0" fetch of "Offline_new" for other types. "IsAdd" inserts them into "Player" and
	 * calls addSong. "IsRemove" clears "Player", inserts them and plays from position 0. Any
	 * exception, including one from a null result intent, is swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Make sure the request was successful

		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<HashMap<String, String>> pladata = new ArrayList<HashMap<String, String>>();
					if (Config1.subscriptionUserType.equals("3")
							|| Config1.subscriptionUserType.equals("4")) {

						// This shares the list object the adapter reads; it is not a copy.
						pladata = songsList;
					} else {
						DatabaseHelper db = new DatabaseHelper(getActivity());
						db.openDataBaseForRead();

						pladata = db.fetchOfflineData("Offline_new", "0");
						db.close();
					}

					// In this branch each song is inserted twice, both walks running from the last
					// song to the first: once with "1", only while an activity is attached, and
					// once with "0". An empty list inserts nothing and sets isOfflineEmpty
					// instead.
					if (data.getBooleanExtra("IsAdd", false) == true) {
						final ArrayList<HashMap<String, String>> pla = pladata;
						final Thread downloadThread = new Thread(
								new Runnable() {
									public void run() {
										if (pla.size() == 0) {
											isOfflineEmpty = true;
										} else {
											if (getActivity() != null) {
												if (pla != null) {
													for (int p = (pla.size() - 1); 0 <= p; p--) {
														JSONObject json = new JSONObject(
																pla.get(p));
														Config1.insertData(
																getActivity(),
																json, "Player",
																"1");

													}
												}
											}
											for (int l = (pla.size() - 1); 0 <= l; l--) {
												JSONObject json = new JSONObject(
														pla.get(l));
												Config1.insertData(
														getActivity(), json,
														"Player", "0");

											}
										}
									}
								});

						try {
							ProgressDialogClass.showProgressDialog(
									getActivity(),
									getResources()
											.getString(R.string.Adding));
							downloadThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Thread loadThread = new Thread(new Runnable() {
							// This Handler is built when the Runnable object is constructed, on
							// the thread running onActivityResult, so its posts land on the main
							// thread even though run executes on loadThread.
							Handler mHandler = new Handler();

							public void run() {
								try {
									downloadThread.join();
								} catch (InterruptedException e) {

									e.printStackTrace();
								}
								if (mHandler != null) {
									mHandler.post(new Runnable() {

										@Override
										public void run() {
											// With songs added, the PlayerActivity in the right
											// pane picks up the new rows; with none,
											// FreeOfflineFeatureFragment opens and the flag is
											// reset for the next attempt.
											if (!isOfflineEmpty) {
												PlayerActivity playerActivity = (PlayerActivity) getActivity()
														.getSupportFragmentManager()
														.findFragmentById(
																R.id.fragmentRight);
												playerActivity.addSong();
												Toast.makeText(
														getActivity(),
														getResources()
																.getString(
																		R.string.SONG_ADDED),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												isOfflineEmpty = false;
												FreeOfflineFeatureFragment mp3player = new FreeOfflineFeatureFragment();
												changeFragment(mp3player,
														true);
											}

											ProgressDialogClass
													.dismissProgressDialog();

										}
									});
								}

							}
						});

						loadThread.start();

					} else if (data.getBooleanExtra("IsRemove", false) == true) {
						final ArrayList<HashMap<String, String>> pla = pladata;
						final Thread downloadThread = new Thread(
								new Runnable() {
									public void run() {
										if (pla.size() == 0) {
											isOfflineEmpty = true;
										} else {
											DatabaseHelper db = new DatabaseHelper(
													getActivity());
											db.openDataBaseForWrite();

											// "Player" is cleared before inserting, so afterwards
											// it holds only these songs, inserted from the last to
											// the first.
											db.deletePlayerData("Player");
											db.close();

											for (int l = (pla.size() - 1); 0 <= l; l--) {
												JSONObject json = new JSONObject(
														pla.get(l));
												Config1.insertData(
														getActivity(), json,
														"Player", "1");

											}
										}
									}
								});

						try {
							ProgressDialogClass.showProgressDialog(
									getActivity(),
									getResources()
											.getString(R.string.Adding));
							downloadThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Thread loadThread = new Thread(new Runnable() {
							Handler mHandler = new Handler();

							public void run() {
								try {
									downloadThread.join();
								} catch (InterruptedException e) {

									e.printStackTrace();
								}
								if (mHandler != null) {
									mHandler.post(new Runnable() {

										@Override
										public void run() {
											if (!isOfflineEmpty) {
												Config1.isNormalPlayPress = true;
												PlayerActivity mp3player = (PlayerActivity) getActivity()
														.getSupportFragmentManager()
														.findFragmentById(
																R.id.fragmentRight);
												mp3player.addSong();
												// addSong loads the new rows before playSong(0)
												// starts from the first position.
												mp3player.playSong(0);
												Config1.playerRel
														.setVisibility(android.view.View.VISIBLE);
											} else {
												isOfflineEmpty = false;
												FreeOfflineFeatureFragment mp3player = new FreeOfflineFeatureFragment();
												changeFragment(mp3player,
														true);
											}

											ProgressDialogClass
													.dismissProgressDialog();

										}
									});
								}

							}
						});

						loadThread.start();

					}

				}

			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Registers the "Offline" broadcast, which onDestroy unregisters. Missing arguments make the
	 * lookup throw, and the catch leaves isActionbar at true.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Config1.registerBroadcast(getActivity(), "Offline");
		Bundle bb = getArguments();
		try {
			if (bb.containsKey("actionbar")) {
				isActionbar = bb.getBoolean("actionbar");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Config1.customTimeforTheme(true,
				getActivity());

		View v = inflater.inflate(R.layout.activity_offline, container, false);
		// The cast and the action-bar lookup can throw on a host without a support action bar; the
		// catch then leaves the fragment without the title bar.
		if (isActionbar) {
			try {
				((AppCompatActivity) getActivity()).getSupportActionBar().startActionMode(mActionModeCallbackFragment);
			} catch (Exception e) {
			}
		}

		new TrackerData(getActivity()).sendGoogleAnalyticScreenName(
				Config1.ayc_prifix + "Offline");
		rel_ads = (RelativeLayout) v.findViewById(R.id.rel_ads);
		RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main_rel);
		// Returning true consumes every touch that reaches the root layout instead of letting it
		// fall through to whatever lies behind this fragment.
		main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Fills in Config1's device information when either value is still empty.
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}

		credit = (TextView) v.findViewById(R.id.credit);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
		listOffline = (ListView) v.findViewById(R.id.listView_offline);
		textView_total = (TextView) v.findViewById(R.id.textView_total);
		imageView_play_all = (Button) v.findViewById(R.id.imageView_play_all);
		imageView_free_offline = (Button) v
				.findViewById(R.id.imageView_free_offline);

		msg_layout = (LinearLayout) v.findViewById(R.id.msg_layout);
		textView_msg2 = (TextView) v.findViewById(R.id.msg2);
		textView_msg3 = (TextView) v.findViewById(R.id.msg3);
		button_signin = (Button) v.findViewById(R.id.button_signin);
		// In offline mode the button checks for a connection and goes back. Online, a signed-out
		// user is sent to sign in. A signed-in user gets what Config1.alertType selects: "1" a
		// popup toast, "2" SubscriptionPopup with the stored title, message and button, and
		// anything else SubscriptionActivity with the premium option.
		button_signin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Config1.isOffline) {
					checkNetwork();
				} else {
					if (Config1.userId.equalsIgnoreCase("0")) {
						// Marks the sign-in so onResume reloads the list afterwards.
						isLogin = true;
						Intent inte = new Intent(getActivity(),
								LoginActivity_New.class);

						inte.putExtra("LoginMsg",
								getString(R.string.OFFLINE_SIGN_IN_MSG));
						startActivity(inte);
						Config1.pushActivityTrasaction(getActivity());
					} else {
						if (Config1.alertType.equals("1")) {
							CustomToast popup = new CustomToast(getActivity());
							popup.popupToast(0, Config1.title,
									Config1.statusMessage);
						} else if (Config1.alertType.equals("2")) {
							Intent nextScreen = new Intent(getActivity(),
									SubscriptionPopup.class);
							nextScreen.putExtra("title", Config1.title);
							nextScreen.putExtra("msg", Config1.statusMessage);
							nextScreen.putExtra("alertType", Config1.alertType);
							nextScreen.putExtra("button", Config1.button);
							nextScreen.putExtra("alertAction",
									Config1.alertAction);
							getActivity().startActivity(nextScreen);
						} else {
							Intent nextScreen = new Intent(getActivity(),
									SubscriptionActivity.class);
							nextScreen.putExtra("download_option", "premium");
							nextScreen.putExtra("UserId", Config1.userId);
							getActivity().startActivity(nextScreen);
						}
					}
				}

			}
		});
		// Turns the text black while pressed or dragged and back to btn_color otherwise; returning
		// false lets the click listener still fire.
		button_signin.setOnTouchListener(new OnTouchListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					button_signin.setTextColor(Color.BLACK);
				} else {
					button_signin.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_color));
				}

				return false;
			}
		});

		if (mEfficientAdapter == null) {

			mEfficientAdapter = new EfficientAdapter(getActivity());
		}

		listOffline.setAdapter(mEfficientAdapter);
		mEfficientAdapter.notifyDataSetChanged();

		// Offline mode with saved records: the message becomes a go-online prompt, tapping it runs
		// checkNetwork, Play All hides and the saved songs load.
		if (Config1.isOffline && Config1.isOfflineRecords(getActivity())) {
			textView_msg2.setVisibility(android.view.View.VISIBLE);
			textView_msg3.setVisibility(android.view.View.GONE);
			button_signin.setVisibility(android.view.View.VISIBLE);
			button_signin.setText(getString(R.string.go_online));

			if (Config1.languageCode.equals("en")) {
				textView_msg2.setText(getString(R.string.go_online_download_msg));

				Spannable WordtoSpan = new SpannableString(
						textView_msg2.getText());

				// Each highlight covers the first occurrence of the word, from its index to the
				// index plus the word length; for example, "Go" found at 12 colours characters 12
				// up to 14.
				int start = textView_msg2
						.getText()
						.toString()
						.indexOf(
								"Go");
				int end = start+2;

				WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.btn_color)), start, end, 0);

				start = textView_msg2
						.getText()
						.toString()
						.indexOf(
								"Online");
				end = start+6;

				WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.btn_color)), start, end, 0);

				textView_msg2.setText(WordtoSpan);
			} else {
				textView_msg2.setText(getString(R.string.go_online_download_msg));
				Spannable wordtoSpan = new SpannableString(
						textView_msg2.getText());
				int start = textView_msg2
						.getText()
						.toString()
						.indexOf(
								"ingia");
				int end = start + 5;

				int start11 = textView_msg2
						.getText()
						.toString()
						.indexOf(
								"mtandaoni");
				int end11 = start11 + 9;
				// Both words must be found; otherwise the message keeps its plain text with no
				// colour.
				if (start != -1 && start11 != -1) {
					wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), start,
							end, 0);

					wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fed300")), start11,
							end11, 0);
					textView_msg2.setText(wordtoSpan);
				}

			}

			textView_msg2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					checkNetwork();
				}
			});
			imageView_play_all.setVisibility(android.view.View.GONE);

			GetOfflineSong();
		} else {
			// Signed out: no songs load, and the message area shows; in English, the first "Sign"
			// and the first "in" are coloured. Tapping the message opens sign-in and sets isLogin.
			if (Config1.userId.equals("0")) {
				progressBar.setVisibility(android.view.View.GONE);
				msg_layout.setVisibility(android.view.View.VISIBLE);
				imageView_play_all.setVisibility(android.view.View.GONE);
				textView_msg3.setVisibility(android.view.View.GONE);
				if (Config1.languageCode.equals("en")) {

					Spannable WordtoSpan = new SpannableString(
							textView_msg2.getText());

					int start = textView_msg2
							.getText()
							.toString()
							.indexOf(
									"Sign");
					int end = start + 4;

					WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e94b3e")), start, end, 0);

					start = textView_msg2
							.getText()
							.toString()
							.indexOf(
									"in");
					end = start + 2;

					WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e94b3e")), start, end, 0);

					textView_msg2.setText(WordtoSpan);

				}

				textView_msg2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						isLogin = true;
						Intent inte = new Intent(getActivity(),
								LoginActivity_New.class);

						inte.putExtra("LoginMsg",
								getString(R.string.OFFLINE_SIGN_IN_MSG));
						startActivity(inte);
						Config1.pushActivityTrasaction(getActivity());
					}
				});

			} else {
				// Signed in and not in offline mode with records: the songs load, and Play All
				// stays hidden until GetOfflineSong finds some.
				imageView_play_all.setVisibility(android.view.View.GONE);
				GetOfflineSong();
			}

		}

		imageView_free_offline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FreeOfflineFeatureFragment mp3player = new FreeOfflineFeatureFragment();
				changeFragment(mp3player, true);

			}
		});
		// Play All fills "Player" from the saved songs and starts playback at position 0 when that
		// table is empty. Otherwise it opens PlayAllPopUp with request code 1, and
		// onActivityResult completes the action.
		imageView_play_all.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				new TrackerData(getActivity()).sendGoogleAnalyticEvent(
						Config1.ayc_prifix + "Offline", "Play All", "", -1l);
				new TrackerData(getActivity()).firebaseEventFired1("Offline",
						"Play All", "", "Offline", -1l);

				int count = 0;
				DatabaseHelper db = new DatabaseHelper(getActivity());
				db.openDataBaseForRead();

				count = db.getCountfetchOfTable("Player");
				db.close();
				if (count == 0) {

					// Chooses songs as onActivityResult does, songsList for types "3" and "4" and
					// the "0" fetch otherwise, and inserts them with "1" from the last to the
					// first.
					final Thread downloadThread = new Thread(new Runnable() {
						public void run() {

							ArrayList<HashMap<String, String>> pladata = new ArrayList<HashMap<String, String>>();

							if (Config1.subscriptionUserType.equals("3")
									|| Config1.subscriptionUserType.equals("4")) {

								pladata = songsList;
							} else {
								DatabaseHelper db = new DatabaseHelper(
										getActivity());
								db.openDataBaseForRead();

								pladata = db.fetchOfflineData("Offline_new",
										"0");
								db.close();
							}
							final ArrayList<HashMap<String, String>> pla = pladata;
							if (pla.size() == 0) {
								isOfflineEmpty = true;
							} else {
								for (int l = (pla.size() - 1); 0 <= l; l--) {
									JSONObject json = new JSONObject(pla.get(l));
									Config1.insertData(getActivity(), json,
											"Player", "1");

								}
							}
						}
					});
					// The dialog is shown before the worker starts and is dismissed by the
					// runnable posted once the worker has finished.
					try {
						ProgressDialogClass.showProgressDialog(getActivity(),
								getResources().getString(R.string.Adding));
						downloadThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}

					Thread loadThread = new Thread(new Runnable() {
						// Constructed on the clicking thread, the main thread, so the completion
						// runnable posts there.
						Handler mHandler = new Handler();

						public void run() {
							try {
								downloadThread.join();
							} catch (InterruptedException e) {

								e.printStackTrace();
							}
							if (mHandler != null) {
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										if (!isOfflineEmpty) {
											Config1.isNormalPlayPress = true;
											PlayerActivity mp3player = (PlayerActivity) getActivity()
													.getSupportFragmentManager()
													.findFragmentById(
															R.id.fragmentRight);
											mp3player.addSong();
											mp3player.playSong(0);
											Config1.playerRel
													.setVisibility(android.view.View.VISIBLE);

										} else {
											isOfflineEmpty = false;
											FreeOfflineFeatureFragment mp3player = new FreeOfflineFeatureFragment();
											changeFragment(mp3player, true);

										}

										ProgressDialogClass
												.dismissProgressDialog();

									}
								});
							}

						}
					});

					loadThread.start();

				} else {

					Intent inte = new Intent(getActivity(), PlayAllPopUp.class);
					startActivityForResult(inte, 1);
				}

			}
		});

		// Tapping a row plays it when there is a connection or offline mode is on. A song whose
		// "subCriptionFlag" is "1" opens the premium popup for subscription types other than "3"
		// and "4". Offline, the player plays the tapped position directly. Online, only this song
		// is inserted into "Player", recorded as recent with type "5", and played from position 0.
		listOffline
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						if (Network
								.HaveNetworkConnection(getActivity()) || Config1.isOffline) {
							if (songsList.get(position)
									.get("subCriptionFlag").equals("1")
									&& !Config1.subscriptionUserType
											.equals("3")
									&& !Config1.subscriptionUserType
											.equals("4")) {
								PremiumPopup popup = new PremiumPopup();
								popup.showRateDialog(getActivity());
							} else {
								Config1.isNormalPlayPress = true;
								if (Config1.isOffline) {
									PlayerActivity pp = (PlayerActivity) getActivity()
											.getSupportFragmentManager()
											.findFragmentById(R.id.fragmentRight);
									pp.playSong(position);

									Config1.playerRel
											.setVisibility(android.view.View.VISIBLE);
								} else {
									JSONObject jsonObj = new JSONObject(
											songsList.get(position));
									Config1.insertData(getActivity(), jsonObj,
											"Player", "1");
									try {
										recentClick(jsonObj.getString("rcode"),
												jsonObj.getString("albumtitle"),
												jsonObj.getString("image"), "5");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									PlayerActivity pp = (PlayerActivity) getActivity()
											.getSupportFragmentManager()
											.findFragmentById(R.id.fragmentRight);
									pp.addSong();
									pp.playSong(0);
									Config1.playerRel
											.setVisibility(android.view.View.VISIBLE);

								}
							}
						} else if (Config1.isOfflineRecords(getActivity())) {
							Config1.showNetworkAlert(getActivity());

						} else {
							Toast.makeText(
									getActivity(),
									""
											+ getActivity().getString(
													R.string.no_network_title),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		Config1.isback = true;

		// With onResume this loads one banner per subscription type. With lastUserType "0" and a
		// current type of "2", this check fails, and onResume loads the banner and stores "2".
		// With a current type of "0", the banner loads here and onResume skips it.
		if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
			new AdsViewEngin(getActivity()).GetBanner(getActivity(),
					"OFFLINE", rel_ads);
		}

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		Config1.unregisterBroadcast(getActivity(), "Offline");
	}

	@Override
	public void onDestroyView() {
		// The action mode is closed only in online mode; in offline mode it is left running.
		if (!Config1.isOffline) {
			if (actionmode != null) {
				actionmode.finish();
			}
		}
		super.onDestroyView();
	}

	/**
	 * Consumes state left by other screens, in this order: a banner reload on a change of
	 * subscription type, a pending artist page, a pending delete and a finished sign-in.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (!lastUserType.equals(Config1.subscriptionUserType)) {

			lastUserType = Config1.subscriptionUserType;
			new AdsViewEngin(getActivity()).GetBanner(getActivity(),
					"OFFLINE", rel_ads);
		}
		
		// -1 means no artist page is pending. The index is reset only after the bundle is built,
		// so for an out-of-range index the exception is logged and the index stays set.
		if (Config1.gotoArtist_indexid != -1) {
			Fragment fr = new NewArtistPage();
			Bundle bundle = new Bundle();

			try {
				bundle.putString("TYPE", "2");
				bundle.putString("RID", songsList.get(
						Config1.gotoArtist_indexid).get("artistid"));
				bundle.putString("Name", songsList.get(
						Config1.gotoArtist_indexid).get("artist"));
				bundle.putString("ITEM_URL", songsList.get(
						Config1.gotoArtist_indexid).get("image"));
				Config1.gotoArtist_indexid = -1;

				fr.setArguments(bundle);
				changeFragment(fr);

			} catch (IndexOutOfBoundsException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		// A delete requested on the song option screen removes the row that option 8 recorded in
		// deleteSongPosition.
		if (Config1.isOfflineSongDelete) {
			Config1.isOfflineSongDelete = false;

			deleteOfflineSong(getActivity(), deleteSongPosition);

		}

		if (isLogin) {
			isLogin = false;
			if (!Config1.userId.equals("0")) {
				imageView_play_all.setVisibility(android.view.View.VISIBLE);
				GetOfflineSong();
			}
		}

	}

	/**
	 * Reports the song to the recent list; any failure is ignored, so it never stops the caller.
	 */
	public void recentClick(String rcode, String albumName, String image,
			String type) {

		RecentApi recentApiCallback;
		try {
			recentApiCallback = new RecentApi(getActivity());
			recentApiCallback.recentData(getActivity(), rcode, type,
					albumName, image, null);
		} catch (Exception e) {

		}
	}

	/**
	 * Spins the image a full turn each second around its centre, at constant speed and without
	 * end; rotateInvalid stops it by clearing the animation.
	 */
	public void rotate(ImageView invalidImage) {

		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);

		invalidImage.setAnimation(anim);
		invalidImage.startAnimation(anim);

	}

	public void rotateInvalid(ImageView invalidImage) {

		invalidImage.clearAnimation();

	}

	/**
	 * Replaces the left pane, adding the change to the back stack only when isBack is true, and
	 * sets Config1.isback after committing.
	 */
	public void changeFragment(Fragment targetFragment, Boolean isBack) {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (isBack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.replace(R.id.fragmentLeft, targetFragment);
		fragmentTransaction.commit();
		Config1.isback = true;


	}

}

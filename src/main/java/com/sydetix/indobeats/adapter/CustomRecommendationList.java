/*
 * Adapter that turns a list of song JSONObjects into recommendation rows, each with a title,
 * artist or album line, duration, counts and up to four option icons. The icon order comes from
 * Config1.seq_arr_for_songOption_feature, and the download icon shows a status read from
 * OfflineDownloadStatus. One shared click listener finds the row through the static ListView and
 * acts on the option id stored in the icon's tag. Because that ListView is static, the nested
 * broadcast receiver always refreshes whichever list was passed to the most recent constructor.
 */
package com.sydetix.indobeats.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.LoginActivity_New;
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

public class CustomRecommendationList extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holds the rows being shown; the click listener indexes it by list position, so it must stay
	 * in step with the ListView.
	 */
	public ArrayList<JSONObject> songArraylist;
	private Context mContext;
	private static ListView listRecommendation;
	public LinearLayout linearLayout;
	private FragmentActivity currentActivity;
	private Utilities utils;
	/**
	 * Index inside right_layout of the slot that holds option 0 (download). It is set while rows
	 * are inflated and read while they are bound; it stays -1 if option 0 is not among the first
	 * four configured options.
	 */
	public int loopPos = -1;
	/**
	 * Created on the thread that builds the adapter and handed to the download and favourite
	 * actions.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Zero shows the album title in the artist field; any other value shows the artist.
	 */
	private int typeId = 0;
	public boolean isPlayButAnimated = false;

	/**
	 * The context must be a FragmentActivity, or the cast below throws ClassCastException.
	 */
	public CustomRecommendationList(Context context, Handler mHandler,
			ArrayList<JSONObject> songArraylist, ListView listRecommendation, int typeId) {
		this.mInflater = LayoutInflater.from(context);
		this.songArraylist = songArraylist;
		this.mContext = context;
		// Stored statically so that OfflineBroadcastRecoomendation, which has no adapter instance,
		// can reach the list.
		CustomRecommendationList.listRecommendation = listRecommendation;
		this.currentActivity = (FragmentActivity) context;
		this.utils = new Utilities();
		this.typeId = typeId;
	}

	/**
	 * If the first element has a "message" key, the list is treated as a server message rather
	 * than songs and no rows are shown; an empty list also gives 0.
	 */
	public int getCount() {

		boolean flag = false;

		if (songArraylist.size() > 0)
			if (songArraylist.get(0).has("message"))
				flag = true;

		if (flag)
			return 0;
		else
			return songArraylist.size();

	}

	/**
	 * Returns the position itself, not the JSONObject; callers read songArraylist directly.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled view without a holder tag is inflated again rather than reused.
		if ((convertView == null) || (convertView.getTag() == null)) {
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

			// Sets up the option slots once per inflated view: slot i gets the i-th configured
			// option id as its tag, the matching icon from Config1.icon_array, and the shared
			// listener. At most four slots are filled, even if more ids are configured.
			for (int i = 0; i < Math.min(4, Config1.seq_arr_for_songOption_feature.length); i++) {

				int optionId = Integer.parseInt(Config1.seq_arr_for_songOption_feature[i]);

				RelativeLayout view = (RelativeLayout) holder.right_layout.getChildAt(i);
				// Runs only once; only the first child of each slot is the clickable icon.
				for (int j = 0; j < 1; j++) {
					ImageView ivPlus = (ImageView) view.getChildAt(j);
					ivPlus.setTag(optionId);
					// remember which slot holds the download option
					if (optionId == 0)
						loopPos = i;
					ivPlus.setImageResource(Config1.icon_array[optionId]);
					ivPlus.setOnClickListener(mOnPlusClickListener);
				}

			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// Only option 3, the favourite slot, depends on the song, so it is refreshed on every
			// bind: it shows the active icon when the row's rcode is in Config1.favRcodeArray.
			for (int i = 0; i < Math.min(4, Config1.seq_arr_for_songOption_feature.length); i++) {
				int optionId = Integer.parseInt(Config1.seq_arr_for_songOption_feature[i]);
				switch (optionId) {
				case 3:
					RelativeLayout view1 = (RelativeLayout) holder.right_layout.getChildAt(i);
					ImageView ivfvt = (ImageView) view1.getChildAt(0);
					if (Config1.favRcodeArray.contains(songArraylist.get(position).optString("rcode")))
						ivfvt.setImageResource(R.drawable.ic_fav_list_active);
					else
						ivfvt.setImageResource(R.drawable.ic_fav_list);
					break;
				}
			}
			JSONObject object = songArraylist.get(position);
			int duration = 0;

			if (typeId != 0)
				holder.artistName.setText(object.optString("artist"));
			else
				holder.artistName.setText(object.optString("albumtitle"));

			holder.songName.setText(object.optString("title"));

			// The feed gives seconds; for example, 215 becomes 215000 ms before it is formatted as
			// a timer.
			duration = object.optInt("duration");
			duration = duration * 1000;
			holder.duration.setText(utils.milliSecondsToTimer(duration));
			// If the row has no rcode, it stays empty and the status lookup below runs with "".
			String rcode = "";
			try {
				rcode = object.getString("rcode");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// With loopPos at -1, getChildAt returns null, so rows without a download slot skip
			// the status block.
			RelativeLayout view = (RelativeLayout) holder.right_layout.getChildAt(loopPos);

			if (view != null && view.getChildCount() > 0) {
				ImageView ivDownload = (ImageView) view.getChildAt(0);
				ImageView progressbar = (ImageView) view.getChildAt(1);
				int isOfflineDownloadExist = -1;
				progressbar.setVisibility(View.GONE);
				// Stops any spin left on a recycled view from a previous row before the new status
				// is applied.
				rotateInvalid(progressbar);

				// map the stored download status to the icon state below
				switch (OfflineDownloadStatus.downloadStatusbyRcode(mContext, rcode)) {
				// Stored status "0" shows the plain download icon, "1" the downloaded icon, and
				// "2" or "3" a spinning progress icon; any other value falls through to the plain
				// download icon.
				case "0":
					isOfflineDownloadExist = 2;
					break;
				case "1":
					isOfflineDownloadExist = 3;
					break;
				case "2":
					isOfflineDownloadExist = 0;
					break;
				case "3":
					isOfflineDownloadExist = 1;
					break;
				default:
					break;
				}

                switch (isOfflineDownloadExist) {
                    case 0:
                        ivDownload.setImageResource(R.drawable.progressbar_indeterminate_holo1);
                        progressbar.setVisibility(View.VISIBLE);
                        rotate(progressbar);
                        break;
                    case 1:
                        ivDownload.setImageResource(R.drawable.progressbar_indeterminate_holo1);
                        progressbar.setVisibility(View.VISIBLE);
                        rotate(progressbar);
                        break;
                    case 2:
                        progressbar.setVisibility(View.GONE);
                        ivDownload.setImageResource(R.drawable.download);
                        break;
                    case 3:
                        progressbar.setVisibility(View.GONE);
                        ivDownload.setImageResource(R.drawable.download_succefully);
                        break;
                    default:
                        progressbar.setVisibility(View.GONE);
                        ivDownload.setImageResource(R.drawable.download);

                }
            }

			// Any exception while binding ends binding for this row, but the view is still
			// returned, so fields set later can keep a recycled row's values.
			holder.txt_play_count.setText(object.optString("playCount"));
			holder.txt_favorite_count.setText(object.optString("favouriteCount"));
			holder.txt_share_count.setText(object.optString("shareCount"));

		} catch (Exception e) {
		}

		return convertView;
	}

	public static class ViewHolder {
		public ImageView playImage_btn;
		public TextView songName, artistName, duration, txt_data_no_found, txt_play_count,
				txt_favorite_count, txt_share_count;

		public LinearLayout right_layout;
	}


	/**
	 * Spins the view one full turn per second around its own centre, repeating forever at a steady
	 * speed until rotateInvalid clears it.
	 */
	public void rotate(ImageView mImgView) {
		Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(1000);
		mImgView.setAnimation(rotate);
		mImgView.startAnimation(rotate);
	}

	public void rotateInvalid(ImageView mImgView) {
		mImgView.clearAnimation();
	}

	private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			String title = "";
			String rcode = "";
			// The icon's parent is the slot layout; the ListView maps it to the row position used
			// to index songArraylist.
			int pos_click = listRecommendation.getPositionForView((View) v.getParent());

			try {
				title = songArraylist.get(pos_click).get("title")
						.toString();
				rcode = songArraylist.get(pos_click).get("rcode")
						.toString();

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// The tag set in getView holds the option id, and it picks the action: 8 song options,
			// 6 video, 0 download, 1 and 4 share with different flags, 2 save to device, 3
			// favourite, 5 openCRBT.
			switch (Integer.parseInt(v.getTag().toString())) {
			case 8:

				Config1.openSongOption(mContext, currentActivity,
						songArraylist.get(pos_click), false, false, false,
						false, true);
				break;
			case 6:

				try {
					Config1.openVideo(mContext, currentActivity,
							songArraylist.get(pos_click).get("videoId")
									.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0:

				// A userId of "0" means no one is signed in, so download opens the login screen
				// with an offline sign-in message instead.
				if (Config1.userId.equals("0")) {
					Intent intent = new Intent(mContext, LoginActivity_New.class);
					intent.putExtra("LoginMsg", mContext.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
					mContext.startActivity(intent);
					Config1.pushActivityFragmentActivityTrasaction(currentActivity);

				} else {

					MultiOfflineDownload multiOfflineDownload = new MultiOfflineDownload(currentActivity);
					String downloadStatus = OfflineDownloadStatus.downloadStatusbyRcode(mContext, rcode);
					Log.e("ArtistAdapter", "downloadStatus" + downloadStatus);

					if (Network.HaveNetworkConnection(mContext)) {
						Log.e("CustomRecommendation", "downloadStatus" + downloadStatus);
						// The stored status decides the download action. "" or "0" starts a
						// download; "1" reports that the song already exists; "2" removes it from
						// the in-progress set and from the Offline_new table; "3" restarts it.
						// Each branch except "1" sends "notifyAll" or starts a new download, so
						// the icons refresh.
						switch (downloadStatus) {
						case "":
                            multiOfflineDownload.multipleOfflineDownload(mContext, pos_click, listRecommendation,
                                    mHandler, rcode, songArraylist.get(pos_click), "recomendlist", null, null);
                            Config1.sendBrodcast("notifyAll", mContext);
                            break;
						case "0":
                            multiOfflineDownload.multipleOfflineDownload(mContext, pos_click, listRecommendation,
                                    mHandler, rcode, songArraylist.get(pos_click), "recomendlist", null, null);
                            Config1.sendBrodcast("notifyAll", mContext);
                            break;
						case "1":
                            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                            alertBoxUtil.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                                @Override
                                public void onClick(final View v1) {
                                    alertBoxUtil.release();
                                }
                            });
                            break;
                        case "2":
                            Config1.offlineProcessRcodeArray.remove(rcode);
                            Config1.deleteRcodeFromTable(mContext, "Offline_new", rcode);
                            Config1.sendBrodcast("notifyAll", mContext);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                            break;
                        case "3":
                            // Before the download restarts, the row is dropped from the
                            // in-progress set and its table status is set back to "3".
                            Config1.offlineProcessRcodeArray.remove(rcode);
                            OfflineDownloadStatus.updateTableStatus(mContext, "3", rcode);
                            multiOfflineDownload.multipleOfflineDownload(mContext, pos_click, listRecommendation,
                                    mHandler, rcode, songArraylist.get(pos_click), "recomendlist", null, null);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                    } else {
                        new AlertBoxUtil().messageAlert(mContext, mContext.getResources().getString(R.string.network_title),
                                mContext.getResources().getString(R.string.network_message));
                    }
                }
                break;
            case 1:
                Config1.openShareOption(mContext, currentActivity, "", rcode, title, true);
                break;
            case 2:

                // Saving to the device requires a network connection; the full song JSON is passed
                // to SaveToDeviceActivity as a string.
                if (Network.HaveNetworkConnection(mContext)) {
                    Intent intent = new Intent(mContext, SaveToDeviceActivity.class);
                    intent.putExtra("SongData", songArraylist.get(pos_click).toString());
                    currentActivity.startActivity(intent);

                } else {
                    new AlertBoxUtil().messageAlert(mContext, mContext.getResources().getString(R.string.network_title),
                            mContext.getResources().getString(R.string.network_message));

                }
                break;
            case 3:

                // The clicked ImageView is passed so that favAction can switch its icon.
                Config1.favAction(false, mContext, currentActivity, rcode, title, (ImageView) v, mHandler, true, "5", null);
                break;
            case 4:

                Config1.openShareOption(mContext, currentActivity, "", rcode, title, false);
                break;
            case 5:
                Config1.openCRBT(mContext, currentActivity, songArraylist.get(pos_click).toString());
                break;
            default:
                break;
        }
    }
    };

	/**
	 * Makes the layout visible, then fades it in from transparent to opaque over 500 ms while
	 * sliding it 7 px leftward into place; type 0 means absolute pixel values.
	 */
	public void showConfigurationBar(LinearLayout layout) {
		AnimationSet anim = new AnimationSet(true);
		Animation scale = null;
		scale = new AlphaAnimation(0.0f, 1.0f);
		scale.setDuration(500);

		anim.addAnimation(scale);
		Animation translate = new TranslateAnimation(0, 7.0f, 0, 0.0f, 0,
				0.0f, 0, 0.0f);
		translate.setDuration(500);
		anim.addAnimation(translate);
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(anim);
	}

	/**
	 * Refreshes every visible row by notifying the adapter of the last ListView given to a
	 * CustomRecommendationList. It does nothing if no adapter has been built yet.
	 */
	public static class OfflineBroadcastRecoomendation extends
			BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (listRecommendation != null) {
                ((BaseAdapter) listRecommendation.getAdapter()).notifyDataSetChanged();
            }
		}

	}

}

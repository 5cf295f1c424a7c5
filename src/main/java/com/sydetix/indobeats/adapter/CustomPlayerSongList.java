/*
 * Binds the player's song list rows from a list of string maps and routes taps on each row's
 * option icons to downloading, sharing, saving, favouriting, ringback, video, artist page and
 * song-options actions. The constructor stores the list, the ListView and the host activity.
 * getView builds a row once, fills up to four icon slots from
 * Config1.seq_arr_for_songOption_feature and tags each icon with its feature number, then
 * refreshes texts, favourite and download icons on every call. The shared click listener reads
 * that tag and the row position to pick an action, and OfflineBroadcastPlayer redraws whichever
 * list the last constructor stored.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.NewArtistPage;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SaveToDeviceActivity;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getItem and getItemId both return the position itself, so row data is always looked up in
 * songArraylist by index.
 */
public class CustomPlayerSongList extends BaseAdapter {

    /**
     * Static, so each new adapter replaces the list for every instance; both the click listener
     * and OfflineBroadcastPlayer read it.
     */
    private static ListView listFavourite;
    /**
     * Slot index (0 to 3) of the download icon, set while inflating when a slot's feature is 0. It
     * stays -1 if no slot shows that feature, and getChildAt(-1) then returns null, so download
     * binding is skipped.
     */
    public int loopPos = -1;
    public LinearLayout linearLayout;
    public View.OnClickListener deleteOnclickListener;
    public ArrayList<JSONObject> searchResult;
    /**
     * Title and rcode of the row last tapped, overwritten on each icon click before its action
     * runs.
     */
    public String trakname, trackid;
    public ArrayList<HashMap<String, String>> saveOfflineResult = new ArrayList<>();
    public int index = -1;
    public Handler mHandler = new Handler();
    public boolean isPlayButAnimated = false;
    public int[] icon_array = {R.drawable.download, R.drawable.ic_share_whatsapp_list,
            R.drawable.ic_save_to_device, R.drawable.ic_fav_list, R.drawable.ic_share_list,
            R.drawable.ic_crbt_list, R.drawable.ic_video};
    /**
     * Row maps read by key: "title", "rcode", "albumtitle", "duration", "artistid", "artist",
     * "image", "videoId" and the optional count keys.
     */
    public ArrayList<HashMap<String, String>> songArraylist;
    private Utilities utils;
    private FragmentActivity currentActivity;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * track click listener for plus button
     */
    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

        // Shared by every option icon in every row; the icon's tag picks the action and the
        // enclosing row picks the song.
        @Override
        public void onClick(View v1) {

            /** get the row object */
            View vwParentRow = (View) v1
                    .getParent();
            // The tag is the feature number stored in getView, so the case chosen depends on the
            // feature, not on which of the four slots holds the icon.
            int viewId = Integer.parseInt(v1.getTag()
                    .toString());

            // getPositionForView walks up from the slot to the row that is a direct child of the
            // list, giving the adapter position of the tapped row.
            int position = listFavourite.getPositionForView(vwParentRow);

            trakname = songArraylist.get(position).get("title").toString();
            trackid = songArraylist.get(position).get("rcode")
                    .toString();
            String response = "";
            switch (viewId) {

                case 0:
                    // When Config1.userId is "0" the user is sent to the login screen with the
                    // offline sign-in message instead of downloading.
                    if (Config1.userId.equals("0")) {
                        Intent intent = new Intent(
                                mContext, LoginActivity_New.class);
                        intent.putExtra("LoginMsg", mContext
                                .getResources().getString(
                                        R.string.OFFLINE_SIGN_IN_MSG));
                        mContext.startActivity(intent);
                        Config1
                                .pushActivityFragmentActivityTrasaction(currentActivity);
                    } else {
                        JSONObject playerFilterObject = new JSONObject(
                                songArraylist.get(position));
                        MultiOfflineDownload obj = new MultiOfflineDownload(currentActivity);
                        // The stored status for this rcode picks the branch: empty or "0" starts a
                        // download, "1" only shows an already-exists alert, "2" drops the rcode
                        // from the in-progress list and its table row, and "3" drops it, writes
                        // status "3" and starts the download again.
                        String downloadStatus = OfflineDownloadStatus
                                .downloadStatusbyRcode(mContext, trackid);
                        Log.e("ArtistAdapter", "downloadStatus" + downloadStatus);
                        if (Network.HaveNetworkConnection(mContext)) {
                            Log.e("ArtistAdapter", "downloadStatus" + downloadStatus);
                            switch (downloadStatus) {
                                case "":
                                    obj.multipleOfflineDownload(mContext, position
                                            , listFavourite, mHandler, trackid, playerFilterObject, "player", null, null);
                                    // Sent after the download starts so receivers can redraw rows
                                    // with the new status.
                                    Config1.sendBrodcast("notifyAll", mContext);
                                    break;
                                case "0":
                                    obj.multipleOfflineDownload(mContext, position
                                            , listFavourite, mHandler, trackid, playerFilterObject, "player", null, null);
                                    Config1.sendBrodcast("notifyAll", mContext);
                                    break;
                                case "1":
                                    final AlertBoxUtil alertBoxUtil1 = new AlertBoxUtil();
                                    alertBoxUtil1.confirmationAlert(mContext, "", mContext.getResources()
                                                    .getString(R.string.OFFLINE_SONG_EXIST),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The confirm button only releases the alert;
                                                    // nothing else changes for this song.
                                                    alertBoxUtil1.release();
                                                }
                                            });
                                    break;
                                case "2":
                                    // Removing from both the in-progress list and the Offline_new
                                    // table before broadcasting lets the redrawn row fall back to
                                    // the plain download icon.
                                    Config1.offlineProcessRcodeArray.remove(trackid);
                                    Config1.deleteRcodeFromTable(mContext, "Offline_new", trackid);
                                    Config1.sendBrodcast("notifyAll", mContext);
                                    Toast.makeText(mContext, mContext.getResources()
                                            .getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                                    break;
                                case "3":
                                    Config1.offlineProcessRcodeArray.remove(trackid);
                                    // The row is reset to status "3" before
                                    // multipleOfflineDownload is called again for the same rcode.
                                    OfflineDownloadStatus.updateTableStatus(mContext, "3", trackid);
                                    obj.multipleOfflineDownload(
                                            mContext, position, listFavourite, mHandler
                                            , trackid, playerFilterObject, "player", null, null);
                                    Toast.makeText(mContext, mContext.getResources()
                                            .getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                                    break;
                            }
                        } else {
                            // Without a connection no status branch runs; only the network alert
                            // is shown.
                            AlertBoxUtil objAlert = new AlertBoxUtil();
                            objAlert.messageAlert(mContext, mContext
                                    .getResources().getString(
                                            R.string.network_title), mContext
                                    .getResources()
                                    .getString(R.string.network_message));
                        }
                    }

                    break;
                case 1:

                    // Same share call as feature 4 except for the last flag, which is true here
                    // and false there.
                    Config1.openShareOption(mContext,
                            currentActivity, "", trackid, trakname, true);
                    break;
                case 2:
                    if (Network.HaveNetworkConnection(mContext)) {
                        Intent intent = new Intent(mContext, SaveToDeviceActivity.class);
                        // The whole row map goes to SaveToDeviceActivity as one JSON string under
                        // "SongData".
                        JSONObject songData = new JSONObject(songArraylist.get(position));
                        intent.putExtra("SongData", songData.toString());
                        currentActivity.startActivity(intent);
                    } else {
                        AlertBoxUtil objAlert = new AlertBoxUtil();
                        objAlert.messageAlert(mContext, mContext
                                .getResources().getString(
                                        R.string.network_title), mContext
                                .getResources()
                                .getString(R.string.network_message));
                    }

                    break;
                case 3:
                    // The tapped icon itself is handed to favAction together with the handler; the
                    // false check flag and source "5" are passed through as fixed values.
                    ImageView favbtn = (ImageView) v1;
                    Boolean fromChecking = false;
                    Config1.favAction(fromChecking, mContext,
                            currentActivity, trackid, trakname, favbtn, mHandler,
                            true, "5", null);
                    break;
                case 4:
                    Config1.openShareOption(mContext,
                            currentActivity, "", trackid, trakname, false);
                    break;
                case 5:
                    // The full row map is serialised so openCRBT receives every field of the song.
                    JSONObject playerFilterObject = new JSONObject(
                            songArraylist.get(position));
                    Config1.openCRBT(mContext, currentActivity,
                            playerFilterObject.toString());
                    break;
                case 6:
                    /** open the video url */
                    response = songArraylist.get(position)
                            .get("videoId").toString();
                    Config1.openVideo(mContext, currentActivity,
                            response);
                    break;
                case 7:
                    if (Network.HaveNetworkConnection(mContext)) {
                        // Opens the artist page with TYPE "2" and the row's artist id, name and
                        // image in its arguments.
                        Fragment newFragment = new NewArtistPage();
                        Bundle args = new Bundle();
                        // Any failure in the steps below is swallowed, leaving the remaining
                        // visibility changes undone.
                        try {
                            args.putString("TYPE", "2");
                            args.putString("RID", songArraylist.get(position).get("artistid"));
                            args.putString("Name", songArraylist.get(position).get("artist"));
                            args.putString("ITEM_URL", songArraylist.get(position).get("image"));
                            newFragment.setArguments(args);
                            FragmentTransaction transaction = currentActivity
                                    .getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragmentLeft, newFragment);
                            Config1.isback = true;
                            try {
                                // A back stack entry is added only when the stack is empty, so
                                // repeated artist opens keep one entry. If mContext is not a
                                // FragmentActivity the cast throws, the catch swallows it and the
                                // transaction commits without a back stack entry.
                                if (((FragmentActivity) mContext).getSupportFragmentManager()
                                        .getBackStackEntryCount() == 0) {
                                    transaction
                                            .addToBackStack(null);
                                }
                            } catch (Exception e) {

                            }
                            transaction.commit();
                            // After the commit the drag container and main layout are shown while
                            // the player's top, bottom, scroller and both player lists are hidden,
                            // making the artist page visible.
                            Config1.relativeLayout_drag_player.setVisibility(View.VISIBLE);
                            Config1.mainRel.setVisibility(View.VISIBLE);
                            Config1.player_bottom_layout.setVisibility(View.GONE);
                            Config1.player_top_layout.setVisibility(View.GONE);
                            Config1.horizontalScrollView_player.setVisibility(View.GONE);
                            index = 0;
                            PlayerActivity.listSong.setVisibility(View.GONE);
                            PlayerActivity.recomendedList.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    } else {
                        AlertBoxUtil objAlert = new AlertBoxUtil();
                        objAlert.messageAlert(mContext, mContext
                                .getResources().getString(
                                        R.string.network_title), mContext
                                .getResources()
                                .getString(R.string.network_message));
                    }


                    break;
                case 8:
                    // Song options open only when Config1.isOffline is false; the tapped position
                    // is stored in PlayerActivity.deleteSongPosition first.
                    if (!Config1.isOffline) {
                        PlayerActivity.deleteSongPosition = position;
                        JSONObject playerFilterObject1 = new JSONObject(
                                songArraylist.get(position));
                        Config1.openSongOption(mContext,
                                currentActivity, playerFilterObject1, true, true, false, false, true);
                    } else {
                        // In offline mode the options are replaced by a short toast.
                        Toast.makeText(mContext,
                                "" + mContext.getString(R.string.no_network_title),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

    /**
     * The list is shared with the caller and read on every getView, so changes to it need
     * notifyDataSetChanged to show.
     */
    public CustomPlayerSongList(FragmentActivity currentActivity, Context context,
                                Handler mHandler, ArrayList<HashMap<String, String>> songsList,
                                ListView list, View.OnClickListener deleteOnclickListener) {
        mInflater = LayoutInflater.from(context);
        this.songArraylist = songsList;
        listFavourite = list;
        this.currentActivity = currentActivity;
        utils = new Utilities();
        mContext = context;
        this.deleteOnclickListener = deleteOnclickListener;
    }

    /**
     * Toggles view: showing it hides the player's top, bottom and scroller; hiding it restores
     * them, resets the bottom background and logs PLAYER_UP. Nothing happens when
     * Config1.isOffline is true.
     */
    public void addShowHideListener(RelativeLayout view, final RelativeLayout bottomLayout) {
        if (!Config1.isOffline) {
            FragmentTransaction transaction = currentActivity
                    .getSupportFragmentManager().beginTransaction();
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                Config1.player_bottom_layout.setVisibility(View.GONE);
                Config1.player_top_layout.setVisibility(View.GONE);
                Config1.horizontalScrollView_player.setVisibility(View.GONE);
            } else {

                view.setVisibility(View.GONE);
                transaction.setTransition(4096);
                Config1.player_bottom_layout.setVisibility(View.VISIBLE);
                Config1.player_bottom_layout
                        .setBackgroundResource(R.drawable.bg);
                Config1.player_top_layout.setVisibility(View.VISIBLE);
                Config1.horizontalScrollView_player.setVisibility(View.VISIBLE);
                FlurryAgent.logEvent("PLAYER_UP", true);
            }
            // The transaction carries no fragment operations, only the transition set in the hide
            // branch.
            transaction.commit();
        }
    }

    @Override
    public int getCount() {
        // One row per map in songArraylist; an empty list shows no rows.
        return songArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view without a ViewHolder tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.row_songlist, null);
            holder = new ViewHolder();
            holder.artistName = (TextView) convertView
                    .findViewById(R.id.artistName_id);
            holder.duration = (TextView) convertView
                    .findViewById(R.id.duration_id);
            holder.songName = (TextView) convertView
                    .findViewById(R.id.songName_id);
            holder.playImage_btn = (ImageView) convertView
                    .findViewById(R.id.play_btn_id);
            holder.right_layout = (LinearLayout) convertView
                    .findViewById(R.id.right_layout);
            holder.player_row_rel = (RelativeLayout) convertView
                    .findViewById(R.id.player_row_rel);
            holder.txt_play_count = (TextView) convertView
                    .findViewById(R.id.txt_play_count);
            holder.txt_favorite_count = (TextView) convertView
                    .findViewById(R.id.txt_favorite_count);
            holder.txt_share_count = (TextView) convertView
                    .findViewById(R.id.txt_share_count);

            // At most four slots are filled, fewer if the feature array is shorter; slot i of
            // right_layout shows feature seq_arr_for_songOption_feature[i].
            for (int i = 0; i < Math.min(4, Config1.seq_arr_for_songOption_feature.length); i++) {
                int feature = Integer.parseInt(Config1
                        .seq_arr_for_songOption_feature[i]);
                RelativeLayout relativeLayout = (RelativeLayout) holder.right_layout
                        .getChildAt(i);
                // Runs only for j = 0, so only the first child of each slot becomes an option
                // icon.
                for (int j = 0; j < 1; j++) {
                    ImageView image = (ImageView) relativeLayout.getChildAt(j);
                    image.setImageResource(Config1.icon_array[feature]);
                    image.setTag(feature);
                    if (feature == 0) {
                        // If several slots carry feature 0, the last one wins.
                        loopPos = i;
                    }
                    image.setOnClickListener(mOnPlusClickListener);
                }

            }

            // Icons and listeners are set only here, so recycled rows keep their slot layout and
            // only per-song state is refreshed below.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Everything after this is inside one catch. Any unexpected exception stops binding and
        // returns the row with whatever its recycled views last showed.
        try {
            // Favourite icons are rechecked on every bind because a recycled row may still show
            // the previous song's state.
            for (int i = 0; i < Math.min(4, Config1.seq_arr_for_songOption_feature.length); i++) {
                int feature = Integer.parseInt(Config1
                        .seq_arr_for_songOption_feature[i]);
                if (feature == 3) {
                    RelativeLayout relativeLayout = (RelativeLayout) holder.right_layout
                            .getChildAt(i);
                    // the favourite icon is the first child of its slot
                    ImageView favbtn = (ImageView) relativeLayout
                            .getChildAt(0);
                    // The row counts as favourite when its rcode is in Config1.favRcodeArray.
                    if (Config1.favRcodeArray.contains(songArraylist.get(
                            position).get("rcode"))) {
                        favbtn.setImageResource(R.drawable.ic_fav_list_active);
                    } else {
                        favbtn.setImageResource(R.drawable.ic_fav_list);
                    }
                }
            }
            holder.artistName.setText(songArraylist.get(position).get(
                    "albumtitle"));
            holder.songName.setText(songArraylist.get(position).get(
                    "title"));
            try {
                // Duration is stored in seconds and converted to milliseconds; for example "215"
                // becomes 215000 before formatting. A missing or non-numeric value leaves the text
                // empty.
                int duration = Integer.parseInt(songArraylist.get(position).get(
                        "duration")) * 1000;
                holder.duration.setText(utils.milliSecondsToTimer(duration));
            } catch (NumberFormatException e) {
                holder.duration.setText("");
            }
            String rcode = "";
            JSONObject plyObject = null;
            try {
                // If the map has no "rcode", getString throws, the trace is printed and rcode
                // stays "".
                plyObject = new JSONObject(songArraylist.get(position));
                rcode = plyObject.getString("rcode");
            } catch (JSONException e) {

                e.printStackTrace();
            }

            // optString returns "" for an absent key, so missing counts show as blank text.
            holder.txt_play_count.setText(plyObject.optString("playCount"));
            holder.txt_favorite_count.setText(plyObject.optString("favouriteCount"));
            holder.txt_share_count.setText(plyObject.optString("shareCount"));
            RelativeLayout layoutDownload = (RelativeLayout) holder.right_layout
                    .getChildAt(loopPos);
            if (layoutDownload != null && layoutDownload.getChildCount() > 0) {
                ImageView downloadBtn = (ImageView) layoutDownload.getChildAt(0);
                ImageView rotation = (ImageView) layoutDownload.getChildAt(1);
                // The spinner is hidden and its animation cleared first, so a recycled row never
                // keeps spinning for a song that is not downloading.
                rotation.setVisibility(View.GONE);
                rotateInvalid(rotation);

                String downloadStatus = OfflineDownloadStatus
                        .downloadStatusbyRcode(mContext, rcode);

                // Statuses "2" and "3" show the spinning progress icon, "1" the downloaded icon,
                // and "0" or any other value the plain download icon.
                switch (downloadStatus) {
                    case "2":
                        downloadBtn
                                .setImageResource(R.drawable.progressbar_indeterminate_holo1);
                        rotation.setVisibility(View.VISIBLE);
                        rotate(rotation);
                        break;
                    case "3":
                        downloadBtn
                                .setImageResource(R.drawable.progressbar_indeterminate_holo1);
                        rotation.setVisibility(View.VISIBLE);
                        rotate(rotation);
                        break;
                    case "0":
                        rotation.setVisibility(View.GONE);
                        downloadBtn.setImageResource(R.drawable.download);
                        break;
                    case "1":
                        rotation.setVisibility(View.GONE);
                        downloadBtn
                                .setImageResource(R.drawable.download_succefully);
                        break;
                    default:
                        rotation.setVisibility(View.GONE);
                        downloadBtn.setImageResource(R.drawable.download);
                        break;
                }
            }

            // For the selected row only the play button changes; its row background is left as it
            // was.
            if (Config1.selectedPos == position) {
                holder.playImage_btn.setBackgroundResource(R.drawable.play_active);
            } else {
                holder.player_row_rel.setBackgroundResource(R.drawable.new_song_list_row);
                holder.playImage_btn.setBackgroundResource(R.drawable.ic_play);
            }

        } catch (Exception e) {
            // Errors are dropped here and the row is returned partly bound.
            e.getMessage();
        }
        return convertView;
    }

    /**
     * Spins the image a full turn about its own centre every 1000 ms at constant speed, repeating
     * until rotateInvalid clears it.
     */
    public void rotate(ImageView img) {
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);

        img.setAnimation(anim);
        img.startAnimation(anim);
    }

    /**
     * Stops any animation started by rotate.
     */
    public void rotateInvalid(ImageView img) {
        img.clearAnimation();
    }

    /**
     * Cached child views of a row_songlist row, stored as the row's tag to skip repeated lookups.
     */
    public static class ViewHolder {
        public TextView artistName, duration, songName;
        public ImageView playImage_btn;
        public LinearLayout right_layout;
        public RelativeLayout player_row_rel;
        public TextView txt_play_count, txt_favorite_count, txt_share_count;
    }

    /**
     * broadcast for refresh list
     *
     */
    public static class OfflineBroadcastPlayer extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing until an adapter has been constructed and stored the list.
            if (listFavourite != null) {
                // Whatever adapter the list holds at that moment is asked to redraw, so every
                // visible row rebinds its download and favourite state.
                BaseAdapter adapter = (BaseAdapter) listFavourite.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

}

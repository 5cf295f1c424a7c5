/*
 * Feeds an artist page list: a flat list of song JSON objects with section header rows mixed in,
 * where each header's index is kept in a sorted set so getItemViewType can tell the two row kinds
 * apart. getView inflates or recycles the matching layout, fills the song text, then sets the
 * favourite and offline-download icons of up to four option slots laid out from the sequence in
 * Config1. One click listener serves both row kinds: a header's "See All" opens a song list
 * fragment for that section, and an option icon runs the action whose id is stored in its tag. The
 * list view sits in a static field, so the broadcast receiver and notifyList refresh the list
 * handed to the most recently built adapter.
 */
package com.sydetix.indobeats.adapter;

import android.app.Activity;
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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SaveToDeviceActivity;
import com.sydetix.indobeats.SongListFragment;
import com.sydetix.indobeats.interfacee.ArtistFavCallback;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are only ever appended, which keeps the indices recorded in mSeparatorsSet pointing at
 * header rows; addSeparatorItem for a section title is followed by addItem for its songs.
 */
public class ArtistsAdapter extends BaseAdapter {
    public Context context;
    public String resourceId;
    public String ImageUrl;
    public Handler mHandler = new Handler();
    private LayoutInflater mInflater;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    /**
     * Holds song objects and separator objects alike; a separator is a JSON object holding only
     * "title".
     */
    private ArrayList<JSONObject> songArraylist = new ArrayList<JSONObject>();
    /**
     * Indices into songArraylist that are header rows, recorded as each separator is appended.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
    public Utilities utils;
    private FragmentActivity currentActivity;
    /**
     * Static, so it is shared by every instance and by OfflineBroadcast, and each constructor call
     * overwrites it.
     */
    private static ListView listView;
    public int colCount = 2;

    /**
     * Private and never reassigned here, so it stays 0 and case 8 of the click listener always
     * enables the favourite option.
     */
    private int typeId = 0;
    /**
     * Shared by every row, since every row is built from the same option sequence.
     */
    public int loopPos = -1;
    /**
     * Overwritten on each option click with the clicked row's title and rcode before any action
     * reads them.
     */
    public String trakname;
    public String trackid;
    /**
     * Starts empty so the first bound song row can fill it.
     */
    public String artistName = "";

    /**
     * The context is cast to FragmentActivity, so it must be one; it is later used both as an
     * Activity for tracking and for fragment transactions.
     */
    public ArtistsAdapter(Context context, ListView listView, String resourceId, String ImageUrl) {
        super();
        this.context = context;
        ArtistsAdapter.listView = listView;
        mInflater = LayoutInflater.from(context);
        utils = new Utilities();
        currentActivity = FragmentActivity.class.cast(context);
        this.resourceId = resourceId;
        this.ImageUrl = ImageUrl;
        Config1.IntializeImageLoaderInstance(context);
    }

    /**
     * Appends all given songs and notifies the list once for the whole batch.
     */
    public void addItem(ArrayList<JSONObject> jsonArrayList) {
        songArraylist.addAll(jsonArrayList);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(final String item, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // save separator position
        mSeparatorsSet.add(songArraylist.size());
        songArraylist.add(jsonObject);
        Log.d("mdat-------->", songArraylist + "");
        notifyDataSetChanged();
    }

    //-------------------------------------------------------------------------------------//
    public void changeFragment(Fragment f, Boolean back) {
        // Replaces whatever fragment is in fragmentLeft; with back true the change goes on the
        // back stack so Back restores the artist page.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, f);
        transaction.commit();
        Config1.isback = true;
    }

    //-------------------------------------------------------------------------------------//
    @Override
    public int getCount() {
        return songArraylist.size();
    }

    @Override
    public JSONObject getItem(int i) {


        return songArraylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift if rows were ever inserted earlier.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView keep separate recycle pools, so a convertView always
        // matches its row type and its holder has the fields that type needs.
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);
        ViewHolder holder = null;
        // A fresh row: inflate the layout for its type, look up its views once and store them in
        // the holder kept on the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.row_songlist, null);
                    holder.artistName = (TextView) convertView.findViewById(R.id.artistName_id);
                    holder.duration = (TextView) convertView.findViewById(R.id.duration_id);
                    holder.songName = (TextView) convertView.findViewById(R.id.songName_id);
                    holder.playImage_btn = (ImageView) convertView.findViewById(R.id.play_btn_id);
                    holder.right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);
                    holder.txt_play_count = (TextView) convertView.findViewById(R.id.txt_play_count);
                    holder.txt_favorite_count = (TextView) convertView.findViewById(R.id.txt_favorite_count);
                    holder.txt_share_count = (TextView) convertView.findViewById(R.id.txt_share_count);
                    //loop through the 4 option layouts
                    for (int i = 0; i < Math.min(4, Config1.seq_arr_for_songOption_feature.length); i++) {
                        //get the option id from the configured sequence
                        int imagePos = Integer.parseInt(Config1.seq_arr_for_songOption_feature[i]);
                        // Slot i is the i-th child of right_layout, and only its first child, the
                        // icon, gets the option id as tag, which onClick later parses to pick the
                        // action; e.g. a sequence starting {"3","0"} tags slot 0 with 3, the
                        // favourite option, and slot 1 with 0, offline download.
                        RelativeLayout rl = (RelativeLayout) holder.right_layout.getChildAt(i);
                        for (int j = 0; j < 1; j++) {
                            ImageView image = (ImageView) rl.getChildAt(j);
                            image.setTag(imagePos);
                            if (imagePos == 0) {
                                // Remembers which slot holds option 0, the offline download icon,
                                // so binding can find it later. It is set only when a new row is
                                // inflated and stays -1 if no slot holds option 0.
                                loopPos = i;
                            }
                            // icon_array is indexed by option id, so each id must be a valid index
                            // into it.
                            image.setImageResource(Config1.icon_array[imagePos]);
                            image.setOnClickListener(mOnPlusClickListener);                        }
                    }

                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.row_artist_section_header, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.txt_lebel);
                    holder.seeall = (TextView) convertView.findViewById(R.id.see_all);
                    holder.seeall.setText(R.string.see_all);
                    // The header's tag is not set here but on every bind, because a recycled
                    // header can move to another position.
                    holder.seeall.setOnClickListener(mOnPlusClickListener);
                    break;
            }
            convertView.setTag(holder);
        } else {
            // Recycled row: the holder came from a view of the same type, so its fields are
            // already looked up.
            holder = (ViewHolder) convertView.getTag();
        }
        //Song/Album Details
        try {
            JSONObject songObj = songArraylist.get(position);
            switch (type) {
                case TYPE_ITEM:
                    holder.artistName.setText(songObj.getString("albumtitle"));
                    // The value is treated as seconds and converted to milliseconds for the timer
                    // text, e.g. 215 becomes 215000; a missing key gives 0.
                    int duration = songObj.optInt("duration") * 1000;
                    holder.duration.setText(utils.milliSecondsToTimer(duration));
                    holder.songName.setText(songObj.getString("title"));
                    // optString returns an empty string for a missing count, so the text goes
                    // blank instead of throwing.
                    holder.txt_play_count.setText(songObj.optString("playCount"));
                    holder.txt_share_count.setText(songObj.optString("shareCount"));
                    holder.txt_favorite_count.setText(songObj.optString("favouriteCount"));
                    // Only the first bound song row fills this field when it is still empty, so
                    // "See All" keeps passing the same artist however the list is scrolled.
                    if (artistName == null || artistName.isEmpty()) {
                        artistName = songObj.getString("artist");
                    }
                    RelativeLayout rl;
                    // Every slot whose option id is 3 shows the active or plain favourite icon
                    // depending on whether the song's rcode is in Config1.favRcodeArray; this is
                    // set on every bind because a recycled row keeps the last icon it showed.
                    for (int lop = 0; lop < Math.min(4, Config1.seq_arr_for_songOption_feature.length); lop++) {
                        if (Integer.parseInt(Config1.seq_arr_for_songOption_feature[lop]) == 3) {
                            rl = (RelativeLayout) holder.right_layout.getChildAt(lop);
                            ImageView image = (ImageView) rl.getChildAt(0);
                            if (Config1.favRcodeArray.contains(songArraylist.get(position).getString("rcode"))) {
                                image.setImageResource(R.drawable.ic_fav_list_active);

                            } else {
                                image.setImageResource(R.drawable.ic_fav_list);
                            }
                        }
                    }
                    JSONObject s = songArraylist.get(position);
                    try {
                        String rcode = s.getString("rcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // getChildAt returns null for an index out of range such as -1, so the null
                    // check skips the download icon when no slot holds option 0.
                    RelativeLayout rl1 = (RelativeLayout) holder.right_layout.getChildAt(loopPos);
                    if (rl1 != null && rl1.getChildCount() > 0) {

                        ImageView image = (ImageView) rl1.getChildAt(0);
                        ImageView img_rotate = (ImageView) rl1.getChildAt(1);
                        // The spinner is hidden and its animation cleared first, because a
                        // recycled row may still carry a running spinner from another song.
                        img_rotate.setVisibility(View.GONE);
                        String rcode = songArraylist.get(position).getString("rcode");

                        rotateInvalid(img_rotate);
                        // Statuses "0", "1" and any unknown value show a static icon (download, or
                        // downloaded for "1"), while "2" and "3" show the progress image with a
                        // rotating spinner on top.
                        String downloadStatus = OfflineDownloadStatus.downloadStatusbyRcode(context, rcode);
                        switch (downloadStatus) {
                            case "0":
                                img_rotate.setVisibility(View.GONE);
                                image.setImageResource(R.drawable.download);
                                break;
                            case "1":
                                img_rotate.setVisibility(View.GONE);
                                image.setImageResource(R.drawable.download_succefully);
                                break;
                            case "2":
                                image.setImageResource(R.drawable.progressbar_indeterminate_holo1);
                                img_rotate.setVisibility(View.VISIBLE);
                                rotate(img_rotate);
                                break;
                            case "3":
                                image.setImageResource(R.drawable.progressbar_indeterminate_holo1);
                                img_rotate.setVisibility(View.VISIBLE);
                                rotate(img_rotate);
                                break;
                            default:
                                img_rotate.setVisibility(View.GONE);
                                image.setImageResource(R.drawable.download);
                                break;
                        }
                    }
                    break;

                case TYPE_SEPARATOR:
                    holder.textView.setText(songObj.getString("title"));
                    // The tag is a fixed ten-character marker followed by the row position, e.g.
                    // position 7 gives "55555555557", which onClick splits apart again.
                    holder.seeall.setTag("5555555555" + String.valueOf(position));
                    break;
            }

        } catch (JSONException e) {
            e.getMessage();
        }

        return convertView;
    }

    public void rotate(ImageView img_rotate) {
        // One full turn around the image centre every 1000 ms, linear so the speed is even,
        // repeating until rotateInvalid clears it.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        img_rotate.setAnimation(anim);
        img_rotate.startAnimation(anim);
    }

    public void rotateInvalid(ImageView img_rotate) {
        img_rotate.clearAnimation();
    }

    /**
     * Song rows fill the song, count and option fields, header rows fill only textView and seeall;
     * the remaining fields are not filled in getView.
     */
    public static class ViewHolder {
        public TextView artistName;
        public TextView songName;
        public TextView duration;
        public ImageView playImage_btn;
        public LinearLayout right_layout;
        public TextView txt_label;
        public ImageView img_browser;
        public ImageView img_browser1;
        public ImageView image_icon;
        public ImageView image_icon1;
        public TextView textView;
        public TextView txt_play_count;
        public TextView txt_favorite_count;
        public TextView txt_share_count;
        public TextView seeall;
    }

    /**
     * For right side plus button click function
     */
    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
           String type = "";
            String seeall = "See All";
            // The marker prefix identifies a "See All" tap; substring(10) strips the ten marker
            // characters to get the header's index, e.g. "55555555557" gives 7.
            if (v.getTag().toString().startsWith("5555555555")){
                int titlename = Integer.parseInt(v.getTag().toString().substring(10));
                Bundle bundle = new Bundle();
                JSONObject mjson= songArraylist.get(titlename);
                String allname = "";
                try {
                    allname = mjson.getString("title");
                }catch (JSONException e){
                    e.getMessage();
                }
                // The header title prefix chooses the list type and sends the analytics and
                // Firebase events; any other title leaves type empty and sends no event.
                if (allname.startsWith("Top Songs")){
                    new TrackerData(FragmentActivity.class.cast(context)).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Artist Page", seeall, "" + allname, -1L);
                    new TrackerData(Activity.class.cast(context)).firebaseEventFired1("Artist Page", seeall, "" + allname, "select_content", -1L);
                    type = "top";
            }else if (allname.startsWith("Singles")){
                    new TrackerData(FragmentActivity.class.cast(context)).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Artist Page", seeall, "" + allname, -1L);
                    new TrackerData(Activity.class.cast(context)).firebaseEventFired1("Artist Page", seeall, "" + allname, "select_content", -1L);
                    type = "single";
            }else if (allname.startsWith("Featured In")){
                    new TrackerData(FragmentActivity.class.cast(context)).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Artist Page", seeall, "" + allname, -1L);
                    new TrackerData(Activity.class.cast(context)).firebaseEventFired1("Artist Page", seeall, "" + allname, "select_content", -1L);
                    type = "featured";
            }
            // The song list fragment gets this adapter's image URL, resource id and the artist
            // name taken from the first bound song row, with ID fixed at "0".
            bundle.putString("ITEM_URL", ImageUrl);
            bundle.putString("TYPE",type);
            bundle.putString("RID", resourceId);
            bundle.putString("ID", "0");
            bundle.putString("Name", artistName);
            SongListFragment slide = new SongListFragment();
            slide.setArguments(bundle);
            changeFragment(slide, true);
        }else {
            // getPositionForView finds the list row containing the tapped slot, and one is
            // subtracted to step from the list position to the adapter index, e.g. list position 4
            // maps to item 3.
            int index = listView.getPositionForView((View) v.getParent())-1;
            Log.d("Click EVENT----->", "" + index);
            try {
                // If the row lacks title or rcode the click ends here before any action runs.
                trakname = songArraylist.get(index).get("title").toString();
                trackid  = songArraylist.get(index).get("rcode").toString();
            }catch (JSONException e){
                e.printStackTrace();
                return;
            }
            // The tag set at inflation holds the option id as a string, so it is parsed back to
            // pick the action.
            switch (Integer.parseInt(v.getTag().toString())) {
                case 0:
                      /*offline*/
                    if (Config1.userId.equals("0")) {
                        Intent intent = new Intent(context, LoginActivity_New.class);
                        intent.putExtra("LoginMsg", context.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
                        context.startActivity(intent);
                        Config1.pushActivityFragmentActivityTrasaction(currentActivity);
                    } else {
                        MultiOfflineDownload mod = new MultiOfflineDownload(currentActivity);
                        String downloadStatus = OfflineDownloadStatus.downloadStatusbyRcode(currentActivity, trackid);
                        Log.e("ArtistAdapter", "downloadStatus" + downloadStatus);

                        if (Network.HaveNetworkConnection(context)) {
                            Log.e("ArtistAdapter", "downloadStatus" + downloadStatus);
                            // Only the statuses "", "0", "1", "2" and "3" are handled; any other
                            // value does nothing.
                            switch (downloadStatus) {
                                case "":
                                case "0":
                                    // Starts the offline download of the tapped song at this
                                    // index, then refreshes the list so the row shows its new
                                    // status.
                                    mod.multipleOfflineDownload(currentActivity, index, listView, mHandler, trackid, songArraylist.get(index), "songlist", null, null);
                                    ArtistsAdapter.notifyList();
                                    break;
                                case "1":
                                    final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                                    alertBoxUtil.confirmationAlert(context, "", context.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            alertBoxUtil.release();
                                        }
                                    });
                                    break;
                                case "2":
                                    // Status "2": the rcode leaves the in-process list and its row
                                    // is deleted from "Offline_new", then a "notifyAll" broadcast
                                    // and a list refresh update the icons before the cancel toast.
                                    Config1.offlineProcessRcodeArray.remove(trackid);
                                    Config1.deleteRcodeFromTable(context, "Offline_new", trackid);
                                    Config1.sendBrodcast("notifyAll", context);
                                    ArtistsAdapter.notifyList();
                                    Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                                    break;
                                case "3":
                                    // Status "3": the stored status is set to "3" and the
                                    // cancelled flag raised before multipleOfflineDownload is
                                    // called again with the same song.
                                    Config1.offlineProcessRcodeArray.remove(trackid);
                                    OfflineDownloadStatus.updateTableStatus(context, "3", trackid);
                                    Config1.isDownloadCancelled = true;
                                    mod.multipleOfflineDownload(currentActivity, index, listView, mHandler, trackid, songArraylist.get(index), "songlist", null, null);
                                    ArtistsAdapter.notifyList();
                                    Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                                    break;
                            }
                        } else {
                            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                            alertBoxUtil.messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
                        }
                    }
                    break;
                case 1:
                    // Opens the share option with its last argument true; case 4 calls the same
                    // method with false.
                    Config1.openShareOption(context, currentActivity, "", trackid, trakname, true);
                    break;
                case 2:
                    if (Network.HaveNetworkConnection(context)) {
                        // Needs a connection; the whole song object is passed as a JSON string in
                        // the "SongData" extra.
                        Intent intent = new Intent(context, SaveToDeviceActivity.class);
                        intent.putExtra("SongData", songArraylist.get(index).toString());
                        currentActivity.startActivity(intent);
                    } else {
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        alertBoxUtil.messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
                    }
                    break;
                case 3:
                    ImageView ft = (ImageView) v;
                    boolean isRatingEnable = false;
                    // After the favourite action the callback refreshes the wrapped adapter, so
                    // getView rebinds the icon from Config1.favRcodeArray.
                    Config1.favAction(isRatingEnable, context, currentActivity, trackid, trakname, ft, mHandler, true, "5", new ArtistFavCallback() {
                        @Override
                        public void onArtistFav() {
                            HeaderViewListAdapter headerViewListAdapter = ((HeaderViewListAdapter) listView.getAdapter());
                            BaseAdapter content = (BaseAdapter) headerViewListAdapter.getWrappedAdapter();
                            content.notifyDataSetChanged();
                        }
                    });
                    break;
                case 4:
                    Config1.openShareOption(context, currentActivity, "", trackid, trakname, false);
                    break;
                case 5:
                    Config1.openCRBT(context, currentActivity, songArraylist.get(index).toString());
                    break;
                case 6:
                    try {
                        // A song without "videoId" is only logged and no video opens.
                        Config1.openVideo(context, currentActivity, songArraylist.get(index).get("videoId").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    // Without a connection this option does nothing, with no alert shown.
                    if (Network.HaveNetworkConnection(context)) {
                        Bundle bundle = new Bundle();
                        try {
                            // A missing key leaves the later bundle entries unset, but the artist
                            // fragment is still opened.
                            bundle.putString("ITEM_URL", songArraylist.get(index).getString("image"));
                            bundle.putString("TYPE", "artist");
                            bundle.putString("RID", songArraylist.get(index).getString("artistid"));
                            bundle.putString("ID", "0");
                            bundle.putString("Name", songArraylist.get(index).getString("artist"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SongListFragment slide = new SongListFragment();
                        slide.setArguments(bundle);
                        FragmentTransaction ft1 = currentActivity.getSupportFragmentManager().beginTransaction();
                        ft1.replace(R.id.fragmentLeft, slide);
                        Config1.isback = true;
                        ft1.addToBackStack(null);
                        ft1.commit();
                    }
                    break;
                case 8:
                    // typeId is always 0 here, so isFavEnable always ends up true.
                    Boolean isFavEnable = false;

                    if (typeId == 0) {
                        isFavEnable = true;
                    }
                    Config1.openSongOption(context, currentActivity, songArraylist.get(index), false, false, false, false, isFavEnable);
                    // Stores the tapped index in Config1 after the song options are opened.
                    Config1.gotoArtist_indexid = index;
                    break;
            }


        }
        }


    };

    /**
     * Refreshes the adapter wrapped inside the static list's header adapter whenever the broadcast
     * arrives, so download icons rebind from the stored status.
     */
    public static class OfflineBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is null until an adapter has been constructed, so a broadcast before that
            // is ignored.
            if (listView != null) {
                HeaderViewListAdapter headerViewListAdapter = ((HeaderViewListAdapter) listView.getAdapter());
                BaseAdapter content = (BaseAdapter) headerViewListAdapter.getWrappedAdapter();
                content.notifyDataSetChanged();
            }
        }
    }

    //----------------------------------------------------------------------------------------------------//

    public void addFragment(Fragment fragment, Boolean back) {
        // Adds the fragment on top of fragmentLeft instead of replacing it, so the current
        // fragment stays in the container underneath.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.add(R.id.fragmentLeft, fragment);
        transaction.commit();
        Config1.isback = true;

    }

    //----------------------------------------------------------------------------------------------------//
    private static void notifyList() {
        // Requires the static list to be set and its adapter to be a HeaderViewListAdapter; the
        // wrapped adapter is refreshed rather than the header wrapper.
        HeaderViewListAdapter headerViewListAdapter = ((HeaderViewListAdapter) listView.getAdapter());
        BaseAdapter content = (BaseAdapter) headerViewListAdapter.getWrappedAdapter();
        content.notifyDataSetChanged();
    }
}

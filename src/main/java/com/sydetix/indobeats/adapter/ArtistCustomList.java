/*
 * Shows a flat list of artist JSON objects as a two-column grid, where each ListView row holds a
 * left and a right tile. getCount turns the artist count into a row count, and getView binds items
 * row*colCount and row*colCount+1 to the two tiles. It stores each tile's list index as the tag on
 * its clickable views, so the shared listeners read the index back and look up the artist in
 * songArraylist. Tapping a tile opens the artist page fragment and the play button starts
 * playback. The three-dot button and long press open longPressTilesList's play, add to queue and
 * share dialog.
 */
package com.sydetix.indobeats.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.NewArtistPage;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SongPlay;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Artist List
 */

public class ArtistCustomList extends BaseAdapter {
    /**
     * Caches one row's child views so recycled rows skip findViewById; fields ending in 1 belong
     * to the left tile and those ending in 2 to the right tile.
     */
    public static class ViewHolder {
        public RelativeLayout baseLayout1;
        public RelativeLayout baseLayout2;
        public ImageView left_playall_addtoQueue;
        public ImageView playall1;
        public ImageView playall2;
        public ImageView playlistImage1;

        public ImageView playlistImage2;
        public ImageView right_playall_addtoQueue;
        public TextView txt_name1;

        public TextView txt_name2;
        public TextView txt_type1;
        public TextView txt_type2;
    }
    private LayoutInflater mInflater;
    /**
     * Flat list indexed by tile, not by row: row r uses entries r*colCount and r*colCount+1, each
     * read through the keys "artist", "artistid" and "image".
     */
    public ArrayList<JSONObject> songArraylist;
    /**
     * Prefixed to the artist name in the analytics labels sent when a tile is tapped.
     */
    public String toSearch = "";
    private Context mContext;
    private FragmentActivity mActivity;

    /**
     * Drives the row arithmetic in getCount and getView, but getView only ever binds two tiles per
     * row.
     */
    public int colCount = 2;

    /**
     * Dims a tile while it is pressed or dragged and restores it on any other action, such as up
     * or cancel.
     */
    private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                Config1.changeAlpha(v, false);
            else
                Config1.changeAlpha(v, true);

            // Returning false leaves the event unconsumed, so the view still handles it and the
            // tile's click listener fires.
            return false;
        }
    };

    private View.OnClickListener mOnPlayAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                // The tag is the boxed Integer that getView set, so the cast gives the artist's
                // list index.
                int i = (Integer) v.getTag();

                try {
                    String artist_id = songArraylist.get(i).getString("artistid");
                    // Same call as the dialog's first option; the false in the fifth argument is
                    // what separates play from the add to queue option.
                    new SongPlay().GetSongList(mContext, artist_id, "id", "17", false, false,"getArtistTrack");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * LongPress OnClick Listener
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        // Both tile ids resolve the artist the same way from the tile's tag; for any other view
        // the name and id stay empty and the dialog still opens with them.
        @Override
        public boolean onLongClick(View view) {
            String rname = "";
            String rid = "";
            switch (view.getId()) {
                case R.id.leftitem_id:
                    try {
                        int i = Integer.parseInt(view.getTag().toString());
                        rname = songArraylist.get(i).getString("artist");
                        rid = songArraylist.get(i).getString("artistid");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case R.id.rightitem_id:
                    try {
                        int i = Integer.parseInt(view.getTag().toString());
                        rname = songArraylist.get(i).getString("artist");
                        rid = songArraylist.get(i).getString("artistid");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

            longPressTilesList(mContext, rid, rname, "id", "17", false, "artist","getArtistTrack");

            // Returning true consumes the long press, so the tile's normal click does not also
            // fire.
            return true;
        }
    };

    // PLUS CLICK LISTENER
    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline taps show an alert instead of navigating.
            if (Network.HaveNetworkConnection(mContext))
            {
                int i = (Integer) v.getTag();
                try {
                    Config1.isSearch = false;
                    Config1.mainRel.setVisibility(View.VISIBLE);
                    // get("artist") throws JSONException when the key is missing; the outer catch
                    // then skips the whole navigation.
                    new TrackerData(mActivity).sendGoogleAnalyticEvent(Config1.ayc_prifix+ "Search", "click_artist",toSearch + " - "+ songArraylist.get(i).get("artist"), -1L);
                    new TrackerData((Activity) mContext).firebaseEventFired1("Search", "click_artist", toSearch + " - " + songArraylist.get(i).get("artist"),"search", -1L);

                    Fragment newFragment = new NewArtistPage();
                    Bundle arg = new Bundle();
                    // A missing key here only leaves that argument unset; the fragment still
                    // opens.
                    try {
                        arg.putString("TYPE", "2");
                        arg.putString("RID", songArraylist.get(i).getString("artistid"));
                        arg.putString("Name", songArraylist.get(i).getString("artist"));
                        arg.putString("ITEM_URL", songArraylist.get(i).getString("image"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newFragment.setArguments(arg);
                    // Replaces the content of fragmentLeft and adds the transaction to the back
                    // stack, so Back returns to this list; Config1.isback is set before commit.
                    FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragmentLeft, newFragment);
                    ft.addToBackStack(null);
                    Config1.isback = true;
                    ft.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                final AlertBoxUtil alertBoxObj = new AlertBoxUtil();

                alertBoxObj.confirmationAlert(mContext,
                        mContext.getResources().getString(R.string.network_title),
                        mContext.getResources().getString(R.string.network_message),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // The alert's button only releases the alert object.
                                alertBoxObj.release();
                            }
                        });
            }
        }
    };

    /**
     * Three dots click
     */

    public View.OnClickListener threedotclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String rname = "";
            String rid = "";
            // The tag is an Integer set in getView; toString then parseInt turns it back into the
            // list index.
            int i = Integer.parseInt(v.getTag().toString());
            try {
                rname = songArraylist.get(i).getString("artist");
                rid = songArraylist.get(i).getString("artistid");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // If a key is missing, rid and rname stay empty and the dialog still opens with them.
            longPressTilesList(mContext, rid, rname, "id", "17", false, "artist","getArtistTrack");
        }
    };

    /**
     * The context must be a FragmentActivity, because the tile click needs its fragment manager;
     * the analytics calls also cast it to Activity.
     */
    public ArtistCustomList(Context context, ArrayList<JSONObject> arrResults,String toSearch ) {
        mInflater = LayoutInflater.from(context);
        this.songArraylist = arrResults;
        mContext = context;
        this.toSearch = toSearch;
        mActivity = (FragmentActivity) context;
        // Sets up the shared image loader before getView calls ImageLoader.getInstance().
        Config1.IntializeImageLoaderInstance(context);
    }

    @Override
    public int getCount() {
        // Rounds the row count up so an odd last artist still gets a row. For example, 5 artists
        // give 5/2+1 = 3 rows, 4 give 2, and 0 give 0.
        int count = songArraylist.size();
        if (count % colCount != 0) {
            return count / colCount + 1;
        } else {
            return count / colCount;
        }
    }

    @Override
    public Object getItem(int pPosition) {
        // Returns the row position rather than a JSON object, and getItemId does the same.
        return pPosition;
    }

    @Override
    public long getItemId(int pPosition) {
        return pPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view without a holder tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.search_row, null);

            holder = new ViewHolder();
            holder.txt_name1 = (TextView) convertView.findViewById(R.id.name_id);
            holder.txt_name2 = (TextView) convertView.findViewById(R.id.name_id2);

            holder.playlistImage1 = (ImageView) convertView.findViewById(R.id.leftImage);
            holder.playlistImage2 = (ImageView) convertView.findViewById(R.id.rightImage);

            holder.baseLayout1 = (RelativeLayout) convertView.findViewById(R.id.leftitem_id);
            holder.baseLayout2 = (RelativeLayout) convertView.findViewById(R.id.rightitem_id);
            holder.playall1 = (ImageView) convertView.findViewById(R.id.leftImage_playall);
            holder.playall2 = (ImageView) convertView.findViewById(R.id.rightImage_playall);

            holder.right_playall_addtoQueue = (ImageView) convertView.findViewById(R.id.rightImage_addtoqueue);
            holder.left_playall_addtoQueue = (ImageView) convertView.findViewById(R.id.leftImage_addtoqueue);

            // Tile size comes from the shared Config1 width and height, so every row lays out the
            // same.
            holder.baseLayout1.setLayoutParams(new LinearLayout.LayoutParams(Config1.width, Config1.height));
            holder.baseLayout2.setLayoutParams(new LinearLayout.LayoutParams(Config1.width, Config1.height));

            // Adding CLick Listener on baseLayout
            holder.baseLayout1.setOnClickListener(mOnPlusClickListener);
            holder.baseLayout2.setOnClickListener(mOnPlusClickListener);

            holder.baseLayout1.setOnTouchListener(mChangeAlphaListener);
            holder.baseLayout2.setOnTouchListener(mChangeAlphaListener);
            // Adding CLick Listener on Image
            holder.playall1.setOnClickListener(mOnPlayAllClickListener);
            holder.playall2.setOnClickListener(mOnPlayAllClickListener);

            holder.right_playall_addtoQueue.setOnClickListener(threedotclickListener);
            holder.left_playall_addtoQueue.setOnClickListener(threedotclickListener);

            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // For Left
            if (songArraylist.size() > (position * colCount)) {
                holder.baseLayout1.setVisibility(View.VISIBLE);
                holder.left_playall_addtoQueue.setTag(position * colCount);
                holder.baseLayout1.setTag(position * colCount);

                holder.txt_name1.setText(songArraylist.get(position * colCount).getString("artist"));

                holder.playall1.setTag(position * colCount);
                holder.playlistImage1.getLayoutParams().width = Config1.width;
                // Uses the width for both sides, which makes the artist image square.
                holder.playlistImage1.getLayoutParams().height = Config1.width;

                try {
                    // The placeholder is set first so a recycled tile does not show the previous
                    // artist while the new image loads.
                    holder.playlistImage1.setImageResource(R.drawable.no_artist);

                    String ITEM_URL = songArraylist.get(position * colCount).getString("image");

                    ImageLoader.getInstance().displayImage(ITEM_URL, holder.playlistImage1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For Right
            if (songArraylist.size() > ((position * colCount) + 1)) {
                holder.baseLayout2.setVisibility(View.VISIBLE);
                holder.baseLayout2.setVisibility(View.VISIBLE);
                holder.baseLayout2.setTag((position * colCount) + 1);
                holder.right_playall_addtoQueue.setTag((position * colCount) + 1);

                holder.playall2.setTag((position * colCount) + 1);
                holder.txt_name2.setText(songArraylist.get((position * colCount) + 1).getString(
                        "artist"));

                holder.playlistImage2.getLayoutParams().width = Config1.width;
                holder.playlistImage2.getLayoutParams().height = Config1.width;
                try {

                    holder.playlistImage2.setImageResource(R.drawable.no_artist);

                    String ITEM_URL = songArraylist.get((position * colCount) + 1).getString(
                            "image");

                    ImageLoader.getInstance().displayImage(ITEM_URL, holder.playlistImage2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                holder.baseLayout2.setVisibility(View.INVISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Long Press
     */
    public void longPressTilesList(final Context context, final String song_id, final String song_name, final String textId, final String evt, final boolean isAlbum, final String type, final String api) {
        // Builds a titleless dialog with a transparent background that Back or a touch outside it
        // can close.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.longpres_tileslist);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ListView typeList = (ListView) dialog.findViewById(R.id.longpress_tileslistview);
        // Option labels come from this resource array; the click handler chooses by position, so
        // the array order must stay play, add to queue, share.
        String[] tabs = context.getResources().getStringArray(R.array.longpress_tilesitem);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.row_simple_list_item, tabs);
        typeList.setAdapter(adapter);

        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first option sends tracking events, then loads and plays the artist's tracks
                // with the caller's textId, evt and api.
                if (position == 0) {
                      new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-" + type, -1L);
                   new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP-" + type,"select_content",-1L);

                    new SongPlay().GetSongList(mContext, song_id, textId, evt, false, false,api);
                    dialog.dismiss();

                }

                   else if (position == 1) {
                           new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Grid", "LP-" + "Add To Queue", -1L);
                            new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP-" + "Add To Queue" + type,"select_content",-1L);

                           // Differs from the first option only in passing true in the fifth
                           // argument, which selects add to queue.
                           new SongPlay().GetSongList(mContext, song_id, textId, evt, true, false,api);
                           dialog.dismiss();

                }

                   else if (position == 2) {
                   // The share option hands the type, id and name to Config1's share flow; each
                   // option closes the dialog after acting.
                   Config1.openShareOption(mContext,mActivity,type,song_id,song_name,false);
                   dialog.dismiss();

                    }
            }
        });
        dialog.show();
    }
}

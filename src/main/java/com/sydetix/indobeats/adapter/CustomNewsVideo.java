/*
 * Shows a list of JSON items as a two-column grid of tiles, where each ListView row is built from
 * two entries that sit next to each other in the list. getView stores a string tag on each tile
 * and button; the tag holds an action prefix plus the item's list index. One shared click listener
 * reads that tag back and either starts playback through SongPlay, queues tracks, opens an options
 * dialog, or swaps a detail screen into R.id.fragmentLeft. The options path goes through
 * threedotClickMethod, which saves radio details to the "Setting" preferences and to Config1
 * before longPressTilesList shows the dialog. Click handling casts the stored context to Activity
 * and FragmentActivity, so it must be such an activity.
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
import android.os.Build;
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
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.refferral.FreeOfflineFeatureFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNewsVideo extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * This holds the caller's list object itself, not a copy. Changes the caller makes show up on
     * the next getCount/getView pass, and every click handler reads items from it by index.
     */
    public ArrayList<JSONObject> songArraylist;
    /**
     * Reassigned on every getView call, so it only points at the row bound most recently. Click
     * handlers therefore find their item through the clicked view's tag, never through this field.
     */
    public ViewHolder holder;
    /**
     * Static, so every instance shares it and the latest constructor call overwrites it. Keyboard
     * hiding, sharing and offline download all use whichever activity was stored last.
     */
    private static FragmentActivity mActivity;
    /**
     * getView fills exactly two slots per row, index pos and pos + 1. Any other value would make
     * getCount and the rows disagree about how many items a row shows.
     */
    public int colCount = 2;

    public static ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
    /**
     * Static like mActivity. It must be a FragmentActivity, because changeFragment casts it, and
     * an Activity, because the tracking calls cast it.
     */
    private static Context mContext;
    public SharedPreferences prefs;
    private Handler mHandler = new Handler();

    /**
     * Sets up the image loader before any row can call displayImage. It also opens the private
     * "Setting" preferences, which the click handlers later write radio details into.
     */
    public CustomNewsVideo(FragmentActivity mActivity, Context context, Handler mHandler, ArrayList<JSONObject> songArraylist, ListView mListView) {
        mInflater = LayoutInflater.from(context);
        this.songArraylist = songArraylist;
        this.mContext = context;
        this.mActivity = mActivity;
        Config1.IntializeImageLoaderInstance(context);
        prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
    }

    public void changeFragment(Fragment targetFragment, Boolean isStact) {
        // The cast throws ClassCastException if the context passed to the constructor is not a
        // FragmentActivity.
        FragmentTransaction transaction = ((FragmentActivity) mContext)
                .getSupportFragmentManager()
                .beginTransaction();
        // With isStact true, Back undoes the replace and brings back the grid's screen. With
        // false, the replaced fragment is gone for good. Every call in this class passes true.
        if (isStact){
            transaction.addToBackStack(null);
        }
        // replace removes whatever fragment is in R.id.fragmentLeft and adds targetFragment there.
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        // Set right after commit. The transaction itself is only scheduled, so at this point the
        // new fragment may not be attached yet.
        Config1.isback = true;
    }

    // Each row shows colCount items side by side
    @Override
    public int getCount() {
        int size = 0;
        // An empty list leaves size at 0, so the grid has no rows.
        if (songArraylist.size() > 0) {

            try {
                size = songArraylist.size();
            } catch (Exception e) {
                e.printStackTrace();
                size = 0;
            }
        }
        // Rounds up so a leftover single item still gets a row. Example: 5 items with colCount 2
        // gives 5 % 2 = 1, so 5 / 2 + 1 = 3 rows, and the last row's right slot is hidden in
        // getView.
        return size % colCount != 0 ? (size / colCount) + 1 : size / colCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index boxed as an Integer, not the JSON item. Code that needs item data
        // must read songArraylist at position * colCount.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getMargin() {
        // Truncates the scaled value to an int, so only exact matches hit a case. For example, ppi
        // 1.5 gives 150 and a margin of 3, while 1.33 gives 133 and falls to the default 0.
        int density = (int) (Config1.ppi * 100);
        int margin = 0;
        switch (density) {
            case 75:
                margin = 1;
                break;
            case 100:
                margin = 2;
                break;
            case 150:
                margin = 3;
                break;
            case 200:
                margin = 4;
                break;
            case 300:
                margin = 5;
                break;
            case 400:
                margin = 6;
                break;
            default:
                margin = 0;
                break;
        }
        return margin;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources res = mContext.getResources();
        // A recycled view is reused only if it carries a holder tag. Otherwise a fresh row is
        // inflated, so no view without a holder ever reaches the cast in the else branch.
        if (convertView == null || convertView.getTag() ==  null) {
            // With a null parent, layout params from the XML root are not applied. That is one
            // reason the item sizes are set in code below.
            convertView = mInflater.inflate(R.layout.row_newsvideolist, null);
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
            // Both cover images and both tile containers take their size from Config1.width and
            // Config1.height, so all tiles in the grid are the same size.
            holder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(Config1.width, Config1.height));
            holder.righttImage.setLayoutParams(new RelativeLayout.LayoutParams(Config1.width, Config1.height));
            holder.leftImage_playall = (ImageView) convertView.findViewById(R.id.leftImage_playall);
            holder.rightImage_playall = (ImageView) convertView.findViewById(R.id.rightImage_playall);
            holder.rightItemLayout =(RelativeLayout) convertView.findViewById(R.id.rightitem_id);
            holder.leftItemLayout =(RelativeLayout) convertView.findViewById(R.id.leftitem_id);
            holder.leftItemLayout.setLayoutParams(new LinearLayout.LayoutParams(Config1.width, Config1.height));
            holder.rightItemLayout.setLayoutParams(new LinearLayout.LayoutParams(Config1.width, Config1.height));
            // Tiles, play-all buttons, queue buttons and the banner all share one click listener.
            // It tells them apart only by the text of their tags, so every clickable view needs a
            // tag set before it can be tapped.
            holder.leftItemLayout.setOnClickListener(mOnPlusClickListener);
            holder.rightItemLayout.setOnClickListener(mOnPlusClickListener);
            // The touch listener only changes alpha while the finger is down. It returns false, so
            // the click still reaches mOnPlusClickListener.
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
            // Maps the row to its first item. For example, row 2 with colCount 2 shows items 4
            // (left) and 5 (right).
            int pos = position * colCount;
            int size = songArraylist.size();
            if (size > pos) {
                String sourceType = songArraylist.get(pos).getString("itemTypeId");
                // Recycled rows may have had the slot set INVISIBLE or a play button set GONE by
                // an earlier binding, so visibility is reset before the type-specific changes.
                holder.leftItemLayout.setVisibility(View.VISIBLE);
                holder.leftImage_playall.setVisibility(View.VISIBLE);
                holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
                // The ten-character prefix plus the index lets the click listener recover the item
                // with substring(10). For example, "1111111111" + 4 gives "11111111114", which
                // parses back to 4.
                holder.leftImage_playall.setTag("1111111111" + String.valueOf(pos));
                String name = songArraylist.get(pos).getString("resourceTitle");
                holder.txt_name1.setText(name);

                // Radio tiles get the play-all prefix, so tapping the tile starts the radio
                // instead of opening a detail screen. Other types get the bare index, which the
                // listener treats as "open this item".
                if (sourceType.equalsIgnoreCase("6")) {
                    holder.leftItemLayout.setTag("1111111111" + String.valueOf(pos));

                } else {
                    holder.leftItemLayout.setTag(pos);
                }

                // Turns itemTypeId into the label shown under the tile. Any id outside "1" to "6"
                // is shown as "playlist".
                String type = "";
                if (sourceType.equalsIgnoreCase("1")) {
                    type = "album";
                } else if (sourceType.equalsIgnoreCase("2")) {
                    type = "artist";
                } else if (sourceType.equalsIgnoreCase("3")) {
                    type = "playlist";
                } else if (sourceType.equalsIgnoreCase("4")) {
                    type = "genre";
                } else if (sourceType.equalsIgnoreCase("5")) {
                    type = "track";
                    // Track tiles hide play-all and keep only the queue and options buttons.
                    holder.leftImage_playall.setVisibility(View.GONE);
                    holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
                } else if (sourceType.equalsIgnoreCase("6")) {
                    type = "radio";
                    holder.leftImage_playall.setVisibility(View.VISIBLE);
                    holder.leftImage_addtoqueue.setVisibility(View.VISIBLE);
                } else {
                    type = "playlist";
                }
                // Finds the small type icon by resource name. The name comes from Config1 for this
                // itemTypeId.
                int drawableId = mContext.getResources().getIdentifier(Config1.getByDefaultHomeImageIcons(sourceType), "drawable", mContext.getPackageName());
                holder.home_icon.setImageResource(drawableId);

                holder.txt_type1.setText(type);
                // Makes the cover square, using the width for both sides.
                holder.leftImage.getLayoutParams().height = Config1.width;
                holder.leftImage.getLayoutParams().width = Config1.width;
                // The "3333333333" prefix sends taps on this button to threedotClickMethod, the
                // options dialog.
                holder.leftImage_addtoqueue.setTag("3333333333" + String.valueOf(pos));
                try {
                    holder.leftImage.setTag(songArraylist.get(pos).getString("resourceImageUrl"));
                    String defaultType = Config1.getByDefaultImage(type);
                    // A per-type placeholder is set first, so a recycled row does not show the old
                    // item's picture while ImageLoader fetches the new URL.
                    int coverImage = res.getIdentifier(defaultType, "drawable", mContext.getPackageName());
                    holder.leftImage.setImageResource(coverImage);

                    String url = songArraylist.get(pos).getString("resourceImageUrl");
                    ImageLoader.getInstance().displayImage(url, holder.leftImage);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // INVISIBLE rather than GONE keeps the empty right-hand space, so a lone last item
                // stays in the left column at its normal width.
                holder.leftItemLayout.setVisibility(View.INVISIBLE);
            }

            // Moves to the second item of the row. The right slot repeats the left slot's steps
            // with the right-side views.
            pos++;
            if (songArraylist.size() > pos) {
                holder.rightItemLayout.setVisibility(View.VISIBLE);
                holder.rightImage_playall.setVisibility(View.VISIBLE);
                holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);
                holder.rightImage_playall.setTag("1111111111" + String.valueOf(pos));
                String name = songArraylist.get(pos).getString("resourceTitle");
                holder.txt_name2.setText(name);


                String sourceType = songArraylist.get(pos).getString("itemTypeId");
                if (sourceType.equalsIgnoreCase("6")) {
                    holder.rightItemLayout.setTag("1111111111" + String.valueOf(pos));

                } else {
                    holder.rightItemLayout.setTag(pos);
                }

                String type = "";
                if (sourceType.equalsIgnoreCase("1")) {
                    type = "album";
                } else if (sourceType.equalsIgnoreCase("2")) {
                    type = "artist";
                } else if (sourceType.equalsIgnoreCase("3")) {
                    type = "playlist";
                } else if (sourceType.equalsIgnoreCase("4")) {
                    type = "genre";
                } else if (sourceType.equalsIgnoreCase("5")) {
                    type = "track";
                    holder.rightImage_playall.setVisibility(View.GONE);
                    holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);
                } else if (sourceType.equalsIgnoreCase("6")) {
                    type = "radio";
                    holder.rightImage_playall.setVisibility(View.VISIBLE);
                    holder.rightImage_addtoqueue.setVisibility(View.VISIBLE);

                } else {
                    type = "playlist";
                }
                holder.txt_type2.setText(type);
                // Same icon lookup as the left slot, using the right item's type.
                int drawableId = mContext.getResources().getIdentifier(Config1.getByDefaultHomeImageIcons(sourceType), "drawable", mContext.getPackageName());
                holder.home_icon1.setImageResource(drawableId);

                holder.righttImage.getLayoutParams().height = Config1.width;
                holder.righttImage.getLayoutParams().width = Config1.width;

                holder.rightImage_addtoqueue.setTag("3333333333" + String.valueOf(pos));

                try {
                    String image = Config1.getByDefaultImage(type);
                    int coverImage = res.getIdentifier(image, "drawable", mContext.getPackageName());
                    holder.righttImage.setImageResource(coverImage);

                    String url = songArraylist.get(pos).getString("resourceImageUrl");
                    ImageLoader.getInstance().displayImage(url, holder.righttImage);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }else{
                holder.rightItemLayout.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
        }
        return convertView;

    }


    // Tags: "1111111111" + index plays all, "2222222222" + index adds to queue,
    // "3333333333" + index opens the options dialog, a plain index opens the item
    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
        // Runs for every tagged view in the grid. It decides what to do only from the prefix in
        // the view's tag and reads the item from songArraylist by the index that follows the
        // prefix.
        @Override
        public void onClick(final View v) {
            try{
                // Hides the keyboard before acting. Any exception from this, such as no focused
                // window, is ignored so the click still goes ahead.
                Config1.hideSoftKeyboard(mActivity);

            }catch (Exception e){
            }

            // Actions go ahead if there is a connection, or if Config1.is_nonetwork_offline is
            // set. Otherwise the final else shows an offline alert or toast.
            if (Network.HaveNetworkConnection(mContext) || Config1.is_nonetwork_offline){
                if (v.getTag().toString().contains("1111111111")) {

                    // Play-all checks the connection again, so with only the offline flag set it
                    // shows the network dialog instead of fetching tracks.
                    if (Network.HaveNetworkConnection(mContext)){
                        // Drops the ten-character prefix to get the list index back.
                        int position = Integer.parseInt(v.getTag().toString().substring(10));
                        String sourceId = "";
                        String source_listcode = "";
                        String source_postparams = "";
                        String source_methodnames = "";
                        boolean is_radio = false;
                        try {
                            SharedPreferences.Editor editor =prefs.edit();
                            String resourceId = songArraylist.get(position).getString("resourceId");
                            sourceId = resourceId;
                            String sourceType = songArraylist.get(position).getString("itemTypeId");
                            // Chooses the track-list request for the item type. Types with no
                            // branch here, such as "5", leave the request values as empty strings.
                            if (sourceType.equalsIgnoreCase("1")) {
                                source_postparams = "id";
                                source_listcode = "13";
                                source_methodnames = "getAlbumTrack";
                            } else if (sourceType.equalsIgnoreCase("2")) {
                                source_postparams = "id";
                                source_listcode = "17";
                                source_methodnames = "getArtistTrack";
                            } else if (sourceType.equalsIgnoreCase("3")) {
                                source_postparams = "id";
                                source_listcode = "25";
                                source_methodnames = "getPlayListTracks";
                            } else if (sourceType.equalsIgnoreCase("4")) {
                                source_postparams = "id";
                                source_listcode = "21";
                                source_methodnames = "getTrackList";
                            } else if (sourceType.equalsIgnoreCase("6")) {
                                String rname = songArraylist.get(position).getString("resourceTitle");
                                editor.putString("RadioName", rname);
                                editor.putString("RadioId", resourceId);
                                source_postparams = "id";
                                source_listcode = "27";
                                is_radio = true;
                                source_methodnames = "getRadioTracks";

                                new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Radio", "Play", resourceId + " -- "+rname, -1L);
                                new TrackerData((Activity) mContext).firebaseEventFired1("Radio", "Play", resourceId + " -- "+rname, "select_content", -1L);
                            }
                            // isRadio is written on every play-all, so a non-radio play clears an
                            // earlier radio flag. apply() writes to disk in the background.
                            editor.putBoolean("isRadio", is_radio);
                            editor.apply();
                            new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "Play All", -1L);
                            new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "Play All", "select_content", -1L);

                            // The fifth argument is false here and true in the add-to-queue
                            // branch. is_radio is true only for type "6".
                            new SongPlay().GetSongList(mContext, sourceId, source_postparams, source_listcode, false, is_radio, source_methodnames);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        noNetworkConnection();
                    }

                } else if (v.getTag().toString().contains("2222222222")) {
                    // Same item-to-request mapping as play-all, but nothing is written to
                    // preferences.
                    if (Network.HaveNetworkConnection(mContext)){
                        int position = Integer.parseInt(v.getTag().toString().substring(10));
                        String sourceId = "";
                        String source_listcode = "";
                        String source_postparams = "";
                        String source_methodnames = "";
                        try {

                            String resourceId = songArraylist.get(position).getString("resourceId");
                            sourceId = resourceId;
                            String sourceType = songArraylist.get(position).getString("itemTypeId");
                            if (sourceType.equalsIgnoreCase("1")) {
                                source_postparams = "id";
                                source_listcode = "13";
                                source_methodnames = "getAlbumTrack";
                            } else if (sourceType.equalsIgnoreCase("2")) {
                                source_postparams = "id";
                                source_listcode = "17";
                                source_methodnames = "getArtistTrack";
                            } else if (sourceType.equalsIgnoreCase("3")) {
                                source_postparams = "id";
                                source_listcode = "25";
                                source_methodnames = "getPlayListTracks";
                            } else if (sourceType.equalsIgnoreCase("4")) {
                                source_postparams = "id";
                                source_listcode = "21";
                                source_methodnames = "getTrackList";
                            } else if (sourceType.equalsIgnoreCase("6")) {
                                String rname = songArraylist.get(position).getString("resourceTitle");
                                source_postparams = "id";
                                source_listcode = "27";

                                source_methodnames = "getRadioTracks";
                                new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Radio", "Play", resourceId + " -- "+rname, -1L);
                                new TrackerData((Activity) mContext).firebaseEventFired1("Radio", "Play", resourceId + " -- "+rname, "select_content", -1L);
                            }

                            new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "Add To Queue", -1L);
                            new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "Add To Queue", "select_content", -1L);

                            // Passes true for the queue argument, and is_radio is always false on
                            // this path.
                            new SongPlay().GetSongList(mContext, sourceId, source_postparams, source_listcode, true, false, source_methodnames);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        noNetworkConnection();
                    }

                } else if (v.getTag().toString().contains("3333333333")) {
                    // threedotClickMethod parses the index from this same ten-character prefix.
                    threedotClickMethod(v);
                }else{
            // Bare-index tags come only from tiles whose type is not "6". The tag must be a plain
            // integer, or parseInt throws NumberFormatException.
            int position = Integer.parseInt(v.getTag().toString());

            try {
                String buttonTitle = songArraylist.get(position).getString("resourceImageUrl");
                String sourceType = songArraylist.get(position).getString("itemTypeId");

                // A track tile fetches that single track's info through SongPlay and returns
                // without opening any screen.
                if (Integer.parseInt(sourceType) == 5) {
                    String id = songArraylist.get(position).getString("resourceId");
                        new SongPlay().GetSongInfo(mContext, id, false, false);
                    return;
                }else {

                    String type = "";
                    // Codes 7 to 12 reuse the labels of 1 to 6 (7 album, 8 artist, 9 playlist, 10
                    // genre, 11 track, 12 radio). The label then picks the list type for the "all"
                    // screens below. Codes outside 1 to 18 leave type empty.
                    if (Integer.parseInt(sourceType) >= 1 && Integer.parseInt(sourceType) <= 18) {

                    if (sourceType.equalsIgnoreCase("1") || sourceType.equalsIgnoreCase("7")) {
                        type = "album";
                    } else if (sourceType.equalsIgnoreCase("2") || sourceType.equalsIgnoreCase("8")) {
                        type = "artist";
                    } else if (sourceType.equalsIgnoreCase("3") || sourceType.equalsIgnoreCase("9")) {
                        type = "playlist";
                    } else if (sourceType.equalsIgnoreCase("4") || sourceType.equalsIgnoreCase("10")) {
                        type = "genre";
                    } else if (sourceType.equalsIgnoreCase("11")) {
                        type = "track";
                    } else if (sourceType.equalsIgnoreCase("12")) {
                        type = "radio";
                    }

                        if (sourceType.equalsIgnoreCase("5")) {
                            type = "track";
                        }else if (sourceType.equalsIgnoreCase("6")) {
                            type = "radio";
                        }
                    }

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // hide keyboard
                    if (imm.isFullscreenMode()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }

                    // Album, playlist and genre open a track list for that one resource. Config1
                    // turns the label into the menu type. ITEM_URL carries the cover URL read
                    // earlier.
                    if (Integer.parseInt(sourceType) == 1 || Integer.parseInt(sourceType) == 3 || Integer.parseInt(sourceType) == 4) {
                        String menutype = Config1.getMenuItemType(type);
                        String id = songArraylist.get(position).getString("resourceId");

                        Bundle extras = new Bundle();

                        extras.putString("ITEM_URL", buttonTitle);
                        extras.putString("TYPE", menutype);
                        extras.putString("RID",id);
                        extras.putString("ID","0");
                        String bstitle = songArraylist.get(position).getString("resourceTitle");
                        extras.putString("Name", bstitle);

                        Fragment secFrag;
                        secFrag = new SongListFragment();
                        secFrag.setArguments(extras);
                        changeFragment(secFrag, true);

                    } else if (Integer.parseInt(sourceType) == 2) {
                        String id = songArraylist.get(position).getString("resourceId");
                        String title = songArraylist.get(position).getString("resourceTitle");
                        String coverImg = songArraylist.get(position).getString("resourceImageUrl");
                        Bundle extras = new Bundle();
                        extras.putString("TYPE", "2");
                        extras.putString("RID", id);
                        extras.putString("Name", title);
                        extras.putString("ITEM_URL", coverImg);
                        Fragment secFrag = new NewArtistPage();
                        secFrag.setArguments(extras);
                        changeFragment(secFrag,  true);
                    } else if (Integer.parseInt(sourceType) >= 7 && Integer.parseInt(sourceType) <= 10) {
                        Bundle extras = new Bundle();
                        extras.putString("TYPE", type);
                        Fragment secFrag;
                        secFrag = new AllAlbumFragment();
                        secFrag.setArguments(extras);
                        changeFragment(secFrag,  true);

                    } else if (sourceType.equalsIgnoreCase("11")) {
                        Bundle extras = new Bundle();
                        extras.putString("ITEM_URL", "");
                        extras.putString("TYPE", "track");
                        extras.putString("Name", "Tracks");
                        extras.putString("RID", "");
                        extras.putString("ID","0");
                        Fragment secFrag = new SongListFragment();
                        secFrag.setArguments(extras);
                        changeFragment(secFrag,  true);
                    } else if (sourceType.equalsIgnoreCase("12")) {

                        Bundle extras = new Bundle();
                        extras.putString("TYPE", type);
                        Fragment secFrag = new AllAlbumFragment();
                        secFrag.setArguments(extras);
                        changeFragment(secFrag,  true);
                    } else if (sourceType.equalsIgnoreCase("13")) {

                        // Codes 13, 14, 16 and 17 open fixed screens that need no item data.
                        Fragment secFrag = new FavouritActivity();
                        changeFragment(secFrag,  true);
                    } else if (sourceType.equalsIgnoreCase("14")) {
                        Fragment secFrag = new OfflineActivity();
                        changeFragment(secFrag,  true);
                    } else if (sourceType.equalsIgnoreCase("15")) {
                        // nothing is opened for this item type
                    } else if (sourceType.equalsIgnoreCase("16")) {
                        FreeOfflineFeatureFragment secFrag = new FreeOfflineFeatureFragment();
                        changeFragment(secFrag,  true);
                    } else if (sourceType.equalsIgnoreCase("17")) {
                        NotificationActivity secFrag = new NotificationActivity();
                        Bundle extras = new Bundle();
                        // Opened from the grid, so the notifications screen gets isNotification
                        // false.
                        extras.putBoolean("isNotification", false);
                        secFrag.setArguments(extras);
                        changeFragment(secFrag,  true);
                    } else if (sourceType.equalsIgnoreCase("18")) {
                        // Code 18 starts a separate activity instead of a fragment, then Config1
                        // applies its transition for that activity.
                        mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
                        Config1.pushActivityTrasaction((Activity) mContext);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
            } else {
                // With no connection and the offline flag off, users who have offline records get
                // Config1's network alert. Everyone else gets a short toast.
                if (Config1.isOfflineRecords(mContext)) {
                    Config1.showNetworkAlert(mContext);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };


    private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // Dims the view while it is pressed or being dragged. Lift and cancel restore it.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                Config1.changeAlpha(v, false);
            } else {
                Config1.changeAlpha(v, true);
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still fires onClick.
            return false;
        }
    };

    /**
     * Caches the view lookups for one inflated row. It is stored as the row's tag, and getView
     * only reuses rows that carry it.
     */
    public static class ViewHolder {
        public ImageView leftImage, righttImage;
        public TextView txt_name1, txt_name2,txt_type1, txt_type2;
        public ImageView banner,home_icon, home_icon1 ,leftImage_playall,rightImage_playall,leftImage_addtoqueue,rightImage_addtoqueue;
        public RelativeLayout rightItemLayout, leftItemLayout;
        public LinearLayout home_banner_layout, home_row_layout;
    }

    /**
     * Builds a cancelable, untitled dialog whose menu depends on type_id. The tapped row position
     * is handled by fixed index, so each branch below must match the order of the string array
     * chosen for it.
     */
    public void longPressTilesList(final Context context, String filter, String sname, String spostparams, String slistcode,
                                   final boolean is_radio, final String type_id, final String type, final String img, final String tag) {
        String[] lpsong = null;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.longpres_tileslist);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final String rid = filter;
        final String rname = sname;
        final String postparams = spostparams;
        final String listcode = slistcode;
        ListView listview_longpress = (ListView) dialog.findViewById(R.id.longpress_tileslistview);

        // Radio uses one array, tracks another, and every other type, including an empty type_id,
        // uses the generic array.
        if (type_id.equalsIgnoreCase("6")) {
            lpsong = context.getResources().getStringArray(R.array.longpress_tilesitem_radio);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    R.layout.row_simple_list_item, lpsong);
            listview_longpress.setAdapter(adapter);
        } else if (type_id.equalsIgnoreCase("5")) {
            lpsong = context.getResources().getStringArray(R.array.longpress_tilesitem_track);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    R.layout.row_simple_list_item, lpsong);
            listview_longpress.setAdapter(adapter);
        } else {

            lpsong = context.getResources().getStringArray(R.array.longpress_tilesitem);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    R.layout.row_simple_list_item, lpsong);
            listview_longpress.setAdapter(adapter);
        }

        listview_longpress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {

                // Track menu rows in order: 0 plays the track, 1 queues it, 2 shares it, 3 starts
                // an offline download. Any other row leaves the dialog open.
                if (type_id.equalsIgnoreCase("5")){
                    if (position == 0) {
                        try {
                        // Exceptions from the play call are caught, so the dialog is still
                        // dismissed.
                        new SongPlay().GetSongInfo(mContext,rid,false,false);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else if (position == 1) {
                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-Add To Queue", -1L);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP-Add To Queue", "select_content", -1L);
                        new SongPlay().GetSongInfo(mContext, rid, true, false);
                        dialog.dismiss();
                    }else if (position == 2) {
                        Config1.openShareOption(mContext, mActivity, type, rid, rname, false);
                        dialog.dismiss();
                    }else if (position == 3) {
                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-Offline"+type, -1L);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP-Offline", "select_content", -1L);
                        // Builds the download record from the values passed in: rid as rcode, the
                        // title, and the cover URL. If put fails, the record sent may be missing
                        // fields.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("rcode", rid);
                            data.put("title", rname);
                            data.put("image", img);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Config1.offlineDownLoad(mContext, mActivity, data, rid);
                        dialog.dismiss();
                    }

                }else if (type_id.equalsIgnoreCase("6")){
                    if (position == 0) {

                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-"+type, -1L);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP-"+type, "select_content", -1L);
                        // tag carries the method name picked in threedotClickMethod, for example
                        // "getRadioTracks".
                        new SongPlay().GetSongList(context, rid, postparams, listcode, false, is_radio, tag);
                        dialog.dismiss();
                    } else if (position == 1) {
                        Config1.openShareOption(mContext, mActivity, type, rid, rname, false);
                        dialog.dismiss();
                    }
                    dialog.dismiss();
                }else{
                    // Generic menu rows: 0 plays everything, 1 queues it, 2 shares it. The only
                    // difference between play and queue is the fifth argument to GetSongList.
                    if (position == 0) {

                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-"+type, -1L);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP-"+type, "select_content", -1L);
                        new SongPlay().GetSongList(context, rid, postparams, listcode, false, is_radio, tag);
                        dialog.dismiss();
                    } else if (position == 1) {
                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Browsing", "Grid", "LP-Add To Queue", -1L);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Browsing", "Grid", "LP- Add To Queue", "select_content", -1L);
                        new SongPlay().GetSongList(context, rid, postparams, listcode, true, is_radio, tag);
                        dialog.dismiss();
                    }else if (position == 2) {
                        Config1.openShareOption(mContext, mActivity, type, rid, rname, false);
                        dialog.dismiss();
                    }
                }
            }
        });


        dialog.show();
    }

    /**
     * Shows the shared network message. The confirm button only releases the alert object; there
     * is no retry.
     */
    public void noNetworkConnection() {
        final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
        alertBoxObj.confirmationAlert(mContext, mContext.getResources().getString(R.string.network_title),
                mContext.getResources().getString(R.string.network_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertBoxObj.release();
                    }
                });
    }

    /**
     * Gathers the item's id, title, image and type-specific request values, then shows the options
     * dialog with them.
     */
    public void threedotClickMethod(View v) {

        // Removes the "3333333333" prefix to get the index back.
        int position = Integer.parseInt(v.getTag().toString().substring(10));
        String rid = "";
        String sname = "";
        String sslug = "";
        String img = "";
        String postparams = "";
        boolean is_radio = false;
        String tag = "";
        String type_id = "";
        String type = "";

        try {
            SharedPreferences.Editor editor =prefs.edit();
            rid = songArraylist.get(position).getString("resourceId");
            type_id = songArraylist.get(position).getString("itemTypeId");
            sname = songArraylist.get(position).getString("resourceTitle");
            img = songArraylist.get(position).getString("resourceImageUrl");
            sslug = "";
            if (type_id.equalsIgnoreCase("1")) {
                sslug = "13";
                postparams = "id";
                tag = "getAlbumTrack";
                type = "album";
            } else if (type_id.equalsIgnoreCase("2")) {
                sslug = "17";
                postparams = "id";
                tag = "getArtistTrack";
                type = "artist";
            } else if (type_id.equalsIgnoreCase("3")) {
                sslug = "25";
                postparams = "id";
                tag = "getPlayListTracks";
                type = "playlist";
            } else if (type_id.equalsIgnoreCase("4")) {
                sslug = "21";
                postparams = "id";
                tag = "getTrackList";
                type = "genre";
            } else if (type_id.equalsIgnoreCase("5")) {
                // Tracks use their own request values ("11", "track", "getTrackInfo"), but the
                // track menu itself plays by rid through GetSongInfo.
                sslug = "11";
                postparams = "track";
                type = "track";
                tag = "getTrackInfo";
                is_radio = false;
            } else if (type_id.equalsIgnoreCase("6")) {
                sslug = "27";
                postparams = "id";
                type = "radio";
                tag = "getRadioTracks";
                is_radio = true;


                editor.putString("RadioName", songArraylist.get(position).getString("resourceTitle"));
                editor.putString("RadioId", rid);
            }
            editor.putBoolean("isRadio", is_radio);
            // commit() writes synchronously, so the flags are on disk before the dialog opens. The
            // play-all path uses the background apply() instead.
            editor.commit();
            // Saves the chosen item in Config1 static fields, where other code can read the
            // current source.
            Config1.sourceType = type;
            Config1.sourceId = rid;

        } catch (JSONException e) {
            // If a key is missing, the fields read so far keep their values and the rest stay
            // empty. The dialog still opens with them, and an empty type_id gets the generic menu.
            e.printStackTrace();
        }
        // Passes the static mContext as the dialog's context, so the dialog belongs to the most
        // recently stored activity.
        longPressTilesList(mContext, rid, sname, postparams, sslug, is_radio, type_id, type, img, tag);
    }

}

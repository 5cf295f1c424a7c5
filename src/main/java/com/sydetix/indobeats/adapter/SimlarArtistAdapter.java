/*
 * Lays out artist entries from a JSONArray in a ListView three per row, each cell showing a
 * circular image and a name. getCount turns the entry count into a row count, and getView maps row
 * p to entries 3p, 3p+1 and 3p+2, hiding cells past the end. Each filled cell carries a tag made
 * of a fixed prefix plus its entry index. The shared click listener reads that index back, opens
 * NewArtistPage with the entry's id, name and image, and records the visit through RecentApi. The
 * Context must be a FragmentActivity, since the fragment change and RecentApi cast it to one.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.NewArtistPage;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimlarArtistAdapter extends BaseAdapter {
    public Context mContext;
    private LayoutInflater mInflater;
    public ListView listView;
    public JSONArray arraylist;
    /**
     * getCount and the index math in getView use this value, but the holder and getView fill
     * exactly three cells, so rows line up only while it stays 3.
     */
    public int colCount = 3;

    public SimlarArtistAdapter(Context context, ListView listView, JSONArray arraylist) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listView = listView;
        this.arraylist = arraylist;
        // Sets up the image loader here, before any getView calls ImageLoader.getInstance().
        Config1.IntializeImageLoaderInstance(context);
    }

    /**
     * Dims the cell while it is pressed or dragged and restores it on any other action, such as up
     * or cancel. It returns false so the click listener still fires.
     */
    private View.OnTouchListener mChangeAlphaListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            Config1.changeAlpha(view, false);
        } else {
            Config1.changeAlpha(view, true);
        }
        return false;
    };

    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The network check comes first; when offline, an alert is shown and the tap does
            // nothing else.
            if (Network.HaveNetworkConnection(mContext)) {
                // Item tags are a fixed 10-character prefix followed by the item index
                if (v.getTag().toString().contains("1111111111")) {
                    String spiltstr = v.getTag().toString();
                    // For example, the tag "1111111111" + "7" gives substring(10) = "7", so
                    // position is 7.
                    int position = Integer.parseInt(spiltstr.substring(10));
                    Bundle bundle = new Bundle();
                    // A missing key stops filling the bundle at that key, but the page still opens
                    // with the keys filled so far.
                    try {
                        bundle.putString("RID",
                                arraylist.getJSONObject(position).getString(
                                        "artistid"));
                        bundle.putString("Name",
                                arraylist.getJSONObject(position).getString(
                                        "artist"));
                        bundle.putString("ITEM_URL",
                                arraylist.getJSONObject(position).getString(
                                        "image"));
                        bundle.putString("TYPE", "2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Fragment play = new NewArtistPage();
                    play.setArguments(bundle);
                    // The page is opened with a back stack entry before the visit is recorded.
                    changeFragment(play, true);
                    recentClick(position);
                }
            } else {
                AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                alertBoxUtil.confirmationAlert(mContext, mContext.getResources().getString(R.string.network_title),
                        mContext.getResources().getString(R.string.network_message),
                        v13 -> alertBoxUtil.release());


            }

        }

    };

    /**
     * Replaces whatever is in R.id.fragmentLeft. A back stack entry is added only when backstatus
     * is true. Config1.isback is set after commit. Passing a null Boolean throws on unboxing.
     */
    public void changeFragment(Fragment targetFragment, Boolean backstatus) {
        FragmentTransaction fm = ((FragmentActivity) mContext)
                .getSupportFragmentManager().beginTransaction();
        if (backstatus)
            fm.addToBackStack(null);
        fm.replace(R.id.fragmentLeft, targetFragment);
        fm.commit();
        Config1.isback = true;
    }

    /**
     * Row count is the entry count divided by 3 and rounded up. For example, 7 entries give 7 / 3
     * = 2 with remainder 1, so 3 rows; 6 entries give 2 rows; 0 entries give 0 rows.
     */
    @Override
    public int getCount() {
        int len = 0;
        if (arraylist.length() > 0) {
            len = arraylist.length();
        }
        int mod;
        mod = len % colCount;
        if (mod != 0) {
            return (len / colCount) + 1;
        } else {
            return len / colCount;
        }

    }

    @Override
    public JSONObject getItem(int pos) {
        try {
            return arraylist.getJSONObject(pos);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * References to a row's three cells, kept in the row view's tag so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public TextView txt_artist, txt_artist1, txt_artist2;
        public CircleImageView cirleImageView, cirleImageView1, cirleImageView2;
        public LinearLayout leftItemLayout, rightItemLayout, rightItemLayout2;
    }

    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        SimlarArtistAdapter.ViewHolder holder;
        String nameString = "", imgurl = "";
        View view;
        int tempPos;

        // A new row is inflated, each circle image is sized to Config1's circle dimensions, and
        // the touch and click listeners are wired once. Recycled rows reuse all of this from the
        // tag.
        if (convertView == null) {
            holder = new SimlarArtistAdapter.ViewHolder();
            view = mInflater.inflate(R.layout.row_similar_artist, null);
            holder.txt_artist = (TextView) view.findViewById(R.id.txt_artist);
            holder.cirleImageView = (CircleImageView) view
                    .findViewById(R.id.circleimg);
            holder.txt_artist1 = (TextView) view.findViewById(R.id.txt_artist1);
            holder.cirleImageView1 = (CircleImageView) view
                    .findViewById(R.id.circleimg1);
            holder.txt_artist2 = (TextView) view.findViewById(R.id.txt_artist2);
            holder.cirleImageView2 = (CircleImageView) view
                    .findViewById(R.id.circleimg2);
            holder.cirleImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    Config1.circle_width, Config1.circle_height));
            holder.cirleImageView1.setLayoutParams(new LinearLayout.LayoutParams(
                    Config1.circle_width, Config1.circle_height));

            holder.cirleImageView2.setLayoutParams(new LinearLayout.LayoutParams(
                    Config1.circle_width, Config1.circle_height));
            holder.rightItemLayout = (LinearLayout) view
                    .findViewById(R.id.rightitem_id);
            holder.leftItemLayout = (LinearLayout) view
                    .findViewById(R.id.leftitem_id);
            holder.rightItemLayout2 = (LinearLayout) view
                    .findViewById(R.id.rightitem_id2);
            holder.leftItemLayout.setOnTouchListener(mChangeAlphaListener);
            holder.rightItemLayout.setOnTouchListener(mChangeAlphaListener);
            holder.rightItemLayout2.setOnTouchListener(mChangeAlphaListener);
            holder.leftItemLayout.setOnClickListener(mOnPlusClickListener);
            holder.rightItemLayout.setOnClickListener(mOnPlusClickListener);
            holder.rightItemLayout2.setOnClickListener(mOnPlusClickListener);
            view.setTag(holder);
        } else {
            holder = (SimlarArtistAdapter.ViewHolder) convertView.getTag();
            view = convertView;
        }

        try {
            // For example, row 2 maps to entries 6, 7 and 8. With 7 entries, only the left cell is
            // filled and the other two become INVISIBLE, which keeps their space so the left cell
            // stays in place.
            tempPos = colCount * position;
            if (arraylist.length() > tempPos) {
                JSONObject jsonobject = arraylist.getJSONObject(tempPos);
                nameString = jsonobject.optString("artist");
                imgurl = jsonobject.optString("image");
                holder.leftItemLayout.setVisibility(View.VISIBLE);
                // The tag is rewritten on every fill, so a recycled cell points at its new entry
                // index.
                holder.leftItemLayout.setTag("1111111111" + String.valueOf(tempPos));
                holder.txt_artist.setText(nameString);
                ImageLoader.getInstance().displayImage(imgurl, holder.cirleImageView);
            } else {
                holder.leftItemLayout.setVisibility(View.INVISIBLE);
            }
            if (arraylist.length() > tempPos + 1) {
                JSONObject jsonobject1 = arraylist.getJSONObject(tempPos + 1);
                nameString = jsonobject1.optString("artist");
                imgurl = jsonobject1.optString("image");
                holder.rightItemLayout.setVisibility(View.VISIBLE);
                holder.txt_artist1.setText(nameString);
                ImageLoader.getInstance().displayImage(imgurl, holder.cirleImageView1);
                holder.rightItemLayout.setTag("1111111111" + String.valueOf(tempPos + 1));
            } else {
                holder.rightItemLayout.setVisibility(View.INVISIBLE);
            }
            if (arraylist.length() > tempPos + 2) {
                JSONObject jsonobject2 = arraylist.getJSONObject(tempPos + 2);
                nameString = jsonobject2.optString("artist");
                imgurl = jsonobject2.optString("image");
                holder.rightItemLayout2.setVisibility(View.VISIBLE);
                holder.txt_artist2.setText(nameString);
                holder.rightItemLayout2.setTag("1111111111" + String.valueOf(tempPos + 2));
                ImageLoader.getInstance().displayImage(imgurl, holder.cirleImageView2);
            } else {
                holder.rightItemLayout2.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            // A JSON error skips the remaining cells of this row, and the view is returned as
            // filled so far.
            e.getMessage();
        }
        return view;
    }

    /**
     * Reads the entry's id, name and image and passes them to RecentApi under the "artist" type
     * name from Config1. Any failure, such as a missing key or a Context that is not a
     * FragmentActivity, is silently ignored.
     */
    public void recentClick(int position) {
        try {
            String id = arraylist.getJSONObject(position).getString(
                    "artistid");
            String name = arraylist.getJSONObject(position).getString(
                    "artist");
            String imgurl = arraylist.getJSONObject(position).getString(
                    "image");
            new RecentApi((FragmentActivity) mContext).recentData(mContext,
                    id, Config1.getMenuItemTypeName("artist"), name, imgurl, null);

        } catch (Exception ignored) {

        }
    }
}

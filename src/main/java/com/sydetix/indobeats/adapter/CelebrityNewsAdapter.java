/*
 * Backs a ListView of news rows built from JSONObject entries, with header rows marked by their
 * positions in a sorted set. addItem appends entries and addSeparatorItem resets the list to a
 * single header. getView picks one of two layouts by view type, caches view lookups in a
 * ViewHolder stored as the view's tag, and binds fields from whichever JSON keys are present. The
 * header's "see more" text uses a shared click listener, which reads the view's tag to choose a
 * screen and swaps it into the activity's left fragment container.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.news.NewsSeeAllFragment;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityNewsAdapter extends BaseAdapter {

    public Context context;
    public Utilities utils;
    public Handler mHandler = new Handler();

    private FragmentActivity currentActivity;
    private LayoutInflater mInflater;
    /**
     * Row positions are indexes into this list, and getCount, getView and the click listener all
     * read it.
     */
    private ArrayList<JSONObject> newsArraylist = new ArrayList<>();
    /**
     * Holds the positions of header rows, and as a set it ignores a position added twice.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * getViewTypeCount must exceed every value getItemViewType returns, here 0 and 1, so the
     * ListView recycles each layout only into rows of its own type.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    private ListView listView;

    /**
     * The context must be a FragmentActivity, or the cast below throws ClassCastException. The
     * ListView is kept in an instance field of this adapter.
     */
    public CelebrityNewsAdapter(Context context, ListView list) {
        this.context = context;
        listView = list;
        mInflater = LayoutInflater.from(context);
        utils = new Utilities();
        currentActivity = (FragmentActivity) context;
        // Prepares the image loader that getView later reaches through ImageLoader.getInstance().
        Config1.IntializeImageLoaderInstance(context);
    }

    /**
     * The new entries go after the existing ones, so a header added first stays at index 0 and
     * news rows start at 1. notifyDataSetChanged makes the ListView query counts and views again.
     */
    public void addItem(ArrayList<JSONObject> item) {

        newsArraylist.addAll(item);

        notifyDataSetChanged();

    }

    /**
     * Drops all rows, then adds the header as the only row, at index 0, and stores that position.
     */
    public void addSeparatorItem(String containerTitle, String containerSeeAll, int maxCount) {

        JSONObject item = new JSONObject();
        try {
            item.put("containerTitle", containerTitle);
            item.put("containerSeeAll", containerSeeAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newsArraylist.clear();
        // After the clear the size is 0, so position 0 is recorded as a header. The set itself is
        // only emptied by clearArray.
        mSeparatorsSet.add(newsArraylist.size());
        newsArraylist.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header at 0 followed by three entries, position 0 gives 1 (separator) and
        // positions 1 to 3 give 0 (item).
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR
                : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    public void changeFragment(Fragment targetFragment, Boolean anim_flag) {

        FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // When the flag is true the replaced fragment goes on the back stack, so Back returns to
        // it. When it is false the replacement is not undone by Back.
        if (anim_flag) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.replace(R.id.fragmentLeft, targetFragment);
        fragmentTransaction.commit();
        // Set after commit whether or not the transaction joined the back stack.
        Config1.isback = true;
    }

    /**
     * Clears the entries and header positions together, so no stale position can turn a later
     * entry into a header.
     */
    public void clearArray() {
        this.newsArraylist.clear();
        mSeparatorsSet.clear();
        notifyDataSetChanged();
    }

    private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tag is a ten-character prefix followed by a row position. For example
            // "11111111113" gives substring(10) "3", which opens a detail screen for entry 3. A
            // tag with any other prefix opens the see-all screen.
            if (v.getTag().toString().startsWith("1111111111")) {

                int id = Integer.parseInt(v.getTag().toString().substring(10));

                Bundle args = new Bundle();
                JSONObject jOBJresource = newsArraylist.get(id);

                // newsId stays null when resourceId is absent, so the bundle then carries null for
                // it.
                String imageUrl = "", newsTitle = "", longDesc = "", newsId = null;
                try {
                    if (jOBJresource.has("resourceImageUrl")) {
                        imageUrl = jOBJresource.getString("resourceImageUrl");
                    }
                    if (jOBJresource.has("resourceTitle")) {
                        newsTitle = jOBJresource.getString("resourceTitle");
                    }
                    if (jOBJresource.has("resourceDescription")) {
                        longDesc = jOBJresource.getString("resourceDescription");
                    }
                    if (jOBJresource.has("resourceId")) {
                        newsId = jOBJresource.getString("resourceId");
                    }
                } catch (JSONException e) {
                    // fields not read yet keep their defaults
                } catch (Exception e) {
                    // fields not read yet keep their defaults
                }

                args.putString("imageUrl", imageUrl);
                args.putString("newstitle", newsTitle);
                args.putString("longdescription", longDesc);
                args.putString("resourceId", newsId);

                Fragment fragment = new NewsDetailedFragment();
                fragment.setArguments(args);

                changeFragment(fragment, true);

            } else {
                Fragment fragment = new NewsSeeAllFragment();
                changeFragment(fragment, true);
            }


        }
    };

    @Override
    public int getCount() {
        return newsArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return newsArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView
                + " type = " + type);
        // Views are inflated only when the ListView has none to recycle. Otherwise the holder is
        // taken back from the recycled view's tag.
        if (convertView == null) {

            holder = new ViewHolder();

            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(
                            R.layout.row_newslist, null);
                    holder.player_row_rel = (RelativeLayout) convertView
                            .findViewById(R.id.player_row_rel);

                    holder.rel_layout = (RelativeLayout) convertView
                            .findViewById(R.id.rel_layout);
                    // The position is written into the tag only when the row is first inflated.
                    holder.player_row_rel.setTag("1111111111"
                            + String.valueOf(position));
                    holder.txt_title = (TextView) convertView
                            .findViewById(R.id.txt_title);
                    holder.txt_desc = (TextView) convertView
                            .findViewById(R.id.txt_desc);
                    holder.txt_views = (TextView) convertView
                            .findViewById(R.id.txt_views);
                    holder.txt_views.setVisibility(View.VISIBLE);
                    holder.image_art = (ImageView) convertView
                            .findViewById(R.id.image_art);
                    holder.image_play = (ImageView) convertView.findViewById(R.id.image_play);

                    try {

                        // Image and container take the sizes held in Config1. An exception here is
                        // printed, and the row is still returned without those sizes.
                        holder.image_art.getLayoutParams().width = Config1.width_videolist_layout;
                        holder.image_art.getLayoutParams().height = Config1.height_videolist_lLayout;

                        holder.rel_layout.getLayoutParams().width = Config1.width_videolist_layout;
                        holder.rel_layout.getLayoutParams().height = Config1.height_videolist_lLayout;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;

                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.row_header, null);

                    holder.txt_lebel = (TextView) convertView
                            .findViewById(R.id.txt_lebel);

                    holder.seeall = (TextView) convertView
                            .findViewById(R.id.see_all);
                    // The header's "see more" text is the view that gets the shared click
                    // listener.
                    holder.seeall.setText(R.string.see_more);
                    holder.seeall.setOnClickListener(mOnPlusClickListener);

                    break;

            }
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        try {

            // A position outside the list throws here, and the general catch below then returns
            // the view unbound.
            JSONObject jOBJresource = newsArraylist.get(position);
            switch (type) {
                case TYPE_ITEM:

                    String Itemtype_id;
                    // Plain keys win over their resource-prefixed forms. If neither key is
                    // present, the text view keeps whatever a recycled row last showed.
                    if (jOBJresource.has("description")) {
                        holder.txt_desc.setText(jOBJresource.getString("description"));
                    } else if (jOBJresource.has("resourceDescription")) {
                        holder.txt_desc.setText(jOBJresource.getString("resourceDescription"));
                    }
                    if (jOBJresource.has("title")) {
                        holder.txt_title.setText(jOBJresource.getString("title"));
                    } else if (jOBJresource.has("resourceTitle")) {
                        holder.txt_title.setText(jOBJresource.getString("resourceTitle"));
                    }


                    if (jOBJresource.has("resourceView")) {
                        // A resourceView of "120" is shown as "120 " followed by the localized
                        // views string.
                        holder.txt_views.setText(jOBJresource.getString("resourceView") + " " + context.getString(R.string.views));
                    }
                    if (jOBJresource.has("image")) {
                        ImageLoader.getInstance().displayImage(
                                jOBJresource.getString("image"), holder.image_art);
                    } else if (jOBJresource.has("resourceImageUrl")) {
                        ImageLoader.getInstance().displayImage(
                                jOBJresource.getString("resourceImageUrl"), holder.image_art);
                    }

                    if (jOBJresource.has("itemTypeId")) {
                        Itemtype_id = jOBJresource.getString("itemTypeId");

                        // Only itemTypeId "26" or "27" shows the play icon. Every other value, or
                        // a missing key, hides it, and this runs on each bind so reused views are
                        // reset.
                        if (Itemtype_id.equals("27") || Itemtype_id.equals("26")) {
                            holder.image_play.setVisibility(View.VISIBLE);
                        } else {
                            holder.image_play.setVisibility(View.GONE);
                        }
                    } else {
                        holder.image_play.setVisibility(View.GONE);
                    }

                    JSONObject resource = newsArraylist.get(position);
                    try {
                        resource.getString("rcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case TYPE_SEPARATOR:
                    if (jOBJresource.has("containerTitle")) {
                        holder.txt_lebel.setText(jOBJresource
                                .getString("containerTitle"));
                    }
                    // Defaults to "0", so a header without containerSeeAll hides both its label
                    // and its "see more" text.
                    String seeall = "0";
                    if (jOBJresource.has("containerSeeAll")) {
                        seeall = jOBJresource.getString("containerSeeAll");
                    }
                    if (seeall.equalsIgnoreCase("1")) {
                        holder.seeall.setVisibility(View.VISIBLE);
                        holder.txt_lebel.setVisibility(View.VISIBLE);
                    } else {
                        holder.seeall.setVisibility(View.GONE);
                        holder.txt_lebel.setVisibility(View.GONE);
                    }
                    // This tag does not start with "1111111111", so a click on it takes the
                    // see-all branch of the listener.
                    holder.seeall.setTag("5555555555" + String.valueOf(position));
                    break;

            }

        } catch (JSONException e) {
            String getMessage = e.getMessage();
        } catch (Exception e) {
            // rows that fail to bind are left as they are
        }

        return convertView;
    }

    /**
     * One holder class serves both layouts. Only the fields of the inflated layout are filled, and
     * the rest stay null.
     */
    public static class ViewHolder {
        public RelativeLayout player_row_rel;
        public ImageView image_art;
        public TextView txt_title, seeall, txt_desc, txt_views, txt_lebel;
        public ImageView image_play;
        public RelativeLayout rel_layout;
    }

}

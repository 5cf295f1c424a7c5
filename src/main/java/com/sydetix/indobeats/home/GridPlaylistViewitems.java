/*
 * Turns one row of a JSON item list into a two-cell grid row and routes taps on either cell to the
 * app's navigation. getCustomView stores the row index, item array and container labels in fields,
 * inflates the row layout and fills each cell from the array entries at indices 2*pos and 2*pos+1.
 * onClick reads those same fields at tap time, records the item through recentClick and then hands
 * it to Config1.homeClickListener. The two changeFragment overloads and noNetworkConnection act on
 * the supplied context, which the code casts to FragmentActivity, so it must be an activity.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.util.AlertBoxUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The view itself is never drawn; it serves as a factory for row views and as the click listener
 * attached to the cells of the row it built.
 */
public class GridPlaylistViewitems extends View implements OnClickListener{

    /**
     * Shared item array; each entry is read for the keys resourceId, resourceTitle,
     * resourceImageUrl and itemTypeId.
     */
    public JSONArray cdata;
    public Context _context;

    /**
     * Cells per row, used to find the first index in getCustomView; onClick uses a literal 2
     * instead, so the two agree only while this stays 2.
     */
    public int colCount=2;

    /**
     * Row index set by getCustomView; clicks compute their item index from it, so they follow the
     * most recent call.
     */
    public int pos;
    public ViewHolder viewholder;
    public SharedPreferences prefs;
    public String containerTitle;
    public String containerTypeId;
    /**
     * Sets up the shared image loader before any row asks it to load images.
     */
    public GridPlaylistViewitems(Context context) {
        super(context);
        Config1.IntializeImageLoaderInstance(context);
        prefs = context.getSharedPreferences("Setting", android.content.Context.MODE_PRIVATE);
        _context =context;
    }
    /**
     * Reads all four fields of the tapped item and records it through RecentApi only when
     * resourceId is non-empty; any missing key or failure is swallowed, so recording never blocks
     * the navigation that follows in onClick.
     */
    private void recentClick(int position) {

        try {
            String resourceId = cdata.getJSONObject(position).getString("resourceId");
            String resourceTitle = cdata.getJSONObject(position).getString("resourceTitle");
            String resourceImageUrl = cdata.getJSONObject(position).getString("resourceImageUrl");
            String itemTypeId = cdata.getJSONObject(position).getString("itemTypeId");
            if (resourceId != null && !resourceId.equalsIgnoreCase("")) {
                RecentApi recent = new RecentApi((Activity) _context);
                recent.recentData(_context, resourceId, itemTypeId, resourceTitle, resourceImageUrl, null);
            }
        }
        catch(Exception e){}

    }



    /**
     * Swaps the target into R.id.fragmentLeft, pushing the old screen onto the back stack only
     * when isback is true, and then sets the global Config1.isback flag.
     */
    public void changeFragment(Fragment targetFragment, Boolean isback) {
        FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        if (isback) {
            transaction.addToBackStack(null);  // this will manage backstack
        }
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        Config1.isback = true;




    }

    /**
     * Builds one row view; for a row index p it fills the left cell from entry 2p and the right
     * cell from entry 2p+1, hiding whichever cell has no entry.
     */
    public View getCustomView(String containerTitle, String containerTypeId, int pos,JSONArray cdata) {
        // Stays "0" when the row has no left entry, which keeps the play-icon check below from
        // matching.
        String item_id="0";
        View v = (View) LayoutInflater.from(_context).inflate(R.layout.item_gridplaylist_vew, null, false);

        try {
            // Kept in fields because onClick needs them after this method returns.
            this.pos = pos;
            this.cdata = cdata;
            this.containerTitle=containerTitle;
            this.containerTypeId=containerTypeId;

            viewholder = new ViewHolder();
            viewholder.main_rel = (LinearLayout) v.findViewById(R.id.main_rel);
            viewholder.imageView = (ImageView) v.findViewById(R.id.image);
            viewholder.imagePlay = (ImageView) v.findViewById(R.id.image_play);
            viewholder.txt_gallery = (TextView) v.findViewById(R.id.txt_gallery);
            viewholder.linear_layout = (LinearLayout) v.findViewById(R.id.linear_layout);
            viewholder.imageView1 = (ImageView) v.findViewById(R.id.image1);
            viewholder.imagePlay1 = (ImageView) v.findViewById(R.id.image_play1);
            viewholder.txt_gallery1 = (TextView) v.findViewById(R.id.txt_gallery1);
            viewholder.linear_layout1 = (LinearLayout) v.findViewById(R.id.linear_layout1);

            // Index of the left item: with pos 3, uuu is 6, and after the increment below the
            // right cell uses entry 7.
            int uuu=colCount * pos;
            if (cdata.length() > uuu) {
                item_id = cdata.getJSONObject(uuu).getString("itemTypeId");
                int resId = 0;
                String drawableName1 = Config1.getByDefaultImageID(item_id);

                // Turns the placeholder name chosen for this item type into a drawable id, shown
                // until the remote image arrives.
                resId = _context.getResources().getIdentifier(drawableName1, "drawable", _context.getPackageName());

                viewholder.imageView.setImageResource(resId);
                String drawableName2 = Config1.getByDefaultBrowserImageIcons(item_id);

                int resId2 = _context.getResources().getIdentifier(drawableName2, "drawable", _context.getPackageName());

                viewholder.imagePlay.setImageResource(resId2);
                // Fixes the cell and square image sizes from the carousel dimensions held in
                // Config1, so every row lines up.
                viewholder.linear_layout.getLayoutParams().width=Config1.width_playlist_carouselLayout;
                viewholder.imageView.getLayoutParams().height = Config1.width_playlist_carousel;
                viewholder.imageView.getLayoutParams().width = Config1.width_playlist_carousel;
                viewholder.txt_gallery.setText(cdata.getJSONObject(uuu).getString("resourceTitle"));
                // Loads the remote image asynchronously into the same ImageView, replacing the
                // placeholder.
                ImageLoader.getInstance().displayImage(cdata.getJSONObject(uuu).getString("resourceImageUrl"), viewholder.imageView);
            }
            else
            {
                // No left entry: only the image is hidden, the cell keeps its layout.
                viewholder.imageView.setVisibility(View.INVISIBLE);
            }

            uuu++;
            if (cdata.length() > uuu) {
                String item_id1 = cdata.getJSONObject(uuu).getString("itemTypeId");
                int resId = 0;
                String drawableName1 = Config1.getByDefaultImageID(item_id1);

                resId = _context.getResources().getIdentifier(drawableName1, "drawable", _context.getPackageName());

                viewholder.imageView1.setImageResource(resId);

                String drawableName2 = Config1.getByDefaultBrowserImageIcons(item_id1);

                int resId2 = _context.getResources().getIdentifier(drawableName2, "drawable", _context.getPackageName());

                viewholder.imagePlay1.setImageResource(resId2);
                viewholder.linear_layout1.getLayoutParams().width=Config1.width_playlist_carouselLayout;
                viewholder.imageView1.getLayoutParams().width = Config1.width_playlist_carousel;
                viewholder.imageView1.getLayoutParams().height = Config1.width_playlist_carousel;
                viewholder.txt_gallery1.setText(cdata.getJSONObject(uuu).getString("resourceTitle"));
                ImageLoader.getInstance().displayImage(cdata.getJSONObject(uuu).getString("resourceImageUrl"), viewholder.imageView1);
            }
            else
            {
                // The missing right cell is still sized like a real one and then made INVISIBLE
                // rather than GONE, so it keeps its space and the left cell stays at the same
                // width as in full rows.
                viewholder.linear_layout1.getLayoutParams().width=Config1.width_playlist_carouselLayout;
                viewholder.imageView1.getLayoutParams().width = Config1.width_playlist_carousel;
                viewholder.imageView1.getLayoutParams().height = Config1.width_playlist_carousel;
                viewholder.linear_layout1.setVisibility(View.INVISIBLE);

            }

            // Only the left item's type decides this, and both play icons are shown for types 7 to
            // 12, even when the right item has another type.
            if (item_id.equals("7") || item_id.equals("8") || item_id.equals("9") || item_id.equals("10") || item_id.equals("11") || item_id.equals("12"))  {
                    viewholder.imagePlay.setVisibility(VISIBLE);
                    viewholder.imagePlay1.setVisibility(VISIBLE);

            }

        } catch (JSONException exception) {
        } catch (Exception e) {
            String str = e.getMessage();
        }
        // this makes it possible to set onclick listener for each of the columns
        viewholder.imageView.setOnClickListener(this);
        viewholder.imageView1.setOnClickListener(this);
        viewholder.linear_layout.setOnClickListener(this);
        viewholder.linear_layout1.setOnClickListener(this);
        return v;
    }


    /**
     * Holds the views of both cells of one row; the fields ending in 1 belong to the right cell.
     */
    public static class ViewHolder {
        public  LinearLayout linear_layout,linear_layout1;
        public  ImageView imagePlay,imagePlay1;
        public ImageView imageView,imageView1;
        public TextView txt_gallery,txt_gallery1;
        public LinearLayout main_rel;

    }


    /**
     * Shows the network-error confirmation dialog; tapping its button releases the dialog.
     */
    public void noNetworkConnection() {

        AlertBoxUtil alertBox = new AlertBoxUtil();
        alertBox.confirmationAlert(_context, _context.getResources().getString(R.string.network_title), _context.getResources().getString(R.string.network_message), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBox.release();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Image and layout taps of the left cell go to item 2*pos, those of the right cell to
        // 2*pos+1; any other view id does nothing.
        switch (v.getId()) {
            case R.id.image:
            case R.id.linear_layout:

                try {
                    //recent data listing
                    recentClick(pos * 2);

                    // Order per tap: record the recent item, hide the keyboard, then look up the
                    // type and navigate; a JSON error stops the steps after it, but the recent
                    // item is already recorded.
                    Config1.hideSoftKeyboard((FragmentActivity) _context);
                    String itemTypeId = cdata.getJSONObject(pos * 2).getString("itemTypeId");
                    // Maps the item type to the menu type that homeClickListener expects alongside
                    // it.
                    String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
                    Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, pos * 2, itemTypeId, menuItemTypeId, true, "");

                } catch (JSONException exception) {
                    String str = exception.getMessage();
                }


                break;
            case R.id.image1:
            case R.id.linear_layout1:

                try {

                    //recent data listing
                    recentClick((pos * 2) + 1);
                    Config1.hideSoftKeyboard((FragmentActivity) _context);
                    // Same path as the left cell, offset by one: with pos 3 this is item 7.
                    String itemTypeId = cdata.getJSONObject((pos * 2) + 1).getString("itemTypeId");
                    String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
                    Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, (pos * 2) + 1, itemTypeId, menuItemTypeId, true, "");

                } catch (JSONException exception) {
                    String str = exception.getMessage();
                }




                break;

        }
    }
    /**
     * Unlike the overload above, this one always adds the back-stack entry and sets
     * Config1.isSongback instead of Config1.isback.
     */
    public void changeFragment(Fragment targetFragment) {
        Config1.isSongback =true;
        FragmentManager fm = ((FragmentActivity)_context).getSupportFragmentManager();



        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragmentLeft, targetFragment);

        transaction.addToBackStack(null);  // this will manage backstack
        transaction.commit();



    }

}

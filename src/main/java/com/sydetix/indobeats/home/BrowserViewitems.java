/*
 * Builds one row of a two-column grid of home items and handles taps on its two cells.
 * getCustomView inflates the row and fills each cell from the JSON list at indices pos*2 and
 * pos*2+1. It stores the row index, list, container title and container type in fields that
 * onClick reads later, so each instance serves a single row and must be built before it is tapped.
 * A tap first sends the item to RecentApi, hides the keyboard, then hands the item to
 * Config1.homeClickListener. Two changeFragment overloads replace the fragmentLeft container and
 * set different Config1 back flags.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.util.AlertBoxUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class BrowserViewitems extends View implements View.OnClickListener {

    public Context _context;
    public ViewHolder viewholder;
    /**
     * Row index set by getCustomView; cell k of this row is list item pos * 2 + k.
     */
    public int pos;
    /**
     * The container's full item list, not only this row's two items.
     */
    public JSONArray cdata;
    public String containerTitle;
    public SharedPreferences prefs;
    /**
     * Items per row used by getCustomView; onClick computes indices with a literal 2, so the two
     * agree only while this stays 2.
     */
    public int colCount = 2;
    public String containerTypeId;

    public BrowserViewitems(Context cxt) {
        super(cxt);
        _context = cxt;
        // Prepares the shared ImageLoader so getCustomView can call displayImage on it.
        Config1.IntializeImageLoaderInstance(cxt);
        prefs = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {
        // The id of the tapped cell picks the item: for row 3 the left cell maps to item 6 and the
        // right cell to item 7.
        switch (v.getId()) {
            case R.id.image:
                try {
                    // The recent entry is sent before navigation; recentClick drops its own
                    // failures, so an item with only a valid itemTypeId still navigates.
                    recentClick(pos * 2);
                    // The cast requires the view's context to be a FragmentActivity.
                    Config1.hideSoftKeyboard((FragmentActivity) _context);

                    String itemTypeId2 = cdata.getJSONObject(pos * 2).getString("itemTypeId");
                    String itemTypeID = Config1.getMenuItemTypeId(itemTypeId2);
                    // homeClickListener receives the whole list plus the index, together with the
                    // raw item type and the menu type mapped from it.
                    Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, pos * 2, itemTypeId2, itemTypeID, true, "");
                } catch (JSONException e) {
                    // An item without itemTypeId ends the tap here, with no navigation.
                    e.getMessage();


                }

                break;
            case R.id.image1:
                try {
                    recentClick(pos * 2 + 1);
                    Config1.hideSoftKeyboard((FragmentActivity) _context);

                    String itemTypeId1 = cdata.getJSONObject(pos * 2 + 1).getString("itemTypeId");
                    String itemTypeID1 = Config1.getMenuItemTypeId(itemTypeId1);

                    Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, pos * 2 + 1, itemTypeId1, itemTypeID1, true, "");

                } catch (JSONException e) {
                    e.getMessage();


                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the tapped item to the recent list through RecentApi. All four fields must be present;
     * a missing one throws, the exception is dropped and nothing is sent.
     */
    private void recentClick(int position) {

        try {

            String resourceId = cdata.getJSONObject(position).getString("resourceId");
            String resourceTitle = cdata.getJSONObject(position).getString("resourceTitle");
            String resourceImageUrl = cdata.getJSONObject(position).getString("resourceImageUrl");
            String itemtypeId = cdata.getJSONObject(position).getString("itemTypeId");


            // An empty resourceId also skips the request.
            if (resourceId != null && !resourceId.equalsIgnoreCase("")) {

                new RecentApi((Activity) _context).recentData(_context, resourceId, itemtypeId, resourceTitle, resourceImageUrl, null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills a freshly inflated row for the given row position and returns it.
     */
    public View getCustomView(String title, String typeId, int position, JSONArray
            arrays) {
        View convertView = LayoutInflater.from(_context).inflate(
                R.layout.row_browser_view, null, false);
        try {
            // These fields are overwritten on each call, so the last call decides what onClick
            // uses.
            pos = position;
            cdata = arrays;
            containerTitle = title;
            containerTypeId = typeId;
            viewholder = new ViewHolder();
            viewholder.img_browser = convertView.findViewById(R.id.image);
            viewholder.img_browser1 = convertView.findViewById(R.id.image1);
            viewholder.image_icon = convertView.findViewById(R.id.image_icon);
            viewholder.image_icon1 = convertView.findViewById(R.id.image_icon1);

            // "0" is outside the 7 to 12 range tested below, so a missing cell leaves its icon
            // untouched.
            String itemTypeId = "0";
            String itemTypeIdvalue2 = "0";
//            for image view
            int imgId = 0;
            // The left cell exists only if the list reaches index position * 2. With 7 items, row
            // 3 needs index 6 and shows it, while its right cell needs index 7 and is hidden.
            if (arrays.length() > position * colCount) {

                itemTypeId = arrays.getJSONObject(position * colCount).getString("itemTypeId");
                // The bundled drawable for the item type shows until ImageLoader's download
                // replaces it.
                imgId = _context.getResources().getIdentifier(Config1.getByDefaultImageID(itemTypeId), "drawable", _context.getPackageName());
                viewholder.img_browser.setImageResource(imgId);
                int imgId1 = _context.getResources().getIdentifier(Config1.getByDefaultBrowserImageIcons(itemTypeId), "drawable", _context.getPackageName());
                viewholder.image_icon.setImageResource(imgId1);

                // The cell is made square, with both sides set to Config1.width_twocolumn.
                viewholder.img_browser.getLayoutParams().height = Config1.width_twocolumn;
                viewholder.img_browser.getLayoutParams().width = Config1.width_twocolumn;

                ImageLoader.getInstance().displayImage(arrays.getJSONObject(position * colCount).getString("resourceImageUrl"), viewholder.img_browser);

            } else {
                // INVISIBLE rather than GONE, so the hidden cell still takes its space and the
                // other cell keeps its place.
                viewholder.img_browser.setVisibility(View.INVISIBLE);
            }

//            for second image view
            int imgId2 = 0;
            if (arrays.length() > position * colCount + 1) {

                itemTypeIdvalue2 = arrays.getJSONObject(position * colCount + 1).getString("itemTypeId");
                imgId2 = _context.getResources().getIdentifier(Config1.getByDefaultImageID(itemTypeIdvalue2), "drawable", _context.getPackageName());
                viewholder.img_browser1.setImageResource(imgId2);
                int imgId3 = _context.getResources().getIdentifier(Config1.getByDefaultBrowserImageIcons(itemTypeIdvalue2), "drawable", _context.getPackageName());
                viewholder.image_icon1.setImageResource(imgId3);

                viewholder.img_browser1.getLayoutParams().width = Config1.width_twocolumn;
                viewholder.img_browser1.getLayoutParams().height = Config1.width_twocolumn;

                ImageLoader.getInstance().displayImage(arrays.getJSONObject(position * colCount + 1).getString("resourceImageUrl"), viewholder.img_browser1);

            } else {
                viewholder.img_browser1.setVisibility(View.INVISIBLE);
            }

            // Each item's type decides whether its own icon is shown. If parsing threw
            // earlier, the icons keep their layout visibility.
            if (itemTypeId.equals("7") || itemTypeId.equals("8") || itemTypeId.equals("9") ||
                    itemTypeId.equals("10") || itemTypeId.equals("11") || itemTypeId.equals("12")) {

                viewholder.image_icon.setVisibility(VISIBLE);

            }
            if (itemTypeIdvalue2.equals("7") || itemTypeIdvalue2.equals("8") || itemTypeIdvalue2.equals("9") ||
                    itemTypeIdvalue2.equals("10") || itemTypeIdvalue2.equals("11") || itemTypeIdvalue2.equals("12")) {

                viewholder.image_icon1.setVisibility(VISIBLE);

            }

        } catch (Exception e) {
            // On failure the row is still returned, with whatever was set before the error.
            Log.e("BrowserViewitems", "Failed to build row", e);
        }
        // Both cells share this view as listener; onClick tells them apart by view id.
        viewholder.img_browser.setOnClickListener(this);
        viewholder.img_browser1.setOnClickListener(this);
        return convertView;
    }

    /**
     * Shows the network error dialog; its button only releases the AlertBoxUtil.
     */
    public void noNetworkConnection() {
        final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
        alertBoxObj.confirmationAlert(_context, _context.getResources().getString(R.string.network_title), _context.getResources()
                .getString(R.string.network_message), new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertBoxObj.release();
            }
        });
    }

    /**
     * Replaces the fragmentLeft container with the target, adding a back-stack entry only when
     * isback is true.
     */
    public void changeFragment(Fragment targetFragment, Boolean isback) {
        FragmentTransaction transaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
        if (isback) {
            transaction.addToBackStack(null);

        }
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        // Set after the commit, whatever isback was.
        Config1.isback = true;
    }

    /**
     * Always adds a back-stack entry, and sets Config1.isSongback instead of Config1.isback.
     */
    public void changeFragment(Fragment targetFragment) {
        Config1.isSongback = true;
        FragmentTransaction transaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Holds the views found in getCustomView: a main image and a type icon for each of the two
     * cells.
     */
    public static class ViewHolder {
        public ImageView img_browser;
        public ImageView img_browser1;
        public ImageView image_icon;
        public ImageView image_icon1;
        public TextView txt_label;
        public TextView see_all;

    }
}

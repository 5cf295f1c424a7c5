/*
 * Builds one banner view for the item at a given index of a JSON item array and handles its tap.
 * getCustomView stores the index and array in fields, loads the item's image into the banner and
 * registers this object as the banner's click listener, so that object holds the state onClick
 * reads. onClick reports the item through RecentApi and then routes it through
 * Config1.homeClickListener, using the item's own containerTitle and containerTypeId. The two
 * changeFragment variants differ in back stack handling and in which Config1 flag they set.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SingleItemViewItems extends View implements View.OnClickListener {

    public Context _context;
    public JSONArray cdata;
    public int pos;
    public SharedPreferences prefs;
    /**
     * Holder from the latest getCustomView call; each call replaces it.
     */
    public ViewHolder viewholder;

    public SingleItemViewItems(Context context) {
        super(context);
        this._context = context;

        // Sets up the image loader before getCustomView calls displayImage.
        Config1.IntializeImageLoaderInstance(_context);

        prefs = _context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    }

    /**
     * Reads four string keys of the item at pos and reports it only when resourceId is non-empty;
     * every exception is swallowed, so onClick always goes on to navigation.
     */
    private void recentClick(int pos) {
        try {

            String resourceIdStr = cdata.getJSONObject(pos).getString(
                    "resourceId");
            String resourceTitleStr = cdata.getJSONObject(pos).getString(
                    "resourceTitle");
            String resourceImageUrlStr = cdata.getJSONObject(pos).getString(
                    "resourceImageUrl");
            String itemTypeIdStr = cdata.getJSONObject(pos).getString(
                    "itemTypeId");

            if (resourceIdStr != null && !resourceIdStr.equalsIgnoreCase("")) {
                RecentApi recentAPPObj = new RecentApi(
                        (Activity) this._context);
                recentAPPObj.recentData(_context, resourceIdStr, itemTypeIdStr,
                        resourceTitleStr, resourceImageUrlStr, null);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Plain holder for view references, not a RecyclerView holder; only banner_btn_id and
     * home_banner_layout are filled in.
     */
    public static class ViewHolder {
        public TextView txt_label, see_all;
        public ImageView banner_btn_id;
        public LinearLayout home_banner_layout;

    }

    /**
     * Sets Config1.isSongback before the transaction and always adds a back stack entry.
     */
    public void changeFragment(Fragment newContent) {
        Config1.isSongback = true;

        FragmentTransaction transaction = ((FragmentActivity) _context)
                .getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentLeft, newContent);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * bannerId is used as the index into data. The holder is created before any JSON call, so the
     * click listener below is still attached when the image URL lookup throws; the width then
     * keeps the layout's value.
     */
    public View getCustomView(int bannerId, JSONArray data) {
        View view = LayoutInflater.from(_context).inflate(
                R.layout.row_singleitem_view, null, false);

        try {

            pos = bannerId;

            cdata = data;

            viewholder = new ViewHolder();

            viewholder.banner_btn_id = view.findViewById(R.id.banner_btn_id);

            viewholder.home_banner_layout = view.findViewById(R.id.home_banner_layout);

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(data.getJSONObject(pos).getString
                    ("resourceImageUrl"), viewholder.banner_btn_id);
            // Only the width comes from Config1.single_width; the height stays as the layout
            // defines it.
            viewholder.banner_btn_id.getLayoutParams().width =
                    Config1.single_width;

        } catch (JSONException e) {

        }

        viewholder.banner_btn_id.setOnClickListener(this);
        return view;
    }

    /**
     * Shows a confirmation alert with the network title and message; the button handler releases
     * the AlertBoxUtil it came from.
     */
    public void noNetworkConnection() {
        AlertBoxUtil alertBoxObj = new AlertBoxUtil();

        alertBoxObj.confirmationAlert(_context,
                _context.getResources().getString(R.string.network_title),
                _context.getResources().getString(R.string.network_message),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertBoxObj.release();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the banner image is registered with this listener; the id check ignores any other
        // view.
        if (v.getId() == R.id.banner_btn_id) {

            try {

                recentClick(pos);

            } catch (Exception e) {
            }

            String ItemTypeID = "";
            String ItemTitle = "";
            String containerType_id = "";

            // Title and type id come from the tapped item itself rather than from the container,
            // and the container id is passed as an empty string.
            try {
                ItemTypeID = cdata.getJSONObject(pos).getString("itemTypeId");

                ItemTitle = cdata.getJSONObject(pos).getString("containerTitle");

                containerType_id = cdata.getJSONObject(pos).getString
                        ("containerTypeId");

                String menuItemTypeId = Config1.getMenuItemTypeId(ItemTypeID);

                Config1.homeClickListener(_context, ItemTitle,
                        containerType_id, cdata, pos, ItemTypeID,
                        menuItemTypeId, true, "");

            } catch (JSONException e) {
                e.getMessage();
            }
        }

    }

    /**
     * Replaces the fragmentLeft content, optionally adding a back stack entry, then sets
     * Config1.isback rather than isSongback.
     */
    public void changeFragment(Fragment newContent, Boolean addtobackStack) {
        FragmentTransaction transaction = ((FragmentActivity) _context)
                .getSupportFragmentManager().beginTransaction();

        if (addtobackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, newContent);
        transaction.commit();
        Config1.isback = true;

    }
}

/*
 * Builds one horizontally scrolling carousel row from a JSON container and wires up its clicks.
 * getCustomView inflates the row, reads the container's title, see-all flag and item list into
 * instance fields, and hands the items to a GalleryAdapter. The item-click lambda and the See All
 * listener read those fields when tapped, so they see the values from the latest getCustomView
 * call on this instance. An item tap first records the item through recentClick, then navigates
 * through Config1.homeClickListener. See All swaps in a listing fragment through changeFragment.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.adapter.GalleryAdapter;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryView extends View {

    /**
     * Source of the inflater and host for tracking and fragment transactions; the click paths cast
     * it to Activity, FragmentActivity and BaseFragmentActivity, so it must be one.
     */
    private Context _context;
    public SharedPreferences prefs;
    /**
     * Each getCustomView call overwrites containerId and the two fields below it; the click
     * handlers read them at tap time rather than capturing locals.
     */
    public String containerId = "";
    public String containerTitle = "";
    public String containerTypeId = "";
    /**
     * Item list of the last built container; adapter positions index into it directly in both
     * click paths, so it must stay the array the adapter was given.
     */
    public JSONArray cdata;

    public GalleryView(Context c) {
        super(c);
        _context = c;
        prefs = c.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    }

    /**
     * Sends a recently-viewed record for the item at position through RecentApi. getString throws
     * when any of the four keys is missing, and the empty catch then drops the record without
     * affecting the caller; an item whose resourceId is empty is skipped as well.
     */
    private void recentClick(int position) {
        try {

            String resourceId = cdata.getJSONObject(position).getString("resourceId");
            String resourceTitle = cdata.getJSONObject(position).getString("resourceTitle");
            String resourceImageUrl = cdata.getJSONObject(position).getString("resourceImageUrl");
            String itemTypeId= cdata.getJSONObject(position).getString("itemTypeId");
            if (resourceId != null && !resourceId.equalsIgnoreCase("")) {
                RecentApi mTask = new RecentApi((Activity) _context);
                mTask.recentData(_context, resourceId, itemTypeId, resourceTitle, resourceImageUrl, null);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns the inflated row; positiontrackListdata is not read. TYPE becomes containerId and
     * selects the See All target, and itemTypeId is dereferenced only when TYPE is none of 1, 2 or
     * 3, so in that case it must be non-null.
     */
    @SuppressWarnings("static-access")
    public View getCustomView(final int positiontrackListdata, JSONObject trackListdata,String TYPE,String itemTypeId) {
        containerId=TYPE;
        // Inflated without a parent, so the caller decides where the row is attached.
        View row = LayoutInflater.from(_context).inflate(R.layout.row_carousel_view, null, false);

        RecyclerView gridView = (RecyclerView) row.findViewById(R.id.gridView1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false);
        gridView.setLayoutManager(mLayoutManager);

        RelativeLayout rel_labelview = (RelativeLayout) row.findViewById(R.id.rel_labelview);
        TextView txt_lebel = (TextView) row.findViewById(R.id.txt_lebel);
        TextView txt_see_all = (TextView) row.findViewById(R.id.see_all);

        try {
            containerTitle = trackListdata.getString("containerTitle");
            String containerSeeAll = trackListdata.getString("containerSeeAll");
            containerTypeId = trackListdata.getString("containerTypeId");
            // Header rules: an empty title with containerSeeAll "0" hides the whole label bar. An
            // empty title with any other flag except "1" hides the label and the button but keeps
            // the empty bar. A flag of "1" shows the button whatever the title.
            if (!containerTitle.equalsIgnoreCase("")) {
                txt_lebel.setText("" + containerTitle);
            } else {
                txt_lebel.setVisibility(View.GONE);
            }

            if (containerSeeAll.equalsIgnoreCase("1")) {
                txt_see_all.setText(R.string.see_all);
                txt_see_all.setVisibility(View.VISIBLE);
            } else {
                txt_see_all.setVisibility(View.GONE);
            }
            if (containerSeeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")) {
                rel_labelview.setVisibility(View.GONE);
            }
            // A missing key here or above throws into the outer catch, which skips adapter setup,
            // so the row renders with no items.
            cdata = trackListdata.getJSONArray("containerItemList");
            Log.d("cdata--->","" +cdata);
            GalleryAdapter adapter = new GalleryAdapter(_context, cdata);
            gridView.setAdapter(adapter);
            // Two separate try blocks, so a failure while recording the recent item or hiding the
            // keyboard does not stop the navigation that follows.
            adapter.setOnItemClickListener((data, position) -> {
                try{
                    recentClick(position);
                    Config1.hideSoftKeyboard((BaseFragmentActivity) _context);
                }catch (Exception e) {
                    e.getMessage();
                }
                try {
                    // The item type is reread from cdata at tap time. Its mapped value, the whole
                    // list, the index and containerId all go to the shared home click handler.
                    String clickedTypeId = cdata.getJSONObject(position).getString("itemTypeId");
                    String movieLengthType = Config1.getMenuItemTypeId(clickedTypeId);
                    Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, position, clickedTypeId, movieLengthType,true,containerId);
                } catch (Exception e) {
                    Log.e("GalleryView", "Item click failed at position " + position, e);
                }
            });
        } catch (Exception e) {
            Log.e("GalleryView", "Failed to parse container " + containerId, e);
        }
        // Attached outside the try, so it is set even when parsing failed; the button then keeps
        // whatever visibility the layout gives it.
        txt_see_all.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            // Example: TYPE "2" opens BeatsHomeSeeAllFragment with BeatzTab events, as does TYPE
            // "7" with itemTypeId "103". TYPE "7" with itemTypeId "12" opens AllAlbumFragment with
            // Home events.
            if (TYPE.equalsIgnoreCase("1")||TYPE.equalsIgnoreCase("2")||TYPE.equalsIgnoreCase("3")||itemTypeId.equalsIgnoreCase("103")){
                new TrackerData((FragmentActivity)_context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "BeatzTab", "See All", "" + containerTitle, -1L);
                new TrackerData((FragmentActivity)_context).firebaseEventFired1("BeatzTab", "See All", "" + containerTitle,"view_item",-1L);


                // Only this branch passes itemTypeId on to the destination fragment.
                extras.putString("TYPE", containerId);
                extras.putString("containerTitle", containerTitle);
                extras.putString("itemTypeId", itemTypeId);
                BeatsHomeSeeAllFragment AllMaximization = new BeatsHomeSeeAllFragment();
                AllMaximization.setArguments(extras);
                changeFragment(AllMaximization,true);

            }else {
                new TrackerData((FragmentActivity)_context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Home", "See All", "" + containerTitle, -1L);
                new TrackerData((FragmentActivity)_context).firebaseEventFired1("Home", "See All", "" + containerTitle, "view_item",-1L);
                extras.putString("TYPE", containerId);
                extras.putString("containerTitle", containerTitle);
                AllAlbumFragment AllMaximization = new AllAlbumFragment();
                AllMaximization.setArguments(extras);
                changeFragment(AllMaximization,true);
            }
        });
        return row;
    }


    /**
     * Shows the network error dialog; its button only releases the AlertBoxUtil instance.
     */
    public void noNetworkConnection() {
        final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
        alertBoxObj.confirmationAlert(_context, _context.getResources().getString(R.string.network_title), _context.getResources().getString(R.string.network_message), new View.OnClickListener() {
            public void onClick(View v) {

                alertBoxObj.release();
            }
        });
    }

    /**
     * Replaces the fragmentLeft container and adds the change to the back stack every time.
     */
    public void changeFragment(Fragment targetFragment) {
        FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.fragmentLeft, targetFragment);
        trans.addToBackStack(null);
        trans.commit();
    }


    /**
     * Adds to the back stack only when value is true; value must be non-null because it is
     * unboxed. Config1.isback is set right after commit, which only schedules the transaction.
     */
    public void changeFragment(Fragment targetFragment, Boolean value) {
        FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        if (value) {
            trans.addToBackStack(null);
        }
        trans.replace(R.id.fragmentLeft, targetFragment);
        trans.commit();
        Config1.isback = true;
    }

}

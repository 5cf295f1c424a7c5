/*
 * Builds a titled block of playlist items laid out as rows of colCount items each. getCustomView
 * inflates row_gridplaylist_view and reads the title, see-all flag and item list into instance
 * fields. It then adds one GridPlaylistViewitems row per group of colCount items to the vertical
 * linear container. See All opens AllAlbumFragment through changeFragment, with Home tracking
 * events.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GridPlaylistView extends View {

    private final Context _context;
    public SharedPreferences prefs;
    public String containerId = "";
    public String containerTitle = "";
    public String containerTypeId = "";
    /**
     * Replaced on each getCustomView call by the container inside the newly inflated view.
     */
    public LinearLayout linear;
    public JSONArray cdata;
    /**
     * Items per row; the row count is derived from it, so it must not be zero.
     */
    public int colCount=2;

    public GridPlaylistView(Context c) {
        super(c);
        this._context = c;
        prefs = c.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    }

    /**
     * positiontrackListdata is not read. TYPE is stored as containerId and forwarded as the TYPE
     * argument to AllAlbumFragment.
     */
    @SuppressWarnings("static-access")
    public View getCustomView(final int positiontrackListdata, JSONObject trackListdata, String TYPE) {
        containerId = TYPE;
        View vi = LayoutInflater.from(_context).inflate(R.layout.row_gridplaylist_view, null, false);
        linear = (LinearLayout) vi.findViewById(R.id.linear);

        RelativeLayout rel_labelview = (RelativeLayout) vi.findViewById(R.id.rel_labelview);
        TextView txt_lebel = (TextView) vi.findViewById(R.id.txt_lebel);
        TextView txt_see_all = (TextView) vi.findViewById(R.id.see_all);
        try {
            containerTitle = trackListdata.getString("containerTitle");
            String containerSeeAll = trackListdata.getString("containerSeeAll");
            containerTypeId = trackListdata.getString("containerTypeId");

            // Header rules: an empty title with containerSeeAll "0" hides the whole label bar, and
            // a flag of "1" shows the See All button whatever the title.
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

            cdata = trackListdata.getJSONArray("containerItemList");

            Log.d("cdata--->","" +cdata);

            // The row count is the ceiling of items over colCount: 5 items with colCount 2 give
            // 5/2 + 1 = 3 rows, 4 items give 2, and an empty list adds no rows.
            int tablerows, totalitem = cdata.length();
            if (totalitem % colCount == 0) {
                tablerows = totalitem / colCount;
            } else {
                tablerows = totalitem / colCount + 1;
            }
            for (int i = 0; i < tablerows; i++) {
                GridPlaylistViewitems viewitemsobj = new GridPlaylistViewitems(_context);
                // Each row builder receives its row index and the full item list rather than a
                // slice.
                View vitem = viewitemsobj.getCustomView(containerTitle,containerTypeId,i, cdata);
                linear.addView(vitem);
            }

        } catch (Exception e) {
            // A parse failure stops row building where it happened; rows already added stay in the
            // container.
            e.getMessage();
        }

        // Attached even when parsing failed, and it does not depend on TYPE.
        txt_see_all.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            new TrackerData((FragmentActivity)_context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Home", "See All", "" + containerTitle, -1L);
            new TrackerData((FragmentActivity)_context).firebaseEventFired1("Home","See All", "" + containerTitle,"view_item",-1L);


            extras.putString("TYPE", containerId);
            extras.putString("containerTitle", containerTitle);
            AllAlbumFragment AllMaximization = new AllAlbumFragment();
            AllMaximization.setArguments(extras);
            changeFragment(AllMaximization,true);

        });

        return vi;
    }


    /**
     * Adds to the back stack only when value is true; value is unboxed, so it must be non-null.
     * Config1.isback is set after commit, which only schedules the transaction.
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


    /**
     * Replaces fragmentLeft and adds the change to the back stack every time.
     */
    public void changeFragment(Fragment targetFragment) {
        FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.fragmentLeft, targetFragment);
        trans.addToBackStack(null);
        trans.commit();
    }
}

/*
 * Builds one horizontally scrolling carousel row from a container JSON object and routes taps on
 * its items. getCustomView fills the header label and "see all" link from the JSON, then hands
 * containerItemList to TrendingVideoViewAdapter. The adapter's tap callback records the item
 * through RecentApi. It then sends the item either through popupApis, when isalive is "0", or
 * straight to Config1.homeClickListener. popupApis asks GetBeatsItemDetails for fresh details and
 * falls back to actionEvent, which makes the same homeClickListener call. The container fields and
 * cdata are written by getCustomView and read by the handlers at tap time, so getCustomView must
 * run first.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.popup.LiveConcertPopup;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingVideoView extends View {

    private Context _context;
    public SharedPreferences prefs;
    /**
     * Set by getCustomView from its arguments and the container JSON. The listeners read these
     * fields when tapped, not copies taken at build time, so a later getCustomView call on the
     * same instance changes what earlier rows send.
     */
    public String containerId="",containerTitle="", itemTypeId = "", containerTypeId = "";
    /**
     * The item list shown by the adapter. Tap handlers index it by adapter position, so it must
     * stay the same array the adapter was given.
     */
    public  JSONArray cdata;

    public TrendingVideoView(Context context) {
        super(context);
        this._context=context;
        prefs = this._context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
    }

    /**
     * Always returns the inflated row. If a JSON key is missing, getString throws and the catch
     * swallows it, leaving the row as far as it got; if that happens before the adapter is
     * attached, the list stays empty. The see-all listener is attached outside the try, so it is
     * set either way.
     */
    public View getCustomView(int layPos, JSONObject layJson, String ContainerIdd, String itemtypeidd) {
        containerId = ContainerIdd;
        this.itemTypeId = itemtypeidd;

        LayoutInflater inflater = LayoutInflater.from(_context);
        View rowView = inflater.inflate(R.layout.row_playlist_view, null, false);
        RecyclerView gridView1 = (RecyclerView) rowView.findViewById(R.id.gridView1);
        // Horizontal linear layout, so the items scroll sideways in a single line.
        gridView1.setLayoutManager(new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false));
        RelativeLayout linear_layout = (RelativeLayout) rowView.findViewById(R.id.rel_labelview);
        TextView home_addContentLabel = (TextView) rowView.findViewById(R.id.txt_lebel);
        TextView see_all = (TextView) rowView.findViewById(R.id.see_all);
        try {
            containerTitle = layJson.getString("containerTitle");
            String containerSeeAll = layJson.getString("containerSeeAll");
            containerTypeId = layJson.getString("containerTypeId");

            // An empty title hides only the label. For example, containerSeeAll "2" with an empty
            // title hides both label and link, but the header bar stays, because the bar is only
            // hidden for "0".
            if (!containerTitle.equalsIgnoreCase("")) {
                home_addContentLabel.setText(containerTitle);
            } else {
                home_addContentLabel.setVisibility(View.GONE);
            }
            if (containerSeeAll.equalsIgnoreCase("1")) {
                see_all.setText(R.string.see_all);
                see_all.setVisibility(View.VISIBLE);
            } else {
                see_all.setVisibility(View.GONE);
            }
            // The whole header bar is dropped only when there is neither a title nor a see-all
            // flag of "0"; any other see-all value keeps the bar.
            if (containerSeeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")) {
                linear_layout.setVisibility(View.GONE);
            }
            cdata = layJson.getJSONArray("containerItemList");
            Log.d("cdata--->", "" + cdata);
            // This overrides the earlier VISIBLE: with containerSeeAll "1" and a single item, the
            // link is first shown and then hidden here.
            if (containerSeeAll.equalsIgnoreCase("0") || cdata.length() < 2) {
                see_all.setVisibility(View.GONE);
            }

            TrendingVideoViewAdapter pa = new TrendingVideoViewAdapter(_context, cdata);
            gridView1.setAdapter(pa);
            // Two separate try blocks, so a failure while recording the recent item or hiding the
            // keyboard does not stop navigation. The casts of _context assume that Activity
            // subclass; a mismatch throws into the first catch.
            pa.setOnItemClickListener((images, position) -> {
                try {
                    String resourceId = cdata.getJSONObject(position).getString("resourceId");
                    String resourceTitle = cdata.getJSONObject(position).getString("resourceTitle");
                    String resourceImageUrl = cdata.getJSONObject(position).getString("resourceImageUrl");
                    String itemTypeId = cdata.getJSONObject(position).getString("itemTypeId");
                    // Only items with a non-empty resourceId are recorded as recent.
                    if (resourceId != null && !resourceId.equalsIgnoreCase("")) {
                        RecentApi r = new RecentApi((Activity) _context);
                        r.recentData(_context, resourceId, itemTypeId, resourceTitle, resourceImageUrl, null);
                    }
                    Config1.hideSoftKeyboard((BaseFragmentActivity) _context);
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    // A missing isalive key, or any value other than "0", navigates at once. Only
                    // "0" goes through the server check in popupApis first.
                    if (cdata.getJSONObject(position).has("isalive") && cdata.getJSONObject(position).getString("isalive").equalsIgnoreCase("0")) {
                        popupApis(position, cdata.getJSONObject(position));
                    } else {
                        String itemTypeId = cdata.getJSONObject(position).getString("itemTypeId");
                        String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
                        Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, position, itemTypeId, menuItemTypeId, true, containerId);
                    }
                } catch (Exception e) {
                    Log.e("TrendingVideoView", "Item click failed", e);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
        // The title and container id are read from the fields when tapped, while the item type
        // comes from the captured itemtypeidd argument.
        see_all.setOnClickListener(v -> {
            Bundle bundle;
            bundle = new Bundle();

            try {
                // Both analytics events are sent in the same try as the navigation, so if either
                // throws, the see-all fragment is not opened.
                new TrackerData((FragmentActivity) _context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "BeatzTab", "See All", "" + containerTitle, -1);
                new TrackerData((FragmentActivity) _context).firebaseEventFired1("BeatzTab", "See All", "" + containerTitle, "view_item", -1);

                bundle.putString("TYPE", containerId);
                bundle.putString("containerTitle", containerTitle);
                bundle.putString("itemTypeId", itemtypeidd);
                bundle.putBoolean("containerItem", true);
                Fragment fragment = new BeatsHomeSeeAllFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment, true);
            } catch (Exception e) {

            }

        });
        return rowView;
    }

    /**
     * The same navigation as the direct tap path, used as the fallback from popupApis. An
     * out-of-range position or a missing itemTypeId is swallowed and nothing happens.
     */
    public void actionEvent(int position) {
        try {
            String itemTypeId = cdata.getJSONObject(position).getString("itemTypeId");
            String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
            Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, position, itemTypeId, menuItemTypeId, true, containerId);
        } catch (Exception e) {
        }
    }

    /**
     * The details request is asynchronous; the tap handler returns before either callback runs.
     * Nothing is requested unless the passed object still has isalive "0".
     */
    public void popupApis(int position, JSONObject jObject) {
        try {
            if (jObject != null) {
                if (jObject.getString("isalive").equalsIgnoreCase("0")) {
                    GetBeatsItemDetails detailsApi = new GetBeatsItemDetails((Activity) _context);
                    detailsApi.getBeatsItemDetails(jObject.getString("resourceId"), jObject.getString("itemTypeId"), containerId, new GetBeatsItemDetailsCallback() {
                        @Override
                        public void onItemDetailsSuccess(JSONObject response) {
                            try {
                                // If the server still reports isalive "0", the live-concert popup
                                // is shown; otherwise the item opens normally. optString gives ""
                                // for absent fields, so the popup still opens when they are
                                // missing. If itemdetails itself is missing, the exception is
                                // swallowed and the tap does nothing.
                                JSONObject jData = response.getJSONObject("itemdetails");
                                if (jData.getString("isalive").equalsIgnoreCase("0")) {
                                    LiveConcertPopup liveConcertpopup = new LiveConcertPopup((Activity) _context);
                                    liveConcertpopup.showAlertLiveConcertDialog(jObject.getString("resourceId"), jData.optString("livemessage"), jData.optString("startdate"), jData.optString("resourceImageUrl"), jData.optString("resourceDescription"), jData.optString("resourceLongDescription"), jData.optString("isnotify"));
                                } else {
                                    actionEvent(position);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onItemDetailsFailure(VolleyError error) {
                            // A failed request does not block the user; the item opens as if it
                            // were alive.
                            actionEvent(position);
                        }
                    });
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * Replaces whatever is in fragmentLeft. The back stack entry is optional, but Config1.isback
     * is set to true either way.
     */
    public void changeFragment(Fragment targetFrag, Boolean isback) {
        FragmentTransaction transaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
        if (isback) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, targetFrag);
        transaction.commit();
        Config1.isback = true;
    }

    /**
     * Always adds a back stack entry and leaves Config1.isback untouched.
     */
    public void changeFragment(Fragment targetFrag) {
        FragmentTransaction transaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentLeft, targetFrag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

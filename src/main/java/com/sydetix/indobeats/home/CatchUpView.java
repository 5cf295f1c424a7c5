/*
 * Builds one home-screen section: a header with the container title and a "see all" link above a
 * horizontal RecyclerView carousel of the container's items. getCustomView reads the container
 * JSON, sets the header and hands containerItemList to CatchUpViewAdapter. It keeps the list,
 * title, type id and container id in fields that the tap, see-all and actionEvent handlers read
 * later. A tapped item is first posted to RecentApi. An item marked isalive "0" then goes through
 * popupApis, which asks the server for its details and either shows a LiveConcertPopup or falls
 * back to actionEvent; any other item opens directly through Config1.homeClickListener.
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
import com.sydetix.indobeats.interfacee.OnItemClickListener;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.popup.LiveConcertPopup;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatchUpView extends View {

    private Context mContext;
    public JSONArray cdata;
    public String containerTitle = "";
    public String containerId = "";
    public String containerTypeId = "";

    public String itemTypeId = "";

    public CatchUpView(Context cxt) {
        super(cxt);
        mContext = cxt;
        prefs = cxt.getSharedPreferences("Setting", Context.MODE_PRIVATE);

    }

    public SharedPreferences prefs;

    /**
     * position is not read here; conId and itemTypId come from the caller, while the title,
     * see-all flag, type id and items come from the container object.
     */
    public View getCustomView(int position, JSONObject arrays, String conId, String itemTypId) {
        containerId = conId;
        this.itemTypeId = itemTypId;
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.row_playlist_view, null, false);

        RecyclerView gridView = (RecyclerView) convertView.findViewById(R.id.gridView1);
        gridView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        TextView txt_lebel;
        TextView see_all;
        txt_lebel = (TextView) convertView.findViewById(R.id.txt_lebel);
        see_all = (TextView) convertView.findViewById(R.id.see_all);
        // Header row holding both the label and the see-all link.
        RelativeLayout rel_labelview = (RelativeLayout) convertView.findViewById(R.id.rel_labelview);

        // A missing containerTitle, containerSeeAll, containerTypeId or containerItemList key ends
        // this block early, leaving the carousel without an adapter and the header only partly
        // set.
        try {
            containerTitle = arrays.getString("containerTitle");
            String containerSeeAll = arrays.getString("containerSeeAll");
            containerTypeId = arrays.getString("containerTypeId");

            if (!containerTitle.equalsIgnoreCase("")) {
                txt_lebel.setText(containerTitle);
            } else {
                txt_lebel.setVisibility(GONE);
            }
            // Only the flag "1" shows the link.
            if (containerSeeAll.equalsIgnoreCase("1")) {

                see_all.setText(R.string.see_all);
                see_all.setVisibility(VISIBLE);

            } else {
                see_all.setVisibility(GONE);
            }

            // The whole header row goes only when the title is empty and the flag is exactly "0";
            // a flag of "2" with an empty title hides both children but keeps the empty row.
            if (containerSeeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")) {

                rel_labelview.setVisibility(GONE);
            }

            cdata = arrays.getJSONArray("containerItemList");
            Log.d("cdata--->", "" + cdata);
            // Even with a flag of "1", a container with 0 or 1 items hides see-all; 2 or more
            // items keep it.
            if (containerSeeAll.equalsIgnoreCase("0") || cdata.length() < 2) {
                see_all.setVisibility(GONE);
            }
            CatchUpViewAdapter adapter = new CatchUpViewAdapter(mContext, cdata);
            gridView.setAdapter(adapter);
            // The listener reads the cdata field rather than the array it is passed.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(JSONArray reponse, int position) {
                    // Recording the recent entry sits in its own try, so a malformed entry or a
                    // failed keyboard hide does not stop the navigation below.
                    try {
                        String resourceId = cdata.getJSONObject(position).getString("resourceId");
                        String resourceTitle = cdata.getJSONObject(position).getString("resourceTitle");
                        String resourceImageUrl = cdata.getJSONObject(position).getString("resourceImageUrl");
                        String itemtypeId = cdata.getJSONObject(position).getString("itemTypeId");
                        if (resourceId != null && !resourceId.equalsIgnoreCase("")) {
                            new RecentApi((Activity) mContext).recentData(mContext, resourceId, itemtypeId, resourceTitle, resourceImageUrl, null);
                        }
                        // Requires the context to be a BaseFragmentActivity.
                        Config1.hideSoftKeyboard((BaseFragmentActivity) mContext);
                    } catch (Exception e) {

                        String message = e.getMessage();
                    }

                    String itemTypeId;
                    try {
                        // Only items that carry isalive with value "0" take the details lookup;
                        // items without the key open straight away.
                        if (cdata.getJSONObject(position).has("isalive") && cdata.getJSONObject(position).getString("isalive").equalsIgnoreCase("0")) {
                            JSONObject reponse1 = cdata.getJSONObject(position);
                            popupApis(position,reponse1);
                        } else {
                            itemTypeId = cdata.getJSONObject(position).getString("itemTypeId");
                            String itemTypeID = Config1.getMenuItemTypeId(itemTypeId);
                            // Same navigation call as actionEvent, made inline.
                            Config1.homeClickListener(mContext, containerTitle, containerTypeId, cdata, position, itemTypeId, itemTypeID, true, containerId);
                        }
                    } catch (Exception ex) {
                        Log.e("CatchUpView", "Item tap failed at position " + position, ex);
                    }

                }

            });
        } catch (Exception ex) {

            String message = ex.getMessage();

        }

        // Attached outside the try, so the link responds even when parsing failed, using whatever
        // title and id were set before the failure.
        see_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle b = new Bundle();
                // Both analytics events are sent before the fragment is built, so they fire even
                // if the navigation below fails.
                new TrackerData((FragmentActivity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "BeatsAll", "See All", "" + containerTitle, -1L);
                new TrackerData((FragmentActivity) mContext).firebaseEventFired1("BeatsAll", "See All", "" + containerTitle, "view_item", -1L);
                Fragment seeall = null;
                try {
                    // The see-all screen gets the container id under "TYPE", plus the title and
                    // the item type passed to getCustomView.
                    b.putString("TYPE", containerId);
                    b.putString("containerTitle", containerTitle);
                    b.putString("itemTypeId", itemTypId);
                    seeall = new BeatsHomeSeeAllFragment();
                    seeall.setArguments(b);
                    // Passing true adds the current screen to the back stack and sets
                    // Config1.isback.
                    changeFragment(seeall, true);
                } catch (Exception e) {

                }
            }
        });
        return convertView;
    }

    /**
     * Replaces fragmentLeft with the target, adding a back-stack entry only when isHome is true;
     * Config1.isback is set either way.
     */
    public void changeFragment(Fragment targetFragement, Boolean isHome) {
        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        if (isHome) {
            transaction.addToBackStack(null);

        }
        transaction.replace(R.id.fragmentLeft, targetFragement);
        transaction.commit();
        Config1.isback = true;
    }

    /**
     * Always adds a back-stack entry and leaves Config1.isback alone.
     */
    public void changeFragment(Fragment targetFragement) {
        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentLeft, targetFragement);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Opens the item at pos in the cdata list through Config1.homeClickListener, using the fields
     * set by getCustomView; popupApis uses it as its fallback. Any failure is dropped.
     */
    public void actionEvent(int pos) {
        String itemTypeId;
        try {
            itemTypeId = cdata.getJSONObject(pos).getString("itemTypeId");
            String itemTypeID = Config1.getMenuItemTypeId(itemTypeId);
            Config1.homeClickListener(mContext, containerTitle, containerTypeId, cdata, pos, itemTypeId, itemTypeID, true, containerId);

        } catch (Exception e) {

        }


    }

    /**
     * The parameter cdata is the single tapped item and hides the list field; actionEvent, called
     * with pos, reads the list field instead.
     */
    public void popupApis(final int pos, JSONObject cdata) {
        try {

            // The isalive check is repeated here, so calling this with an item whose isalive is
            // not "0" does nothing, not even navigation.
            if (cdata != null && cdata.getString("isalive").equalsIgnoreCase("0")) {
                // Requests details by resourceId, itemTypeId and containerId; the result arrives
                // later in one of the two callbacks below.
                new GetBeatsItemDetails((Activity) mContext).getBeatsItemDetails(cdata.getString("resourceId"),
                        cdata.getString("itemTypeId"), containerId, new GetBeatsItemDetailsCallback() {
                            @Override
                            public void onItemDetailsSuccess(JSONObject reponse) {
                                try {
                                    JSONObject jsonOBJItemDetails = reponse.getJSONObject("itemdetails");

                                    // The server's isalive value decides, not the list's. If it is
                                    // still "0" the popup shows; otherwise the item opens
                                    // normally. Missing popup fields show as empty; a response
                                    // without itemdetails or isalive opens the item as on failure.
                                    if (jsonOBJItemDetails.getString("isalive").equalsIgnoreCase("0")) {

                                        // The popup's resource id comes from the list item; every
                                        // other value comes from the server response.
                                        LiveConcertPopup liveConcertPopup = new LiveConcertPopup((Activity) mContext);
                                        liveConcertPopup.showAlertLiveConcertDialog(cdata.getString("resourceId"), jsonOBJItemDetails.optString("livemessage"), jsonOBJItemDetails.optString("startdate"),
                                                jsonOBJItemDetails.optString("resourceImageUrl"), jsonOBJItemDetails.optString("resourceDescription"),
                                                jsonOBJItemDetails.optString("resourceLongDescription"), jsonOBJItemDetails.optString("isnotify")
                                        );
                                    } else {
                                        actionEvent(pos);
                                    }

                                } catch (Exception e) {
                                    Log.e("CatchUpView", "Item details response incomplete", e);
                                    actionEvent(pos);
                                }

                            }

                            @Override
                            public void onItemDetailsFailure(VolleyError error) {
                                // A network or server error opens the item normally, so a failed
                                // lookup still lets the tap navigate.
                                actionEvent(pos);
                            }
                        });

            }


        } catch (Exception ex) {

        }

    }
}

/*
 * Builds one horizontal carousel section of the home screen from a container JSONObject.
 * getCustomView reads the container's header fields and item array into instance fields, shows or
 * hides the title and see-all header, and feeds the items to a CircleArtistitems adapter in a
 * horizontal RecyclerView. Tapping an item records it through recentClick and then passes the
 * array and index to Config1.homeClickListener. Tapping the header sends two analytics events and
 * swaps in a see-all fragment through changeFragment, using the title and item type stored by the
 * latest getCustomView call.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleArtistView {
    public JSONArray cdata;
    /**
     * parentContainerId, selectedId and genreId keep their default of "0" when the container JSON
     * lacks the matching key.
     */
    public String parentContainerId = "0";
    private String selectedId = "0";
    private String genreId = "0";
    public String containerId = "";
    public String containerTitle = "";
    public String containerSeeAll = "";
    public String containerTypeId = "";
    public String containerItemListTypeId = "";
    public String itemTypeId = "";
    private Context context;
    public SharedPreferences prefs;

    public CircleArtistView(Context context) {
        this.context = context;
    }

    // Adds the tapped item to the recently viewed list.
    private void recentClick(int pos) {
        try {
            try {
                // If any of the four keys is missing, resourceId is empty, or the context is not
                // an Activity, nothing is recorded and nothing is reported.
                String id = cdata.getJSONObject(pos).getString("resourceId");
                String title = cdata.getJSONObject(pos).getString("resourceTitle");
                String imageUrl = cdata.getJSONObject(pos).getString("resourceImageUrl");
                String resourcetypeId = cdata.getJSONObject(pos).getString("itemTypeId");
                if (id != null && !id.equalsIgnoreCase("")){
                    RecentApi recentapi = new RecentApi((Activity) context);
                    recentapi.recentData(context, id, resourcetypeId, title, imageUrl, null);
                }
            }catch (Exception e){

            }

        }catch(Exception e){

        }
    }

    /**
     * Converts sp to pixels using the display's text scaling and truncates the result; 14sp at a
     * scale of 2.0 gives 28.
     */
    public static int spToPixels(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }


    /**
     * Requires context to be a FragmentActivity; f replaces the content of fragmentLeft, is added
     * to the back stack when isBackStack is true, and Config1.isback is set after commit.
     */
    public void changeFragment(Fragment f, Boolean isBackStack) {
        FragmentTransaction ft = ( (FragmentActivity) context)
                .getSupportFragmentManager().beginTransaction();
        if (isBackStack) {
            ft.addToBackStack(null);
        }
        ft.replace(R.id.fragmentLeft, f);

        ft.commit();
        Config1.isback = true;

    }

    /**
     * The containerId parameter is stored in the field and also captured by the header listener
     * below; the title and item type are read from fields at tap time.
     */
    public View getCustomView(int position,JSONObject jsonObject,String containerId) {

        this.containerId = containerId;

        View view = LayoutInflater.from(context).inflate(
                R.layout.row_carousel_view, null, false);

        RecyclerView gridView = view.findViewById(R.id.gridView1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        gridView.setLayoutManager(mLayoutManager);
        gridView.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout rel_heading = view.findViewById(R.id.rel_labelview);
        TextView title = view.findViewById(R.id.txt_lebel);
        TextView seeall = view.findViewById(R.id.see_all);

        try {

             // These four keys are required: a missing one throws, skips the rest of the try and
             // leaves the carousel with no adapter, though the header listener below is still
             // attached.
             this.containerTitle = jsonObject.getString("containerTitle");
             this.containerSeeAll = jsonObject.getString("containerSeeAll");
             this.containerTypeId = jsonObject.getString("containerTypeId");
             this.containerItemListTypeId = jsonObject.getString("containerItemListTypeId");

            if(jsonObject.has("itemTypeId")){
                 this.itemTypeId = jsonObject.getString("itemTypeId");
            }

            if(jsonObject.has("parentContainerId")){
                this.parentContainerId = jsonObject.getString("parentContainerId");
            }

            if(jsonObject.has("selectedId")){
                this.selectedId = jsonObject.getString("selectedId");
            }

            if(jsonObject.has("genreId")){
                this.genreId = jsonObject.getString("genreId");
            }

            if (!containerTitle.equalsIgnoreCase("")) {
                title.setText(containerTitle);
            } else {
                title.setVisibility(View.GONE);
            }

            // containerSeeAll values 1 and 2 show the see-all label; any other value hides it.
            if (containerSeeAll.equalsIgnoreCase("1") || containerSeeAll.equalsIgnoreCase("2")) {
                seeall.setText(R.string.see_all);
                seeall.setVisibility(View.VISIBLE);
            } else {
                seeall.setVisibility(View.GONE);
            }

            // The whole header is removed only when there is no title and containerSeeAll is 0.
            if (containerSeeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")) {
                rel_heading.setVisibility(View.GONE);
            }

            this.cdata = jsonObject.getJSONArray("containerItemList");
            Log.d("cdata--->", cdata + "");

            // More than three items force the see-all label visible even if containerSeeAll hid
            // it; with exactly three items it stays as set above.
            if (cdata.length() > 3){
                seeall.setVisibility(View.VISIBLE);
            }

            CircleArtistitems cir = new CircleArtistitems(context,cdata);

            gridView.setAdapter(cir);

            // The adapter passes its array and the tapped index; only the index is used, against
            // cdata, which is the same array handed to the adapter.
            cir.setOnItemClickListener((pos, position1) -> {

                try{
                    // Recording comes first and cannot fail the click; a missing itemTypeId throws
                    // and the click ends without navigation.
                    recentClick(position1);
                    String itemTypeId = cdata.getJSONObject(position1)
                            .getString("itemTypeId");
                    String containerItemListTypeId = Config1.getMenuItemTypeId(itemTypeId);
                    Config1.homeClickListener(context, containerTitle, containerTypeId,
                            cdata, position1, itemTypeId,
                            containerItemListTypeId,
                            true,containerId);

                }catch (JSONException e){
                    e.getMessage();
                }

            });

        } catch (Exception e) {
            Log.e("CircleArtistView", "Carousel setup failed for container " + containerId, e);
        }

        rel_heading.setOnClickListener(view1 -> {

            final Bundle bundle = new Bundle();


            // Containers 1, 2 and 3, or an item type of 102, open BeatsHomeSeeAllFragment under
            // the BeatzTab analytics category; all other cases open AllAlbumFragment under Home.
            if (containerId.equalsIgnoreCase("1") || containerId.equalsIgnoreCase("2") || containerId.equalsIgnoreCase("3") ||
                    itemTypeId.equalsIgnoreCase("102")){
                new TrackerData((FragmentActivity) context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "BeatzTab", "See All", "" + containerTitle, -1);
                new TrackerData((FragmentActivity) context).firebaseEventFired1("BeatzTab", "See All", "" + containerTitle,"view_item", -1);

                // Both branches fill the bundle with the same three keys; only the fragment class
                // and the analytics category differ.
                bundle.putString("TYPE", this.containerId);
                bundle.putString("containerTitle", containerTitle);
                bundle.putString("itemTypeId", itemTypeId);
                final BeatsHomeSeeAllFragment seeAllFragment = new BeatsHomeSeeAllFragment();
                seeAllFragment.setArguments(bundle);
                changeFragment(seeAllFragment, Boolean.TRUE);

            }else{
                new TrackerData((FragmentActivity) context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Home", "See All", "" + containerTitle, -1);

                new TrackerData((FragmentActivity) context).firebaseEventFired1("Home", "See All", "" + containerTitle,"view_item", -1);

                bundle.putString("TYPE", this.containerId);
                bundle.putString("containerTitle", containerTitle);
                bundle.putString("itemTypeId", itemTypeId);
                final AllAlbumFragment albumFragment = new AllAlbumFragment();
                albumFragment.setArguments(bundle);
                changeFragment(albumFragment, Boolean.TRUE);
            }
           
        });


        return view;
    }

}

/*
 * Builds a home-screen grid row from a container JSON object. containerItemList is split into rows
 * of colCount cells, and each row is built by BrowserViewitems from the row index and the whole
 * array, then stacked in the linear layout under an optional title and See All link. See All logs
 * the tap to both trackers and opens AllAlbumFragment with the container id and title, replacing
 * the activity's fragmentLeft container.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserView extends View
{

	private Context context;
	public JSONArray cdata;
	/**
	 * Cells per row; it sets how many rows are built here, while each row receives only its index
	 * and the full item array.
	 */
	public int colCount=2;
	public LinearLayout linear;
	public ViewHolder viewholder;
	public String containerId;

	public BrowserView(Context context)
	{
		super(context);
		this.context = context;
	}

	public void changeFragment(Fragment targetFragment, Boolean addTobackStack) {
		FragmentManager mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		if (addTobackStack)
			mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.replace(R.id.fragmentLeft, targetFragment);
		mFragmentTransaction.commit();
		Config1.isback = true;

	}

	public static class ViewHolder
	{
		public TextView txt_label,see_all;
		public ImageView img_browser,img_browser1;
	}

	public View getCustomView(final int position, JSONObject data, String id)
	{
		// Stored in a field so the See All listener can pass it as the "TYPE" argument.
		containerId = id;
		View convertView = null;

		LayoutInflater mInflater = LayoutInflater.from(context);
		convertView = mInflater.inflate(R.layout.browser_view, null, false);


		linear=convertView.findViewById(R.id.linear);
		try
		{
			cdata = data.getJSONArray("containerItemList");
			final String containerTitle = data.getString("containerTitle");
			final String containerTypeId = data.getString("containerTypeId");

			// The row count rounds up. With 5 items and 2 columns, 5/2 gives 2, plus 1 for the
			// remainder, so 3 rows; 4 items give 2 rows and 0 items give none.
			int cellscount = cdata.length();
			int ccount;
			if (cellscount % colCount != 0)
			{
				ccount = (cellscount / colCount) + 1;
			} else
			{
				ccount = (cellscount / colCount);
			}

			for (int i = 0; i < ccount; i++) {
				BrowserViewitems browserViewitems = new BrowserViewitems(
						context);
				linear.addView(browserViewitems.getCustomView(containerTitle,containerTypeId,i,cdata));

			}

			RelativeLayout rel_labelview = convertView.findViewById(R.id.rel_labelview);
			TextView txt_label = convertView.findViewById(R.id.txt_lebel);
			TextView see_all = convertView.findViewById(R.id.see_all);

			String seeAll = data.getString("containerSeeAll");

			if(!containerTitle.equalsIgnoreCase("")){
				txt_label.setText(containerTitle);
			}else{
				txt_label.setVisibility(View.GONE);
			}

			if(seeAll.equalsIgnoreCase("1")){
				see_all.setText(R.string.see_all);
				see_all.setVisibility(View.VISIBLE);
			}else{
				see_all.setVisibility(View.GONE);
			}

			// The label bar hides only when see-all is "0" and the title is empty.
			if(seeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")){
				rel_labelview.setVisibility(GONE);
			}
			see_all.setOnClickListener(v -> {
				TrackerData trackerData = new TrackerData(
						(FragmentActivity) context);
				trackerData.sendGoogleAnalyticEvent(
						Config1.ayc_prifix + "Home", "See All",
						""+containerTitle, (long) -1);

				TrackerData trackerData1 = new TrackerData(
						(FragmentActivity) context);
				trackerData1.firebaseEventFired1("Home", "See All",
						"" + containerTitle,
						FirebaseAnalytics.Event.VIEW_ITEM,(long)-1);

				Bundle bundle = new Bundle();
				bundle.putString("TYPE", containerId);
				bundle.putString("containerTitle", containerTitle);
				Fragment fragment = new AllAlbumFragment();
				fragment.setArguments(bundle);
				changeFragment(fragment, true);
			});


		}catch (JSONException e){
			// On a JSON error the row is returned as far as it got, which can be an empty grid
			// with its header views left at their defaults.
			e.printStackTrace();
		}

		return convertView;
	}

}

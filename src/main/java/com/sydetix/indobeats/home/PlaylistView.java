/*
 * Builds one horizontal carousel row for a home-screen container from a JSON object and handles
 * taps in it. getCustomView inflates the row and shows or hides the title and "see all" header. It
 * feeds containerItemList to a PlaylistViewAdapter and stores the container id, title, type id and
 * item array in fields that the click lambdas read later. Tapping an item reports it through
 * RecentApi and then hands it to Config1.homeClickListener. Tapping "see all" sends two tracking
 * events and swaps AllAlbumFragment into fragmentLeft.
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

import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistView extends View {

	/**
	 * Item array from the latest getCustomView call; recentClick and the item-click lambda index
	 * into it by adapter position.
	 */
	public JSONArray cdata;

	public SharedPreferences prefs;

	private Context _context;

	public String containerId = "";

	public String containerTitle = "";

	public String containerTypeId = "";

	public PlaylistView(Context context) {
		super(context);
		this._context = context;
		prefs = _context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

	}

	/**
	 * Reads four string keys of the item at pos and forwards them to RecentApi.recentData only
	 * when resourceId is non-empty. Any exception, such as a missing key, pos out of range or a
	 * context that is not an Activity, is swallowed, so a failed report never blocks the
	 * navigation that follows it.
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
	 * Replaces whatever fragment sits in fragmentLeft; a back stack entry is added only when the
	 * flag is true, and Config1.isback is set after the commit. The context must be a
	 * FragmentActivity, or the cast throws.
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

	/**
	 * ids becomes containerId, which is later sent as "TYPE" to AllAlbumFragment and as the last
	 * argument of homeClickListener.
	 */
	public View getCustomView(int postionid, JSONObject data, String ids) {

		containerId = ids;

		View view = LayoutInflater.from(_context).inflate(
				R.layout.row_playlist_view, null, false);

		RecyclerView recView = (RecyclerView) view
				.findViewById(R.id.gridView1);

		LinearLayoutManager layoutManager = new LinearLayoutManager(_context,
				LinearLayoutManager.HORIZONTAL, false);
		recView.setLayoutManager(layoutManager);

		RelativeLayout lebellayout = (RelativeLayout) view
				.findViewById(R.id.rel_labelview);
		TextView txt_label = (TextView) view.findViewById(R.id.txt_lebel);
		TextView see_all = (TextView) view.findViewById(R.id.see_all);

		try {

			containerTitle = data.getString("containerTitle");
			String containerSeeAllStr = data.getString("containerSeeAll");
			containerTypeId = data.getString("containerTypeId");

			// Header rules: an empty title hides the title text, and "see all" shows only for the
			// exact value "1". The whole header is hidden only when seeAll is "0" and the title is
			// empty, so seeAll "2" with an empty title leaves an empty but visible header.
			if (!containerTitle.equalsIgnoreCase("")) {
				txt_label.setText(containerTitle);
			} else {

				txt_label.setVisibility(View.GONE);

			}

			String seeAll = containerSeeAllStr;

			if (seeAll.equalsIgnoreCase("1")) {
				see_all.setText(R.string.see_all);
				see_all.setVisibility(View.VISIBLE);
			} else {
				see_all.setVisibility(View.GONE);
			}

			if (containerSeeAllStr.equalsIgnoreCase("0")
					&& containerTitle.equalsIgnoreCase("")) {
				lebellayout.setVisibility(GONE);
			}

			// Reached only if the three getString calls above succeed; otherwise cdata keeps its
			// earlier value and no adapter is set.
			cdata = data.getJSONArray("containerItemList");

			Log.d("cdata--->", "" + cdata);

			PlaylistViewAdapter adapter = new PlaylistViewAdapter(_context,
					cdata);
			recView.setAdapter(adapter);

			// Two separate try blocks, so a failure in the recent report or the keyboard cast to
			// BaseFragmentActivity still lets navigation run.
			adapter.setOnItemClickListener((arg0, pos) -> {
				try {
					recentClick(pos);
					Config1.hideSoftKeyboard((BaseFragmentActivity) _context);

				} catch (Exception e) {
					e.getMessage();
				}

				try {

					String itemTypeID = cdata.getJSONObject(pos).getString(
							"itemTypeId");
					String menuItemTypeId =
							Config1.getMenuItemTypeId(itemTypeID);

					// containerTitle, containerTypeId and cdata are read from the fields when the
					// tap happens, not when the row was built.
					Config1.homeClickListener(_context, containerTitle,
							containerTypeId, cdata, pos, itemTypeID,
							menuItemTypeId, true, containerId);

				} catch (Exception e) {
				}

			});

		} catch (Exception e) {
			e.getMessage();
		}

		// Attached outside the try, so the link gets a handler even when parsing failed;
		// containerTitle is then whatever was last stored, initially "".
		see_all.setOnClickListener((v) -> {

			Bundle bundle = new Bundle();

			new TrackerData((FragmentActivity) _context).sendGoogleAnalyticEvent(
					Config1.ayc_prifix + "Home", "See All", "" + containerTitle,
					-1L);

			new TrackerData((FragmentActivity) _context).firebaseEventFired1("Home",
					"See All", "" + containerTitle, "view_item", -1L);

			bundle.putString("TYPE", containerId);
			bundle.putString("containerTitle", containerTitle);

			AllAlbumFragment content3 = new AllAlbumFragment();
			content3.setArguments(bundle);
			changeFragment(content3, true);

		});
		return view;
	}

	/**
	 * Unlike the two-argument form, this one always adds to the back stack and leaves
	 * Config1.isback untouched.
	 */
	public void changeFragment(Fragment newContent) {
		FragmentTransaction transaction = ((FragmentActivity) _context)
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragmentLeft, newContent);
		transaction.addToBackStack(null);
		transaction.commit();

	}

}

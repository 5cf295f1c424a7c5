/*
 * Builds a vertical container section in which each entry of containerItemList becomes its own
 * banner view from SingleItemViewItems. The banners are added in array order to a LinearLayout
 * inside browser_view. The title and "see all" header follow the same visibility rules as
 * PlaylistView. "see all" opens AllAlbumFragment with the container id and title but sends no
 * tracking events.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.tabs.AllAlbumFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleItemView extends View {

	private Context context;

	public BrowserView.ViewHolder viewholder;

	public String containerId;

	public LinearLayout linear;

	public JSONArray cdata;

	public SingleItemView(Context context) {

		super(context);
		this.context = context;

	}

	/**
	 * Replaces the fragmentLeft content, optionally adding a back stack entry, then sets
	 * Config1.isback.
	 */
	public void changeFragment(Fragment newContent, Boolean addtobackStack) {
		FragmentTransaction transaction = ((FragmentActivity) context)
				.getSupportFragmentManager().beginTransaction();
		if (addtobackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(R.id.fragmentLeft, newContent);
		transaction.commit();
		Config1.isback = true;

	}

	/**
	 * A JSONException stops the build where it happens; banners already added stay, and if it
	 * happens before the header code the link gets no handler.
	 */
	public View getCustomView(int bannerId, JSONObject data, String ids) {

		containerId = ids;

		View view = LayoutInflater.from(context).inflate(
				R.layout.browser_view, null, false);

		linear = (LinearLayout) view.findViewById(R.id.linear);

		try {

			cdata = data.getJSONArray("containerItemList");

			int len = cdata.length();

			int pos = 0;

			// Each index gets a fresh SingleItemViewItems that keeps its own pos and a reference
			// to the shared cdata; three items yield children for indexes 0, 1 and 2.
			while (pos < len) {

				SingleItemViewItems mObjectA = new SingleItemViewItems(context);

				linear.addView(mObjectA.getCustomView(pos, cdata));

				pos++;
			}

			RelativeLayout lebellayout = (RelativeLayout) view
					.findViewById(R.id.rel_labelview);
			TextView txt_label = (TextView) view.findViewById(R.id.txt_lebel);
			TextView see_all = (TextView) view.findViewById(R.id.see_all);

			String containerTitleStr = data.getString("containerTitle");
			String containerSeeAllStr = data.getString("containerSeeAll");

			if (!containerTitleStr.equalsIgnoreCase("")) {
				txt_label.setText(containerTitleStr);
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
					&& containerTitleStr.equalsIgnoreCase("")) {
				lebellayout.setVisibility(GONE);
			}

			// Captures containerTitleStr when the view is built but reads the containerId field
			// when clicked.
			see_all.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();

					bundle.putString("TYPE", containerId);
					bundle.putString("containerTitle", containerTitleStr);

					AllAlbumFragment content3 = new AllAlbumFragment();
					content3.setArguments(bundle);
					changeFragment(content3, true);

				}

			});

		} catch (JSONException e) {

		}

		return view;
	}
}

/*
 * Builds one row of a two-column video grid from a JSONArray of items. getCustomView inflates the
 * row layout, fills the left slot from index pos * 2 and the right slot from pos * 2 + 1, sizes
 * both slots from Config1 values and attaches onVideoclickListener to both images. getCustomView
 * stores the row index, the array and the container id in fields, and the listener reads those
 * fields when a tap happens, so getCustomView must run before any click. A tap first records the
 * item through recentClick and then hands navigation to Config1.homeClickListener. The class
 * extends View, yet the row it returns is a separately inflated layout.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.util.Utilities;

import org.json.JSONArray;
import org.json.JSONException;

public class CelebrityVideosViewItems extends View {
	/**
	 * Row index set by getCustomView; the click listener multiplies it by two to find the tapped
	 * item.
	 */
	public int pos;
	public ViewHolder viewholder;
	public Context mContext;
	public Utilities utils;
	public JSONArray videodata;
	public int itemPos = 0;
	public String containerTypeId;
	/**
	 * Items per row; itemPos = colCount * pos gives the left item's index for the bounds checks,
	 * while the reads use a hard-coded pos * 2, so changing this alone would make the checks and
	 * the indexes disagree.
	 */
	public int colCount = 2;
	public String containerTitle = "";
	public String containerId = "";
	/**
	 * Ten density-independent pixels in screen pixels, computed once in the constructor and used
	 * to make the image height slightly less than its width for item types 101 to 104.
	 */
	public int dpAsPixels = 0;

	public CelebrityVideosViewItems(Context con2) {
		super(con2);

		mContext = con2;
		utils = new Utilities();
		Config1.IntializeImageLoaderInstance(con2);
		// Converts 10dp to pixels, adding 0.5 so the int cast rounds rather than truncates;
		// density 2.0 gives (int) 20.5 = 20 and density 1.5 gives (int) 15.5 = 15.
		final float scale = getContext().getResources().getDisplayMetrics().density;
		 dpAsPixels = (int) (10 * scale + 0.5f);
	}

	public static class ViewHolder {
		public ImageView img_browser;
		public ImageView img_browser1;
		public ImageView image_icon1;
		public ImageView image_icon;
		public TextView name_id;
		public TextView name_id1;
		public RelativeLayout leftitem_id;
		public RelativeLayout rightitem_id;
		public TextView duration;
		public TextView duration2;
		public ImageView play_icon;
		public ImageView play_icon1;

	}

	// Each row shows two items: the left one at pos * 2, the right one at pos * 2 + 1.
	public View.OnClickListener onVideoclickListener = view -> {
		// leftImage and rightImage are the ids of img_browser and img_browser1 in the row layout;
		// taps on any other id do nothing.
		int id = view.getId();
		if (id == R.id.leftImage) {
			try {

				// recentClick absorbs its own failures, so a missing recent-list field never
				// blocks the navigation below; a missing itemTypeId, however, throws here, and the
				// empty catch ends the click with no navigation.
				recentClick(pos * 2);
				String itemTypeId = videodata
						.getJSONObject(pos * 2).getString("itemTypeId");
				// The raw item type is mapped by Config1 to the list type id that
				// homeClickListener receives alongside it.
				String containerItemListTypeId = Config1.getMenuItemTypeId(itemTypeId);

				Config1.homeClickListener(mContext, containerTitle, containerTypeId,
						videodata, pos * 2, itemTypeId, containerItemListTypeId,
						true,containerId);
			} catch (JSONException e) {
			}
		} else if (id == R.id.rightImage) {
			try {
				recentClick((pos * 2) + 1);
				String itemTypeId = videodata.getJSONObject(
						pos * 2 + 1).getString("itemTypeId");
				String containerItemListTypeId = Config1.getMenuItemTypeId(itemTypeId);
				Config1.homeClickListener(mContext, containerTitle, containerTypeId,
						videodata, pos * 2 + 1, itemTypeId, containerItemListTypeId,
						true,containerId);
			} catch (JSONException e) {
			}
		}
	};

	// Adds the tapped item to the recently viewed list.
	private void recentClick(int pos) {
		try {
			try {
				// All four keys are required: getString throws on a missing key, and the catch
				// drops the whole entry without any report.
				String id = videodata.getJSONObject(pos).getString("resourceId");
				String title = videodata.getJSONObject(pos).getString("resourceTitle");
				String imageUrl = videodata.getJSONObject(pos).getString("resourceImageUrl");
				String resourcetypeId = videodata.getJSONObject(pos).getString("itemTypeId");
				if (id != null && !id.equalsIgnoreCase("")){
					// The cast requires mContext to be an Activity; a ClassCastException is also
					// absorbed by the catch, so no recent entry is written.
					RecentApi recentapi = new RecentApi((Activity) mContext);
					recentapi.recentData(mContext, id, resourcetypeId, title, imageUrl, null);
				}
			}catch (Exception e){

			}

		}catch(Exception e){

		}
	}

	/**
	 * Replaces the content of fragmentLeft with f and, when isBackStack is true, lets Back return
	 * to it; a null isBackStack throws on unboxing, and mContext must be a FragmentActivity.
	 * Config1.isback is set once commit has been scheduled.
	 */
	public void changeFragment(Fragment f, Boolean isBackStack) {
		FragmentTransaction ft = ((FragmentActivity) mContext)
				.getSupportFragmentManager().beginTransaction();
		if (isBackStack) {
			ft.addToBackStack(null);
		}
		ft.replace(R.id.fragmentLeft, f);

		ft.commit();
		Config1.isback = true;
	}

	/**
	 * Inflates a fresh row view on each call and overwrites pos, videodata, containerId and
	 * viewholder, which the click listener reads later.
	 */
	public View getCustomView(int pos1,JSONArray jsonArray,String containerId1) {
		this.videodata = jsonArray;
		this.pos = pos1;
		this.containerId = containerId1;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.row_celebrity_videolistt, null, false);

		try {
			viewholder = new ViewHolder();
			viewholder.img_browser = view.findViewById(R.id.leftImage);
			viewholder.img_browser1 = view.findViewById(R.id.rightImage);
			viewholder.image_icon = view.findViewById(R.id.image_icon);
			viewholder.image_icon1 = view.findViewById(R.id.image_icon1);
			viewholder.name_id = view.findViewById(R.id.name_id);
			viewholder.name_id1 = view.findViewById(R.id.name_id2);
			viewholder.leftitem_id = view.findViewById(R.id.leftitem_id);
			viewholder.rightitem_id = view.findViewById(R.id.rightitem_id);
			viewholder.duration = view.findViewById(R.id.duration);
			viewholder.duration2 = view.findViewById(R.id.duration2);
			viewholder.play_icon = view.findViewById(R.id.left_image_play);
			viewholder.play_icon1 = view.findViewById(R.id.right_image_play);

			// Bounds example: with 5 items and pos 2, itemPos is 4, so the left slot shows index
			// 4, and the right check 5 > 5 fails, hiding the right slot.
			itemPos = colCount * pos;

			if (videodata.length() > itemPos) {
				// Image URL source: image is preferred and resourceImageUrl is the fallback; with
				// neither key, no image is requested.
				if (videodata.getJSONObject(pos * 2).has("image")){
					String contentImageurl = videodata.getJSONObject(pos * 2).getString("image");
					ImageLoader.getInstance().displayImage(contentImageurl, viewholder.img_browser);
				}else if (videodata.getJSONObject(pos * 2).has("resourceImageUrl")){
					String contentImageurl = videodata.getJSONObject(pos * 2).getString("resourceImageUrl");
					ImageLoader.getInstance().displayImage(contentImageurl, viewholder.img_browser);
				}
				String resourcetypeId = videodata.getJSONObject(pos * 2).getString("itemTypeId");
				// Only item types 26 and 27 show the play overlay; every other type hides it with
				// GONE.
				if(resourcetypeId.equals("27") || resourcetypeId.equals("26")) {

					viewholder.play_icon.setVisibility(View.VISIBLE);
				} else {

					viewholder.play_icon.setVisibility(View.GONE);
				}

				// Title lookup order is title, then newstitle, then resourceTitle; with none of
				// them, the text stays as inflated.
				if (videodata.getJSONObject(pos * 2).has("title")){
					viewholder.name_id.setText(videodata.getJSONObject(pos * 2).getString("title"));
				}else if (videodata.getJSONObject(pos * 2).has("newstitle")){
					viewholder.name_id.setText(videodata.getJSONObject(pos * 2).getString("newstitle"));
				}else if (videodata.getJSONObject(pos * 2).has("resourceTitle")){
					viewholder.name_id.setText(videodata.getJSONObject(pos * 2).getString("resourceTitle"));
				}

				viewholder.leftitem_id.setPadding((int) (Config1.ppi * 2),(int)(Config1.ppi * 2),(int)(Config1.ppi * 2),(int)(Config1.ppi * 2));


				viewholder.leftitem_id.getLayoutParams().width = Config1.width_catchup_carouselLayout;
				viewholder.img_browser.getLayoutParams().width = Config1.width_catchup_carouselLayout;
				viewholder.img_browser.setTag(pos * 2);
				// The default height is set first so that the 101 to 104 branch below can override
				// it; reversing the order would lose that override.
				viewholder.img_browser.getLayoutParams().height = Config1.height_catchup_carouselLayout;

				if(resourcetypeId.equals("101") || resourcetypeId.equals("102")|| resourcetypeId.equals("103")
						|| resourcetypeId.equals("104")){

					// For these types the height becomes width minus dpAsPixels; for example, a
					// width of 300 and 20px gives 280.
					viewholder.img_browser.getLayoutParams().height = (Config1.width_catchup_carouselLayout-dpAsPixels);
				}

			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space in the layout.
				viewholder.leftitem_id.setVisibility(View.INVISIBLE);
			}

			if (videodata.length() > itemPos + 1) {

				if (videodata.getJSONObject(1+pos * 2).has("image")){
					String contentImageurl = videodata.getJSONObject(1+pos * 2).getString("image");
					ImageLoader.getInstance().displayImage(contentImageurl, viewholder.img_browser1);
				}else if (videodata.getJSONObject(1+pos * 2).has("resourceImageUrl")){
					String contentImageurl = videodata.getJSONObject(1+pos * 2).getString("resourceImageUrl");
					ImageLoader.getInstance().displayImage(contentImageurl, viewholder.img_browser1);
				}

				String resourcetypeId1 = videodata.getJSONObject(1+pos * 2).getString("itemTypeId");
				if(resourcetypeId1.equals("27") || resourcetypeId1.equals("26")) {

					viewholder.play_icon1.setVisibility(View.VISIBLE);
				} else {

					viewholder.play_icon1.setVisibility(View.GONE);
				}

				if (videodata.getJSONObject(1+pos * 2).has("title")){
					viewholder.name_id1.setText(videodata.getJSONObject(1+pos * 2).getString("title"));
				}else if (videodata.getJSONObject(1+pos * 2).has("newstitle")){
					viewholder.name_id1.setText(videodata.getJSONObject(1+pos * 2).getString("newstitle"));
				}else if (videodata.getJSONObject(1+pos * 2).has("resourceTitle")){
					viewholder.name_id1.setText(videodata.getJSONObject(1+pos * 2).getString("resourceTitle"));
				}
				viewholder.rightitem_id.setPadding((int) (Config1.ppi * 2),(int)(Config1.ppi * 2),(int)(Config1.ppi * 2),(int)(Config1.ppi * 2));

				viewholder.rightitem_id.getLayoutParams().width = Config1.width_catchup_carouselLayout;
				viewholder.img_browser1.getLayoutParams().width = Config1.width_catchup_carouselLayout;
				viewholder.img_browser1.getLayoutParams().height = Config1.height_catchup_carouselLayout;
				viewholder.img_browser1.setTag(pos * 2 + 1);

				if(resourcetypeId1.equals("101") || resourcetypeId1.equals("102")|| resourcetypeId1.equals("103")
						|| resourcetypeId1.equals("104")){
					viewholder.img_browser1.getLayoutParams().height = (Config1.width_catchup_carouselLayout-dpAsPixels);
				}

			} else {
				// The missing right item still gets the carousel width before being hidden, so the
				// invisible slot takes the same width as a filled one.
				viewholder.rightitem_id.getLayoutParams().width = Config1.width_catchup_carouselLayout;
				viewholder.img_browser1.getLayoutParams().width = Config1.width_catchup_carouselLayout;
				viewholder.rightitem_id.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			// Any JSON or layout error is only printed; the row is still returned, possibly partly
			// filled.
			e.printStackTrace();
		}

		// Listeners are attached after the try, so they are set even when filling the row failed.
		viewholder.img_browser.setOnClickListener(onVideoclickListener);
		viewholder.img_browser1.setOnClickListener(onVideoclickListener);
		return view;
	}
}

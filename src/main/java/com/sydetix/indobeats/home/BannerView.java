/*
 * Builds a home-screen banner row: a ViewPager of images taken from a container JSON object that
 * slides on its own, with a page indicator, an optional title and a See All link. getCustomView
 * reads containerTitle, containerTypeId, containerItemList and containerSeeAll, passes the item
 * list to the inner adapter, and starts a timer that posts a step to the handler every 3 seconds.
 * The fields currentPage and isFeaturedBannerTouch tie the timer to the touch listener, so sliding
 * pauses while a finger is down. Because row state lives in instance fields, each row needs its
 * own BannerView. Banner taps go to Config1.homeClickListener, and See All opens AllAlbumFragment
 * through changeFragment.
 */
package com.sydetix.indobeats.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.CirclePageIndicator;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerView extends View
{
	public SharedPreferences prefs;
	private Context _context;
	public JSONArray cdata;
	public int poss;
	public String containerId = "";
	public String containerTitle = "",containerTypeId = "";
	/**
	 * Static density shared by all instances and rewritten by each constructor; it scales the 50
	 * dp tap threshold in the touch listener.
	 */
	public static float ppi;
	/**
	 * The index the timer shows next: each tick shows it and then increments it, and a short tap
	 * decrements it.
	 */
	public int currentPage = 0;
	public boolean isFeaturedBannerTouch = false;
	public ViewPager mPager;
	public boolean newpage = false;
	public int event_down = 0;
	/**
	 * Bound to the looper of the thread that builds the view, so Timer ticks are moved there
	 * before they touch the pager.
	 */
	public final Handler handler = new Handler();
	public BannerView(Context context)
	{
		super(context);
		prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		_context = context;
		ppi = this.getResources().getDisplayMetrics().density;
	}

	/**
	 * Each page comes from the JSONArray passed in. instantiateItem inflates one item_banner_image
	 * view per page, and destroyItem and isViewFromObject cast it back to RelativeLayout.
	 */
	public class CustomPagerAdapter1 extends PagerAdapter
	{

		public Context mContext;
		private LayoutInflater inflater;

		public JSONArray images = new JSONArray();

		public CustomPagerAdapter1(Context context, JSONArray images1)
		{
			mContext = context;
			images = images1;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Config1.IntializeImageLoaderInstance(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{

			container.removeView((RelativeLayout) object);
		}

		@Override
		public int getCount()
		{

			return images.length();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{

			View itemView = inflater.inflate(R.layout.item_banner_image,
					container, false);
			ImageView view_banner = (ImageView) itemView
					.findViewById(R.id.image);
			ImageView imgPlay = itemView.findViewById(R.id.image_play);
			try {
				
				// Width comes from Config1.width_banner, while the image and the outer pager both
				// get a height of half the screen width; for example, 1080 px wide gives 540 px.
				// mPager is the outer field, so getCustomView must have set it first.
				view_banner.getLayoutParams().width = Config1.width_banner;
				
				DisplayMetrics outMetrics = _context.getResources().getDisplayMetrics();
				int height1 = outMetrics.heightPixels;


				float intHeight = outMetrics.widthPixels * 0.5f;

				view_banner.getLayoutParams().height = (int) intHeight;
				mPager.getLayoutParams().height = (int) intHeight;
				ImageLoader.getInstance().displayImage(
						images.getJSONObject(position).getString(
								"resourceImageUrl"), view_banner);

				// The play icon shows only for item type "27" or "26"; any other type, or no
				// itemTypeId at all, hides it.
				if (images.getJSONObject(position).has("itemTypeId"))
				{
					String TYPEID = images.getJSONObject(position).getString(
							"itemTypeId");

					if (TYPEID.equals("27") || TYPEID.equals("26"))
					{
						imgPlay.setVisibility(View.VISIBLE);
					} else
						imgPlay.setVisibility(View.GONE);

				}
				else {
					imgPlay.setVisibility(View.GONE);
				}
				// The click reads cdata, the outer field, rather than the adapter's images;
				// getCustomView passes the same array to both. A missing itemTypeId throws a
				// JSONException, so that tap does nothing.
				itemView.setOnClickListener(v -> {

					try {
						String TYPEID = cdata.getJSONObject(position).getString(
								"itemTypeId");
						String itemId = Config1.getMenuItemTypeId(TYPEID);
						Config1.homeClickListener(_context, containerTitle,
								containerTypeId, cdata,
								position, TYPEID, itemId, true, "");
					} catch (JSONException e) {
						e.getMessage();
					}
				});
			}catch (Exception ignore){}
			// The page is added to the container even if binding failed, so the pager still gets
			// one view for each counted item.
			container.addView(itemView);

			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

	}

	/**
	 * Casts the context to FragmentActivity and adds to the back stack only when asked. It then
	 * replaces the fragmentLeft container, commits, and sets Config1.isback.
	 */
	public void changeFragment(Fragment targetFragment, Boolean addTobackStack) {
		FragmentManager mFragmentManager = ((FragmentActivity) _context).getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		if (addTobackStack)
			mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.replace(R.id.fragmentLeft, targetFragment);
		mFragmentTransaction.commit();
		Config1.isback=true;

	}

	/**
	 * Inflates a new row on each call. mPager is found before the try, so even when the JSON is
	 * bad the touch listener is attached and the row is returned partly filled.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public View getCustomView(final int position, final JSONObject data, String id)
	{
		containerId = id;
		View convertView = null;
		LayoutInflater mInflater = LayoutInflater.from(_context);
		convertView = mInflater.inflate(R.layout.row_banner_view, null, false);

		RelativeLayout rel_labelview = (RelativeLayout) convertView.findViewById(R.id.rel_labelview);
		TextView txt_lebel = (TextView) convertView.findViewById(R.id.txt_lebel);
		TextView see_all = (TextView) convertView.findViewById(R.id.see_all);

		mPager = (ViewPager) convertView.findViewById(R.id.pager);
		try {
			containerTitle = data.getString("containerTitle");
			containerTypeId = data.getString("containerTypeId");
			cdata = data.getJSONArray("containerItemList");
			Log.d("cdata---->",""+cdata);
			CustomPagerAdapter1 mAdapter1 = new CustomPagerAdapter1(_context,cdata);
			mPager.setAdapter(mAdapter1);
			mPager.setAnimationCacheEnabled(true);
			CirclePageIndicator mIndicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);
			mIndicator.setViewPager(mPager);

			mIndicator.setSnap(true);
			// Indicator dots show only when there is more than one banner.
			if (cdata.length() > 1)
				mIndicator.setVisibility(View.VISIBLE);
			else
				mIndicator.setVisibility(View.GONE);

			String seeAll = data.getString("containerSeeAll");

			if(!containerTitle.equalsIgnoreCase("")){
				txt_lebel.setText(containerTitle);
			}else{
				txt_lebel.setVisibility(View.GONE);
			}

			if(seeAll.equalsIgnoreCase("1")){
				see_all.setText(R.string.see_all);
				see_all.setVisibility(View.VISIBLE);
			}else{
				see_all.setVisibility(View.GONE);
			}

			// The whole label bar hides only when see-all is "0" and the title is empty.
			if(seeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")){
				rel_labelview.setVisibility(GONE);
			}
			see_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					TrackerData trackerData = new TrackerData((FragmentActivity)_context);
					trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix+"Home", "See All", ""+containerTitle,-1L);

					TrackerData trackerData1 = new TrackerData((Activity)_context);
					trackerData1.firebaseEventFired1("Home", "See All", ""+containerTitle, FirebaseAnalytics.Event.VIEW_ITEM,-1L);

					Bundle bundle = new Bundle();
					bundle.putString("TYPE", containerId);
					bundle.putString("containerTitle", containerTitle);
					Fragment fragment = new AllAlbumFragment();
					fragment.setArguments(bundle);
					changeFragment(fragment, true);
				}
			});

			// Runs on the handler. It wraps currentPage to 0 once it equals the item count, then
			// shows that page, so with 3 items the pager goes 0, 1, 2, 0. Ticks are skipped while
			// a finger is on the pager.
			final Runnable Update = new Runnable() {
				public void run() {

					if(!isFeaturedBannerTouch){
						if (currentPage == cdata.length()) {
							currentPage = 0;
						}
						mPager.setCurrentItem(currentPage++, true);
					}

				}
			};

			Timer swipeTimer = new Timer();
			// The first tick comes after 100 ms, then one every 3000 ms. TimerTask runs on the
			// Timer's own thread, so it only posts Update to the handler and never touches the
			// pager itself.
			swipeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.post(Update);
				}
			}, 100, 3000);
			// Callers build a new row each time they show one, so a row that leaves the window
			// is gone for good and its timer stops with it.
			convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					swipeTimer.cancel();
				}
			});
		}catch (Exception e){
			e.getMessage();
		}


		// Returning false leaves the swipe to the pager; the listener only tracks touch state for
		// the timer.
		mPager.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent ev) {

				try {
					// DOWN and MOVE pause the automatic sliding, and UP resumes it.
					if (ev.getAction() == MotionEvent.ACTION_DOWN) {
						event_down = (int) ev.getX();
						isFeaturedBannerTouch = true;
					}else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
						isFeaturedBannerTouch = true;
					} else if (ev.getAction() == MotionEvent.ACTION_UP) {

						isFeaturedBannerTouch = false;

						if (Network.HaveNetworkConnection(_context)) {

							// < 0 left to right swipe
							// > 0 right to left swipe
							int event_up = (int) ev.getX();
							// A move shorter than 50 dp in either direction counts as a tap; at
							// density 3 that is under 150 px. After a tick has shown page k,
							// currentPage is k+1, and the tap brings it back to k, so the next
							// tick shows the same page again. A real swipe leaves the counter
							// alone.
							int leftRightValue = event_down - event_up;
							if ((leftRightValue < (50 * ppi))
									&& (leftRightValue > (-50 * ppi))) {
								newpage = true;
							} else {
								newpage = false;
							}

							if (newpage) {

								currentPage--;

							}
						} else {
							// With no network, UP only shows Config1's no-connection notice and
							// the counter is left unchanged.
							Config1.noNetworkConnection(_context,
									false);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return false;
			}
		});

		return convertView;
	}

}

/*
 * Builds a home-screen banner carousel: an optional header with a title and a "see all" link, and
 * a paging strip of images. getCustomView reads the container JSON, binds a CustomPagerAdapter1
 * over the item list, and starts a timer that advances the page every five seconds. The timer
 * thread posts to a main-thread Handler, and the auto-advance, the page-change listener and the
 * touch listener all share currentPage and isFeaturedBannerTouch. A touch pauses auto-advance
 * until the finger lifts, and item taps go to Config1.homeClickListener. The "see all" link opens
 * AllAlbumFragment on the back stack.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

public class NewBannerView extends View  {
    /**
     * Display density, rewritten by every constructor call and used to scale the 50 dp tap
     * threshold into pixels.
     */
    public static float ppi;
    private Context _context;
    public int poss;
    public JSONArray cdata;
    public SharedPreferences prefs;
    /**
     * Filled from the container JSON in getCustomView; containerId is also sent as the TYPE
     * argument of the "see all" screen.
     */
    public String containerId = "", containerTitle = "", containerTypeId = "";
    public ViewPager mPager;
    /**
     * Next page index for auto-advance; the timer, page selection and touch handling all write it.
     */
    public int currentPage = 0;
    /**
     * True while a finger is down or moving on the pager; the timer skips its step while it is
     * set.
     */
    public boolean isFeaturedBannerTouch = false;
    public boolean newpage = false;
    public int event_down = 0;
    private long mPageChangeTime = 0;
    /**
     * Created on the constructing thread, so timer posts run there and may touch views.
     */
    public final Handler handler = new Handler();


    public NewBannerView(Context context) {
        super(context);
        _context = context;
        prefs = context.getSharedPreferences("Setting", android.content.Context.MODE_PRIVATE);
        Resources r = getResources();
        ppi = r.getDisplayMetrics().density;

    }

    /**
     * Converts dp to pixels with the context's display metrics: 50 dp at density 2.0 gives 100 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
    }

    /**
     * Replaces R.id.fragmentLeft with the target, optionally keeping the current screen on the
     * back stack, and then sets Config1.isback.
     */
    public void changeFragment(Fragment targetFragment, Boolean isback) {
        FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (isback) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        Config1.isback = true;
    }

    /**
     * Inflates the banner row and wires its pager, indicator, header and timer; any JSON error
     * skips the rest of that setup, but the page and touch listeners below are still attached.
     */
    public View getCustomView(int pos, JSONObject json_data, String _containerId) {

        containerId = _containerId;
        View v = LayoutInflater.from(_context).inflate(R.layout.row_new_banner_view, null, false);
        RelativeLayout llheader = (RelativeLayout) v.findViewById(R.id.rel_labelview);
        TextView txt_label = (TextView) v.findViewById(R.id.txt_lebel);
        TextView see_all = (TextView) v.findViewById(R.id.see_all);
        mPager = (ViewPager) v.findViewById(R.id.pager);
        try {

            if (json_data.has("containerTitle"))
                containerTitle = json_data.getString("containerTitle");

            if (json_data.has("containerTypeId"))
                containerTypeId = json_data.getString("containerTypeId");

            // bannerItemList wins when present; otherwise containerItemList is required, and its
            // absence throws and ends the setup.
            if (json_data.has("bannerItemList"))
                cdata = json_data.getJSONArray("bannerItemList");
            else
            {
                cdata = json_data.getJSONArray("containerItemList");
            }
            Log.d("cdata---->",""+cdata);

            // Adapter and click handlers read the same array, so a page position is also the item
            // index on tap.
            CustomPagerAdapter1  mCustomPagerAdapter = new CustomPagerAdapter1(_context, cdata);
            mPager.setAdapter(mCustomPagerAdapter);
            mPager.setAnimationCacheEnabled(true);

            CirclePageIndicator mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
            mIndicator.setSnap(true);

            int padding=(Config1.getWidth(getContext())-Config1.width_new_banner)/2;

            // A single banner hides the dots entirely instead of showing one.
            if (cdata.length() > 1)
                mIndicator.setVisibility(View.VISIBLE);
            else
                mIndicator.setVisibility(View.GONE);


            String containerSeeAll = "0";
            if (json_data.has("containerSeeAll"))
                containerSeeAll = json_data.getString("containerSeeAll");
            // Header rules: an empty title hides the label, containerSeeAll "1" shows the link,
            // and the whole header hides only when the flag is "0" and the title is empty; with a
            // flag of "2" and no title, the header stays but is empty.
            if (!containerTitle.equalsIgnoreCase("")) {
                txt_label.setText(containerTitle);
            } else {
                txt_label.setVisibility(View.GONE);
            }
            if (containerSeeAll.equalsIgnoreCase("1")) {
                see_all.setText(R.string.see_all);
                see_all.setVisibility(View.VISIBLE);
            } else {
                see_all.setVisibility(View.GONE);
            }
            if (containerSeeAll.equalsIgnoreCase("0") && containerTitle.equalsIgnoreCase("")) {
                llheader.setVisibility(View.GONE);
            }

            see_all.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Logs the tap to both analytics channels before navigating.
                    new TrackerData((FragmentActivity) _context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Home", "See All", "" + containerTitle, -1);
                    new TrackerData((FragmentActivity) _context).firebaseEventFired1("Home","See All", "" + containerTitle,"view_item", -1 );

                    // AllAlbumFragment receives the container id as TYPE and its title.
                    Bundle bd = new Bundle();
                    bd.putString("TYPE", containerId);
                    bd.putString("containerTitle", containerTitle);
                    Fragment fm = new AllAlbumFragment();
                    fm.setArguments(bd);
                    changeFragment(fm, true);
                }
            });
            // Runs on the handler's thread; when the pager is not being touched, it shows page
            // currentPage and then moves the counter one ahead.
            final Runnable Update = new Runnable() {
                public void run() {

                    if (!isFeaturedBannerTouch) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Wraps after the last page: with 3 banners, a counter of 3 goes back to 0
                        // and the carousel restarts at the first image.
                        if (currentPage == cdata.length()) {
                            currentPage = 0;
                        }
                        mPager.setCurrentItem(currentPage++, true);
                        mPageChangeTime = currentTimeMillis;
                    }
                }
            };
            Timer swipeTimer = new Timer();
            // First step after 5 seconds, then every 5 seconds; the timer thread only posts, so
            // all view work stays on the handler's thread.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 5000, 5000);
            // Callers build a new banner each time they show one, so a banner that leaves the
            // window is gone for good and its timer stops with it.
            v.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    swipeTimer.cancel();
                }
            });


        } catch (Exception ex) {

        }
        /*After setting the adapter use the support view below*/
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe resets the counter to the page the user landed on, so
                // auto-advance continues from there.
                currentPage = position;
                mPageChangeTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tracks the finger so auto-advance pauses during a touch, and treats a short horizontal
        // movement on release as a tap.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Start x, compared with the release x to tell a tap from a swipe.
                        event_down = (int) event.getX();
                        isFeaturedBannerTouch = true;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        isFeaturedBannerTouch = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Releasing resumes auto-advance; the distance check runs only with a
                        // network connection, otherwise the no-network notice is shown.
                        isFeaturedBannerTouch = false;
                        //---no. of pixels swiped---

                        if (Network.HaveNetworkConnection(_context)) {
                            int new_event = (int) event.getX();
                            float horizontalDistance = event_down - new_event;
                            // Movement within 50 dp either way counts as a tap: at density 2.0
                            // that is under 100 px, so a 30 px drift moves the counter back by
                            // one.
                            if (horizontalDistance < 50 * ppi && horizontalDistance > -50 * ppi) {
                                newpage = true;
                            } else {
                                newpage = false;
                            }

                            if (newpage) {
                                currentPage = currentPage - 1;
                            }
                        } else {
                            Config1.noNetworkConnection(_context, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Returning false leaves the event to the pager, so swiping and item clicks still
                // work.
                return false;
            }
        });

        return v;
    }

    /**
     * Supplies one inflated banner page per array entry.
     */
    public class CustomPagerAdapter1 extends PagerAdapter {

        public Context mContext;
        private LayoutInflater inflater;

        public JSONArray images = new JSONArray();

        public CustomPagerAdapter1(Context context, JSONArray images1) {
            mContext = context;
            this.images = images1;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Config1.IntializeImageLoaderInstance(context);
        }

        @Override
        public int getCount() {
            return images.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view and its key are the same object, as instantiateItem returns the view it
            // adds.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View itemView = inflater.inflate(R.layout.item_new_banner_image, container, false);
            LinearLayout main_rel = (LinearLayout) itemView.findViewById(R.id.main_rel);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

            ImageView imagePlay = (ImageView) itemView.findViewById(R.id.image_play);

            CardView img_card = (CardView) itemView.findViewById(R.id.img_card);
            try {

                // Height is half of the screen width minus 90 px: on a 1080 px wide screen that is
                // 495 px, applied to both the image and the pager.
                float dpi = _context.getResources().getDisplayMetrics().widthPixels;
                dpi = dpi - 90;
                float height = (float) (dpi * 0.5);

                imageView.getLayoutParams().height = (int) height;
                mPager.getLayoutParams().height = (int) height;

                ImageLoader.getInstance().displayImage(images.getJSONObject(position).getString("resourceImageUrl"), imageView);
                if (images.getJSONObject(position).has("itemTypeId")) {
                    String itemTypeId = images.getJSONObject(position).getString("itemTypeId");
                    // Play icon only for item types 26 and 27, and hidden when the entry has no
                    // type.
                    if (itemTypeId.equals("27") || itemTypeId.equals("26")) {
                        imagePlay.setVisibility(View.VISIBLE);


                    } else {
                        imagePlay.setVisibility(View.GONE);
                    }

                } else {
                    imagePlay.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            // Reading resourceId and resourceTitle throws when either key is
                            // absent, which ends the tap without navigating even though neither
                            // value is used afterwards.
                            String itemTypeId = cdata.getJSONObject(position).getString("itemTypeId");
                            String resourceId = cdata.getJSONObject(position).getString("resourceId");
                            String resourceTitle = cdata.getJSONObject(position).getString("resourceTitle");


                            String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
                            Config1.homeClickListener(_context, containerTitle, containerTypeId, cdata, position, itemTypeId, menuItemTypeId, true, "");


                        } catch (JSONException exception) {
                            String str = exception.getMessage();
                        }

                    }
                });
            } catch (Exception e) {

            }
            // The page must be added to the container here, since destroyItem removes the same
            // object.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

    }
}

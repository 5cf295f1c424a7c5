/*
 * Shows a swipeable three-page tour of images in a ViewPager with a dot indicator, plus a continue
 * button that leaves the screen. onCreate fills picArray, and the inner CustomPagerAdapter reads
 * that list for both its page count and each page's image, so the list must be filled before the
 * adapter is attached. Back and continue both check the shared Config1.isPush flag: when it is
 * set, they clear it and open BaseFragmentActivity instead of only returning. onDestroy empties
 * the "clear_cache" preferences and deletes the app cache directory through trimCache and
 * deleteDir.
 */
package com.sydetix.indobeats;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * This class is for Tour screens
 */

public class TourActivity extends AppCompatActivity {
    /**
     * Drawable resource ids, one per tour page in display order; getCount returns its size, so the
     * three entries added in onCreate give three pages.
     */
    public ArrayList<Integer> picArray = new ArrayList<Integer>();

    public RelativeLayout bottom_layout;

    @Override
    public void onBackPressed() {
        Config1.isback = true;
        // A screen reached from a push has no earlier screen to return to, so BaseFragmentActivity
        // is started instead; clearing the flag first makes the redirect happen once.
        if (Config1.isPush) {
            Config1.isPush = false;
            startActivity(new Intent(this, BaseFragmentActivity.class));
            Config1.pushActivityTrasaction(this);
            finish();
        } else {
            super.onBackPressed();
            Config1.backActivityTrasaction(TourActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal);
        picArray.add(R.drawable.tour_page_1);
        picArray.add(R.drawable.tour_page_2);
        picArray.add(R.drawable.tour_page_3);
        FlurryAgent.logEvent("TOUR", true);
        // Shared Config1 information is filled only when either value is still empty, so later
        // visits skip it.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(TourActivity.this);
        }

        getSharedPreferences("Setting", MODE_PRIVATE);

        RelativeLayout bottom_layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        bottom_layout.setBackgroundColor(Color.parseColor(Config1.TheameColor));

        final Button button_countinue_app = (Button) findViewById(R.id.button_countinue_app);
        // Same branching as onBackPressed, except that the non-push path calls finish directly
        // instead of the default back handling.
        button_countinue_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config1.isPush) {
                    Config1.isPush = false;
                    startActivity(new Intent(TourActivity.this, BaseFragmentActivity.class));
                    Config1.pushActivityTrasaction(TourActivity.this);
                    finish();
                } else {
                    finish();
                    Config1.backActivityTrasaction(TourActivity.this);
                }
            }
        });

        // Darkens the label while the finger is down or moving and restores btn_color on any other
        // action, such as up or cancel. Returning false leaves the event unconsumed, so the click
        // listener still fires.
        button_countinue_app.setOnTouchListener(new View.OnTouchListener() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button_countinue_app.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    button_countinue_app.setTextColor(Color.BLACK);
                } else {
                    button_countinue_app.setTextColor(ContextCompat.getColor(TourActivity.this, R.color.btn_color));
                }
                return false;
            }


        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflator1 = (LayoutInflater) this.getLayoutInflater();
            ViewGroup v1 = (ViewGroup) inflator1.inflate(R.layout.action_bar_tour, null);

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);

            Config1.actionBarPPadding(this, v1);
            actionBar.setCustomView(v1);
            // The title view belongs to the custom action-bar layout, so it can be found only
            // after setCustomView has attached it.
            TextView title = (TextView) findViewById(R.id.textView_nav_title);
            title.setText(getString(R.string.title_activity_tour));

            actionBar.hide();
            bottom_layout.setVisibility(View.GONE);
            actionBar.show();
        }


        CustomPagerAdapter adapter = new CustomPagerAdapter(this);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);


        // The indicator is bound after the adapter is set, so it can take its dot count from the
        // pager's three pages; snap moves the dot only once a swipe settles.
        CirclePageIndicator mindi = (CirclePageIndicator) findViewById(R.id.indicator);
        mindi.setViewPager(pager);
        mindi.setSnap(true);

    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes every entry in the "clear_cache" preference file; commit writes synchronously,
        // before the cache directory is trimmed.
        SharedPreferences sharedPreferences = getSharedPreferences("clear_cache",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        trimCache(this);
        System.gc();
        Config1.isBack = true;
        super.onDestroy();
    }

    /**
     * Deletes the whole cache directory, the directory itself included, and ignores any exception
     * so that a failed deletion never stops onDestroy.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, children before their parent, because a non-empty directory cannot be
     * removed. For cache/a/b.txt it deletes b.txt, then a, then cache. It returns false at the
     * first child that fails, leaving the remaining entries in place. A plain file skips the loop
     * and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();

    }

    /**
     * Builds pages on demand from picArray: instantiateItem inflates pager_item, sets the image
     * for that position and adds the page to the container, and destroyItem removes that same view
     * when the pager drops it.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        public Context mContext;
        public LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return picArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object is the page view that instantiateItem returned, so an identity check is
            // enough; this cast and the one in destroyItem need pager_item's root to be a
            // LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

            imageView.setImageResource(picArray.get(position));
            container.addView(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

}

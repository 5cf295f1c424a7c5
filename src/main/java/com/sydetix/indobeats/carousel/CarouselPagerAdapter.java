/*
 * Feeds the player's song carousel, creating one ItemFragment per entry in songsList, each built
 * at the large scale. Live fragments are tracked by position in registeredFragments, added in
 * instantiateItem and dropped in destroyItem, so getRootView can reach a page's
 * CarouselLinearLayout while it exists; onPageScrolled uses that to set the current page's scale.
 * setSongList removes songs by rcode and, because getItemPosition returns POSITION_NONE, makes the
 * pager rebuild every page against the shortened list.
 */
package com.sydetix.indobeats.carousel;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CarouselPagerAdapter extends FragmentStatePagerAdapter implements
        ViewPager.OnPageChangeListener {
    private FragmentManager fragmentManager;
    private PlayerActivity context;
    public ArrayList<HashMap<String, String>> songsList;
    
    public static final float BIG_SCALE = 1.1f;
    public static final float SMALL_SCALE = 0.7f;
    /**
     * Span between the two scales, 1.1 - 0.7 = 0.4.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    public static float scale;
    private View v;
    /**
     * Holds only positions whose fragments are currently instantiated; getRootView depends on a
     * page being present here.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public CarouselPagerAdapter(PlayerActivity playerActivity, FragmentManager fm,
            ArrayList<HashMap<String, String>> songsList) {
        super(fm);
        this.fragmentManager = fm;
        this.context = playerActivity;
        this.songsList = songsList;
        
       
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows songsList, so removals through setSongList shrink the carousel
        // after notifyDataSetChanged.
        return songsList.size();
    }

    @Override
    public Fragment getItem(int position) {
     // scale is static and shared; every newly created page is handed BIG_SCALE, 1.1.
     scale = BIG_SCALE;
        return ItemFragment.newInstance(context.getActivity(), position, scale);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      try {
        // The bounds check uses PlayerActivity's static list rather than this adapter's list. A
        // page that is not registered yet, or has no view, throws inside getRootView and is caught
        // and printed here.
        if (positionOffset >= 0f && positionOffset <= 1f && position <= PlayerActivity.songsList.size()) {

            CarouselLinearLayout cur = getRootView(position);
            
            cur.setScaleBoth(BIG_SCALE);
        }
    } catch (Exception ex) {
       ex.printStackTrace();
    }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Throws NullPointerException when no fragment is registered at that position or its view has
     * not been created.
     */
    public CarouselLinearLayout getRootView(int position) {
       
        return (CarouselLinearLayout)
                (registeredFragments.get(position))
                .getView().findViewById( R.id.root_container);
    }

    public void setSongList(String rcode) {
        // On an empty list nothing is removed and no refresh is sent.
        if (songsList.size() > 0) {
            Iterator<HashMap<String, String>> iterator = songsList.iterator();
            while (iterator.hasNext()) {
                HashMap<String, String> song = iterator.next();
                // Every entry whose "rcode" matches ignoring case is removed, so duplicates all
                // go. The iterator's remove keeps the loop valid while the list shrinks.
                if (song.get("rcode").equalsIgnoreCase(rcode)) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }
    /****
     * This method notifies the number of items changed to refresh the view
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that each existing fragment is gone, so after
        // notifyDataSetChanged every page is destroyed and recreated for its new position.
        return POSITION_NONE;
    }
    
    
}

/*
 * Shows a pager's pages as a row of text tabs that scrolls sideways, with the selected tab bold
 * and centred. setViewPager makes the strip the pager's page change listener, and buildTabs makes
 * one TextView per page, tagged with its index. A tab tap moves the pager by that tag, and the
 * pager's onPageSelected then calls setCurrentItem, which marks the tab and scrolls to it. Tabs
 * are built only in setViewPager, from the adapter's count at that moment.
 */
package com.sydetix.indobeats.tabs.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable strip of tabs over a ViewPager: one tab per page, titled by the adapter's page
 * title and, when the adapter is an IconPagerAdapter, with the page's icon above the title.
 * Tapping a tab moves the pager there, and the selected tab follows the pager.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child, holding the tabs in page order, so a child's index equals its
     * page index.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the tab shown as selected; setCurrentItem sets it.
     */
    private int mSelectedTabIndex;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tab's index is kept as its tag when the strip is built.
            int index = (Integer) view.getTag();
            // The tab is not marked here; the pager's onPageSelected does that.
            mViewPager.setCurrentItem(index);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row is as wide as its tabs and as tall as the strip, so it can extend past the
        // screen and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager must already have its adapter; the tabs are built from it here.
     */
    public void setViewPager(ViewPager view) {
        // Passing the same pager again returns here, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // The adapter is checked before the pager is stored or any tab is built.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        buildTabs();
    }

    private void buildTabs() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        // 12dp in pixels: at a density of 2.0 this is 24, which gives 24 px at each side of a tab
        // and 12 px above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setTag(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setTextColor(Color.WHITE);
            tab.setOnClickListener(mTabClickListener);
            int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            if (iconResId != 0) {
                // The arguments are left, top, right and bottom, so the icon sits above the title.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            }
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no pages this gives -1, and setCurrentItem below then sets the index from the pager
        // anyway.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        // Marks the pager's current page, so a pager already on page 3 opens with tab 3 selected.
        setCurrentItem(mViewPager.getCurrentItem());
        requestLayout();
    }

    private void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            // Every child is a TextView made by buildTabs.
            TextView child = (TextView) mTabLayout.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            child.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            if (isSelected) {
                // Scrolls so the selected tab sits in the middle of the strip.
                final View tabView = child;
                // Posted so that the tab's position and the strip's width come from a finished
                // layout. Example: in a strip 1080 px wide, a tab at left 1500 that is 200 wide
                // gives the target 1500 - (1080 - 200) / 2 = 1060.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs after both tab taps and swipes, so the marked tab follows either one.
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.sydetix.indobeats.tabs.lib;

/**
 * A pager adapter whose pages each carry an icon for their tab in TabPageIndicator.
 */
public interface IconPagerAdapter {

    /**
     * Returns the drawable id for the tab at index, or 0 for a tab without an icon.
     */
    int getIconResId(int index);

    int getCount();
}

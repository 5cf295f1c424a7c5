/*
 * Supplies the two ViewPager2 pages: position 0 builds an OfflineActivity fragment and position 1
 * a FavouritActivity fragment, both created with false.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sydetix.indobeats.FavouritActivity;
import com.sydetix.indobeats.OfflineActivity;

public class MyMuiscTabAdapter extends FragmentStateAdapter {

    public Context context;

    public MyMuiscTabAdapter(@NonNull FragmentActivity fragmentActivity, Context context) {
        super(fragmentActivity);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return OfflineActivity.newInstance(false);
        } else if (position == 1) {
            return FavouritActivity.newInstance(false);
        }
        // Any other position falls back to the offline page.
        return OfflineActivity.newInstance(false);
    }

    @Override
    public int getItemCount() {
        // Must match the positions that createFragment handles.
        return 2;
    }

}

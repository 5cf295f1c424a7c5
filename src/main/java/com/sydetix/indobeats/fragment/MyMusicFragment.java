/*
 * Shows the "my music" screen as a ViewPager2 with two labelled tabs, offline songs and favorite
 * songs, under a custom title bar built from an action mode. onAttach caches the support action
 * bar in portrait. onCreateView fetches the bar if it is still missing, hides its normal title,
 * starts the action mode whose callback inflates the title bar and wires its back button, and
 * locks the shared drawer closed. onDestroyView finishes that action mode and, if one was started,
 * unlocks the drawer, so the two steps form a pair. onResume re-sets the pager adapter while
 * keeping the visible page.
 */
package com.sydetix.indobeats.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SearchFragment;
import com.sydetix.indobeats.adapter.MyMuiscTabAdapter;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.ValidationUtil;

public class MyMusicFragment extends Fragment {
    public ActionBar actionBar;
    public boolean isFinish = false;
    public LinearLayout header, linear;
    public String stored = "";
    public String name;
    private int start = 0;
    public MyMuiscTabAdapter adapter;
    public String title = "";
    public boolean isActionBackPress = false;
    public boolean actionBack = false;
    public boolean isactionSearch = false;
    /**
     * Set by onCreateActionMode; onDestroyView finishes it, and when it is still null there the
     * drawer is left locked.
     */
    public ActionMode actionmode;
    private ViewPager2 mViewPager;
    private TabLayout mTabs;

    /**
     * Callback for the action mode started in onCreateView. Only onCreateActionMode does work:
     * returning false from onActionItemClicked reports the click as unhandled, and returning false
     * from onPrepareActionMode reports that the menu was not changed.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }


        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Any exception while looking up the custom views is swallowed, yet true is still
            // returned, so the action mode starts even with a partly built title bar.
            try {
                actionmode = mode;
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.fragment_menu, menu);

                // The action view of the title menu item is the custom nav layout, and the title,
                // back and search views are all found inside it.
                RelativeLayout customNav = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.action_title));
                RelativeLayout relativeLayout = customNav.findViewById(R.id.relativeLayout1);

                TextView titmain = customNav.findViewById(R.id.textView_nav_title);
                titmain.setText(getString(R.string.my_music));


                ImageButton but_back = customNav.findViewById(R.id.but_back);
                // Back hands the press to the activity, then calls onDestroyView directly so the
                // action mode ends and the drawer unlocks at once rather than when the lifecycle
                // gets there.
                but_back.setOnClickListener(view -> {

                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    onDestroyView();
                });

                ImageButton but_search = customNav.findViewById(R.id.but_search);
                but_search.setOnClickListener(view -> {
                });

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return true;
        }

    };

    /**
     * Input that ValidationUtil treats as null is ignored. Otherwise SearchFragment opens with the
     * text under "Search_text", and the soft keyboard is toggled only if a focused view with a
     * window token exists.
     */
    private void searchText(SearchView searchView, String s) {

        if (!ValidationUtil.isNull(s)) {
            Bundle bundle = new Bundle();
            bundle.putString("Search_text", s);
            Fragment fragment = new SearchFragment();
            fragment.setArguments(bundle);

            changeFragment(fragment);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view1 = getActivity().getCurrentFocus();
                if (view1 != null) {
                    if (view1.getWindowToken() != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }
            }
        }

    }

    /**
     * Config1.isSongback is set before the swap. The target replaces whatever is in the activity's
     * fragmentLeft container, and the back stack entry lets back return here. getActivity() is
     * dereferenced, so the fragment must be attached.
     */
    public void changeFragment(Fragment targetFragment) {
        Config1.isSongback = true;
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        mFragmentTransaction.replace(R.id.fragmentLeft, targetFragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();


    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        // Both onAttach overloads cache the bar only in portrait and only once. In landscape it
        // stays null until onCreateView looks it up, and both places need an AppCompatActivity for
        // the cast.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar == null) {
                actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar == null) {
                actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale and theme are applied in onCreate, before onCreateView inflates any layout.
        Config1.setLocale(getActivity(), Config1.languageCode);
        Config1.customTimeforTheme(true, getActivity());


        TrackerData trackerData = new TrackerData(getActivity());
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "MyMusic tab");

        // Config1 information is loaded only while the OCID or the version field is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tab, container, false);

        if (actionBar == null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        // The standard title and logo are hidden and custom display is turned on, so the action
        // mode's title bar is what shows. Starting the mode runs onCreateActionMode, which stores
        // actionmode.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.startActionMode(mActionModeCallbackFragment);

        }
        // The drawer is locked closed while this screen is shown; onDestroyView unlocks it.
        if (BaseFragmentActivity.mDrawerLayout != null) {
            BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        mViewPager = rootView.findViewById(R.id.vhl_viewpager);
        mTabs = rootView.findViewById(R.id.tabs);
        // Page 1, labelled favorite songs, is selected first. An offscreen limit of 2 keeps up to
        // two pages on each side built, so switching tabs does not recreate them.
        adapter = new MyMuiscTabAdapter(getActivity(), getActivity());
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(1);

        mViewPager.setOffscreenPageLimit(2);
        // With autoRefresh set to true the mediator relabels the tabs when the adapter changes.
        // Position 0 gets the offline label, 1 the favorite label, and any other position keeps
        // empty text.
        new TabLayoutMediator(mTabs, mViewPager, true,
                (tab, position) -> {
                    switch (position) {
                        case 0:
                            tab.setText(getString(R.string.offline_songs));
                            break;
                        case 1:
                            tab.setText(getString(R.string.favorite_songs));
                            break;
                    }
                }
        ).attach();

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle b) {
        Bundle bundle;
        if (Config1.isPushPlaylist) {
            bundle = getActivity().getIntent().getExtras();

        } else {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle != null) {
            b.putAll(bundle);
        }
        super.onSaveInstanceState(b);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The fragment is marked finished and Config1.isback is set for other screens to read.
        // Errors from finish are ignored, which matters because the back button can call this
        // method before the lifecycle does.
        isFinish = true;
        Config1.isback = true;
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception ignore) {
            }
            if (BaseFragmentActivity.mDrawerLayout != null) {
                BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the same adapter again rebuilds the pages. The saved index is then restored
        // without animation, so the user stays on the same tab.
        try {
            if (adapter != null) {
                if (mViewPager != null) {
                    int current = mViewPager.getCurrentItem();
                    mViewPager.setAdapter(adapter);
                    mViewPager.setCurrentItem(current, false);
                }
            }
        } catch (Exception ignore) {
        }

    }
}

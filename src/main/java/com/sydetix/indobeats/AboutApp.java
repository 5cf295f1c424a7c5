package com.sydetix.indobeats;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.sydetix.indobeats.tracking.TrackerData;

/**
 * The about page: the app's name and installed version. Opened from the drawer (with a "title"
 * argument), from a notification and from a home item.
 */
public class AboutApp extends Fragment {

    public View view;
    public ActionMode actionmode;
    public String title = "";

    /**
     * Builds the custom title bar: the back button defers to the activity's back handling and
     * search is hidden. The mode is kept in actionmode so onDestroy can finish it.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionmode = mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.fragment_menu, menu);

            MenuItem menuItem = menu.findItem(R.id.action_title);
            RelativeLayout rel = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

            TextView navTitle = (TextView) rel.findViewById(R.id.textView_nav_title);
            navTitle.setText(title);

            ImageButton but_back = (ImageButton) rel.findViewById(R.id.but_back);
            but_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
            });

            ImageButton but_search = (ImageButton) rel.findViewById(R.id.but_search);
            but_search.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.about_app, container, false);

        // The drawer passes its menu title; the other openers pass nothing.
        Bundle args = getArguments();
        if (args != null && args.getString("title") != null) {
            title = args.getString("title");
        } else {
            title = getString(R.string.about_app_title);
        }

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().startActionMode(mActionModeCallbackFragment);

        new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "About App");

        TextView appName = (TextView) view.findViewById(R.id.app_name);
        appName.setText(getString(R.string.app_name));

        // The version is read from the installed package; Config1.AppVersion holds the same value
        // once setInformation has run.
        String version = Config1.AppVersion;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
        TextView textView_version = (TextView) view.findViewById(R.id.textView_version);
        textView_version.setText(getString(R.string.version) + " " + (version == null ? "" : version));

        return view;
    }

    @Override
    public void onDestroy() {
        // Finishing the mode removes the custom title bar from the host's action bar.
        if (actionmode != null) actionmode.finish();
        super.onDestroy();
    }
}

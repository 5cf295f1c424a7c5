package com.sydetix.indobeats;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.fragment.MyMusicFragment;
import com.sydetix.indobeats.news.BeatsFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hub: home feed, drawer, "see all" and the bottom tabs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HubJobTest {
    static Fragment content(Activity hub) {
        return ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    /** The first visible view under root whose text is t. */
    static View byText(View v, String t) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }

    static Activity hubWithFeed() {
        Activity hub = AppRunner.start();
        AppRunner.waitFor(() -> byText(content(hub).getView(), "Top Artists"));
        return hub;
    }

    /** Taps the nearest view at or above v that takes taps. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void homeFeedShowsTheServersContainersAndATapOpensItsItem() {
        Activity hub = hubWithFeed();
        View feed = content(hub).getView();
        assertTrue(AppRunner.texts(feed).containsAll(List.of("New Albums", "Top Artists", "Playlists", "Hot Tracks")));
        assertTrue(feed.getHeight() > 100);
        View album = byText(feed, "Morning Rain");
        ImageView art = ((View) album.getParent()).findViewById(R.id.image);
        AppRunner.waitFor(() -> art.getDrawable() instanceof BitmapDrawable);
        tap(album);
        AppRunner.waitFor(() -> content(hub) instanceof SongListFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Morning Rain") != null);
    }

    @Test
    public void drawerListsTheServersMenuAndOpensItsScreens() {
        Activity hub = hubWithFeed();
        hub.findViewById(R.id.imageView_ic_drawer).performClick();
        ExpandableListView drawer = hub.findViewById(R.id.drawer);
        drawer.setSelection(drawer.getHeaderViewsCount());
        View artists = AppRunner.waitFor(() -> byText(drawer, "All Artists"));
        assertTrue(AppRunner.texts(drawer).containsAll(List.of("Home", "Browse", "All Albums", "All Artists")));
        int pos = drawer.getPositionForView(artists);
        drawer.performItemClick(artists, pos, drawer.getItemIdAtPosition(pos));
        AppRunner.waitFor(() -> content(hub) instanceof AllAlbumFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Nadia Sari") != null);
    }

    @Test
    public void seeAllOpensTheContainersFullList() {
        Activity hub = hubWithFeed();
        View label = byText(content(hub).getView(), "Playlists");
        tap(byText((View) label.getParent(), "See all"));
        AppRunner.waitFor(() -> content(hub) instanceof AllAlbumFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Road Trip") != null);
    }

    @Test
    public void bottomTabsSwitchScreens() {
        Activity hub = hubWithFeed();
        hub.findViewById(R.id.linear_tab_search).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof SearchFragment);
        hub.findViewById(R.id.linear_tab_music).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof MyMusicFragment);
        hub.findViewById(R.id.linear_tab_premium).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof BeatsFragment);
        hub.findViewById(R.id.linear_tab_home).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof HomeActivityNew);
    }
}

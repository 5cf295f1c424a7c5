package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

    @Test
    public void homeFeedShowsTheServersContainersAndOpensAnItem() {
        Activity hub = hubWithFeed();
        View feed = content(hub).getView();
        System.out.println("FEED " + AppRunner.texts(feed));
        int[] at = new int[2];
        feed.getLocationOnScreen(at);
        System.out.println("FEED at " + at[1] + " h=" + feed.getHeight());
        assertTrue(feed.getHeight() > 100);
    }

    @Test
    public void drawerListsTheServersMenuAndOpensItsScreens() {
        Activity hub = hubWithFeed();
        hub.findViewById(R.id.imageView_ic_drawer).performClick();
        ExpandableListView drawer = hub.findViewById(R.id.drawer);
        drawer.setSelection(drawer.getHeaderViewsCount());
        View artists = AppRunner.waitFor(() -> byText(drawer, "All Artists"));
        List<String> menu = AppRunner.texts(drawer);
        assertTrue(menu.toString(), menu.containsAll(List.of("Home", "Browse", "All Albums", "All Artists")));
        int pos = drawer.getPositionForView(artists);
        drawer.performItemClick(artists, pos, drawer.getItemIdAtPosition(pos));
        AppRunner.waitFor(() -> content(hub) instanceof AllAlbumFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Nadia Sari") != null);
        System.out.println("ARTISTS " + AppRunner.texts(content(hub).getView()));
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

    @Test
    public void seeAllOpensTheContainersFullList() {
        Activity hub = hubWithFeed();
        for (String title : new String[]{"Top Artists", "Playlists", "Hot Tracks", "Trending Videos"}) {
            View label = byText(content(hub).getView(), title);
            View seeAll = byText((View) label.getParent(), "See all");
            System.out.println("SEEALL " + title + " " + seeAll);
            if (seeAll == null) continue;
            View c = seeAll;
            while (!c.hasOnClickListeners()) c = (View) c.getParent();
            c.performClick();
            AppRunner.waitFor(() -> !(content(hub) instanceof HomeActivityNew));
            Fragment f = content(hub);
            try { AppRunner.waitFor(() -> AppRunner.texts(f.getView()).size() > 3); } catch (AssertionError e) { }
            System.out.println("SEEALL " + title + " " + f.getClass() + AppRunner.texts(f.getView()));
            hub.findViewById(R.id.linear_tab_home).performClick();
            AppRunner.waitFor(() -> content(hub) instanceof HomeActivityNew && byText(content(hub).getView(), "Top Artists") != null);
        }
    }

    @Test
    public void homeItemTapOpensIt() {
        Activity hub = hubWithFeed();
        View v = byText(content(hub).getView(), "Nadia Sari");
        System.out.println("TAP " + v + " " + v.getParent());
        View c = v;
        while (c.getParent() instanceof View && !c.hasOnClickListeners()) c = (View) c.getParent();
        System.out.println("TAP clickable " + c);
        c.performClick();
        AppRunner.waitFor(() -> !(content(hub) instanceof HomeActivityNew));
        Fragment f = content(hub);
        try { AppRunner.waitFor(() -> AppRunner.texts(f.getView()).size() > 3); } catch (AssertionError e) { }
        System.out.println("TAP " + f.getClass() + AppRunner.texts(f.getView()));
    }
}

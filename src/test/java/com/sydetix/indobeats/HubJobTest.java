/*
 * Drives the app's hub activity under Robolectric and checks which screen fills its left fragment
 * container after each tap. Most tests begin with hubWithFeed, which returns once the home feed
 * has loaded. They then find views by their visible text, tap the nearest clickable ancestor, and
 * poll through AppRunner.waitFor until the expected fragment and text appear. The static helpers
 * content, byText, tap and shows are package-visible; NewsJobTest calls content. The tests also
 * rely on helpers in ShareJobTest, AccountJobTest, NotificationJobTest and OfflineJobTest for
 * drawer taps, sign-in and view searches.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sydetix.indobeats.fragment.MyMusicFragment;
import com.sydetix.indobeats.news.BeatsFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The hub: home feed, drawer, "see all" and the bottom tabs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HubJobTest {
    /**
     * The hub must be a FragmentActivity or the cast throws. While R.id.fragmentLeft holds no
     * fragment, findFragmentById returns null, which every instanceof check below treats as not
     * yet there.
     */
    static Fragment content(Activity hub) {
        return ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    /** The first visible view under root whose text is t. */
    static View byText(View v, String t) {
        // A view that is not VISIBLE ends the search for its whole subtree, so a label under a
        // gone or invisible parent never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the CharSequence itself, so styled or spanned text matches on its
        // characters alone.
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            // The search is depth-first in child index order, so the first match in layout order
            // wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        }
        // Null means no visible match. tap and the waitFor predicates treat null as "not found
        // yet".
        return null;
    }

    /**
     * The home feed counts as loaded once its "Top Artists" container title is visible. waitFor
     * keeps polling while byText returns null.
     */
    static Activity hubWithFeed() {
        Activity hub = AppRunner.start();
        // Every test built on this helper can rely on content(hub) being the home feed with its
        // server data shown.
        AppRunner.waitFor(() -> byText(content(hub).getView(), "Top Artists"));
        return hub;
    }

    /** Taps the nearest view at or above v that takes taps. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // performClick runs the listener synchronously, but the screen it opens may still load
        // asynchronously; callers wait afterwards.
        v.performClick();
    }

    @Test
    public void homeFeedShowsTheServersContainersAndATapOpensItsItem() {
        Activity hub = hubWithFeed();
        View feed = content(hub).getView();
        // containsAll checks that all four container titles are present but not their order.
        assertTrue(AppRunner.texts(feed).containsAll(List.of("New Albums", "Top Artists", "Playlists", "Hot Tracks")));
        // Checks that the feed takes real space on screen rather than collapsing to nearly zero
        // height.
        assertTrue(feed.getHeight() > 100);
        View album = byText(feed, "Morning Rain");
        // The cover image is searched in the title's parent, the item's own layout, so it belongs
        // to the same album.
        ImageView art = ((View) album.getParent()).findViewById(R.id.image);
        // A BitmapDrawable appears only after the image has been fetched and decoded; before that
        // the view may hold a placeholder or nothing.
        AppRunner.waitFor(() -> art.getDrawable() instanceof BitmapDrawable);
        tap(album);
        // The getView check comes before byText because byText would fail on a null root while the
        // fragment is still being created.
        AppRunner.waitFor(() -> content(hub) instanceof SongListFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Morning Rain") != null);
        // The album's header leaves its song rows room on the screen.
        assertTrue(AppRunner.waitFor(() -> ((ListView) hub.findViewById(R.id.songlist_id)).getChildCount() > 0)
                && hub.findViewById(R.id.songlist_id).getHeight() > 0);
    }

    @Test
    public void drawerListsTheServersMenuAndOpensItsScreens() {
        Activity hub = hubWithFeed();
        // The drawer icon opens the drawer; its list is then read directly from R.id.drawer.
        hub.findViewById(R.id.imageView_ic_drawer).performClick();
        ExpandableListView drawer = hub.findViewById(R.id.drawer);
        // Selecting the first position after the header views scrolls the group rows into the
        // laid-out part of the list so byText can see them.
        drawer.setSelection(drawer.getHeaderViewsCount());
        View artists = AppRunner.waitFor(() -> byText(drawer, "All Artists"));
        assertTrue(AppRunner.texts(drawer).containsAll(List.of("Home", "Browse", "All Albums", "All Artists")));
        // performItemClick needs the flat position and item id, as a real row tap would pass, so
        // the expandable list routes it as a group click.
        int pos = drawer.getPositionForView(artists);
        drawer.performItemClick(artists, pos, drawer.getItemIdAtPosition(pos));
        // The "All Artists" entry is expected to open an AllAlbumFragment that lists artists.
        AppRunner.waitFor(() -> content(hub) instanceof AllAlbumFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Nadia Sari") != null);
    }

    /** The hub's content once it is of that kind and shows the text. */
    static void shows(Activity hub, Class<? extends Fragment> screen, String text) {
        // All three conditions are polled together, so a fragment of the right class still being
        // built, or showing other text, keeps the wait going.
        AppRunner.waitFor(() -> screen.isInstance(content(hub)) && content(hub).getView() != null && byText(content(hub).getView(), text) != null);
    }

    @Test
    public void everyEntryOfTheServersDrawerOpensItsScreen() {
        // A first start signs in. The second start below then reads the signed-in state and builds
        // the drawer's signed-in entries.
        AccountJobTest.login(AppRunner.start(), "081200000301");
        // Started again signed in: the menu holds the signed-in user's entries too.
        Activity hub = AppRunner.start();
        // Each drawer entry is followed by a check of the screen it opens before the next entry is
        // tapped, so one screen's load cannot satisfy another's check.
        ShareJobTest.drawer(hub, "All Radios");
        shows(hub, AllAlbumFragment.class, "Coast Radio");
        ShareJobTest.drawer(hub, "All Trending");
        shows(hub, AllAlbumFragment.class, "Neon Streets");
        ShareJobTest.drawer(hub, "All Genres");
        shows(hub, AllAlbumFragment.class, "Rock");
        ShareJobTest.drawer(hub, "Hello Tunes");
        // The caller tunes: the server's four songs that have one.
        assertEquals(4, NotificationJobTest.songList(hub, 4).listSong.getAdapter().getCount());
        ShareJobTest.drawer(hub, "Beatz");
        ShareJobTest.screen(hub, BeatsFragment.class);
        ShareJobTest.drawer(hub, "About");
        ShareJobTest.screen(hub, AboutApp.class);
        ShareJobTest.drawer(hub, "Home");
        ShareJobTest.screen(hub, HomeActivityNew.class);
        // These four entries start separate activities rather than fragments, so they are checked
        // through started intents.
        Map<String, Class<? extends Activity>> screens = Map.of("Edit Profile", MyProfileActivity.class, "Promo code", EnterPromocodeActivity.class,
                "FAQ", FAQActivity.class, "Feedback", FeedbackActivity.class);
        // Map.of iterates in no fixed order, so the entries are tapped in an unspecified sequence;
        // each pass waits for its own activity before the next tap.
        for (Map.Entry<String, Class<? extends Activity>> entry : screens.entrySet()) {
            ShareJobTest.drawer(hub, entry.getKey());
            // AppRunner.next waits for the started intent of that class, so a stray intent from an
            // earlier entry would not satisfy it.
            AppRunner.next(entry.getValue());
        }
        // The upload entry (group 5 for a signed-in user) opens the artists' page, and after its popup the upload page.
        ShareJobTest.drawer(hub, "Upload music");
        // AppRunner.open turns the started intent into a running activity, so its WebView and
        // popup can be inspected.
        Activity artists = AppRunner.open(AppRunner.next(ArtistOnBoardActivity.class));
        // The shadow WebView records the last URL it was asked to load without fetching it.
        assertEquals("https://music-api.example/pages/artists", shadowOf((WebView) artists.findViewById(R.id.webView1)).getLastLoadedUrl());
        AppRunner.waitFor(() -> AccountJobTest.dialogShows("Upload songs that you made yourself?"));
        // The positive button accepts the popup, which must then start HomeWebViewActivity with
        // the upload page in its "clickUrl" extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        assertEquals("https://music-api.example/pages/upload", AppRunner.next(HomeWebViewActivity.class).getStringExtra("clickUrl"));
        ShareJobTest.drawer(hub, "Rate us");
        // Each getNextStartedActivity call consumes one queued intent, so intents that are not
        // ACTION_VIEW are skipped until the store link shows up.
        Intent store = AppRunner.waitFor(() -> {
            // A null intent or a non-VIEW intent yields null, which keeps waitFor polling.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
        });
        // The market URI is built from the running package name, so it follows whatever
        // application id the build uses.
        assertEquals("market://details?id=" + hub.getPackageName(), store.getDataString());
    }

    @Test
    public void aHighlightForAHelpPageOpensThePageInTheApp() {
        Activity hub = hubWithFeed();
        // Among the ViewPagers in the feed, only the highlights pager has an adapter with exactly
        // three pages; that count is what picks it.
        ViewPager highlights = (ViewPager) AppRunner.waitFor(() -> OfflineJobTest.find(content(hub).getView(),
                v -> v instanceof ViewPager && ((ViewPager) v).getAdapter() != null && ((ViewPager) v).getAdapter().getCount() == 3));
        ((View) highlights.getAdapter().instantiateItem(highlights, 2)).performClick();
        // Page index 2, the third highlight, is the help page. Tapping it must open
        // HomeWebViewActivity with that page's address in the "clickUrl" extra.
        assertEquals("https://music-api.example/pages/tips", AppRunner.next(HomeWebViewActivity.class).getStringExtra("clickUrl"));
    }

    @Test
    public void seeAllOpensTheContainersFullList() {
        Activity hub = hubWithFeed();
        // Each container's "See all" link sits beside its title, so searching only the title's
        // parent selects the Playlists link and no other container's.
        View label = byText(content(hub).getView(), "Playlists");
        // tap climbs from the "See all" text to the view that owns its click listener.
        tap(byText((View) label.getParent(), "See all"));
        AppRunner.waitFor(() -> content(hub) instanceof AllAlbumFragment && content(hub).getView() != null
                && byText(content(hub).getView(), "Road Trip") != null);
    }

    /** The timer threads still running. */
    static long timers() {
        // java.util.Timer names its threads Timer-0, Timer-1 and so on, so this counts the live
        // timer threads in the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void bottomTabsSwitchScreens() {
        Activity hub = hubWithFeed();
        hub.findViewById(R.id.linear_tab_search).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof SearchFragment);
        // The snapshot is taken while the search tab shows and the home feed's banner timer is not
        // running, giving the baseline to return to.
        long timers = timers();
        hub.findViewById(R.id.linear_tab_music).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof MyMusicFragment);
        hub.findViewById(R.id.linear_tab_premium).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof BeatsFragment);
        hub.findViewById(R.id.linear_tab_home).performClick();
        AppRunner.waitFor(() -> content(hub) instanceof HomeActivityNew);
        // The home feed's banners turn while it shows, and stop once it is left.
        ViewPager highlights = AppRunner.waitFor(() -> content(hub).getView() == null ? null : content(hub).getView().findViewById(R.id.pager));
        // A current item above 0 shows that the banners have advanced by themselves while home is
        // shown.
        AppRunner.waitFor(() -> highlights.getCurrentItem() > 0);
        hub.findViewById(R.id.linear_tab_search).performClick();
        // After home is left, the timer count must fall back to the baseline, so the banner timer
        // has been cancelled rather than left running.
        AppRunner.waitFor(() -> content(hub) instanceof SearchFragment && timers() <= timers);
    }
}

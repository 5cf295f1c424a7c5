/*
 * Covers the news tab and its related screens: container lists, a news item's detail, see-all
 * lists, news search, video playback with its view report, and concert reminders. The tests run on
 * a fixed 411 by 891 dp screen set through the Config qualifiers. Most tests start from newsTab,
 * which starts the hub, signs in a fixed number through the app's LoginApi, sets that user's paid
 * flag in the stub server's store, opens the news tab and waits for a known headline. The tests
 * navigate by visible text with find, tap and waitText. Their checks read the left fragment
 * through HubJobTest.content, the started intents, or records the server keeps in its store.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.interfacee.LoginCallback;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.news.MiniVideoPlayerFragment;
import com.sydetix.indobeats.news.PopupWebViewActivity;
import com.sydetix.indobeats.news.VideoPlayerActivity;
import com.sydetix.indobeats.news.VideosSeeAllFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** News and videos: the news tab, a news item's detail, see-all, search, a video's player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewsJobTest {
    /**
     * Written in local form with a leading 0. The store's verified set below holds the same digits
     * with the 0 replaced by 62.
     */
    static final String NUMBER = "081200000017";

    /** Signs the number in through the app's LoginApi; a paid user is made so by the server's store. */
    static void signIn(Activity hub, boolean paid) {
        StubServer server = AppRunner.server();
        // The number is added to the server's verified set before any login call is made.
        server.store().verifiedMsisdns.add("6281200000017");
        // The login runs twice. Each pass sets the paid flag on the user record the server has
        // just answered with.
        for (int i = 0; i < 2; i++) {
            // Resetting userId to "0" on each pass means the wait below can only end on that
            // pass's login answer.
            Config1.userId = "0";
            new LoginApi(hub).login(hub, NUMBER, "", "", "", false, false, new LoginCallback() {
                public void onLoginRequestSuccess() { }
                public void onLoginRequestFailed(String error) { }
                public void onLoginFailure(VolleyError volleyError) { }
            });
            // Config1.userId leaves "0" only once the login answer has been applied.
            AppRunner.waitFor(() -> !Config1.userId.equals("0"));
            server.store().userById(Config1.userId).paid = paid;
        }
        // The screens that a sign-in opens (the promo code offer) are left aside.
        while (shadowOf(hub).getNextStartedActivity() != null) { }
    }

    static List<String> waitText(View root, String text) {
        try {
            // The poll returns every text under root once the wanted one is among them, so callers
            // can check other texts seen at the same moment.
            return AppRunner.waitFor(() -> {
                List<String> t = AppRunner.texts(root);
                return t.contains(text) ? t : null;
            });
        } catch (AssertionError e) {
            // On timeout, the error lists the texts shown at that moment, which tells what the
            // screen held instead.
            throw new AssertionError("no \"" + text + "\" in " + AppRunner.texts(root), e);
        }
    }

    /** Taps the view that shows the text: its nearest clickable parent, or that parent's clickable child (an item's card). */
    static void tap(View root, String text) {
        // If find returns null the loop never runs and the error below is thrown. Otherwise the
        // walk climbs from the text toward the root.
        for (View v = find(root, text); v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) { v.performClick(); return; }
            // At each level, a direct child with a listener is also tried. This covers a card
            // whose click listener sits on a sibling of the text's branch rather than on an
            // ancestor.
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (((ViewGroup) v).getChildAt(i).hasOnClickListeners()) { ((ViewGroup) v).getChildAt(i).performClick(); return; }
                }
            }
        }
        // The text was found, or was missing, but no view on its path or beside it takes taps.
        throw new AssertionError("nothing to tap at " + text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Compares by toString and equals, and like HubJobTest.byText it skips anything not
        // VISIBLE.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void newsTabShowsContainersAndANewsItemOpensItsDetail() {
        Activity hub = AppRunner.start();
        signIn(hub, true);
        View root = hub.getWindow().getDecorView();
        // The premium tab opens the news screen; HubJobTest shows it holds a BeatsFragment.
        hub.findViewById(R.id.linear_tab_premium).performClick();
        // The headline marks the news containers as loaded, and the same snapshot must include the
        // video container's title.
        List<String> t = waitText(root, "The Lanterns announce a tour");
        assertTrue(t.toString(), t.contains("Live and Catch-up"));
        tap(root, "The Lanterns announce a tour");
        waitText(root, "The Lanterns will play ten cities this summer, starting at the harbour stage.");
    }

    static Activity newsTab(boolean paid) {
        Activity hub = AppRunner.start();
        signIn(hub, paid);
        hub.findViewById(R.id.linear_tab_premium).performClick();
        waitText(hub.getWindow().getDecorView(), "The Lanterns announce a tour");
        return hub;
    }

    @Test
    public void newsSeeAllListsEveryNewsItemAndOpensOne() {
        Activity hub = newsTab(true);
        View root = hub.getWindow().getDecorView();
        // Each "See all" sits beside its container title, so the News title's parent narrows the
        // search to that container's link.
        find((View) find(root, "News").getParent(), "See all").performClick();
        waitText(root, "Nadia Sari records a new album");
        ListView list = ((BeatsHomeSeeAllFragment) ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft)).listview;
        // The see-all list holds all four news items of the server's feed.
        assertEquals(4, list.getAdapter().getCount());
        // The position and id are both 1, so the second row is opened, and its body text is
        // awaited.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitText(root, "Nadia Sari is recording the follow-up to Morning Rain.");
        // Back on the list, each item is listed once.
        hub.onBackPressed();
        waitText(root, "Nadia Sari records a new album");
        // After back the fragment is shown again; a count still at 4 shows the items were not
        // appended a second time.
        assertEquals(4, ((BeatsHomeSeeAllFragment) HubJobTest.content(hub)).listview.getAdapter().getCount());
    }

    @Test
    public void aSeeAllOfSeveralKindsListsItsNewsUnderItsVideosAndOpensOne() {
        Activity hub = newsTab(true);
        View root = hub.getWindow().getDecorView();
        // The Spotlight container mixes news and videos; in its see-all the second row opens a
        // news item about a live concert.
        find((View) find(root, "Spotlight").getParent(), "See all").performClick();
        waitText(root, "Rina and the Tides go live");
        ListView list = ((BeatsHomeSeeAllFragment) HubJobTest.content(hub)).listview;
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitText(root, "Rina and the Tides play a live concert that you can watch here.");
    }

    @Test
    public void aSeeAllThatCannotLoadSaysSo() {
        Activity hub = newsTab(true);
        View root = hub.getWindow().getDecorView();
        // The server is stopped before the tap, so the see-all request fails.
        AppRunner.server().stop();
        find((View) find(root, "News").getParent(), "See all").performClick();
        // The wait ends only on a dialog that is showing, not on one that opened earlier and has
        // been dismissed.
        Dialog error = AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertTrue(AppRunner.texts(error.getWindow().getDecorView()).contains(hub.getString(R.string.no_network_title)));
    }

    /** Searches the news for text and opens the search's "More News" list. */
    static BeatsHomeSeeAllFragment searchSeeAll(Activity hub, String text) {
        View root = hub.getWindow().getDecorView();
        // More than one but_search may be among the touchables; the first one that isShown is
        // tapped.
        for (View v : root.getTouchables()) if (v.getId() == R.id.but_search && v.isShown()) { v.performClick(); break; }
        // BeatsSearchFragment.mSearchView is static and stays null until the search screen is
        // built; waitFor returns it once it is set.
        AppRunner.waitFor(() -> com.sydetix.indobeats.news.BeatsSearchFragment.mSearchView);
        // Passing true submits the query, which starts the search.
        com.sydetix.indobeats.news.BeatsSearchFragment.mSearchView.setQuery(text, true);
        // The search results show "More Newss" spelled this way, and the lookup matches it
        // exactly.
        waitText(root, "More Newss");
        tap(root, "More Newss");
        // The fragment is returned only once its list has rows, so callers can tap getChildAt(0)
        // at once.
        return AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof BeatsHomeSeeAllFragment
                && ((BeatsHomeSeeAllFragment) HubJobTest.content(hub)).listview.getCount() > 0 ? (BeatsHomeSeeAllFragment) HubJobTest.content(hub) : null);
    }

    @Test
    public void aRowOfTheSearchsSeeAllOpensThatNews() {
        Activity hub = newsTab(true);
        // The search for "chart brief" must give at least one news row in its "More Newss" list.
        ListView list = searchSeeAll(hub, "chart brief").listview;
        list.performItemClick(list.getChildAt(0), 0, 0);
        Fragment detail = AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof com.sydetix.indobeats.news.NewsDetailedFragment ? HubJobTest.content(hub) : null);
        // The detail fragment receives the news id through its "resourceId" argument, here "8101".
        assertEquals("8101", detail.getArguments().getString("resourceId"));
    }

    @Test
    public void theVideosSeeAllUnderAVideoListListsVideos() {
        Activity hub = newsTab(true);
        View root = hub.getWindow().getDecorView();
        find((View) find(root, "Live and Catch-up").getParent(), "See all").performClick();
        // footerView is set only after the list is built, so its presence shows the see_all button
        // below can be reached.
        BeatsHomeSeeAllFragment list = AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof BeatsHomeSeeAllFragment
                && ((BeatsHomeSeeAllFragment) HubJobTest.content(hub)).footerView != null ? (BeatsHomeSeeAllFragment) HubJobTest.content(hub) : null);
        // The footer's own see_all leads from the mixed list to the videos-only list.
        list.footerView.findViewById(R.id.see_all).performClick();
        AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof VideosSeeAllFragment);
        List<String> t = waitText(root, "Ocean Road (Live Session)");
        // Only videos are listed; a news headline there would mean the lists were mixed.
        assertTrue(t.toString(), t.contains("Tidal Heart Live Concert") && !t.contains("The Lanterns announce a tour"));
    }

    @Test
    public void aVideoOpensItsPlayerAndItsViewIsReported() {
        Activity hub = newsTab(true);
        tap(hub.getWindow().getDecorView(), "Neon Streets (Official Video)");
        Intent next = AppRunner.next(VideoPlayerActivity.class);
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The player is built from the captured intent with its own controller, so its lifecycle
        // can be driven to the end below.
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup();
        VideoPlayerActivity player = c.get();
        // The video is ready to play (the shadow VideoView plays nothing by itself).
        AppRunner.waitFor(() -> shadowOf(player.videoView).getVideoURIString());
        // The shadow never prepares by itself, so onPrepared is called directly to start playback.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
        // Three seconds of main-looper time pass, so the watched duration can reach the 2 seconds
        // checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.findViewById(R.id.but_back).performClick();
        assertTrue(player.isFinishing());
        // The remaining lifecycle steps are run after the back tap; the view report is expected
        // after them.
        c.pause().stop().destroy();
        // The store must hold a "videoview" event for video "701" with a duration of at least 2,
        // parsed as an integer.
        AppRunner.waitFor(() -> AppRunner.server().store().events.stream().anyMatch(e -> "videoview".equals(e.get("event")) && "701".equals(e.get("id")) && Integer.parseInt(e.get("duration")) >= 2));
    }

    @Test
    public void aVideoOpenedWithItsAddressShowsItsTitleInTheMiniPlayer() {
        FragmentActivity hub = (FragmentActivity) newsTab(true);
        View root = hub.getWindow().getDecorView();
        find((View) find(root, "Live and Catch-up").getParent(), "See all").performClick();
        waitText(root, "Ocean Road (Live Session)");
        tap(root, "Ocean Road (Live Session)");
        // The mini player lives in its own container, R.id.fragmentVideoPlayer, separate from the
        // left content.
        MiniVideoPlayerFragment player = AppRunner.waitFor(() -> (MiniVideoPlayerFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragmentVideoPlayer));
        // After back the video shrinks to the mini bar, which must show the video's title.
        hub.onBackPressed();
        assertEquals("Ocean Road (Live Session)", AppRunner.waitFor(() -> player.mini_bar.isShown() ? player.txt_title.getText().toString() : null));
    }

    @Test
    public void newsSearchReturnsWhatMatches() {
        Activity hub = newsTab(true);
        View root = hub.getWindow().getDecorView();
        // Unlike searchSeeAll, this loop keeps the last shown search button rather than the first.
        View search = null;
        // If no shown button matched, search stays null and the click below fails.
        for (View v : root.getTouchables()) if (v.getId() == R.id.but_search && v.isShown()) search = v;
        search.performClick();
        AppRunner.waitFor(() -> com.sydetix.indobeats.news.BeatsSearchFragment.mSearchView);
        // Submitting "award" must show the matching headline and leave out others.
        com.sydetix.indobeats.news.BeatsSearchFragment.mSearchView.setQuery("award", true);
        List<String> t = waitText(root, "Bayu Kencana wins an award");
        // The absence of the tour headline shows the results were filtered rather than the whole
        // feed being shown.
        assertTrue(t.toString(), !t.contains("The Lanterns announce a tour"));
    }

    @Test
    public void anUnpaidUserIsSentToSubscribeInsteadOfTheNews() {
        Activity hub = newsTab(false);
        // With paid false, tapping a news item must start SubscriptionActivity instead of opening
        // the detail.
        tap(hub.getWindow().getDecorView(), "The Lanterns announce a tour");
        Intent next = AppRunner.next(SubscriptionActivity.class);
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aConcertNotYetLiveOffersAReminderThatTheServerKeeps() {
        Activity hub = newsTab(true);
        tap(hub.getWindow().getDecorView(), "Tidal Heart Live Concert");
        // Tapping a concert that is not yet live opens a dialog and no new screen; the latest
        // dialog is that popup.
        Dialog popup = AppRunner.waitFor(ShadowDialog::getLatestDialog);
        // The remind_me button sends the reminder request to the server.
        popup.findViewById(R.id.remind_me).performClick();
        // The server keeps the reminder as an entry with the concert id "703" and the signed-in
        // user's id.
        AppRunner.waitFor(() -> AppRunner.server().store().liveConcertNotifications.stream()
                .anyMatch(n -> n.get("id").equals("703") && n.get("userid").equals(Config1.userId)));
    }

    @Test
    public void aConcertsDetailsPageClosesByItsBackButton() {
        Activity hub = newsTab(true);
        tap(hub.getWindow().getDecorView(), "Tidal Heart Live Concert");
        // The popup's details button opens the concert's page as PopupWebViewActivity.
        AppRunner.waitFor(ShadowDialog::getLatestDialog).findViewById(R.id.details).performClick();
        Activity page = AppRunner.open(AppRunner.next(PopupWebViewActivity.class));
        // The page's own back button must finish the activity.
        page.findViewById(R.id.but_back).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * Robolectric tests for notifications: the signed-in user's inbox and its paging, push messages
 * turned into notifications whose taps open screens, and the upload of a new messaging token. push
 * feeds a data-only RemoteMessage to MyFirebaseMessagingService and returns what the shadow
 * NotificationManager holds. tap launches SplashActivity with the notification's last saved intent
 * and returns the activity the splash starts. openPush chains these after AppRunner.newProcess,
 * and content, songList and shown read back what the hub displays. Results are checked against the
 * server's store and request log.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.sydetix.indobeats.firebase.MyFirebaseMessagingService;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Notifications: the inbox, push messages and the token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NotificationJobTest {
    /**
     * The fragment in R.id.fragmentLeft, the hub's content slot; callers cast it to the screen
     * they expect.
     */
    static Fragment content(Activity hub) {
        return ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    /** The song list that the hub shows, once the server's tracks arrive. */
    static SongListFragment songList(Activity hub, int rows) {
        AppRunner.waitFor(() -> content(hub) instanceof SongListFragment);
        SongListFragment f = (SongListFragment) content(hub);
        // The list asks for its tracks 200 ms after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter can still be null when the fragment first shows, so it is checked before its
        // count.
        AppRunner.waitFor(() -> f.listSong.getAdapter() != null && f.listSong.getAdapter().getCount() >= rows);
        return f;
    }

    /** Hands the message's data to the push service as the messaging library does; returns the notifications shown. */
    static List<Notification> push(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        // The shadow returns every notification on the manager, not only this message's, so a
        // caller that pushes twice filters them itself.
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: its intent starts SplashActivity; returns the screen that the splash opens. */
    static Intent tap(Notification n) {
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap[tap.length - 1]).setup().get();
        // waitFor returns the first non-null intent, the screen the splash hands off to.
        return AppRunner.waitFor(() -> shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theInboxListsTheUsersNotificationsAndOpeningOneMarksItReadAndOpensItsScreen() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        hub.findViewById(R.id.imageView_notification).performClick();
        NewsJobTest.waitText(hub.getWindow().getDecorView(), "Thanks for joining");
        ListView list = ((NotificationActivity) content(hub)).listNotification;
        // The first page: five of the server's seven messages.
        assertEquals(5, list.getAdapter().getCount());
        // Clicks the second row, whose message the server stores as id "2"; the wait below sees it
        // marked read.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRunner.waitFor(() -> AppRunner.server().store().userById(Config1.userId).readNotifications.contains("2"));
        // The opened message leads to the song list of resource 402, filled with at least 4
        // tracks.
        assertEquals("402", songList(hub, 4).rid);
    }

    @Test
    public void theDrawersMessagesScrolledToTheEndLoadTheSecondPage() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        ShareJobTest.drawer(hub, "Messages");
        // The lambda yields null until the content is a NotificationActivity whose list holds 5
        // rows, so waitFor returns the list itself.
        ListView list = AppRunner.waitFor(() -> content(hub) instanceof NotificationActivity && ((NotificationActivity) content(hub)).listNotification != null
                && ((NotificationActivity) content(hub)).listNotification.getCount() == 5 ? ((NotificationActivity) content(hub)).listNotification : null);
        // A scroll to the last row that comes to rest, as the list reports it.
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the other 2 of the server's 7 messages.
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 7);
    }

    @Test
    public void aPushedPlaylistShowsANotificationWhoseTapOpensThatPlaylist() {
        // No hub is started here: the notification's tap alone must reach the playlist.
        AppRunner.server();
        List<Notification> shown = push(Map.of("id", "9", "message", "Road Trip is ready", "type", "playlist", "RID", "402", "Name", "Road Trip"));
        assertEquals(1, shown.size());
        // The notification's text is the message field of the data.
        assertEquals("Road Trip is ready", shadowOf(shown.get(0)).getContentText());
        Activity hub = AppRunner.open(tap(shown.get(0)));
        SongListFragment f = songList(hub, 4);
        assertEquals("402", f.rid);
        assertEquals("playlist", f.itemType);
    }

    @Test
    public void ofTwoPushesShownTheOlderOpensItsOwnPlaylist() {
        AppRunner.server();
        push(Map.of("id", "9", "message", "Road Trip is ready", "type", "playlist", "RID", "402", "Name", "Road Trip"));
        // The next message comes a moment later, as the notification's id takes the clock's time.
        long later = System.currentTimeMillis() + 10;
        AppRunner.waitFor(() -> System.currentTimeMillis() > later);
        List<Notification> shown = push(Map.of("id", "13", "message", "Rainy Day is ready", "type", "playlist", "RID", "401", "Name", "Rainy Day"));
        // Both notifications are still shown, so the older one is picked by its text rather than
        // by its position.
        Notification older = shown.stream().filter(n -> "Road Trip is ready".equals(shadowOf(n).getContentText().toString())).findFirst().get();
        // It must open 402, not the 401 of the newer push, so each notification keeps its own
        // intent.
        assertEquals("402", songList(AppRunner.open(tap(older)), 4).rid);
    }

    @Test
    public void aPushedAlbumOpensTheAlbumAndAMessageWithoutAnIdShowsNothing() {
        AppRunner.server();
        // Data without an "id" key produces no notification at all.
        assertTrue(push(Map.of("message", "No id", "type", "album", "RID", "301")).isEmpty());
        List<Notification> shown = push(Map.of("id", "10", "message", "New album", "type", "album", "RID", "301", "Name", "Morning Rain"));
        Activity hub = AppRunner.open(tap(shown.get(0)));
        assertEquals("album", songList(hub, 1).itemType);
        // The album's tracks are fetched through api/getAlbumTrack, seen in the server's log.
        assertTrue(AppRunner.server().log().stream().anyMatch(l -> l.contains("api/getAlbumTrack")));
    }

    @Test
    public void aPushNamingAScreenOpensItForASignedInUser() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        List<Notification> shown = push(Map.of("id", "11", "message", "Pick your language", "screen", SettingsActivity.class.getName()));
        // A "screen" key holding an activity class name makes the tap open that class for a
        // signed-in user.
        assertEquals(SettingsActivity.class.getName(), tap(shown.get(0)).getComponent().getClassName());
    }

    /** A push of that type tapped in a new process (the flags of the last one are gone); returns the hub it opens. */
    static Activity openPush(String type, String rid, String name, String... more) {
        // Starts a fresh process, drains the activities earlier steps started, and cancels old
        // notifications, so that get(0) below is this push's notification. The more array holds
        // key/value pairs; an odd count throws.
        AppRunner.newProcess();
        while (AdsJobTest.nextStarted() != null) ;
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Map.of is immutable, so the data is copied into a HashMap before the extra pairs go in.
        Map<String, String> data = new java.util.HashMap<>(Map.of("id", "12", "message", "For you", "type", type, "RID", rid, "Name", name));
        for (int i = 0; i < more.length; i += 2) data.put(more[i], more[i + 1]);
        return AppRunner.open(tap(push(data).get(0)));
    }

    /** The arguments of the screen of that class that the hub shows. */
    static Bundle shown(Activity hub, Class<? extends Fragment> screen) {
        return ShareJobTest.screen(hub, screen).getArguments();
    }

    @Test
    public void pushesForListsOpenTheirScreens() {
        AppRunner.server();
        assertEquals("playlist", shown(openPush("all_playlist", "", ""), AllAlbumFragment.class).getString("TYPE"));
        assertEquals("track", shown(openPush("all_tracks", "", ""), SongListFragment.class).getString("TYPE"));
        Bundle singles = shown(openPush("artist_single", "201", "Nadia Sari"), SongListFragment.class);
        assertEquals(List.of("single", "201"), List.of(singles.getString("TYPE"), singles.getString("RID")));
        Bundle videos = shown(openPush("artist_video", "202", "The Lanterns"), AllAlbumFragment.class);
        assertEquals(List.of("video", "202", "The Lanterns"), List.of(videos.getString("TYPE"), videos.getString("artistid"), videos.getString("containerTitle")));
        // Each see-all push type maps to the TYPE argument asserted here: news_seeall "3",
        // liveconcert_seeall "1", catchup_seeall "2".
        assertEquals("3", shown(openPush("news_seeall", "", ""), BeatsHomeSeeAllFragment.class).getString("TYPE"));
        assertEquals("1", shown(openPush("liveconcert_seeall", "", ""), BeatsHomeSeeAllFragment.class).getString("TYPE"));
        assertEquals("2", shown(openPush("catchup_seeall", "", ""), BeatsHomeSeeAllFragment.class).getString("TYPE"));
    }

    @Test
    public void aPushedDiscoverOpensItsFourTabsOnTheNamedOne() {
        AppRunner.server();
        // The extra "index" of "2" selects the third tab of the pager, PLAYLISTS.
        Activity hub = openPush("discover", "", "", "index", "2");
        DiscoverFragment d = (DiscoverFragment) AppRunner.waitFor(() -> content(hub) instanceof DiscoverFragment ? content(hub) : null);
        assertEquals(List.of("ALBUMS", "ARTISTS", "PLAYLISTS", "GENRE"), AppRunner.texts(d.indicator));
        assertEquals(2, d.pager.getCurrentItem());
        // The assertion below reads the arguments of all four child fragments, so it waits until
        // each one exists.
        AppRunner.waitFor(() -> d.getChildFragmentManager().getFragments().size() == 4);
        assertEquals(java.util.Set.of("album", "artist", "playlist", "genre"), d.getChildFragmentManager().getFragments().stream()
                .map(f -> f.getArguments().getString("TYPE")).collect(java.util.stream.Collectors.toSet()));
    }

    @Test
    public void aPushedDedicationOrRadioPlaysIt() {
        AppRunner.server();
        openPush("dedication", "1006", "Ocean Road");
        // A dedication queues the one song 1006; the radio push then leaves four songs in the
        // list, led by 1008.
        AppRunner.waitFor(() -> PlayerActivity.songsList.size() == 1 && "1006".equals(PlayerActivity.songsList.get(0).get("rcode")));
        openPush("play_radio", "601", "Coast Radio");
        AppRunner.waitFor(() -> PlayerActivity.songsList.size() == 4 && "1008".equals(PlayerActivity.songsList.get(0).get("rcode")));
    }

    @Test
    public void pushedNewsAndVideosOpenForAPaidUserOnly() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        // For a user signed in with false, the news push starts SubscriptionActivity instead of
        // the article.
        assertEquals(SubscriptionActivity.class.getName(), AppRunner.waitFor(() -> shadowOf(openPush("news_details", "801", "")).getNextStartedActivity()).getComponent().getClassName());
        NewsJobTest.signIn(hub, true);
        // After signing in again with true, the same push opens NewsDetailedFragment for resource
        // 801.
        assertEquals("801", shown(openPush("news_details", "801", ""), NewsDetailedFragment.class).getString("resourceId"));
        // The trailing pair adds an itemTypeId of "27" to the data; the video player fragment must
        // get resource 703.
        Activity live = openPush("video_player", "703", "Tidal Heart Live Concert", "itemTypeId", "27");
        AppRunner.waitFor(() -> ((FragmentActivity) live).getSupportFragmentManager().findFragmentById(R.id.fragmentVideoPlayer) != null);
        assertEquals("703", ((FragmentActivity) live).getSupportFragmentManager().findFragmentById(R.id.fragmentVideoPlayer).getArguments().getString("resourceId"));
    }

    @Test
    public void aNewTokenGoesToTheServer() {
        // A device has an id (Robolectric gives none).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-17");
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        // The token is handed to a freshly set up service; the server must store it as devpin
        // together with the signed-in user's id.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-17");
        AppRunner.waitFor(() -> AppRunner.server().store().tokens.values().stream()
                .anyMatch(t -> t.get("devpin").equals("token-17") && t.get("userid").equals(Config1.userId)));
    }
}

package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.sydetix.indobeats.firebase.MyFirebaseMessagingService;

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
    static Fragment content(Activity hub) {
        return ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    /** The song list that the hub shows, once the server's tracks arrive. */
    static SongListFragment songList(Activity hub, int rows) {
        AppRunner.waitFor(() -> content(hub) instanceof SongListFragment);
        SongListFragment f = (SongListFragment) content(hub);
        // The list asks for its tracks 200 ms after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.waitFor(() -> f.listSong.getAdapter() != null && f.listSong.getAdapter().getCount() >= rows);
        return f;
    }

    /** Hands the message's data to the push service as the messaging library does; returns the notifications shown. */
    static List<Notification> push(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: its intent starts SplashActivity; returns the screen that the splash opens. */
    static Intent tap(Notification n) {
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap[tap.length - 1]).setup().get();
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
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRunner.waitFor(() -> AppRunner.server().store().userById(Config1.userId).readNotifications.contains("2"));
        assertEquals("402", songList(hub, 4).rid);
    }

    @Test
    public void theDrawersMessagesScrolledToTheEndLoadTheSecondPage() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        ShareJobTest.drawer(hub, "Messages");
        ListView list = AppRunner.waitFor(() -> content(hub) instanceof NotificationActivity && ((NotificationActivity) content(hub)).listNotification != null
                && ((NotificationActivity) content(hub)).listNotification.getCount() == 5 ? ((NotificationActivity) content(hub)).listNotification : null);
        // A scroll to the last row that comes to rest, as the list reports it.
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 7);
    }

    @Test
    public void aPushedPlaylistShowsANotificationWhoseTapOpensThatPlaylist() {
        AppRunner.server();
        List<Notification> shown = push(Map.of("id", "9", "message", "Road Trip is ready", "type", "playlist", "RID", "402", "Name", "Road Trip"));
        assertEquals(1, shown.size());
        assertEquals("Road Trip is ready", shadowOf(shown.get(0)).getContentText());
        Activity hub = AppRunner.open(tap(shown.get(0)));
        SongListFragment f = songList(hub, 4);
        assertEquals("402", f.rid);
        assertEquals("playlist", f.itemType);
    }

    @Test
    public void aPushedAlbumOpensTheAlbumAndAMessageWithoutAnIdShowsNothing() {
        AppRunner.server();
        assertTrue(push(Map.of("message", "No id", "type", "album", "RID", "301")).isEmpty());
        List<Notification> shown = push(Map.of("id", "10", "message", "New album", "type", "album", "RID", "301", "Name", "Morning Rain"));
        Activity hub = AppRunner.open(tap(shown.get(0)));
        assertEquals("album", songList(hub, 1).itemType);
        assertTrue(AppRunner.server().log().stream().anyMatch(l -> l.contains("api/getAlbumTrack")));
    }

    @Test
    public void aPushNamingAScreenOpensItForASignedInUser() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        List<Notification> shown = push(Map.of("id", "11", "message", "Pick your language", "screen", SettingsActivity.class.getName()));
        assertEquals(SettingsActivity.class.getName(), tap(shown.get(0)).getComponent().getClassName());
    }

    @Test
    public void aNewTokenGoesToTheServer() {
        // A device has an id (Robolectric gives none).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-17");
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-17");
        AppRunner.waitFor(() -> AppRunner.server().store().tokens.values().stream()
                .anyMatch(t -> t.get("devpin").equals("token-17") && t.get("userid").equals(Config1.userId)));
    }
}

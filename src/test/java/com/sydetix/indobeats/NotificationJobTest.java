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
import android.view.View;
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
import org.robolectric.annotation.Config;

/** Notifications: the inbox, push messages and the token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NotificationJobTest {
    /** The song list that the hub shows: its id, and its rows once the server's tracks arrive. */
    static void assertSongList(Activity hub, String rid, int rows) {
        AppRunner.waitFor(() -> content(hub) instanceof SongListFragment);
        SongListFragment f = (SongListFragment) content(hub);
        assertEquals(rid, f.rid);
        // The list asks for its tracks 200 ms after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try { AppRunner.waitFor(() -> f.listSong.getAdapter() != null && f.listSong.getAdapter().getCount() >= rows); } catch (AssertionError e) {
            System.out.println("SL ad=" + f.listSong.getAdapter() + " cnt=" + (f.listSong.getAdapter() == null ? -1 : f.listSong.getAdapter().getCount()) + " type=" + f.itemType + " finish=" + f.isFinish + " arr=" + f.songResultArray + " csl=" + f.customSongList);
            List<String> log = AppRunner.server().log();
            for (String l : log.subList(Math.max(0, log.size() - 8), log.size())) System.out.println("LOG " + l);
            throw e;
        }
        System.out.println("SONGS " + f.listSong.getChildCount() + " " + f.listSong.getHeight() + " " + AppRunner.texts(f.listSong));
    }

    static Fragment content(Activity hub) {
        return ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    @Test
    public void theInboxListsTheUsersNotificationsAndOpeningOneMarksItReadAndOpensItsScreen() {
        Activity hub = AppRunner.start();
        NewsJobTest.signIn(hub, false);
        View root = hub.getWindow().getDecorView();
        hub.findViewById(R.id.imageView_notification).performClick();
        NewsJobTest.waitText(root, "Thanks for joining");
        ListView list = ((NotificationActivity) content(hub)).listNotification;
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRunner.waitFor(() -> AppRunner.server().store().userById(Config1.userId).readNotifications.contains("2"));
        assertSongList(hub, "402", 4);
    }

    @Test
    public void aPushedPlaylistShowsANotificationWhoseTapOpensThatPlaylist() {
        AppRunner.server();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(Map.of("id", "9", "message", "Road Trip is ready",
                "type", "playlist", "RID", "402", "Name", "Road Trip")).build());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Road Trip is ready", shadowOf(shown.get(0)).getContentText());
        Intent[] tap = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap[tap.length - 1]).setup().get();
        Activity hub = AppRunner.open(AppRunner.waitFor(() -> shadowOf(splash).getNextStartedActivity()));
        assertSongList(hub, "402", 4);
    }
}

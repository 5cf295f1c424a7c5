package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Playing: from the home feed an album opens, and a tapped song plays from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest {
    /** The MediaPlayer made last: the one that the ExoPlayer stand-in plays through. */
    private static ShadowMediaPlayer last;

    @Test
    public void aTappedSongPlaysFromTheServer() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A device's idle MediaPlayer answers a duration; the shadow needs media info for that.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.doSetDataSource(DataSource.toDataSource("idle"));
            last = shadow;
        });
        Activity hub = AppRunner.start();
        RecyclerView albums = AppRunner.waitFor(() -> gridOf(hub.getWindow().getDecorView(), "New Albums"));
        AppRunner.waitFor(() -> albums.getChildCount() > 0);
        albums.getChildAt(0).findViewById(R.id.main_rel).performClick();
        ListView songs = AppRunner.waitFor(() -> {
            ListView l = hub.findViewById(R.id.songlist_id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 1 ? l : null;
        });
        // A guest plays while the counter that the home screen loaded lasts.
        int freePlays = AppRunner.waitFor(() -> Config1.playCounter > 0 ? Config1.playCounter : null);

        // The player queues each tapped song on top: the second tap leaves the album's order.
        tap(songs, 1);
        Intent started = AppRunner.started(SongService.class);
        Robolectric.buildService(SongService.class, started).create().startCommand(0, 0);
        tap(songs, 0);
        TextView title = hub.findViewById(R.id.player_title);
        TextView time = hub.findViewById(R.id.player_current_time);
        AppRunner.waitFor(() -> Config1.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals(DataSource.toDataSource(PlayerActivity.songsList.get(0).get("stream")), last.getDataSource());
        idle(3);
        assertEquals("Morning Rain", title.getText().toString());
        assertEquals(R.drawable.player_pause, shadowOf(((ImageView) hub.findViewById(R.id.player_btn_play)).getDrawable()).getCreatedFromResId());
        assertTrue(Config1.exoPlayer.getCurrentPosition() >= 2000);
        // Set by the service's once-a-second ticks from the player's position.
        assertTrue(time.getText().toString(), time.getText().toString().matches("0:0[1-3]"));
        NotificationManager nm = (NotificationManager) hub.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);

        hub.findViewById(R.id.player_btn_next).performClick();
        idle(1);
        assertEquals("Paper Boats", title.getText().toString());
        // Switching after some seconds played reports the play, which takes one free play.
        AppRunner.waitFor(() -> Config1.playCounter == freePlays - 1);

        // What the notification's pause button sends.
        hub.sendBroadcast(new Intent(SongService.NOTIFY_PAUSE));
        idle(1);
        assertTrue(Config1.SONG_PAUSED);
        assertFalse(Config1.exoPlayer.getPlayWhenReady());
        assertEquals(R.drawable.play, shadowOf(((ImageView) hub.findViewById(R.id.player_btn_play)).getDrawable()).getCreatedFromResId());
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the player's clock and the service's once-a-second ticks (a Timer thread) run. */
    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The grid of the home feed row with that label. */
    private static RecyclerView gridOf(View v, String label) {
        if (v instanceof TextView && v.getId() == R.id.txt_lebel && label.equals(((TextView) v).getText().toString())) {
            for (View p = (View) v.getParent(); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.findViewById(R.id.gridView1) != null) return p.findViewById(R.id.gridView1);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = gridOf(((ViewGroup) v).getChildAt(i), label);
                if (r != null) return r;
            }
        }
        return null;
    }
}

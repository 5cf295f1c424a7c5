/*
 * Drives a Robolectric-run app through Settings to check two music quality settings end to end.
 * The first test picks a stream quality, checks its label and its stored value, then plays the
 * first song of the first new album and checks that the player's URL carries that quality. The
 * second test picks the bass booster equalizer profile, reads the band levels through
 * EqualizerApi, and then destroys the service, closes the database and starts again to see the
 * profile restored. The helpers open the music quality screen, open the last started screen and
 * hand back a result. DeviceEqualizer gives the equalizer a band level range; QualityJobTest
 * reuses it along with bands().
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.sydetix.indobeats.equalizer.EQAdapter;
import com.sydetix.indobeats.equalizer.EqualizerApi;
import com.sydetix.indobeats.equalizer.EqualizerService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Music quality from the settings: the stream quality of the next song, and the equalizer profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QualityPartsTest.DeviceEqualizer.class)
public class QualityPartsTest {
    /**
     * Shadow of the most recently created MediaPlayer. The create listener sets it and the final
     * assertion reads it. Each new player replaces it, so at the end it holds the player made
     * last.
     */
    private static ShadowMediaPlayer last;

    @Test
    public void aChosenStreamQualityGoesIntoTheNextSongsUrl() {
        // Every data source reports a 60000 ms duration and a 0 ms preparation delay, so preparing
        // any URL the app sets can complete.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each new player gets a data source named idle as it is created and is remembered in
        // last. The app's own later setDataSource then decides what last reports.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.doSetDataSource(DataSource.toDataSource("idle"));
            last = shadow;
        });
        BaseFragmentActivity hub = (BaseFragmentActivity) AppRunner.start();
        Activity quality = musicQuality(hub);
        quality.findViewById(R.id.rel_streaming).performClick();
        Activity stream = opened(quality);
        ListView rows = stream.findViewById(R.id.profile_list);
        // The third row (index 2) is clicked, with position and id both 2. The assertions below
        // expect it to read as the best quality and to be stored as "high".
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        back(stream, quality);
        assertEquals(quality.getString(R.string.best), ((TextView) quality.findViewById(R.id.txt_streaming)).getText().toString());
        // The next start reads the stored choice back as the same quality.
        Config1.setInformation(hub);
        assertEquals("high", Config1.quality);

        // Waits until the home feed row labelled New Albums is built, then until its grid has
        // bound at least one album.
        RecyclerView albums = AppRunner.waitFor(() -> gridOf(hub.getWindow().getDecorView(), "New Albums"));
        AppRunner.waitFor(() -> albums.getChildCount() > 0);
        albums.getChildAt(0).findViewById(R.id.main_rel).performClick();
        ListView songs = AppRunner.waitFor(() -> {
            ListView l = hub.findViewById(R.id.songlist_id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        // The song service is built with the intent the app started, and its command is run, so
        // that playback of the tapped song begins.
        Robolectric.buildService(SongService.class, AppRunner.started(SongService.class)).create().startCommand(0, 0);
        AppRunner.waitFor(() -> Config1.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // The stored quality becomes the quality query parameter of the song URL: with "high"
        // stored, the URL ends in ?quality=high.
        assertEquals(DataSource.toDataSource("https://music-api.example/media/1001.wav?quality=high"), last.getDataSource());
    }

    @Test
    public void aChosenEqualizerProfileSetsTheBandsAndIsKeptAfterARestart() {
        Context app = RuntimeEnvironment.getApplication();
        BaseFragmentActivity hub = (BaseFragmentActivity) AppRunner.start();
        // The controller is kept so the service can be destroyed later to imitate a restart.
        ServiceController<EqualizerService> service = Robolectric.buildService(EqualizerService.class, AppRunner.started(EqualizerService.class)).create();
        // A fresh service starts with the equalizer disabled.
        assertFalse(EqualizerApi.getEqualizerEnabled());
        Activity quality = musicQuality(hub);
        quality.findViewById(R.id.rel_equalizer).performClick();
        Activity eq = opened(quality);
        ListView rows = eq.findViewById(R.id.profile_list);
        int pos = 0;
        while (!AppRunner.texts(rows.getAdapter().getView(pos, null, rows)).contains(eq.getString(R.string.bas_booster))) pos++;
        rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, rows.getAdapter().getItemId(pos));
        // Band levels arrive after the click is handled, so the test waits for them. Equalizer
        // levels are in millibels, so 600 is 6 dB on band 0 and 400 is 4 dB on band 1.
        AppRunner.waitFor(() -> EqualizerApi.getBandLevel(0) == 600);
        assertArrayEquals(new int[]{600, 400, 0, 0, 0}, bands());
        assertTrue(EqualizerApi.getEqualizerEnabled());
        back(eq, quality);
        assertEquals(eq.getString(R.string.bas_booster), ((TextView) quality.findViewById(R.id.txt_equalizer)).getText().toString());
        // A profile other than "Off" turns the headphone auto profile off.
        assertFalse(app.getSharedPreferences("Setting", 0).getBoolean("headphonestatus", true));

        // A restart: the service ends, the database closes, and the app starts again.
        service.destroy();
        // Once the service is destroyed, EqualizerApi reports band 0 at level 0.
        assertEquals(0, EqualizerApi.getBandLevel(0));
        // Closes the shared DatabaseHelper instance, as at the end of the process, before the app
        // starts again.
        DatabaseHelper.getInstance(app).close();
        AppRunner.start();
        Robolectric.buildService(EqualizerService.class, AppRunner.started(EqualizerService.class)).create();
        assertArrayEquals(new int[]{600, 400, 0, 0, 0}, bands());
        // EQAdapter looks up the active entry of the "profile" kind and returns its stored name,
        // Bass_Booster, not the on-screen label.
        assertEquals("Bass_Booster", new EQAdapter(app).getName(new EQAdapter(app).getActive("profile"), "profile"));
    }

    /**
     * Reads each band's current level from EqualizerApi into an array indexed by band. Its length
     * follows the band count the equalizer reports, which is five in these tests' assertions.
     */
    static int[] bands() {
        int[] b = new int[EqualizerApi.getNumberOfBands()];
        for (int i = 0; i < b.length; i++) b[i] = EqualizerApi.getBandLevel(i);
        return b;
    }

    /** Drawer, Settings, Music quality: the music quality screen. */
    private static Activity musicQuality(BaseFragmentActivity hub) {
        // Uses ShareJobTest's drawer helper to open the Settings item from the hub's drawer.
        ShareJobTest.drawer(hub, "Settings");
        Activity settings = opened(hub);
        assertEquals(SettingsActivity.class, settings.getClass());
        settings.findViewById(R.id.button_music_quality).performClick();
        Activity quality = opened(settings);
        assertEquals(MusicQualityActivity.class, quality.getClass());
        return quality;
    }

    /** The last screen that this one started (a popup of the hub may come first). */
    private static Activity opened(Activity from) {
        Intent next = null;
        // Drains every activity started from this one and keeps the last, because a hub popup may
        // have been queued first. next stays null if nothing was started.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) next = i;
        return AppRunner.open(next);
    }

    /** Back on a screen started for a result hands its result to the one that started it. */
    private static void back(Activity screen, Activity caller) {
        screen.onBackPressed();
        // Robolectric does not hand results back on its own. receiveResult passes the screen's
        // result code and intent to the caller, with a request intent naming the screen's class so
        // it matches the caller's start for a result.
        Intent request = new Intent(caller, screen.getClass());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The grid of the home feed row with that label. */
    private static RecyclerView gridOf(View v, String label) {
        // A TextView with id txt_lebel and the wanted text marks the row. The loop walks up its
        // parents and returns the gridView1 found under the nearest parent that has one.
        if (v instanceof TextView && v.getId() == R.id.txt_lebel && label.equals(((TextView) v).getText().toString())) {
            for (View p = (View) v.getParent(); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.findViewById(R.id.gridView1) != null) return p.findViewById(R.id.gridView1);
            }
        }
        // Otherwise the search goes depth first through the children in order. It returns null
        // when no labelled row is found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = gridOf(((ViewGroup) v).getChildAt(i), label);
            if (r != null) return r;
        }
        return null;
    }

    /** A device's equalizer reports the range of its band levels (here -15..15 dB); the plain shadow reports none. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The level-range query arrives as a 4-byte native-order int. When it matches, the
            // answer is two shorts, -1500 and 1500 millibels. Any other parameter gets the plain
            // shadow's default.
            if (parameter.equals(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, Equalizer.PARAM_LEVEL_RANGE))) {
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            return super.getDefaultParameter(parameter);
        }
    }
}

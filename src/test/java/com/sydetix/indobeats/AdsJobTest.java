package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sydetix.indobeats.tabs.AllAlbumFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Banner ads in the list screens and audio ads between songs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {

    /** The next screen started since the last call, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean isScreen(Intent i, Class<?> screen) {
        return i != null && i.getComponent().getClassName().equals(screen.getName());
    }

    /** The banner of the list screen now shown, once its picture has loaded. */
    static ImageView banner(Activity hub) {
        return AppRunner.waitFor(() -> {
            View v = HubJobTest.content(hub).getView();
            ImageView iv = v == null ? null : v.findViewById(R.id.rel_ads).findViewById(R.id.imageview);
            return iv != null && iv.getVisibility() == View.VISIBLE && iv.getDrawable() instanceof BitmapDrawable ? iv : null;
        });
    }

    /**
     * From home, opens the list of new albums and taps its banner, then the banner of the screen
     * that follows; the ad server hands out its banners in turn. Returns the tour screen's intent.
     */
    static Intent tapBannersUntilTheTour(Activity hub) {
        HubJobTest.tap(HubJobTest.byText((View) HubJobTest.byText(HubJobTest.content(hub).getView(), "New Albums").getParent(), "See all"));
        AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof AllAlbumFragment);
        while (nextStarted() != null) ;
        Intent tour = null;
        boolean album = false;
        for (int i = 0; i < 2; i++) {
            banner(hub).performClick();
            Intent next = nextStarted();
            if (isScreen(next, TourActivity.class)) {
                tour = next;
                if (!album) HubJobTest.tap(AppRunner.waitFor(() -> HubJobTest.byText(HubJobTest.content(hub).getView(), "Morning Rain")));
            } else {
                // An album banner opens that album's songs.
                AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof SongListFragment && HubJobTest.content(hub).getView() != null
                        && HubJobTest.byText(HubJobTest.content(hub).getView(), "City Lights") != null);
                album = true;
            }
            AppRunner.waitFor(() -> HubJobTest.content(hub) instanceof SongListFragment);
        }
        assertTrue(album);
        return tour;
    }

    @Test
    public void listScreensShowTheServersBannersAndATapOpensItsLanding() {
        Activity hub = HubJobTest.hubWithFeed();
        assertTrue(isScreen(tapBannersUntilTheTour(hub), TourActivity.class));
        // The requests name their pages: the home feed and the album.
        assertTrue(AppRunner.server().store().bannerImpressions.keySet().containsAll(List.of("HOME_DEFAULT", "album")));
    }

    /** Plays the next song of the queue three times; lists which plays started the audio ad. */
    private static List<Integer> adsInThreePlays(Activity hub) {
        List<Integer> ads = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            hub.findViewById(R.id.player_btn_next).performClick();
            if (isScreen(nextStarted(), AudioAd.class)) ads.add(i);
        }
        return ads;
    }

    @Test
    public void audioAdPlaysBetweenSongsOnTheCountForAFreeUserAndNotForASubscriber() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity hub = HubJobTest.hubWithFeed();
        AppRunner.waitFor(() -> Config1.audioAdArray.size() > 0);
        HubJobTest.tap(HubJobTest.byText(HubJobTest.content(hub).getView(), "Tidal Heart"));
        AppRunner.waitFor(() -> PlayerActivity.songsList.size() > 0);
        // The server asks for 3 songs before the first ad and 2 between ads: the tapped song and
        // the next two play, the fourth waits for the ad.
        for (int i = 0; i < 2; i++) hub.findViewById(R.id.player_btn_next).performClick();
        for (Intent i; (i = nextStarted()) != null; ) assertFalse(isScreen(i, AudioAd.class));
        hub.findViewById(R.id.player_btn_next).performClick();
        Intent adIntent = nextStarted();
        assertTrue(isScreen(adIntent, AudioAd.class));

        // The ad plays, then the song it held back.
        AudioAd ad = (AudioAd) AppRunner.open(adIntent);
        assertTrue(Config1.isAudioAdPlaying);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ad.isFinishing());
        assertFalse(Config1.isAudioAdPlaying);
        assertEquals(SongService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(List.of(3), adsInThreePlays(hub));

        for (String subscriber : new String[]{"3", "4"}) {
            Config1.subscriptionUserType = subscriber;
            assertEquals(List.of(), adsInThreePlays(hub));
        }
    }
}

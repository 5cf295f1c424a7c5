/*
 * Writes player and media source events to logcat under the tag EventLogger. Loading, state,
 * position and seek changes become debug lines, and playback and load failures become error lines
 * with their stack traces. Each callback formats its arguments into one line, and no callback
 * reads or changes the stored track selector.
 */
package com.sydetix.indobeats.exoactivity.exoplayer;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;

/**
 * Logs player and media source events. ExoUtility passes it to the media sources it builds, for
 * SongService and CRBTPopUp.
 */
public class EventLogger implements Player.EventListener, ExtractorMediaSource.EventListener,
        MediaSourceEventListener {

    private static final String TAG = "EventLogger";

    /**
     * The selector of the player whose events are logged.
     */
    private final DefaultTrackSelector trackSelector;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Both values are logged as they arrive, so a player that is set to play and ready shows
        // as "state [true, 3]".
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Passing the exception as Log.e's third argument puts its stack trace in the log.
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // The reason is logged as the player's int constant, not a name.
        Log.d(TAG, "positionDiscontinuity [" + reason + "]");
    }

    @Override
    public void onSeekProcessed() {
        Log.d(TAG, "seekProcessed");
    }

    @Override
    public void onLoadError(IOException error) {
        Log.e(TAG, "loadError", error);
    }
}

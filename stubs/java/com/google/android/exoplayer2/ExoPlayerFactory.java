/*
 * Stand-in for ExoPlayer 2.11's ExoPlayerFactory: builds the stand-in SimpleExoPlayer, which plays
 * through android.media.MediaPlayer. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * The track selector and load control have no effect: MediaPlayer picks the track and
     * buffers. The player reports to listeners on the calling thread's looper, or on the main
     * looper when the calling thread has none.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}

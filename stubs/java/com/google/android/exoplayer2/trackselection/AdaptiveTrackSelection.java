/*
 * Stand-in for ExoPlayer 2.11's AdaptiveTrackSelection. The stand-in player leaves track choice to
 * android.media.MediaPlayer, so only the factory the app builds exists. Replaces the
 * exoplayer-core library.
 */
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory() {
        }
    }
}

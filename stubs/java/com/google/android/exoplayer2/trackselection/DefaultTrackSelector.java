/*
 * Stand-in for ExoPlayer 2.11's DefaultTrackSelector. The stand-in player leaves track choice to
 * android.media.MediaPlayer, so this carries nothing. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}

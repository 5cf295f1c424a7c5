/*
 * Stand-in for ExoPlayer 2.11's TrackSelectionArray: only a parameter type of
 * Player.EventListener.onTracksChanged here. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}

/*
 * Stand-in for ExoPlayer 2.11's TrackGroupArray: only a parameter type of
 * Player.EventListener.onTracksChanged here. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}

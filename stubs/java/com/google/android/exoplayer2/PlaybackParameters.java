/*
 * Stand-in for ExoPlayer 2.11's PlaybackParameters: only a parameter type of
 * Player.EventListener.onPlaybackParametersChanged here. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}

/*
 * Stand-in for ExoPlayer 2.11's DefaultLoadControl. The stand-in player hands buffering to
 * android.media.MediaPlayer, so this carries no settings. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}

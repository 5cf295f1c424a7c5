/*
 * Stand-in for ExoPlayer 2.11's Format: only a parameter type of
 * VideoRendererEventListener.onVideoInputFormatChanged here. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2;

public final class Format {

    private Format() {
    }
}

/*
 * Stand-in for ExoPlayer 2.11's DecoderCounters: only a parameter type of
 * VideoRendererEventListener here. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {

    private DecoderCounters() {
    }
}

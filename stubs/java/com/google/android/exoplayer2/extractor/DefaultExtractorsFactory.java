/*
 * Stand-in for ExoPlayer 2.11's DefaultExtractorsFactory. The stand-in player leaves the
 * container format to android.media.MediaPlayer, so this carries nothing. Replaces the
 * exoplayer-core library.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}

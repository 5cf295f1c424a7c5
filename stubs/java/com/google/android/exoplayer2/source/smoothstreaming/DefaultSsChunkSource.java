/*
 * Stand-in for ExoPlayer 2.11's DefaultSsChunkSource: only its factory, which the
 * SmoothStreaming source constructor takes. Replaces the exoplayer-smoothstreaming library.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {

    private DefaultSsChunkSource() {
    }

    public static final class Factory {

        /** The stand-in player reads no chunks of its own, so the factory is not kept. */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}

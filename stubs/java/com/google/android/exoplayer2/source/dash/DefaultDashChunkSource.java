/*
 * Stand-in for ExoPlayer 2.11's DefaultDashChunkSource: only its factory, which the DASH source
 * constructor takes. Replaces the exoplayer-dash library.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {

    private DefaultDashChunkSource() {
    }

    public static final class Factory {

        /** The stand-in player reads no chunks of its own, so the factory is not kept. */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}

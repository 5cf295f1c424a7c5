/*
 * Stand-in for ExoPlayer 2.11's HlsMediaSource: an HLS playlist, which the stand-in player hands to
 * android.media.MediaPlayer (it streams HLS itself). Replaces the exoplayer-hls library.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {

    private HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory) {
        super(playlistUri, dataSourceFactory);
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }
}

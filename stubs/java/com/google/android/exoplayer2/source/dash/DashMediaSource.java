/*
 * Stand-in for ExoPlayer 2.11's DashMediaSource. The stand-in player hands the manifest URI to
 * android.media.MediaPlayer, which has no DASH support of its own, so DASH media does not play
 * here (the player then reports an error). Replaces the exoplayer-dash library.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends BaseMediaSource {

    @Deprecated
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DefaultDashChunkSource.Factory chunkSourceFactory,
                           @Nullable Handler eventHandler, @Nullable MediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory);
    }
}

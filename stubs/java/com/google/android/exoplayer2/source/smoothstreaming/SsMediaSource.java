/*
 * Stand-in for ExoPlayer 2.11's SsMediaSource. The stand-in player hands the manifest URI to
 * android.media.MediaPlayer, which has no SmoothStreaming support of its own, so such media does
 * not play here (the player then reports an error). Replaces the exoplayer-smoothstreaming library.
 */
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends BaseMediaSource {

    @Deprecated
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         DefaultSsChunkSource.Factory chunkSourceFactory,
                         @Nullable Handler eventHandler, @Nullable MediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory);
    }
}

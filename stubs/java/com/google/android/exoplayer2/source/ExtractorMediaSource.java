/*
 * Stand-in for ExoPlayer 2.11's ExtractorMediaSource: a single media file (mp3, m4a, ...) read
 * through a DataSource.Factory. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource extends BaseMediaSource {

    /** Told, on the event handler, when reading the media fails. */
    public interface EventListener {
        void onLoadError(IOException error);
    }

    @Nullable
    private final Handler eventHandler;
    @Nullable
    private final EventListener eventListener;

    @Deprecated
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory,
                                @Nullable Handler eventHandler, @Nullable EventListener eventListener) {
        super(uri, dataSourceFactory);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected void onLoadError(final IOException error) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onLoadError(error));
        }
    }
}

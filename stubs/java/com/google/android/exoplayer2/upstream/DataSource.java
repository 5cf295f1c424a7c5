/*
 * Stand-in for ExoPlayer 2.11's DataSource: a source of bytes that the stand-in player reads a
 * media source's URI through. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Opens the source for the given region.
     *
     * @return the number of bytes that can be read, or C.LENGTH_UNSET if unknown
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to readLength bytes into buffer at offset.
     *
     * @return the number of bytes read, or C.RESULT_END_OF_INPUT at the end of the data
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** The URI being read, or null when the source is not open. */
    @Nullable
    Uri getUri();

    void close() throws IOException;
}

/*
 * Stand-in for ExoPlayer 2.11's MediaSource: the media that the stand-in SimpleExoPlayer is
 * prepared with. Its members are the stand-in's own: they tell the player where to find the bytes.
 * Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public interface MediaSource {

    /** The URI of the media (the manifest for DASH, SmoothStreaming and HLS). */
    Uri getUri();

    /**
     * Whether android.media.MediaPlayer can read the URI itself, so that nothing has to be read
     * through the data source factory first.
     */
    boolean isReadByMediaPlayer();

    /** Reads all of the media through the data source factory into file. Blocks; not for the main thread. */
    void copyTo(File file) throws IOException;
}

/*
 * Stand-in for ExoPlayer 2.11's ExoPlaybackException: the error handed to
 * Player.EventListener.onPlayerError by the stand-in SimpleExoPlayer. Replaces the exoplayer-core
 * library.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** Loading the media failed. */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    /** Playback failed unexpectedly. */
    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(cause);
    }
}

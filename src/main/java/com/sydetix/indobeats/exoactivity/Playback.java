package com.sydetix.indobeats.exoactivity;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * This interface defines the methods that clients must implement
 * to interact with the media playback.
 */
public interface Playback {
    /**
     * Start/setup the playback.
     */
    void start();

    /**
     * Stop the playback.
     *
     * @param notifyListeners whether the callback set by {@link #setCallback(Callback)}
     *                        should be notified.
     */
    void stop(boolean notifyListeners);

    /**
     * @param state The playback state.
     */
    void setState(int state);

    /**
     * @return current state of the playback.
     */
    int getState();

    /**
     * @return boolean indicating whether the player is connected or not
     */
    boolean isConnected();

    /**
     * @return boolean indicating whether the player is playing or not
     */
    boolean isPlaying();

    /**
     * @return pos if currently playing an item
     */
    int getCurrentPosition();

    /**
     * Set the latest playback position.
     *
     * @param pos position in milliseconds
     */
    void setCurrentPosition(int pos);

    /**
     * Queries the underlying stream and update the internal last known stream position.
     */
    void updateLastKnownStreamPosition();

    /**
     * Start/continue playback.
     */
    void play(MediaSessionCompat.QueueItem item);

    /**
     * Pause the playback.
     */
    void pause();

    /**
     * @param position The position to seek to, in milliseconds
     */
    void seekTo(int position);

    /**
     * Listener for completion, state, error and media id events. stop(true) notifies it and
     * stop(false) does not.
     */
    void setCallback(Callback callback);

    void setCurrentMediaId(String mediaId);

    /**
     * @return media id
     */
    String getCurrentMediaId();

    int getDuration();

    /**
     * Implemented by the owner of the playback. Results of play, pause and seekTo come back
     * through these calls, since those methods return nothing.
     */
    interface Callback {
        /**
         * call this when the media item used has ended to be played.
         */
        void onCompletion();

        /**
         * called by the implementation to notify the playback status updated
         */
        void onPlaybackStatusChanged(int state);

        /**
         * @param error to be added to the PlaybackState
         */
        void onError(String error);

        /**
         * @param mediaId is about to be set by the playback
         */
        void setCurrentMediaId(String mediaId);
    }
}

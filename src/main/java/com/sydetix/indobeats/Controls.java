package com.sydetix.indobeats;

import android.content.Context;

/**
 * Drives SongService through the handlers it sets in Config1 when it starts. Before the service
 * has started there are no handlers and the controls do nothing.
 */
public class Controls {

    /**
     * Toggles playback: resumes ("1") when paused, pauses ("0") when playing.
     */
    public static void playControl(Context context) {
        if (Config1.PLAY_PAUSE_HANDLER != null) {
            Config1.PLAY_PAUSE_HANDLER.sendMessage(Config1.PLAY_PAUSE_HANDLER.obtainMessage(0, Config1.SONG_PAUSED ? "1" : "0"));
        }
    }

    /**
     * Plays the next song of PlayerActivity.songsList, going from the last back to the first.
     */
    public static void nextControl(Context context) {
        if (Config1.SONG_CHANGE_HANDLER != null && PlayerActivity.songsList.size() > 0) {
            if (Config1.SONG_NUMBER < PlayerActivity.songsList.size() - 1) {
                Config1.SONG_NUMBER++;
            } else {
                Config1.SONG_NUMBER = 0;
            }
            Config1.SONG_CHANGE_HANDLER.sendMessage(Config1.SONG_CHANGE_HANDLER.obtainMessage());
        }
    }

    /**
     * Plays the previous song of PlayerActivity.songsList, going from the first to the last.
     */
    public static void previousControl(Context context) {
        if (Config1.SONG_CHANGE_HANDLER != null && PlayerActivity.songsList.size() > 0) {
            if (Config1.SONG_NUMBER > 0) {
                Config1.SONG_NUMBER--;
            } else {
                Config1.SONG_NUMBER = PlayerActivity.songsList.size() - 1;
            }
            Config1.SONG_CHANGE_HANDLER.sendMessage(Config1.SONG_CHANGE_HANDLER.obtainMessage());
        }
    }
}

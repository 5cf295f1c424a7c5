package com.sydetix.indobeats;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The audio ad in the foreground: a full screen that tells the user an ad is playing, started by
 * Config1.playAudioAd with the index of the song to play next ("SongIndex"). It closes itself
 * when the ad ends; back is ignored until then, as the player's controls are.
 */
public class AudioAd extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(AudioAd.this).setOrientation();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.audio_ad);

        int songIndex = getIntent().getIntExtra("SongIndex", 0);
        AudioAdPlayer.initializeMediaPlayer(songIndex, this);
    }

    @Override
    public void onBackPressed() {
        if (!Config1.isAudioAdPlaying) {
            super.onBackPressed();
        }
    }
}

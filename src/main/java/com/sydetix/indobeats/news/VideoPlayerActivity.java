/*
 * Plays one video item full screen in its own activity and reports how long it played. onCreate
 * reads the extras, wires the VideoView listeners, pauses the song player and starts a one-second
 * ticker. It plays clickUrl as given or first fetches the item's details for an address. The
 * ticker adds to watchedSeconds only while the view plays, and callDurationAPI stops it and sends
 * the count. isReported makes that report happen once, whichever comes first: onPause while
 * finishing or onDestroy.
 */
package com.sydetix.indobeats.news;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.anim.FullScreenVideoView;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.api.VideoviewApi;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AppConfig;

import org.json.JSONObject;

/**
 * Full-screen player for a video item. The extras are "resourceId", "itemTypeId", "clickUrl" (the
 * video's address; "-" or empty when the opener does not have it, as from a notification),
 * "containerId" and "title" (both optional). Without an address the item's details are asked from
 * the server first. The seconds actually played are sent to "videoview" when the player closes.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public FullScreenVideoView videoView;
    public ProgressBar progressBar1;
    public TextView textview_title;
    /**
     * These defaults stay when the intent has no extras; the empty clickUrl then leads to the
     * details request.
     */
    public String resourceId = "", itemTypeId = "", clickUrl = "", containerId = "0";
    /**
     * Seconds the video has been playing, counted by the ticker while the view plays.
     */
    public int watchedSeconds = 0;
    /**
     * Set by the first callDurationAPI, so later calls return at once.
     */
    private boolean isReported = false;
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every second until callDurationAPI removes it. Example: 60 seconds on screen,
     * 20 of them paused or buffering, gives about 40.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                watchedSeconds++;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While this window shows, the status bar is hidden and the screen stays on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.video_player_activity);
        // Config1's OCID and version are filled in when either one is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            resourceId = extras.getString("resourceId", "");
            itemTypeId = extras.getString("itemTypeId", "");
            clickUrl = extras.getString("clickUrl", "");
            containerId = extras.getString("containerId", "0");
        }
        new TrackerData(VideoPlayerActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Video Player");

        videoView = (FullScreenVideoView) findViewById(R.id.videoView_player);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        textview_title = (TextView) findViewById(R.id.textview_title);
        // A title from the opener is shown at once; without one the label stays empty until the
        // details can fill it.
        if (extras != null && extras.getString("title") != null) {
            textview_title.setText(extras.getString("title"));
        }
        ((ImageButton) findViewById(R.id.but_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // setVideoURI prepares the video asynchronously, and playback starts as soon as it is
        // ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar1.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar1.setVisibility(View.GONE);
                Toast.makeText(VideoPlayerActivity.this, getString(R.string.video_player_error), Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own.
                return true;
            }
        });

        // The song stops before the video loads; the ticker starts only once playback or the
        // details request is under way.
        pauseSong();
        if (TextUtils.isEmpty(clickUrl) || clickUrl.equals("-")) {
            getVideoDetails();
        } else {
            playVideo(clickUrl);
        }
        mHandler.postDelayed(ticker, 1000);
    }

    /**
     * The song player stops while a video plays, as it does for the mini video player.
     */
    private void pauseSong() {
        // With ExoPlayer the flag is set whenever a player exists; with MediaPlayer it is set only
        // if the song was playing.
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            if (Config1.exoPlayer != null) {
                Config1.SONG_PAUSED = true;
                Config1.exoPlayer.setPlayWhenReady(false);
            }
        } else {
            if (Config1.mediaPlayer != null && Config1.mediaPlayer.isPlaying()) {
                Config1.SONG_PAUSED = true;
                Config1.mediaPlayer.pause();
            }
        }
        try {
            // Any exception from the button update is ignored so that the video still starts.
            PlayerActivity.changePlayPauseButton();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the address and title from the item's details; an item without one shows the error.
     */
    private void getVideoDetails() {
        new GetBeatsItemDetails(this).getBeatsItemDetails(resourceId, itemTypeId, containerId, new GetBeatsItemDetailsCallback() {
            @Override
            public void onItemDetailsSuccess(JSONObject resultobj) {
                // The answer may arrive after the activity has begun finishing, and nothing is
                // shown then.
                if (isFinishing()) {
                    return;
                }
                JSONObject details = resultobj.optJSONObject("itemdetails");
                String url = details == null ? "" : details.optString("clickUrl", "");
                // Only an empty label is filled, so a title from the opener wins over the
                // server's.
                if (details != null && details.has("resourceTitle") && textview_title.getText().length() == 0) {
                    textview_title.setText(details.optString("resourceTitle"));
                }
                // Example: a missing itemdetails, or a clickUrl of "-", ends in the error toast
                // with nothing played.
                if (TextUtils.isEmpty(url) || url.equals("-")) {
                    progressBar1.setVisibility(View.GONE);
                    Toast.makeText(VideoPlayerActivity.this, getString(R.string.video_player_error), Toast.LENGTH_SHORT).show();
                } else {
                    clickUrl = url;
                    playVideo(url);
                }
            }

            @Override
            public void onItemDetailsFailure(VolleyError e) {
                if (!isFinishing()) {
                    progressBar1.setVisibility(View.GONE);
                    Config1.showJsonError(VideoPlayerActivity.this, e, false);
                }
            }
        });
    }

    private void playVideo(String url) {
        progressBar1.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.requestFocus();
    }

    /**
     * Sends the played seconds once, when the player closes. Nothing is sent for a video that
     * never played.
     */
    private void callDurationAPI() {
        // Example: back is pressed after 42 seconds of play; onPause sees isFinishing and sends
        // "42", and onDestroy's call returns here. An activity destroyed without finishing reports
        // from onDestroy instead.
        if (isReported) {
            return;
        }
        isReported = true;
        // Counting stops before sending, so the number sent is final.
        mHandler.removeCallbacks(ticker);
        if (watchedSeconds > 0) {
            new VideoviewApi(this).videoViewCountApi(itemTypeId, itemTypeId, "" + watchedSeconds, resourceId, null);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity before Config1's back handling runs.
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            // Every pause stops the video, but only a finishing activity reports, since the
            // activity may come back to the front after any other pause.
            videoView.pause();
        }
        if (isFinishing()) {
            callDurationAPI();
        }
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
    }

    @Override
    public void onStop() {
        new Config1().onStopCustome(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Covers a destroy that had no finishing onPause before it; after an earlier report this
        // call returns at once.
        callDurationAPI();
        if (videoView != null) {
            // Releases the view's media player after the report.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}

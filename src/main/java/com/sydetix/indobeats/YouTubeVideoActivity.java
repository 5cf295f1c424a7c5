/*
 * Opens full screen with the screen kept on, pauses the song player, and loads the embed page for
 * the video id into a WebView, showing a spinner while a page loads. Viewing time counts only
 * while the activity is resumed: onResume notes a start time, and onPause adds the elapsed span to
 * watchedMillis. The total is sent once, either from onPause when the activity is finishing or
 * from onDestroy, and isReported guards against a second send. With no id, nothing loads and
 * nothing is reported.
 */
package com.sydetix.indobeats;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.sydetix.indobeats.api.VideoviewApi;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AppConfig;

/**
 * Plays a YouTube video, given by its id in the "VideoId" extra, in YouTube's embedded player page.
 * The openers have already checked login and subscription (Config1.openVideo, the video lists).
 * The seconds the player was on screen are sent to "videoview" as item type 26 when it closes.
 */
public class YouTubeVideoActivity extends AppCompatActivity {

    /**
     * The %s takes the video id. autoplay=1 asks the player to start as soon as the page loads.
     */
    public static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/%s?autoplay=1";
    /**
     * Passed as both item-type arguments of the view-count call.
     */
    public static final String YOUTUBE_ITEM_TYPE = "26";

    public WebView webView;
    public ProgressBar progressBar1;
    public String videoId = "";
    /**
     * The elapsedRealtime of the last resume, or 0 while the activity is not on screen. A value of
     * 0 tells onPause that there is nothing to add.
     */
    private long shownSince = 0;
    /**
     * The sum of all resumed spans in milliseconds. For example, spans of 40 000 ms and 25 500 ms
     * give 65 500 ms, which is reported as 65 seconds.
     */
    private long watchedMillis = 0;
    /**
     * Set by the first callDurationAPI call, so onPause and onDestroy together send at most one
     * report.
     */
    private boolean isReported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.you_tube_video_activity);
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        if (getIntent().getStringExtra("VideoId") != null) {
            // videoId stays "" when the extra is missing, which skips both the page load and the
            // report.
            videoId = getIntent().getStringExtra("VideoId");
        }
        new TrackerData(YouTubeVideoActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "YouTube Player");

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        ((ImageButton) findViewById(R.id.but_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pauseSong();

        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets the autoplay in the embed URL start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar1.setVisibility(View.GONE);
            }
        });
        if (!TextUtils.isEmpty(videoId)) {
            webView.loadUrl(String.format(YOUTUBE_EMBED_URL, videoId));
        }
    }

    /**
     * The song player stops while a video plays.
     */
    private void pauseSong() {
        // Only the player that AppConfig selects is paused. SONG_PAUSED is set only when this code
        // actually pauses a player.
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
            // The play/pause button is refreshed to match the paused player. Any exception here is
            // ignored, so the video still opens.
            PlayerActivity.changePlayPauseButton();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Elapsed real time keeps counting through deep sleep and is not affected by changes to
        // the wall clock.
        shownSince = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        if (shownSince > 0) {
            watchedMillis += SystemClock.elapsedRealtime() - shownSince;
            shownSince = 0;
        }
        webView.onPause();
        // The report is sent here only when the activity is leaving for good. A pause for another
        // screen only adds to the total.
        if (isFinishing()) {
            callDurationAPI();
        }
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    /**
     * Sends the time on screen once, when the player closes.
     */
    private void callDurationAPI() {
        if (isReported) {
            return;
        }
        isReported = true;
        // Integer division drops the remainder: 65 500 ms gives 65 seconds, and anything under 1
        // 000 ms gives 0, so nothing is sent.
        long seconds = watchedMillis / 1000;
        if (seconds > 0 && !TextUtils.isEmpty(videoId)) {
            new VideoviewApi(this).videoViewCountApi(YOUTUBE_ITEM_TYPE, YOUTUBE_ITEM_TYPE, "" + seconds, videoId, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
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
        // Sends the report if onPause has not already sent it, and the guard keeps it to one send.
        callDurationAPI();
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, so the page and its player stop
            // together with the activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Plays a short preview of a track inside a dialog that offers a button to set it as a caller
 * tune. Opening the dialog pauses the app's main player, stores the URL and rcode, and starts
 * streaming at once through MediaPlayer or ExoPlayer, chosen by this instance's
 * IS_EXO_PLAYER_ENABLED field. The play icon toggles playback through playpouse using the pause
 * flag. When playback ends or fails, the player is released and playerRestart is set, so the next
 * tap builds a new player from streamurl. Dismissing the dialog by any path stops and releases the
 * player through stopPlaying.
 */
package com.sydetix.indobeats.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.sydetix.indobeats.util.AppConfig;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.exoactivity.exoplayer.EventLogger;
import com.sydetix.indobeats.exoactivity.exoplayer.ExoUtility;

import java.io.IOException;

/**
 * Among the MediaPlayer and audio focus callbacks only onInfo does work; every video renderer
 * callback is empty.
 */
public class CRBTPopUp extends View implements MediaPlayer.OnInfoListener, AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnBufferingUpdateListener, VideoRendererEventListener {

    public Context context;
    public Dialog dialog;

    private MediaPlayer player;

    private SimpleExoPlayer exoPlayer;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private DefaultLoadControl loadControl;
    public ProgressBar progressBar1;
    private AdaptiveTrackSelection.Factory videoTrackSelectionFactory;
    private EventLogger eventLogger;

    /**
     * Counts ExoPlayer errors since the last prepare; initlizeExoplayer resets it to 0 and
     * onPlayerError allows one retry while it is below 1.
     */
    public int streamCount = 0;
    /**
     * IS_EXO_PLAYER_ENABLED picks the backend and is false unless a caller sets it before showing
     * the dialog. pause true means audio is meant to be playing and the icon shows pause; false
     * means stopped or paused, so the next tap starts playback.
     */
    public boolean IS_EXO_PLAYER_ENABLED = false, pause = true;
    /**
     * duration holds the stop position in whole seconds as text. rcode is kept so onPlayerError
     * can rebuild the stream URL.
     */
    public String streamurl = "", duration = "", rcode = "0";
    public ImageView img_play_pouse;
    public int SongIndex = 0;
    /**
     * Set whenever the player is torn down; playpouse reads it to recreate the player before
     * toggling.
     */
    public boolean playerRestart = false;

    public CRBTPopUp(Context conte) {
        super(conte);
        context = conte;
        Config1.IntializeImageLoaderInstance(context);
    }

    /**
     * An empty url starts nothing; a null url throws here, since equals is called on it.
     */
    private void initPlayer(String url) {
        if (!url.equals("")) {
            if (IS_EXO_PLAYER_ENABLED) {
                exoplayerr();
            } else {
                initializeMediaPlayer(url);
            }
        }
    }

    /**
     * Preparation is asynchronous, so playback begins in the prepared listener rather than here.
     * Errors from setDataSource are only printed, and the listeners are still attached.
     */
    private void initializeMediaPlayer(String url) {
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            player.setOnInfoListener(this);
            player.setOnBufferingUpdateListener(this);
            // Reads the field, which release may have set to null before preparation finished.
            player.setOnPreparedListener(mediaPlayer -> {
                if (player != null) {
                    player.start();
                }
            });
            // On completion isPlaying is already false, so stopPlaying skips its own stop and the
            // release(false) inside it frees and clears the player, leaving playerRestart true for
            // the next tap.
            player.setOnCompletionListener(mediaPlayer -> {
                pause = false;
                img_play_pouse.setImageResource(R.drawable.play_popup);
                stopPlaying();
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Records the position in seconds, for example 45300 ms gives "45", then frees the player. The
     * MediaPlayer branch runs only while audio is playing; in every case release(false) follows,
     * which also clears the player reference.
     */
    private void stopPlaying() {
        playerRestart = true;
        if (IS_EXO_PLAYER_ENABLED) {
            if (exoPlayer != null) {
                duration = String.valueOf(exoPlayer.getCurrentPosition() / 1000);
                exoPlayer.stop();
                exoPlayer.release();
                img_play_pouse.setImageResource(R.drawable.play_popup);
            }
        } else {
            if (player != null && player.isPlaying()) {
                duration = String.valueOf(player.getCurrentPosition() / 1000);
                player.stop();
                player.release();
                player = null;
                img_play_pouse.setImageResource(R.drawable.play_popup);
            }
        }
        release(false);
    }

    /**
     * Builds a new track selector, load control and event logger on each call, but keeps an
     * existing exoPlayer and only stops it with a reset. The data source factory is built before
     * initlizeExoplayer, which needs it to prepare the stream.
     */
    public void exoplayerr() {
        videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        loadControl = new DefaultLoadControl();
        eventLogger = new EventLogger(trackSelector);

        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
            // A fresh player has no listener yet; clearing eventListener makes initlizeExoplayer
            // build one and add it to this instance.
            eventListener = null;
        } else {
            exoPlayer.stop(true);
        }
        mediaDataSourceFactory = ExoUtility.buildDataSourceFactory(context, true, ExoUtility.BANDWIDTH_METER);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.setVideoDebugListener(this);
        initlizeExoplayer();
    }

    /**
     * Resets the player, attaches the event listener once per player instance, resets the retry
     * count and prepares streamurl; playWhenReady true makes it start as soon as it is ready. The
     * extension argument is ".bts" when the URL contains it and empty otherwise.
     */
    public void initlizeExoplayer() {
        if (exoPlayer != null) {
            exoPlayer.stop(true);
            exoPlayer.setPlayWhenReady(true);
            if (eventListener == null) {
                eventListener = new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, int reason) {
                        Player.EventListener.super.onTimelineChanged(timeline, reason);
                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        // Any loading change hides the spinner; the null check covers a call when
                        // no dialog layout has set progressBar1.
                        if (progressBar1 != null) {
                            progressBar1.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        if (playbackState == Player.STATE_BUFFERING) {
                            Log.e("ExoLogs:", "STATE_BUFFERING");
                            progressBar1.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_READY) {
                            Log.e("ExoLogs:", "STATE_READY");
                            progressBar1.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            // At the end, playback is held and rewound to 0 without releasing the
                            // player. playerRestart stays unchanged, so the next tap on play, with
                            // pause now false, resumes from the start on the same instance.
                            progressBar1.setVisibility(View.GONE);
                            exoPlayer.setPlayWhenReady(false);
                            exoPlayer.seekTo(0);
                            img_play_pouse.setImageResource(R.drawable.play_popup);
                            pause = false;
                        } else {
                            Log.e("ExoLogs:", "STATE_IDLE");
                        }

                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        // Rebuilds the stream URL from rcode and prepares again once. ".bts" is passed
                        // as the extension only when the URL contains it.
                        Log.d("Error--------->", "" + error.getMessage());
                        if (streamCount < 1) {
                            streamCount++;
                            streamurl = PlayerActivity.createSongUrl(rcode, context);
                            ExoUtility.preparePlayer(context, exoPlayer, streamurl, (streamurl.contains(".bts")) ? ".bts" : "", mediaDataSourceFactory, ExoUtility.BANDWIDTH_METER, new Handler(), eventLogger);
                        } else {
                            // The second error gives up: the player is released and its icon
                            // reset. playerRestart makes the next tap rebuild it through
                            // initPlayer, whose prepare resets streamCount to 0.
                            pause = false;
                            playerRestart = true;
                            release(true);
                        }
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    }

                    @Override
                    public void onSeekProcessed() {
                    }

                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        Player.EventListener.super.onIsPlayingChanged(isPlaying);
                    }

                    @Override
                    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                    }
                };
                exoPlayer.addListener(eventListener);
            }

            streamCount = 0;
            ExoUtility.preparePlayer(context, exoPlayer, streamurl, (!streamurl.contains(".bts")) ? "" : ".bts", mediaDataSourceFactory, ExoUtility.BANDWIDTH_METER, new Handler(), eventLogger);
        }
    }

    /**
     * Tracks the listener added to the current exoPlayer; it is cleared whenever exoplayerr
     * creates a new player.
     */
    private Player.EventListener eventListener;


    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 701 and 702 are the buffering start and end codes the log names. While buffering, the
        // play icon is disabled so taps can't toggle state mid-buffer. Returning true marks the
        // event handled; other codes return false.
        if (what == 701) {
            progressBar1.setVisibility(View.GONE);
            img_play_pouse.setEnabled(false);
            Log.d("What--------->", "MEDIA_INFO_BUFFERING_START" + what);
            return true;
        } else if (what == 702) {
            progressBar1.setVisibility(View.GONE);
            img_play_pouse.setEnabled(true);
            Log.d("What--------->", "MEDIA_INFO_BUFFERING_END" + what);
            return true;
        }

        return false;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Shared by the play icon, the footer layout and the header layout. The header's id matches
     * neither case, so its taps do nothing here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_play_pouse:
                    playpouse();
                    break;

                case R.id.relativeLayout1:
                    // Frees the player before dismissing. dismiss then runs the dismiss listener,
                    // whose second stopPlaying finds no player left and only sets playerRestart
                    // and calls release with nothing to free.
                    stopPlaying();
                    dialog.dismiss();
                    break;
            }

        }
    };


    /**
     * Recreates the player first when playerRestart is set; a new MediaPlayer starts itself once
     * prepared, and a new ExoPlayer plays when ready. Then it flips pause: false starts or resumes
     * and shows the pause icon, true pauses and shows the play icon. Exceptions in either step are
     * swallowed.
     */
    public void playpouse() {
        try {
            if (playerRestart) {
                playerRestart = false;
                initPlayer(streamurl);
            }
        } catch (Exception ex) {
        }
        try {
            if (IS_EXO_PLAYER_ENABLED) {
                if (pause == false) {
                    if (exoPlayer != null && !exoPlayer.getPlayWhenReady())
                        exoPlayer.setPlayWhenReady(true);
                    pause = true;
                    img_play_pouse.setImageResource(R.drawable.pause_popup);

                } else {
                    pause = false;
                    img_play_pouse.setImageResource(R.drawable.play_popup);
                    if (exoPlayer != null && exoPlayer.getPlayWhenReady())
                        exoPlayer.setPlayWhenReady(false);
                }
            } else {
                if (pause == false) {
                    if (player != null && !player.isPlaying())
                        player.start();
                    pause = true;
                    img_play_pouse.setImageResource(R.drawable.pause_popup);
                } else {
                    pause = false;
                    img_play_pouse.setImageResource(R.drawable.play_popup);
                    if (player != null && player.isPlaying())
                        player.pause();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Stops only when audio is playing, then releases and nulls the player of the active backend,
     * so a second call with no player does nothing. flag true also resets the icon to play;
     * exceptions are swallowed.
     */
    public void release(boolean flag) {
        try {
            if (IS_EXO_PLAYER_ENABLED) {
                if (exoPlayer != null) {
                    if (exoPlayer.getPlayWhenReady()) {
                        exoPlayer.stop();
                    }
                    exoPlayer.release();
                    exoPlayer = null;
                }
            } else {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    player = null;
                }
            }

            if (flag && img_play_pouse != null) {
                img_play_pouse.setImageResource(R.drawable.play_popup);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * rcode and url feed playback and the retry, title and subTitle fill the two headers, and z
     * raises the window to the system alert type. onClickListener, labelled with strArr[0], drives
     * the set button, so strArr needs at least one element.
     */
    public void showAlertCRBTDialog(String rcode, String tag, int pos, String url, String title, String subTitle, boolean z, View.OnClickListener onClickListener, String... strArr) {
        if (!Config1.isApplicationBroughtToBackground(context)) {
            dialog = new Dialog(context);
            // Unlike the billing prompt, a touch outside closes this dialog, and the dismiss
            // listener then stops the preview.
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                if (z) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Pauses the app's main playback first so the preview isn't heard over it.
                // SONG_PAUSED is set, the shared player chosen by the global AppConfig flag (not
                // this instance's field) is paused, and the main play button is updated. Failures
                // here are swallowed so the dialog is still built.
                Config1.SONG_PAUSED = true;
                if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                    if (Config1.exoPlayer != null && Config1.exoPlayer.getPlayWhenReady()) {
                        Config1.exoPlayer.setPlayWhenReady(false);
                    }
                } else {
                    if (Config1.mediaPlayer != null) {
                        Config1.mediaPlayer.pause();
                    }
                }
                PlayerActivity.changePlayPauseButton();
            } catch (Exception e) {
            }

            dialog.setContentView(R.layout.popup_crbt);

            ImageView artwork = (ImageView) dialog.findViewById(R.id.artwork);

            progressBar1 = (ProgressBar) dialog.findViewById(R.id.progressBar1);
            progressBar1.setVisibility(View.GONE);
            if (title == null) {
                title = context.getResources().getString(R.string.app_name);
            }
            if (subTitle == null) {
                subTitle = "";
            }
            // Stored before initPlayer because the ExoPlayer path prepares the streamurl field
            // rather than the argument, and onPlayerError reads rcode.
            this.streamurl = url;
            this.rcode = rcode;

            Config1.last_sourceType = "crbt";

            // Starts playback at once, without a tap.
            initPlayer(url);

            img_play_pouse = (ImageView) dialog.findViewById(R.id.img_play_pouse);
            img_play_pouse.setOnClickListener(this.onClickListener);


            TextView header = (TextView) dialog.findViewById(R.id.txt_header);
            header.setText(title);

            TextView header1 = (TextView) dialog.findViewById(R.id.txt_sub_header);
            header1.setText(subTitle);


            TextView txt_desc = (TextView) dialog.findViewById(R.id.txt_desc);
            txt_desc.setText(context.getString(R.string.want_to_set_crbt));

            RelativeLayout header1_layout = (RelativeLayout) dialog.findViewById(R.id.header);
            RelativeLayout footer1 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);

            Button btn_setringtones = (Button) dialog.findViewById(R.id.btn_setringtones);
            btn_setringtones.setText(strArr[0]);
            btn_setringtones.setOnClickListener(onClickListener);

            dialog.show();
            // Set after show, it runs for every dismissal, whether from an outside touch, the back
            // key or the footer, and stops the preview.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    stopPlaying();
                    dialog.dismiss();
                }
            });
            footer1.setOnClickListener(this.onClickListener);
            header1_layout.setOnClickListener(this.onClickListener);
        }
    }
}

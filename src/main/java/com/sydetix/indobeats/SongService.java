/*
 * Plays the songs of PlayerActivity.songsList in a started Android service and keeps the player
 * screen, a foreground notification and the lock screen controls in step with playback. Each start
 * command shows the notification on a worker thread and plays the entry at Config1.SONG_NUMBER.
 * AppConfig.IS_EXO_PLAYER_ENABLED picks ExoPlayer or MediaPlayer, and both are kept in static
 * Config1 fields. The start command also installs Config1.SONG_CHANGE_HANDLER and
 * Config1.PLAY_PAUSE_HANDLER, which other code messages to change track or toggle pause. A
 * java.util.Timer posts a message to a Handler every second; that Handler updates PlayerActivity's
 * static views and forwards the position to Config1.PROGRESSBAR_HANDLER. The isTimerRunning flag,
 * set by the buffering callbacks, chooses which kind of update each tick does, and finishing a
 * song reports listening stats before asking PlayerActivity for the next song.
 */
package com.sydetix.indobeats;

import com.sydetix.indobeats.util.AppConfig;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.sydetix.indobeats.exoactivity.exoplayer.EventLogger;
import com.sydetix.indobeats.exoactivity.exoplayer.ExoUtility;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the audio focus, buffering and video renderer listener interfaces, whose callbacks
 * here all have empty bodies. The service passes itself as the MediaPlayer buffering listener, the
 * ExoPlayer video debug listener and the audio focus listener, so those registrations produce no
 * work.
 */
@SuppressLint("NewApi")
public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener, VideoRendererEventListener {

    public String LOG_CLASS = "SongService";
    /**
     * Static context that this class reads but never assigns. Every TrackerData call below casts
     * it to Activity, including calls made from worker threads.
     */
    public static Context mContext;
    /**
     * The same ID goes to the notification builder and to the NotificationChannel that
     * newNotification creates on API 26 and later, so the two must stay equal.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "notify_003";
    /**
     * Broadcast actions for the notification buttons. setListeners wraps each one in a
     * PendingIntent, and the IntentFilter in onCreate lists the same five strings, so a rename
     * must be made in both places.
     */
    public static final String NOTIFY_PREVIOUS = "com.sydetix.previous";
    public static final String NOTIFY_DELETE = "com.sydetix.delete";
    public static final String NOTIFY_PAUSE = "com.sydetix.pause";
    public static final String NOTIFY_PLAY = "com.sydetix.play";
    public static final String NOTIFY_NEXT = "com.sydetix.next";

    /**
     * Assigned on each newNotification call on API 16 and later, and used there to create the
     * channel and post the notification.
     */
    public NotificationManager mNotificationManager;
    public AudioManager audioManager;

    /**
     * Built lazily by RegisterRemoteClient the first time lock screen controls are needed, and
     * reused for all later playback state and metadata updates.
     */
    @SuppressLint("InlinedApi")
    private RemoteControlClient remoteControlClient;
    /**
     * Component that receives media button broadcasts; it is set each time RegisterRemoteClient
     * runs.
     */
    private ComponentName remoteComponentName;
    /**
     * Holds the artwork last pushed to the lock screen: the downloaded or cached cover, or the
     * launcher icon when no cover could be loaded.
     */
    public Bitmap mDummyAlbumArt;
    /**
     * Chooses the tick handler's branch. When false, a tick only swaps spinners and play buttons
     * depending on whether the position text changed. When true, it does the full progress update.
     * onCreate and the buffering-start callbacks set it false; showPlayButtons and ExoPlayer's
     * STATE_READY set it true.
     */
    public static boolean isTimerRunning;

    /**
     * Both support flags are copied from Config1 in onCreate. The first decides whether the
     * expanded notification view is attached, and the second whether the RemoteControlClient is
     * used.
     */
    private static boolean currentVersionSupportBigNotification = false;
    private static boolean currentVersionSupportLockScreenControls = false;

    /**
     * playSong replaces this task each time it reschedules the timer, because a cancelled
     * TimerTask cannot be scheduled again.
     */
    public MainTask mainTask = new MainTask();

    /**
     * startForeground and notify both use this ID, so each newNotification call replaces the same
     * notification instead of adding a new one.
     */
    public int NOTIFICATION_ID = 1111;
    public String channelName = "SongService";
    /**
     * Static timer, created fresh in every onCreate and cancelled in onDestroy. A cancelled
     * java.util.Timer rejects new tasks, so it must not be reused after onDestroy.
     */
    private static Timer timer;

    private DefaultTrackSelector trackSelector;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultLoadControl loadControl;
    private NotificationBroadcast notificationReceiver;
    private AdaptiveTrackSelection.Factory videoTrackSelectionFactory;
    private Player.EventListener eventListener;
    private EventLogger eventLogger;
    /**
     * Live radio elapsed-time countdown. playSong and onDestroy cancel it and set it to null, and
     * the countdown clears it itself when it finishes or when isLiveRadio becomes false.
     */
    private CountDownTimer liveRadioTimer;
    /**
     * Position text seen on the previous tick. If two ticks in a row give the same text, for
     * example "01:23" and again "01:23", playback is taken to be stalled.
     */
    private String old = "";
    /**
     * Position in milliseconds from the previous tick. It is compared with the current one so that
     * the quality popup counter only advances while the position moves.
     */
    private int oldValue = 0;
    /**
     * Created while the service object is constructed, so it handles messages on the looper of
     * that thread. The Timer thread never touches views directly; it only posts here.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The spinner-only branch runs while buffering (isTimerRunning false) and outside
                // ABR and downloads. In every other case the full progress branch below runs
                // instead.
                if (!isTimerRunning && !Config1.isAbr && !Config1.isDownloadingFile) {


                    // Nothing happens until the player reports a position above 0, so a song that
                    // has not started leaves the views as playSong set them.
                    if (Config1.getMediaPlayerCurrentPosition() > 0) {
                        String cur_post = PlayerActivity.utils.milliSecondsToTimer(Config1.getMediaPlayerCurrentPosition());

                        // A changed position text means playback advanced, so any visible spinner
                        // is replaced by the play buttons.
                        if (!old.equalsIgnoreCase(cur_post)) {
                            if (PlayerActivity.progressBar_activity != null) {
                                if (PlayerActivity.progressBar_activity.getVisibility() != View.GONE) {
                                    PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                    PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                                }
                            }
                            if (PlayerActivity.progressBar_activity_mini != null) {
                                if (PlayerActivity.progressBar_activity_mini.getVisibility() != View.GONE) {
                                    PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                    PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                                }
                            }
                            // The elapsed labels are only refreshed while the player reports
                            // playing, so a paused song keeps its last shown time.
                            if (Config1.isPlayingMediaPlayer()) {

                                if (PlayerActivity.songProgressBar != null) {
                                    PlayerActivity.songCurrentDurationLabel.setText(cur_post);
                                }
                                if (PlayerActivity.songProgressBar1 != null) {
                                    PlayerActivity.songCurrentDurationLabel1.setText(cur_post);
                                }
                            }
                        } else {
                            // Same text as the last tick: if the player claims to be playing, this
                            // is treated as a stall and the spinners return; if it is paused, the
                            // play buttons are shown.
                            if (Config1.isPlayingMediaPlayer()) {
                                if (PlayerActivity.progressBar_activity != null) {
                                    if (PlayerActivity.progressBar_activity.getVisibility() == View.GONE) {
                                        PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                                        PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                                    }
                                }
                                if (PlayerActivity.progressBar_activity_mini != null) {
                                    if (PlayerActivity.progressBar_activity_mini.getVisibility() == View.GONE) {
                                        PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);
                                        PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                if (PlayerActivity.progressBar_activity != null) {
                                    if (PlayerActivity.progressBar_activity.getVisibility() != View.GONE) {
                                        PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                        PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (PlayerActivity.progressBar_activity_mini != null) {
                                    if (PlayerActivity.progressBar_activity_mini.getVisibility() != View.GONE) {
                                        PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                        PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // Stored on every tick that has a positive position, so the next tick
                        // compares against this one.
                        old = cur_post;
                    }

                } else {
                    // Full update branch: runs only when a player exists and both position and
                    // duration are positive, which also keeps the percent division below from
                    // dividing by zero.
                    if (Config1.isNotNullMediaPlayer()) {
                        if (Config1.getMediaPlayerCurrentPosition() > 0 && Config1.getMediaPlayerDuration() > 0) {
                            // Play/pause messages are ignored while btnPlay is disabled (see
                            // PLAY_PAUSE_HANDLER), so this line is what first lets the user toggle
                            // playback once real progress exists.
                            PlayerActivity.btnPlay.setEnabled(true);
                            // Elapsed whole seconds for stats, for example 95,400 ms gives 95.
                            // getStatsOfPlaySong compares this with last_played_song_duration.
                            Config1.song_duration = Config1.getMediaPlayerCurrentPosition() / 1000;

                            // Updating progress bar
                            int progress = Config1.getMediaPlayerCurrentPosition() * 100 / Config1.getMediaPlayerDuration();
                            // The percent above uses integer math, so 95,400 ms of 240,000 ms
                            // gives 9,540,000 / 240,000 = 39. The int product stays in range for
                            // positions up to 21,474,836 ms.
                            PlayerActivity.songProgressBar.setProgress(progress);
                            PlayerActivity.songProgressBar1.setProgress(progress);

                            // Packs position, duration and percent in that order. The same array
                            // is read for the labels below and sent as the message object to
                            // PROGRESSBAR_HANDLER, whose receiver must read it in this order.
                            Integer[] songProgressBar = new Integer[]{
                                    Config1.getMediaPlayerCurrentPosition(),
                                    Config1.getMediaPlayerDuration(),
                                    progress
                            };
                            // Both label sets are updated without null checks in this branch,
                            // unlike the total duration labels just below.
                            String cur_post = PlayerActivity.utils.milliSecondsToTimer(songProgressBar[0]);
                            PlayerActivity.songCurrentDurationLabel.setText(cur_post);
                            PlayerActivity.songCurrentDurationLabel1.setText(cur_post);
                            // Displaying Total Duration time
                            String total_dur = PlayerActivity.utils.milliSecondsToTimer(songProgressBar[1]);
                            if (PlayerActivity.total_duration != null) {
                                PlayerActivity.total_duration.setText(total_dur);
                            }
                            if (PlayerActivity.total_duration1 != null) {
                                PlayerActivity.total_duration1.setText(total_dur);
                            }

                            // In ABR mode the top condition skips the spinner-only branch, so the
                            // same stall detection is repeated here, together with the progress
                            // bar update.
                            if (Config1.isAbr) {

                                if (!old.equalsIgnoreCase(cur_post)) {
                                    if (PlayerActivity.progressBar_activity != null) {
                                        if (PlayerActivity.progressBar_activity.getVisibility() != View.GONE) {
                                            PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                            PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (PlayerActivity.progressBar_activity_mini != null) {
                                        if (PlayerActivity.progressBar_activity_mini.getVisibility() != View.GONE) {
                                            PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                            PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                                        }
                                    }


                                    if (Config1.isPlayingMediaPlayer()) {
                                        if (PlayerActivity.songProgressBar != null) {
                                            PlayerActivity.songCurrentDurationLabel.setText(cur_post);
                                            PlayerActivity.songProgressBar.setProgress(songProgressBar[2]);
                                        }
                                        if (PlayerActivity.songProgressBar1 != null) {
                                            PlayerActivity.songCurrentDurationLabel1.setText(cur_post);
                                            PlayerActivity.songProgressBar1.setProgress(songProgressBar[2]);
                                        }
                                    }

                                } else {
                                    // The position text did not change since the last tick, so a
                                    // playing player is taken to be stalled and the spinners are
                                    // shown; when paused, the buttons are shown instead.
                                    if (Config1.isPlayingMediaPlayer()) {
                                        if (PlayerActivity.progressBar_activity != null) {
                                            if (PlayerActivity.progressBar_activity.getVisibility() == View.GONE) {
                                                PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                                                PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                        if (PlayerActivity.progressBar_activity_mini != null) {
                                            if (PlayerActivity.progressBar_activity_mini.getVisibility() == View.GONE) {
                                                PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);
                                                PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    } else {
                                        if (PlayerActivity.progressBar_activity != null) {
                                            if (PlayerActivity.progressBar_activity.getVisibility() != View.GONE) {
                                                PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                                                PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (PlayerActivity.progressBar_activity_mini != null) {
                                            if (PlayerActivity.progressBar_activity_mini.getVisibility() != View.GONE) {
                                                PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                                                PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                // Only kept up to date in ABR mode within this branch; otherwise
                                // old keeps whatever the spinner-only branch last stored.
                                old = cur_post;
                            }

                            try {
                                // Counts ticks on which the position moved. The increment only
                                // runs while the counter is below time5Min, so the popup opens
                                // exactly once. For example, with time5Min 300, the step from 299
                                // to 300 opens it, and after that the first condition is false and
                                // counting stops.
                                if (Config1.willQulatiPopupShow) {
                                    if (songProgressBar[0] != oldValue) {
                                        if (Config1.counterOf5Min < Config1.time5Min && ++Config1.counterOf5Min == Config1.time5Min) {
                                            new AudioQualityPopup().app_launched(getApplicationContext());
                                        }
                                    }

                                    // Updated on every tick while the popup flag is set, including
                                    // ticks where the position did not move.
                                    oldValue = songProgressBar[0];
                                }

                                // Sent with what 0 and the packed array as obj. Errors in the
                                // popup or the send are dropped so the labels above still count as
                                // updated.
                                Config1.PROGRESSBAR_HANDLER.sendMessage(Config1.PROGRESSBAR_HANDLER.obtainMessage(0, songProgressBar));
                            } catch (Exception e) {
                            }

                        }
                    }
                }
            } catch (ArithmeticException ae) {
                // Failures in one tick are logged or dropped. A NullPointerException is dropped
                // without a log. The Timer keeps posting, so the next tick tries again.
                Log.e("Exception", "" + ae.getMessage());
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (NullPointerException npe) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Triggers one progress update on the handler per timer tick
    public class MainTask extends TimerTask {

        /**
         * Private, so only this service creates instances.
         */
        private MainTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread and only posts to the handler, which does all view
            // and player work on its looper.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onCreate() {
        // From API 26 implicit broadcasts no longer reach manifest receivers, so here the receiver
        // is registered at runtime for the five notification actions and media buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(notificationReceiver==null){
                notificationReceiver = new NotificationBroadcast();
            }else{
                // If there is already a receiver registered, unregister it.
                unregisterReceiver(notificationReceiver);
            }
            // Registration failures are dropped, so on a failure the notification buttons stop
            // working without any error shown.
            try {
                IntentFilter filter = null;
                filter = new IntentFilter("com.sydetix.indobeats.NotificationBroadcast");
                filter.addAction(NOTIFY_DELETE);
                filter.addAction(NOTIFY_PAUSE);
                filter.addAction(NOTIFY_NEXT);
                filter.addAction(NOTIFY_PLAY);
                filter.addAction(NOTIFY_PREVIOUS);
                // Media button broadcasts are caught by the same receiver as the notification
                // buttons.
                filter.addAction(Intent.ACTION_MEDIA_BUTTON);
                // Register receiver
                registerReceiver(notificationReceiver, filter);
            } catch (Exception e) {
            }

        }
        // Needed later by RegisterRemoteClient and UpdateMetadata for media buttons, remote
        // control registration and audio focus.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Both support flags are read once per service instance and stay fixed until the next
        // onCreate.
        currentVersionSupportBigNotification = Config1.currentVersionSupportBigNotification();
        currentVersionSupportLockScreenControls = Config1.currentVersionSupportLockScreenControls();

        //Initialize Timer
        timer = new Timer();
        // Starts in buffering mode, so the first ticks only swap spinners until playback reports
        // ready or buffering end.
        isTimerRunning = false;

        // A MediaPlayer is created even in ExoPlayer mode. onDestroy releases it in both modes,
        // and the STATE_READY callback may read its duration.
        Config1.mediaPlayer = new MediaPlayer();
        // In ExoPlayer mode one player instance is kept in Config1 and reused for every song;
        // playSong only stops it and prepares new media.
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {

            videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            loadControl = new DefaultLoadControl();
            eventLogger = new EventLogger(trackSelector);
            // A player left over from an earlier service instance is reset with stop(true) rather
            // than rebuilt, so it keeps its track selector and load control.
            if (Config1.exoPlayer == null) {
                Config1.exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
            } else {
                Config1.exoPlayer.stop(true);
            }
            // This factory is handed to ExoUtility.preparePlayer on every playSong call, so every
            // track in this service instance loads through the same factory.
            mediaDataSourceFactory = ExoUtility.buildDataSourceFactory(this, true, ExoUtility.BANDWIDTH_METER);

            // With playWhenReady true, prepared media starts on its own without a separate start
            // call.
            Config1.exoPlayer.setPlayWhenReady(true);
            Config1.exoPlayer.setVideoDebugListener(this);
        } else {
            // MediaPlayer mode: the end of a track goes through onSongComplete, just as
            // ExoPlayer's STATE_ENDED does.
            Config1.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Config1.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onSongComplete();
                }
            });
            Config1.mediaPlayer.setOnBufferingUpdateListener(this);
        }

        super.onCreate();
    }

    public SongService() {
    }

    /**
     * Shared end-of-track path for both players: it may update the play counter, reports stats
     * once, then always asks PlayerActivity for the next song.
     */
    private void onSongComplete() {
        // For users without an active subscription, when the feature is on and the counter is not
        // negative, the current play counter is saved to the "Setting" preferences and the popup
        // texts are reloaded from there, using the in-memory values as defaults.
        if (Config1.IsSubscriptionAvailable && !UserStatus.isSubscriptionActive() && Config1.playCounter >= 0) {
            Config1.count_minus = true;
            SharedPreferences sharedPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
            SharedPreferences.Editor ee = sharedPreferences.edit();
            ee.putInt("playCounter", Config1.playCounter).apply();
            Config1.popUpMsg = sharedPreferences.getString("popUpMsg", Config1.popUpMsg);
            Config1.popUpAction = sharedPreferences.getString("popUpAction", Config1.popUpAction);
        }
        // Stats are only sent for an elapsed time above 0 and below 1,296,468, and only when a
        // track length was recorded. Both fields are then reset so the following playSong call
        // does not report this track again.
        if (Config1.song_duration > 0 && Config1.song_duration < 1296468L) {
            if (Config1.last_played_song_duration != 0) {
                getStatsOfPlaySong();
            }
            Config1.last_played_song_duration = 0;
            Config1.song_duration = 0;
        }
        // Runs whether or not stats were sent, so a failed or zero-length track still moves on.
        PlayerActivity.playNextSongAfterFinish(getApplicationContext());
    }


    @Override
    public IBinder onBind(Intent say) {

        // Only a started service: it cannot be bound, and clients reach it through startService
        // and the Config1 handlers.
        return null;
    }

    @Override
    public void onDestroy() {

        // The timer is cancelled first so that no tick can read a player that is about to be
        // released.
        if (timer != null) {
            timer.cancel();
        }
        if (liveRadioTimer != null) {
            liveRadioTimer.cancel();
            liveRadioTimer = null;
        }
        // In ExoPlayer mode both players are released, because onCreate created a MediaPlayer in
        // either mode. The static fields are nulled so other code's null checks see that nothing
        // is playing.
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            if (Config1.exoPlayer != null) {
                Config1.exoPlayer.stop();
                Config1.exoPlayer.release();
                Config1.exoPlayer = null;
            }
            if (Config1.mediaPlayer != null) {
                Config1.mediaPlayer.release();
                Config1.mediaPlayer = null;
            }
        } else if (Config1.mediaPlayer != null) {
            Config1.mediaPlayer.stop();
            Config1.mediaPlayer.release();
            Config1.mediaPlayer = null;
        }

        // Only unregisters when this instance registered a receiver (API 26 and later);
        // unregistering an unknown receiver would throw.
        if(notificationReceiver!=null) {
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command restarts the current song: it marks the current song in
        // PlayerActivity, rebuilds the notification, plays, and replaces both Config1 handlers.
        try {
            PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, getApplicationContext());
            // The notification is built off the calling thread because getCoverArt may open an
            // HTTP connection, and network calls on the main thread are refused by the platform.
            new Thread(new Runnable() {
                public void run() {

                    newNotification();
                }
            }).start();
            // playSong runs on this thread, which is why it can touch PlayerActivity views
            // directly.
            playSong();

            // Any message to this handler repeats the start sequence for the current
            // Config1.SONG_NUMBER; the message content is ignored. Returning false lets the
            // Handler's own empty handleMessage run as well.
            Config1.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    try {
                        PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, getApplicationContext());
                        new Thread(new Runnable() {
                            public void run() {

                                newNotification();
                            }
                        }).start();
                        playSong();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            // Expects msg.obj to be the String "1" to resume or "0" to pause; any other text only
            // logs. Messages are ignored while btnPlay is missing or disabled, and the tick
            // handler only enables it once position and duration are positive.
            Config1.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (PlayerActivity.btnPlay != null && PlayerActivity.btnPlay.isEnabled()) {

                        String text = (String) msg.obj;

                        // A message that arrives after onDestroy has nulled the active player is
                        // dropped.
                        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                            if (Config1.exoPlayer == null) {
                                return false;
                            }
                        } else {
                            if (Config1.mediaPlayer == null) {
                                return false;
                            }
                        }

                        // SONG_PAUSED is changed before the notification thread starts, so the
                        // rebuilt notification shows the right one of its play and pause buttons.
                        if (text.equalsIgnoreCase("1")) {
                            Config1.SONG_PAUSED = false;
                            try {
                                PlayerActivity.changePlayPauseButton();
                            } catch (Exception e) {
                            }
                            // Notification rebuild and the resume events run together on one
                            // worker thread, so the tracking calls wait until the notification is
                            // done.
                            new Thread(new Runnable() {
                                public void run() {
                                    newNotification();
                                     new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Resume", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, -1L);
                                     new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Resume", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", -1L);

                                }
                            }).start();

                            // The client is created on demand so that the lock screen state
                            // matches the player even if no song has registered it yet.
                            if (currentVersionSupportLockScreenControls) {
                                if (remoteControlClient == null)
                                    RegisterRemoteClient();
                                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                            }

                            // ExoPlayer resumes through playWhenReady, while MediaPlayer needs an
                            // explicit start.
                            if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                                Config1.exoPlayer.setPlayWhenReady(true); //it will start/pause the player

                            } else {
                                Config1.mediaPlayer.start();
                            }


                        } else if (text.equalsIgnoreCase("0")) {
                            // Mirror of the resume path: mark paused, update button and
                            // notification, send the pause events, set the lock screen to paused,
                            // then pause the active player.
                            Config1.SONG_PAUSED = true;
                            try {
                                PlayerActivity.changePlayPauseButton();
                            } catch (Exception e) {
                            }

                            new Thread(new Runnable() {
                                public void run() {
                                    newNotification();
                                     new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Pause", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, -1L);
                                     new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Pause", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", -1L);

                                }
                            }).start();

                            if (currentVersionSupportLockScreenControls) {
                                if (remoteControlClient == null)
                                    RegisterRemoteClient();
                                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                            }

                            if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                                Config1.exoPlayer.setPlayWhenReady(false); //it will start/pause the player

                            } else {
                                Config1.mediaPlayer.pause();
                            }
                        }

                        Log.d("TAG", "TAG Pressed: " + text);
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY makes the system recreate the service after it is killed. The intent
        // argument is never read, so a restart with a null intent runs the same sequence.
        return START_STICKY;
    }


    /**
     * The tick handler takes its full branch again and the play buttons replace the spinners, as
     * when buffering is over or a song has ended.
     */
    private void showPlayButtons() {
        isTimerRunning = true;
        if (PlayerActivity.progressBar_activity != null) {
            PlayerActivity.progressBar_activity.setVisibility(View.GONE);
            PlayerActivity.btnPlay1.setVisibility(View.VISIBLE);
        }
        if (PlayerActivity.progressBar_activity_mini != null) {
            PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
            PlayerActivity.btnPlay.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    private void playSong() {
        // Cleared on every play attempt, including one that stops early for lack of network.
        Config1.isAudioAdPlaying = false;
        // With no network and the offline flag off, the song is only marked paused: nothing is
        // prepared and the tick timer is not rescheduled.
        if (!Network.HaveNetworkConnection(getApplicationContext()) && !Config1.is_nonetwork_offline) {
            Config1.SONG_PAUSED = true;
            try {
                PlayerActivity.changePlayPauseButton();
            } catch (Exception e) {
            }
        } else {
            try {
                // Spinners replace the play buttons until the player reports prepared, ready or
                // buffering end.
                if (PlayerActivity.progressBar_activity != null) {
                    PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                    PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                }
                if (PlayerActivity.progressBar_activity_mini != null) {
                    PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);
                    PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                }


                // Stats for the previous track are sent before switching. Only the recorded length
                // is cleared here; afterPrepareaudioSet clears the elapsed seconds once the new
                // song is set up.
                if (Config1.song_duration > 0 && Config1.song_duration < 1296468L) {
                    getStatsOfPlaySong();
                    Config1.last_played_song_duration = 0;
                }
                // A null or empty path skips everything below, including the timer, so the
                // spinners stay visible.
                String path = new PlayerActivity().getSongUrl(Config1.SONG_NUMBER, getApplicationContext());
                if (path != null && path.length() > 0) {
                    // The start events are labelled with rcode, title and artist from the
                    // songsList entry at SONG_NUMBER, the same keys that later fill last_played_*.
                    new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Start", PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist"), 0L);
                    new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Start", PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist"), "select_content", -1L);

                    // Radio plays send an extra start event without the artist.
                    if (Config1.isRadio) {
                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Radio Start", PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title"), 0L);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Radio Start", PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + " -- " + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title"), "select_content", -1L);
                    }

                    if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                        if (Config1.exoPlayer != null) {
                            // stop(true) clears the previous media. The live radio countdown is
                            // cancelled so a new station counts elapsed time from zero.
                            Config1.exoPlayer.stop(true);
                            if (liveRadioTimer != null) {
                                liveRadioTimer.cancel();
                                liveRadioTimer = null;
                            }
                            Config1.exoPlayer.setPlayWhenReady(true);

                            // The listener is created and attached only once per service instance
                            // and kept in a field, so repeated playSong calls do not stack
                            // duplicate callbacks on the shared player.
                            if (eventListener == null) {
                                eventListener = new Player.EventListener() {
                                    @Override
                                    public void onTimelineChanged(Timeline timeline, int reason) {

                                    }

                                    @Override
                                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                                    }

                                    // Hides spinners with INVISIBLE rather than GONE. The tick
                                    // handler treats any state other than GONE as visible, so a
                                    // later tick with a changed position switches them to GONE.
                                    @Override
                                    public void onLoadingChanged(boolean isLoading) {
                                        if (PlayerActivity.progressBar_activity != null) {
                                            PlayerActivity.progressBar_activity.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
                                            PlayerActivity.btnPlay1.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);

                                        }
                                        if (PlayerActivity.progressBar_activity_mini != null) {
                                            PlayerActivity.progressBar_activity_mini.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);

                                            PlayerActivity.btnPlay.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);

                                        }

                                    }

                                    @Override
                                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                        // Buffering puts the ticks back into spinner-only mode,
                                        // just as MEDIA_INFO_BUFFERING_START does for MediaPlayer.
                                        if (playbackState == Player.STATE_BUFFERING) {
                                            Log.e("ExoLogs:", "STATE_BUFFERING");
                                            isTimerRunning = false;
                                            if (PlayerActivity.progressBar_activity != null) {
                                                PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                                                PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                                            }
                                            if (PlayerActivity.progressBar_activity_mini != null) {
                                                PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);

                                                PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                                            }

                                        } else if (playbackState == Player.STATE_READY) {
                                            Log.e("ExoLogs:", "STATE_READY");
                                            // As MEDIA_INFO_BUFFERING_END does for MediaPlayer: the
                                            // ticks run the full progress update again.
                                            isTimerRunning = true;
                                            // The ExoPlayer value is written last, so it replaces
                                            // the MediaPlayer value whenever both players exist.
                                            // When the length is unknown ExoPlayer returns
                                            // C.TIME_UNSET, a large negative number, so the stored
                                            // length is negative until the live radio countdown
                                            // overwrites it.
                                            if (Config1.mediaPlayer != null) {
                                                Config1.last_played_song_duration = Long.parseLong("" + Config1.mediaPlayer.getDuration() / 1000);
                                            }
                                            if (Config1.exoPlayer != null) {
                                                Config1.last_played_song_duration = Long.parseLong("" + Config1.exoPlayer.getDuration() / 1000);
                                            }
                                            if (Config1.isLiveRadio) {
                                                // A 24-hour countdown (86,400,000 ms) ticking each
                                                // second turns remaining time into elapsed seconds.
                                                // For example, 86,340,000 ms left gives 60. It
                                                // cancels itself once isLiveRadio turns false. Only
                                                // one countdown runs at a time; a later entry into
                                                // STATE_READY keeps the running one.
                                                if (liveRadioTimer == null)
                                                liveRadioTimer = new CountDownTimer(86400000, 1000) {
                                                    // Overwrites the recorded length every second with
                                                    // the elapsed seconds, so for live radio the stats
                                                    // report listening time instead of a track length.
                                                    public void onTick(long millisUntilFinished) {
                                                        if (Config1.isLiveRadio) {
                                                            Config1.last_played_song_duration = (86400000 - millisUntilFinished) / 1000;
                                                            Log.d("last_played_duration", "" + Config1.last_played_song_duration);
                                                        } else {
                                                            // The countdown stops itself on the first tick after
                                                            // live radio ends, so switching to a normal song
                                                            // leaves its recorded length alone.
                                                            this.cancel();
                                                            liveRadioTimer = null;
                                                        }
                                                    }

                                                    // After 24 hours the field is cleared, so a later
                                                    // STATE_READY can start a fresh countdown.
                                                    public void onFinish() {
                                                        liveRadioTimer = null;
                                                    }
                                                }.start();

                                            }
                                        } else if (playbackState == Player.STATE_ENDED) {
                                            // Ticks go back to full updates and the buttons
                                            // replace the spinners before moving on to the next
                                            // song.
                                            showPlayButtons();
                                            Config1.exoPlayer.setPlayWhenReady(true); //it will start/pause the player

                                            Log.e("ExoLogs:", "STATE_ENDED");

                                            // Hands over to the shared end-of-track path: stats,
                                            // then PlayerActivity.playNextSongAfterFinish.
                                            onSongComplete();
                                        } else {
                                            // Player.STATE_IDLE is the only state left here. It is
                                            // also reported after the stop(true) calls in playSong
                                            // once the listener is attached.
                                            Log.e("ExoLogs:", "STATE_IDLE");

                                            if (Config1.isLiveRadio) {
                                                // For live radio the elapsed seconds are set to
                                                // 86,400,000, far above any length in seconds, so
                                                // getStatsOfPlaySong takes its second branch. For
                                                // example, 60 recorded seconds are reported as 60.
                                                Config1.song_duration = 24 * 60 * 60 * 1000;
                                                getStatsOfPlaySong();
                                            } else if (Config1.exoPlayer != null) {
                                                Config1.last_played_song_duration = Long.parseLong("" + Config1.exoPlayer.getDuration() / 1000);
                                            }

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
                                        // Playback errors are only logged, so a failed stream does
                                        // not advance to the next song.
                                        Log.d("error-->", error.toString());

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
                                    public void onPlaybackSuppressionReasonChanged(int reason) {

                                    }

                                    @Override
                                    public void onIsPlayingChanged(boolean isPlaying) {

                                    }
                                };

                                Config1.exoPlayer.addListener(eventListener);
                            }
                            // An extension hint of ".bts" is passed when the path contains it, and
                            // an empty hint otherwise. The player starts by itself because
                            // playWhenReady was set above.
                            ExoUtility.preparePlayer(this, Config1.exoPlayer,path, !path.contains(".bts")?"":".bts", mediaDataSourceFactory, ExoUtility.BANDWIDTH_METER, new Handler(), eventLogger);

                            // Called right after preparation starts, not when it ends, so
                            // last_played_* and the lock screen metadata switch to the new song at
                            // once.
                            afterPrepareaudioSet();
                        }

                    } else {
                        if (Config1.mediaPlayer != null) {
                            // reset returns the player to its idle state, the only state in which
                            // setDataSource is accepted.
                            Config1.mediaPlayer.reset();
                            // An IOException here jumps to the catch at the end of playSong,
                            // skipping the metadata update and the timer scheduling.
                            Config1.mediaPlayer.setDataSource(path);
                            Config1.mediaPlayer.prepareAsync();
                            // Preparation finishes asynchronously; the callback starts playback,
                            // records the length in whole seconds (240,000 ms gives 240), and
                            // switches the ticks to full updates.
                            Config1.mediaPlayer.setOnPreparedListener(mp -> {
                                if (Config1.mediaPlayer != null) {
                                    Config1.mediaPlayer.start();
                                    Config1.last_played_song_duration = Long.parseLong("" + Config1.mediaPlayer.getDuration() / 1000);
                                    showPlayButtons();
                                }
                            });

                            // Buffering start and end drive isTimerRunning and the spinners, in
                            // the same way as ExoPlayer's BUFFERING and READY states.
                            Config1.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                        isTimerRunning = false;
                                        if (PlayerActivity.progressBar_activity != null) {
                                            PlayerActivity.progressBar_activity.setVisibility(View.VISIBLE);
                                            PlayerActivity.btnPlay1.setVisibility(View.INVISIBLE);
                                        }
                                        if (PlayerActivity.progressBar_activity_mini != null) {
                                            PlayerActivity.progressBar_activity_mini.setVisibility(View.VISIBLE);

                                            PlayerActivity.btnPlay.setVisibility(View.INVISIBLE);
                                        }
                                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

                                        // Buffering end resumes full progress updates.
                                        showPlayButtons();

                                    }

                                    return false;
                                }
                            });
                            afterPrepareaudioSet();
                        }

                    }

                    // Java precedence reads this as ((!isTimerRunning || isAbr) &&
                    // isNotNullMediaPlayer()) || isLiveRadio, so live radio always starts the
                    // ticks. Ticks start at once and repeat every 1000 ms. java.util.Timer
                    // accepts a given TimerTask only once, so the previous task is cancelled and
                    // a new one is scheduled.
                    if ((!isTimerRunning || Config1.isAbr) && Config1.isNotNullMediaPlayer() || Config1.isLiveRadio) {
                        mainTask.cancel();
                        mainTask = new MainTask();
                        timer.scheduleAtFixedRate(mainTask, 0, 1000);
                    }
                }
            } catch (IOException e) {
                // Only the IOException from setDataSource is handled here; other exceptions reach
                // the catch in onStartCommand or in the song change handler.
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the song as playing, updates the lock screen, and copies the current song's fields
     * into the last_* fields that the stats and pause/resume events read.
     */
    private void afterPrepareaudioSet() {
        Config1.SONG_PAUSED = false;
        // Runs on a worker thread because UpdateMetadata loads cover art, which may download over
        // the network.
        new Thread(new Runnable() {
            public void run() {
                if (currentVersionSupportLockScreenControls) {
                    if (remoteControlClient == null) {

                        RegisterRemoteClient();
                    }
                    UpdateMetadata();

                    remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                }
            }
        }).start();

        // These last_* values describe the song getStatsOfPlaySong reports at the next track
        // change or completion, so they must be set before playback ends.
        Config1.last_played_rcode = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode");
        Config1.last_sourceId = Config1.sourceId;
        Config1.last_sourceType = Config1.sourceType;
        Config1.last_played_song = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title");
        Config1.last_Played_ArtistName = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist");
        Config1.isLastOfflineSongPlay = Config1.isCurrentOfflineSongPlay;
        // The elapsed seconds restart at 0, so the ticks count this song from its beginning.
        Config1.song_duration = 0;
        Config1.last_playtype = Config1.playtype;
        Log.e("Play Start", Config1.last_played_song + "----" + Config1.song_duration + " -- " + Config1.last_Played_ArtistName);

    }

    @SuppressLint("NewApi")
    private void RegisterRemoteClient() {
        // The media button component is the NotificationBroadcast class named by its ComponentName
        // method.
        remoteComponentName = new ComponentName(this, new NotificationBroadcast().ComponentName());

        try {
            // Registration happens only once per client. The transport flags below are set again
            // on every call.
            if (remoteControlClient == null) {

                audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                Intent mediaButtonIntent = new Intent(
                        Intent.ACTION_MEDIA_BUTTON);

                // The PendingIntent uses request code 0 and an explicit component, so media
                // buttons reach NotificationBroadcast directly.
                mediaButtonIntent.setComponent(remoteComponentName);
                PendingIntent mediaPendingIntent = PendingIntent
                        .getBroadcast(this, 0, mediaButtonIntent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                audioManager.registerRemoteControlClient(remoteControlClient);
            }
            // Allows play/pause, play, pause, stop, previous and next from the lock screen. Errors
            // are printed and leave the client as it was.
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void UpdateMetadata() {
        // Without a registered client there is nothing to update and audio focus is not requested.
        if (remoteControlClient == null)
            return;
        // editMetadata(true) starts from empty metadata, so no field from the previous song
        // carries over.
        RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("albumtitle"));
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("artist"));
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title"));


        // Loads cover art (cached file or download) on the worker thread that afterPrepareaudioSet
        // started; the launcher icon is the fallback.
        mDummyAlbumArt = getCoverArt();
        if (mDummyAlbumArt == null) {
            mDummyAlbumArt = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mDummyAlbumArt);
        metadataEditor.apply();

        // Asks for permanent focus on the music stream with this service as listener;
        // onAudioFocusChange has an empty body, so focus loss does not pause playback.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    /**
     * Wires one notification layout: the five buttons send their action broadcasts, and a tap on
     * the background opens SplashActivity with the player notification extras.
     */
    public void setListeners(RemoteViews view) {

        // Each action string is different, and intent equality includes the action, so the five
        // PendingIntents with request code 0 do not replace each other. FLAG_UPDATE_CURRENT only
        // refreshes extras.
        Intent previous = new Intent(NOTIFY_PREVIOUS);
        Intent delete = new Intent(NOTIFY_DELETE);
        Intent pause = new Intent(NOTIFY_PAUSE);
        Intent next = new Intent(NOTIFY_NEXT);
        Intent play = new Intent(NOTIFY_PLAY);
        // The extras mark this launch as coming from the player notification and ask for the
        // "cover" target.
        Intent openPageIntent = new Intent(getApplicationContext(), SplashActivity.class);
        openPageIntent.putExtra("isPlayerNotificationClick", true);
        openPageIntent.putExtra("DO", "cover");

        PendingIntent pPrevious = PendingIntent.getBroadcast(getApplicationContext(), 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPrevious, pPrevious);

        PendingIntent pDelete = PendingIntent.getBroadcast(getApplicationContext(), 0, delete, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnDelete, pDelete);

        PendingIntent pPause = PendingIntent.getBroadcast(getApplicationContext(), 0, pause, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPause, pPause);

        PendingIntent pNext = PendingIntent.getBroadcast(getApplicationContext(), 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnNext, pNext);

        PendingIntent pPlay = PendingIntent.getBroadcast(getApplicationContext(), 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPlay, pPlay);


        // Flags 0 make this activity PendingIntent reuse any matching existing one without
        // updating its extras.
        PendingIntent pOpenPage = PendingIntent.getActivity(getApplicationContext(), 0, openPageIntent, 0);
        view.setOnClickPendingIntent(R.id.layout_background, pOpenPage);


    }

    @SuppressLint("NewApi")
    private void newNotification() {
        // With an empty song list no notification is posted at all, including no startForeground
        // call.
        if (PlayerActivity.songsList.size() > 0) {
            String songName = "";
            String albumName = "";
            // An out-of-range SONG_NUMBER falls back to the generic song and album strings instead
            // of failing.
            try {
                songName = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title");
                albumName = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("albumtitle");
            } catch (IndexOutOfBoundsException iobe) {
                songName = getResources().getString(R.string.song);
                albumName = getResources().getString(R.string.album);
            }
            try {
                // API 16 and later use custom compact and expanded layouts; older versions use the
                // plain legacy notification below.
                if (Build.VERSION.SDK_INT >= 16) {

                    mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    RemoteViews simpleContentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification_player);
                    RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.big_notification);

                    // The content intent is an empty Intent; taps on the layout background instead
                    // go through the SplashActivity intent set in setListeners.
                    Intent notificationIntent = new Intent();
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(),
                            0, notificationIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);

                    // setVisibility(1) is NotificationCompat.VISIBILITY_PUBLIC, so the full
                    // content shows on the lock screen. Ongoing keeps the notification from being
                    // swiped away.
                    Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_notification_icon_small)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)//to remove the notification on click
                            .setOngoing(true)
                            .setVisibility(1)
                            .setContentTitle(songName)
                            .build();

                    // Both layouts get the same button wiring, so the compact and expanded views
                    // send identical broadcasts.
                    setListeners(simpleContentView);
                    setListeners(expandedView);

                    // The views are attached after build, replacing the builder's standard layout.
                    // The expanded view is only attached when the support flag is set, and each
                    // later access to it is guarded by the same flag.
                    notification.contentView = simpleContentView;
                    if (currentVersionSupportBigNotification) {
                        notification.bigContentView = expandedView;
                    }

                    // Cover art loading may hit the network or fail; errors are printed and the
                    // notification is still posted without art.
                    try {
                        Bitmap bm = getCoverArt();
                        if (bm != null) {
                            notification.contentView.setImageViewBitmap(R.id.imageViewAlbumArt, bm);
                            if (currentVersionSupportBigNotification) {
                                notification.bigContentView.setImageViewBitmap(R.id.imageViewAlbumArt, bm);
                            }
                        } else {
                            notification.contentView.setImageViewResource(R.id.imageViewAlbumArt,
                                    R.mipmap.ic_launcher);
                            if (currentVersionSupportBigNotification) {
                                notification.bigContentView.setImageViewResource(R.id.imageViewAlbumArt, R.mipmap.ic_launcher);
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // Exactly one of play and pause is visible: play while paused, pause while
                    // playing.
                    if (Config1.SONG_PAUSED) {
                        notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
                        notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
                        if (currentVersionSupportBigNotification) {
                            notification.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
                            notification.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
                        }
                    } else {
                        notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                        notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
                        if (currentVersionSupportBigNotification) {
                            notification.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                            notification.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
                        }
                    }

                    // Set the text into the notification TextViews
                    notification.contentView.setTextViewText(R.id.textSongName, songName);
                    // The album text comes from "albumtitle", or from the fallback string when the
                    // song index was out of range.
                    notification.contentView.setTextViewText(R.id.textAlbumName, albumName);
                    if (currentVersionSupportBigNotification) {
                        notification.bigContentView.setTextViewText(R.id.textSongName, songName);
                        notification.bigContentView.setTextViewText(R.id.textAlbumName, albumName);
                    }

                    // The channel is created with low importance and no sound before posting.
                    // Creating a channel with an existing ID does not change its importance, so
                    // later calls do no harm.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_LOW;

                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                                channelName, importance);
                        notificationChannel.setSound(null, null);
                        mNotificationManager.createNotificationChannel(notificationChannel);


                    }
                    // startForeground keeps the service running in the foreground, and notify with
                    // the same ID pushes the refreshed views.
                    startForeground(NOTIFICATION_ID, notification);

                    // The same ID passed to startForeground is reused here, so this call updates
                    // that notification instead of adding a second one.
                    mNotificationManager.notify(
                            NOTIFICATION_ID,
                            notification);

                } else {
                    // this is the old one
                    Notification notice = new Notification(R.drawable.ic_notification_icon_small, albumName,
                            System.currentTimeMillis());

                    // The legacy path sets the icon and then fills title and text through
                    // setLatestEventInfo, looked up by reflection because that method is no longer
                    // in current SDKs.
                    notice.icon = R.drawable.ic_notification_icon_small;
                    @SuppressLint("WrongConstant") PendingIntent intent = PendingIntent.getActivity(this, 0,
                            new Intent(this, SplashActivity.class), 0);
                    try {

                        // If the reflective call fails, the notification is still used for
                        // startForeground, only without title, text or tap intent.
                        Method deprecatedMethod = notice.getClass().getMethod("setLatestEventInfo",
                                Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                        deprecatedMethod.invoke(notice, this, songName, albumName, intent);

                    } catch (Exception e) {
                    }

                    startForeground(NOTIFICATION_ID, notice);
                }
            } catch (Exception ex) {// this is the old one
                // Any exception in the custom layout path falls back to the legacy notification,
                // so the service still reaches the foreground.
                Notification notice = new Notification(R.drawable.ic_notification_icon_small, albumName,
                        System.currentTimeMillis());

                notice.icon = R.drawable.ic_notification_icon_small;
                PendingIntent intent = PendingIntent.getActivity(this, 0,
                        new Intent(this, SplashActivity.class), 0);
                try {

                    Method deprecatedMethod = notice.getClass().getMethod("setLatestEventInfo",
                            Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                    deprecatedMethod.invoke(notice, this, songName, albumName, intent);

                } catch (Exception e) {
                }

                startForeground(NOTIFICATION_ID, notice);
            }
        }
    }

    /**
     * Looks for a cached cover first, then downloads the song's "image" URL; it returns null when
     * neither gives a bitmap or there is no network.
     */
    public Bitmap getCoverArt() {

        // The cache file is named after the song's rcode with ".jpg" in the app's private files
        // directory.
        String coverPath = getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode") + ".jpg";
        File file = new File(coverPath);

        Bitmap bm = null;
        // A cached file wins over the network. decodeFile returns null for an unreadable image,
        // and then the callers show the launcher icon.
        if (file.exists()) {
            bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            // Without a network connection no download is tried and null is returned.
            if (Network.HaveNetworkConnection(getApplicationContext()))
                bm = getBitmapFromURL(PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("image"));
            else
                Log.v("Network conn problem", "Network conn problem ");
        }
        return bm;
    }

    /**
     * Downloads and decodes an image. Any exception, including a null or malformed URL, gives
     * null, and decodeStream also returns null for data that is not an image.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // The stream is closed and the connection dropped in the finally blocks,
                    // whether decoding returns a bitmap or throws.
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {
            return null;

        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * Reports the listening time of the track whose details are in last_*. The elapsed seconds are
     * compared with the recorded length and the smaller one is reported, as the two branches below
     * show.
     */
    public void getStatsOfPlaySong() {
        // Elapsed time within the track length is reported as is: 95 elapsed seconds of a 240
        // second track reports 95.
        if (Config1.song_duration <= Config1.last_played_song_duration) {

            // Offline songs are stored locally through insertOfflineStatsData while the device is
            // in offline mode, and otherwise sent as online streaming tracking.
            if (Config1.isLastOfflineSongPlay) {
                if (Config1.isOffline) {
                    Config1.insertOfflineStatsData(getApplicationContext(), Config1.last_played_rcode, Config1.song_duration + "", Config1.last_played_song_duration + "");
                } else {
                    if (Config1.isLiveRadio) {
                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.song_duration);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.song_duration);
                        // The playtype set here is stored for later songs; the tracking call below
                        // sends last_playtype, which afterPrepareaudioSet copied when this track
                        // started.
                        Config1.playtype = "liveradio";
                    } else {
                        Config1.playtype = "Song";
                    }
                    Config1.OnlineStreamingTracking(getApplicationContext(), Config1.song_duration + "", "play_done", "5", Config1.last_played_rcode, Config1.last_song_played_url, Config1.last_playtype);
                }
            } else {
                // The play counter only moves for users without an active subscription, when the
                // feature is on, the counter is not negative, and some time was actually played.
                if (Config1.IsSubscriptionAvailable && !UserStatus.isSubscriptionActive() && Config1.playCounter >= 0) {
                    if (Config1.song_duration > 0) {
                        Config1.updatePlayCounter(this);
                    }
                }

                 new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.song_duration);
                 new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.song_duration);

                // In this branch the radio and live radio events exclude each other, and playtype
                // becomes "liveradio" or "Song" to match.
                if (Config1.isRadio) {
                    new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.song_duration);
                    new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.song_duration);

                } else if (Config1.isLiveRadio) {
                    new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.song_duration);
                    new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.song_duration);

                    Config1.playtype = "liveradio";
                } else {
                    Config1.playtype = "Song";
                }

                Config1.OnlineStreamingTracking(getApplicationContext(), Config1.song_duration + "", "play_done", "5", Config1.last_played_rcode, Config1.last_song_played_url, Config1.last_playtype);
            }
        } else if (Config1.last_played_song_duration > 0) {

            // Elapsed time above a positive length is clamped to the length: 300 elapsed seconds
            // of a 240 second track reports 240. A length of 0 or less sends nothing.
            if (Config1.isLastOfflineSongPlay) {
                if (Config1.isOffline) {
                    // Both stored values are the track length here, since the elapsed time
                    // exceeded it.
                    Config1.insertOfflineStatsData(getApplicationContext(), Config1.last_played_rcode, Config1.last_played_song_duration + "", Config1.last_played_song_duration + "");
                } else {
                    if (Config1.isLiveRadio) {
                        new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.last_played_song_duration);
                        new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.last_played_song_duration);
                        Config1.playtype = "liveradio";
                    } else {
                        Config1.playtype = "Song";
                    }
                    Config1.OnlineStreamingTracking(getApplicationContext(), Config1.last_played_song_duration + "", "play_done", "5", Config1.last_played_rcode, Config1.last_song_played_url, Config1.last_playtype);
                }
            } else {
                // The counter test still looks at the elapsed seconds even though the reported
                // value is the length.
                if (Config1.IsSubscriptionAvailable && !UserStatus.isSubscriptionActive() && Config1.playCounter >= 0) {
                    if (Config1.song_duration > 0) {
                        Config1.updatePlayCounter(this);
                    }
                }

                new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.last_played_song_duration);
                new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play  Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.last_played_song_duration);
                // Here the radio and live radio checks are separate ifs, so a play flagged as both
                // sends both events.
                if (Config1.isRadio) {
                    new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.last_played_song_duration);
                    new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.last_played_song_duration);
                }
                // playtype only changes for live radio in this branch; otherwise it keeps its
                // previous value.
                if (Config1.isLiveRadio) {
                    new TrackerData((Activity) mContext).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, Config1.last_played_song_duration);
                    new TrackerData((Activity) mContext).firebaseEventFired1("Play Song", "Play Live Radio Done", Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName, "select_content", Config1.last_played_song_duration);
                    Config1.playtype = "liveradio";
                }

                // The reported value is the track length, with last_playtype and
                // last_song_played_url describing the finished track.
                Config1.OnlineStreamingTracking(getApplicationContext(), Config1.last_played_song_duration + "", "play_done", "5", Config1.last_played_rcode, Config1.last_song_played_url, Config1.last_playtype);
            }
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }


    /**
     * Formats the current time as eight digits, year then month then day, in the device time zone.
     */
    public String getTodayDate() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }


    /**
     * Video renderer callbacks for the debug listener set in onCreate through
     * setVideoDebugListener; none of them does anything.
     */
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
}

/*
 * Stand-in for ExoPlayer 2.11's SimpleExoPlayer: plays a MediaSource through
 * android.media.MediaPlayer. An http(s) URI read through the default data source factories goes
 * to MediaPlayer as it is; any other media (for example an encrypted file read through the app's
 * own DataSource.Factory) is first read through its data source into a file in the cache folder.
 * It reports the ExoPlayer playback states, position and duration, and calls the listeners on the
 * looper it was created on. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Runnable> pendingNotifications = new ArrayDeque<>();
    private boolean notifying;

    @Nullable
    private MediaPlayer mediaPlayer;
    /** True once mediaPlayer is prepared; it then answers position and duration. */
    private boolean prepared;
    @Nullable
    private File cacheFile;
    /** Bumped whenever the current media is dropped, so late results of a load are ignored. */
    private int generation;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    /** Position to start from when the next media is prepared, in milliseconds. */
    private long startPositionMs;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Kept for the callers; this player plays audio only, so the listener is never called. */
    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        dropMedia();
        if (resetPosition) {
            startPositionMs = 0;
        }
        final int loadGeneration = generation;
        update(true, STATE_BUFFERING, null);
        if (mediaSource.isReadByMediaPlayer()) {
            startMediaPlayer(mediaSource.getUri().toString());
            return;
        }
        new Thread(() -> {
            File file = null;
            try {
                file = File.createTempFile("exoplayer", null, context.getCacheDir());
                mediaSource.copyTo(file);
                final File loaded = file;
                handler.post(() -> {
                    if (loadGeneration != generation) {
                        loaded.delete();
                        return;
                    }
                    cacheFile = loaded;
                    startMediaPlayer(loaded.getPath());
                });
            } catch (IOException | RuntimeException e) {
                if (file != null) {
                    file.delete();
                }
                handler.post(() -> {
                    if (loadGeneration == generation) {
                        fail(e);
                    }
                });
            }
        }, "ExoPlayer:Loader").start();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        final boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        final int playbackState = this.playbackState;
        final boolean playing = isPlaying();
        notifyListeners(listener -> {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
            if (playing != wasPlaying) {
                listener.onIsPlayingChanged(playing);
            }
        });
    }

    /** One of Player.STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED. */
    public int getPlaybackState() {
        return playbackState;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : startPositionMs;
    }

    /** The duration in milliseconds, or C.TIME_UNSET when it is not known (yet, or for a live stream). */
    public long getDuration() {
        if (!prepared) {
            return C.TIME_UNSET;
        }
        int duration = mediaPlayer.getDuration();
        return duration >= 0 ? duration : C.TIME_UNSET;
    }

    public void seekTo(long positionMs) {
        if (!prepared) {
            startPositionMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        if (playbackState == STATE_ENDED) {
            // Seeking back into ended media makes it ready again, and it plays if it should.
            if (playWhenReady) {
                mediaPlayer.start();
            }
            update(loading, STATE_READY, null);
        }
    }

    public void stop() {
        stop(false);
    }

    /** Drops the media. With reset, the next media starts from the beginning. */
    public void stop(boolean reset) {
        startPositionMs = reset ? 0 : getCurrentPosition();
        dropMedia();
        update(false, STATE_IDLE, null);
    }

    public void release() {
        dropMedia();
        listeners.clear();
        pendingNotifications.clear();
    }

    private void startMediaPlayer(String dataSource) {
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            if (startPositionMs > 0) {
                mp.seekTo((int) startPositionMs);
            }
            if (playWhenReady) {
                mp.start();
            }
            update(false, STATE_READY, null);
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                update(false, STATE_ENDED, null);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp == mediaPlayer && prepared && playbackState != STATE_ENDED) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    update(true, STATE_BUFFERING, null);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    update(false, STATE_READY, null);
                }
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                // MediaPlayer answers no position once it has failed.
                prepared = false;
                fail(new IOException("MediaPlayer error " + what + ", " + extra));
            }
            return true;
        });
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    /** Reports the error, then goes idle, as ExoPlayer does. */
    private void fail(Exception e) {
        final ExoPlaybackException error = e instanceof IOException
                ? ExoPlaybackException.createForSource((IOException) e)
                : ExoPlaybackException.createForUnexpected((RuntimeException) e);
        startPositionMs = getCurrentPosition();
        dropMedia();
        update(false, STATE_IDLE, error);
    }

    private void dropMedia() {
        generation++;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (cacheFile != null) {
            cacheFile.delete();
            cacheFile = null;
        }
    }

    private boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /**
     * Sets the loading flag and the playback state, then tells the listeners what changed: the
     * loading flag, the error if any, the state, and whether the player is playing.
     */
    private void update(final boolean loading, final int playbackState,
                        @Nullable final ExoPlaybackException error) {
        final boolean loadingChanged = this.loading != loading;
        final boolean stateChanged = this.playbackState != playbackState;
        final boolean wasPlaying = isPlaying();
        this.loading = loading;
        this.playbackState = playbackState;
        final boolean playWhenReady = this.playWhenReady;
        final boolean playing = isPlaying();
        if (!loadingChanged && !stateChanged && error == null) {
            return;
        }
        notifyListeners(listener -> {
            if (loadingChanged) {
                listener.onLoadingChanged(loading);
            }
            if (error != null) {
                listener.onPlayerError(error);
            }
            if (stateChanged) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
            if (playing != wasPlaying) {
                listener.onIsPlayingChanged(playing);
            }
        });
    }

    /**
     * Calls the listeners registered now. A call made from inside a listener waits until the
     * current round is done, so every listener sees the changes in order.
     */
    private void notifyListeners(final ListenerInvocation invocation) {
        final Player.EventListener[] snapshot = listeners.toArray(new Player.EventListener[0]);
        pendingNotifications.add(() -> {
            for (Player.EventListener listener : snapshot) {
                invocation.invoke(listener);
            }
        });
        if (notifying) {
            return;
        }
        notifying = true;
        try {
            Runnable notification;
            while ((notification = pendingNotifications.poll()) != null) {
                notification.run();
            }
        } finally {
            notifying = false;
        }
    }

    private interface ListenerInvocation {
        void invoke(Player.EventListener listener);
    }
}

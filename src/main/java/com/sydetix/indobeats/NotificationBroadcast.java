/*
 * Handles media-button key events and the app's own notification actions, and turns them into
 * playback calls on Controls. Play, next and previous are skipped while Config1.isAudioAdPlaying
 * is set, and next and previous also need a network connection unless the offline flag is on. The
 * delete action first reports stats for the last song through getStatsOfPlaySong. It then releases
 * whichever player is active, resets the PlayerActivity views, clears the radio preference, stops
 * SongService and ends the process. getStatsOfPlaySong picks either the full or the partial played
 * duration and sends it to offline storage or to the counter and analytics, and then to streaming
 * tracking.
 */
package com.sydetix.indobeats;

import com.sydetix.indobeats.util.AppConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.sydetix.indobeats.network.Network;

public class NotificationBroadcast extends BroadcastReceiver {

    /**
     * Uses the runtime class, so a subclass reports its own name rather than this class's.
     */
    public String ComponentName() {

        return this.getClass().getName();

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            // A media-button broadcast carries the pressed key as a KeyEvent extra.
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

            // Each press sends a down and an up event, so acting only on the down event runs each
            // press once.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return;

            switch (event.getKeyCode()) {
                // Headset hook and play/pause share one path to playControl.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (!Config1.isAudioAdPlaying)
                        Controls.playControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    // With no connection and is_nonetwork_offline false, the press is dropped
                    // without a call.
                    if (Network.HaveNetworkConnection(context) || Config1.is_nonetwork_offline) {
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                        if (!Config1.isAudioAdPlaying)
                            Controls.nextControl(context);

                    }

                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (Network.HaveNetworkConnection(context) || Config1.is_nonetwork_offline) {
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                        if (!Config1.isAudioAdPlaying)
                            Controls.previousControl(context);
                    }
                    break;
            }
        } else if (intent.getAction().equals("com.sydetix.play")) {

            /**
             * If Ad is playing then we wont allow user to play music
             * **/
            if (Config1.isAudioAdPlaying) {

            } else {
                Controls.playControl(context);
            }
        } else if (intent.getAction().equals("com.sydetix.pause")) {

            /**
             * If Ad is playing then we wont allow user to pause music
             * **/
            if (Config1.isAudioAdPlaying) {

            } else {
                // The pause action goes through the same playControl call as the play action, so
                // what happens depends on that method and the current state.
                Controls.playControl(context);
            }

        } else if (intent.getAction().equals("com.sydetix.next")) {
            // Same gate as the media key: network or the offline flag, and no audio ad playing.
            if (Network.HaveNetworkConnection(context) || Config1.is_nonetwork_offline) {
                if (Config1.isAudioAdPlaying) {

                } else {
                    Controls.nextControl(context);
                }
            }
        } else if (intent.getAction().equals("com.sydetix.delete")) {
            // Reset before setcurrentSong below, which is passed this index.
            Config1.SONG_NUMBER = 0;
            // Stats are sent only when song_duration lies strictly between 0 and 1296468 and some
            // play progress was recorded. Both durations are zeroed only inside this range, so a
            // value outside it is left as it was.
            if (Config1.song_duration > 0 && Config1.song_duration < 1296468) {
                if (Config1.last_played_song_duration != 0) {
                    getStatsOfPlaySong(context);
                }
                Config1.last_played_song_duration = 0;
                Config1.song_duration = 0;
            }
            // The AppConfig flag decides which of the two player fields is torn down, and only
            // that one is released.
            if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                if (Config1.exoPlayer != null) {
                    Config1.SONG_PAUSED = true;
                    Config1.exoPlayer.stop();
                    Config1.exoPlayer.release();
                    // Nulling the field after release makes later null checks treat the player as
                    // gone.
                    Config1.exoPlayer = null;
                    TextView songCurrentDurationLabel = PlayerActivity.songCurrentDurationLabel;
                    // Only the label is null-checked; the other static PlayerActivity views are
                    // used on the strength of that one check.
                    if (songCurrentDurationLabel != null) {
                        songCurrentDurationLabel.setText("0:00");
                        PlayerActivity.total_duration.setText("0:00");
                        PlayerActivity.total_duration1.setText("0:00");
                        PlayerActivity.songProgressBar.setProgress(0);
                        PlayerActivity.songProgressBar1.setProgress(0);
                        PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, context);
                    }
                }
            } else {
                if (Config1.mediaPlayer != null) {
                    Config1.SONG_PAUSED = true;
                    Config1.mediaPlayer.stop();
                    Config1.mediaPlayer.release();
                    Config1.mediaPlayer = null;
                    TextView songCurrentDurationLabel = PlayerActivity.songCurrentDurationLabel;
                    if (songCurrentDurationLabel != null) {
                        songCurrentDurationLabel.setText("0:00");
                        PlayerActivity.total_duration.setText("0:00");
                        PlayerActivity.total_duration1.setText("0:00");
                        PlayerActivity.songProgressBar.setProgress(0);
                        PlayerActivity.songProgressBar1.setProgress(0);
                        PlayerActivity.setcurrentSong(Config1.SONG_NUMBER, context);
                    }
                }
            }

            // commit writes synchronously, so isRadio is stored before System.exit ends the
            // process below.
            SharedPreferences sharedPreferences = context.getSharedPreferences("Setting",
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("isRadio", false).commit();
            context.stopService(new Intent(context, SongService.class));

            System.exit(0);
        } else if (intent.getAction().equals("com.sydetix.previous")) {
            /**
             * If Ad is playing then we wont allow user to play previous song
             * **/
            if (Network.HaveNetworkConnection(context) || Config1.is_nonetwork_offline) {
                // Same network and ad gate as the next action.
                if (Config1.isAudioAdPlaying) {

                } else {
                    Controls.previousControl(context);
                }
            }
        }
    }

    /**
     * this function will run all the code which needs to
     * be executed when the song finishes
     **/
    public void getStatsOfPlaySong(Context context) {
        // If either context is null, nothing is reported at all.
        if (context != null) {
            if (context.getApplicationContext() != null) {
                // A song counts as finished when song_duration is not more than the played
                // duration, and then song_duration is reported. Otherwise the partial played
                // duration is reported. Example: 200 and 200 reports 200, while 200 and 90 reports
                // 90.
                if (Config1.song_duration <= Config1.last_played_song_duration) {
                    // Offline plays are stored with the total and played durations as strings;
                    // online plays go to the play counter and analytics.
                    if (Config1.isLastOfflineSongPlay)
                        Config1.insertOfflineStatsData(context, Config1.last_played_rcode, "" + Config1.song_duration, "" + Config1.last_played_song_duration);
                    else {
                        // The counter is updated only when a subscription exists, the user type is
                        // neither "3" nor "4", playCounter is not negative and song_duration is
                        // positive.
                        if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3")
                                && !Config1.subscriptionUserType.equals("4") && Config1.playCounter >= 0
                                && Config1.song_duration > 0)
                            Config1.updatePlayCounter(context.getApplicationContext());

                        ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER)
                                .send(new HitBuilders.EventBuilder()
                                        .setCustomDimension(1, Config1.Custome_Dimension_Value)
                                        .setCustomDimension(2, Config1.languageCode)
                                        .setCategory(Config1.ayc_prifix + "Play Song")
                                        .setAction("Play Done")
                                        .setLabel(Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName)
                                        .setValue(Config1.song_duration)
                                        .build());


                    }
                    // This runs for both offline and online plays in the finished branch.
                    Config1.OnlineStreamingTracking(context, Config1.song_duration + "", "play_done", "5", Config1.last_played_rcode, Config1.last_song_played_url, "song");
                } else {
                    // In the partial branch, the offline record passes the played duration as both
                    // duration arguments.
                    if (Config1.last_played_song_duration > 0) {
                        if (Config1.isLastOfflineSongPlay)
                            Config1.insertOfflineStatsData(context, Config1.last_played_rcode, "" + Config1.last_played_song_duration, "" + Config1.last_played_song_duration);
                        else {
                            if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3")
                                    && !Config1.subscriptionUserType.equals("4") && Config1.playCounter >= 0
                                    && Config1.song_duration > 0)
                                Config1.updatePlayCounter(context.getApplicationContext());

                            ((AnalyticsSampleApp) context.getApplicationContext()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER)
                                    .send(new HitBuilders.EventBuilder()
                                            .setCustomDimension(1, Config1.Custome_Dimension_Value)
                                            .setCustomDimension(2, Config1.languageCode)
                                            .setCategory(Config1.ayc_prifix + "Play Song")
                                            .setAction("Play Done")
                                            .setLabel(Config1.last_played_rcode + " -- " + Config1.last_played_song + " -- " + Config1.last_Played_ArtistName)
                                            .setValue(Config1.last_played_song_duration)
                                            .build());

                        }
                    }
                    // This sits outside the check above, so a played duration of 0 is still sent
                    // here.
                    Config1.OnlineStreamingTracking(context, Config1.last_played_song_duration + "", "play_done", "5", Config1.last_played_rcode, Config1.last_song_played_url, "song");
                }
            }
        }
    }
}

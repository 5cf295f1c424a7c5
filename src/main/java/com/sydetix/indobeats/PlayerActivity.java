package com.sydetix.indobeats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.adapter.CustomPlayerSongList;
import com.sydetix.indobeats.carousel.CarouselPagerAdapter;
import com.sydetix.indobeats.popup.LikeSongPopup;
import com.sydetix.indobeats.popup.OfflineDownloadPopUp;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.EncryptionUtils;
import com.sydetix.indobeats.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The player, a Fragment in BaseFragmentActivity's R.id.fragmentRight. It shows the song queue
 * (the "Player" table, or "Radio", or the downloads while offline) in a mini player bar and a full
 * player, and drives SongService: it starts the service for the song at Config1.SONG_NUMBER and
 * then talks to it through Config1.SONG_CHANGE_HANDLER and Config1.PLAY_PAUSE_HANDLER. The views
 * are static because SongService, the notification receiver and several screens update them.
 */
public class PlayerActivity extends Fragment {

    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    public static Utilities utils = new Utilities();
    /**
     * Built on the main thread in onCreateView. The download and favourite calls of the popups
     * take it.
     */
    public static Handler mHandler;
    public static boolean isShuffle = false;
    /**
     * The queue row whose options were opened last; onResume deletes it when the options ask for
     * it through Config1.isPlayerSongDelete.
     */
    public static int deleteSongPosition = 0;

    // Mini player: btnPlay, songProgressBar, songCurrentDurationLabel, total_duration and
    // progressBar_activity_mini. Full player: the same names ending in 1, and progressBar_activity.
    public static ImageView btnPlay, btnPlay1;
    public static ProgressBar songProgressBar;
    public static SeekBar songProgressBar1;
    public static TextView songCurrentDurationLabel, songCurrentDurationLabel1;
    public static TextView total_duration, total_duration1;
    public static ProgressBar progressBar_activity, progressBar_activity_mini;
    public static ListView listSong;
    /**
     * Nothing in the app fetches recommendations, so no list is bound here and it stays null; its
     * users check for that.
     */
    public static ListView recomendedList;
    public static ViewPager pager;

    private static TextView songTitleLabel, songTitleLabel1, songArtistLabel, songArtistLabel1;
    private static ImageView songImage;
    private ImageView btnShuffle;
    private CustomPlayerSongList songListAdapter;
    private CarouselPagerAdapter carouselAdapter;

    public PlayerActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_fragment, container, false);
        mHandler = new Handler();
        // SongService casts it to Activity for its analytics.
        SongService.mContext = getActivity();

        Config1.relativeLayout_drag_player = (RelativeLayout) view.findViewById(R.id.player_mini);
        Config1.player_top_layout = (RelativeLayout) view.findViewById(R.id.player_top_layout);
        Config1.player_bottom_layout = (RelativeLayout) view.findViewById(R.id.player_bottom_layout);
        Config1.horizontalScrollView_player = (HorizontalScrollView) view.findViewById(R.id.player_options);

        btnPlay = (ImageView) view.findViewById(R.id.player_btn_play);
        btnPlay1 = (ImageView) view.findViewById(R.id.player_btn_play1);
        songProgressBar = (ProgressBar) view.findViewById(R.id.player_progress);
        songProgressBar1 = (SeekBar) view.findViewById(R.id.player_seekbar);
        songCurrentDurationLabel = (TextView) view.findViewById(R.id.player_current_time);
        songCurrentDurationLabel1 = (TextView) view.findViewById(R.id.player_current_time1);
        total_duration = (TextView) view.findViewById(R.id.player_total_time);
        total_duration1 = (TextView) view.findViewById(R.id.player_total_time1);
        progressBar_activity = (ProgressBar) view.findViewById(R.id.player_loading1);
        progressBar_activity_mini = (ProgressBar) view.findViewById(R.id.player_loading);
        songTitleLabel = (TextView) view.findViewById(R.id.player_title);
        songTitleLabel1 = (TextView) view.findViewById(R.id.player_title1);
        songArtistLabel = (TextView) view.findViewById(R.id.player_artist);
        songArtistLabel1 = (TextView) view.findViewById(R.id.player_artist1);
        songImage = (ImageView) view.findViewById(R.id.player_image);
        btnShuffle = (ImageView) view.findViewById(R.id.player_btn_shuffle);
        btnShuffle.setAlpha(isShuffle ? 1f : 0.4f);

        listSong = (ListView) view.findViewById(R.id.player_queue);
        songListAdapter = new CustomPlayerSongList(getActivity(), getActivity(), mHandler, songsList, listSong, null);
        listSong.setAdapter(songListAdapter);
        listSong.setOnItemClickListener((parent, v, position, id) -> playSong(position));

        pager = (ViewPager) view.findViewById(R.id.player_pager);
        carouselAdapter = new CarouselPagerAdapter(this, getChildFragmentManager(), songsList);
        pager.setAdapter(carouselAdapter);
        pager.addOnPageChangeListener(carouselAdapter);

        // The mini bar opens the full player; the collapse button closes it.
        Config1.relativeLayout_drag_player.setOnClickListener(v -> addShowHideListener(Config1.mainRel, Config1.playerRel));
        view.findViewById(R.id.player_btn_collapse).setOnClickListener(v -> collapsePlayer());

        btnPlay.setOnClickListener(v -> playPauseSong(getActivity()));
        btnPlay1.setOnClickListener(v -> playPauseSong(getActivity()));
        view.findViewById(R.id.player_btn_next).setOnClickListener(v -> playNextSongAfterFinish(getActivity()));
        view.findViewById(R.id.player_btn_previous).setOnClickListener(v -> {
            if (songsList.size() > 0) {
                playSong(Config1.SONG_NUMBER > 0 ? Config1.SONG_NUMBER - 1 : songsList.size() - 1);
            }
        });
        btnShuffle.setOnClickListener(v -> Shuffle());
        view.findViewById(R.id.player_btn_queue).setOnClickListener(v -> {
            if (listSong.getVisibility() == View.VISIBLE) {
                showMainPlayerView();
            } else {
                Config1.playerbottomlayoutQueue = true;
                pager.setVisibility(View.GONE);
                listSong.setVisibility(View.VISIBLE);
            }
        });
        // Favourite, download and share of the current song, or its download alone.
        view.findViewById(R.id.player_btn_like).setOnClickListener(v -> openSongPopup(LikeSongPopup.class));
        view.findViewById(R.id.player_btn_download).setOnClickListener(v -> openSongPopup(OfflineDownloadPopUp.class));

        songProgressBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar holds a percentage of the song, as SongService sets it.
                if (Config1.isNotNullMediaPlayer() && Config1.getMediaPlayerDuration() > 0) {
                    int position = utils.progressToTimer(seekBar.getProgress(), Config1.getMediaPlayerDuration());
                    if (Config1.exoPlayer != null) {
                        Config1.exoPlayer.seekTo(position);
                    } else {
                        Config1.mediaPlayer.seekTo(position);
                    }
                }
            }
        });

        Config1.registerBroadcast(getActivity(), "PlayerSongList");
        addSong();
        setcurrentSong(Config1.SONG_NUMBER, getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by SongOptionActivity when "delete" was chosen for the queue row at
        // deleteSongPosition.
        if (Config1.isPlayerSongDelete) {
            Config1.isPlayerSongDelete = false;
            if (deleteSongPosition >= 0 && deleteSongPosition < songsList.size()) {
                String table = Config1.isRadio && !Config1.isNormalPlayPress ? "Radio" : "Player";
                Config1.deleteRcodeFromTable(getActivity(), songsList.get(deleteSongPosition).get("rcode"), table);
                songsList.remove(deleteSongPosition);
                if (deleteSongPosition < Config1.SONG_NUMBER) {
                    Config1.SONG_NUMBER--;
                } else if (deleteSongPosition == Config1.SONG_NUMBER) {
                    if (songsList.size() > 0) {
                        playSong(deleteSongPosition % songsList.size());
                    } else {
                        stopSong(getActivity());
                    }
                }
                refreshLists();
            }
        }
    }

    @Override
    public void onDestroyView() {
        Config1.unregisterBroadcast(getActivity(), "PlayerSongList");
        super.onDestroyView();
    }

    /**
     * Reloads the queue from the database: the downloads while offline (only the saved ones for
     * user types "3" and "4"), the "Radio" table in radio mode unless a normal play was pressed,
     * and the "Player" table otherwise. The list object stays the same, because the adapters hold
     * it.
     */
    public void addSong() {
        DatabaseHelper db = new DatabaseHelper(getActivity());
        db.openDataBaseForRead();
        ArrayList<HashMap<String, String>> list;
        if (Config1.isOffline) {
            list = db.fetchOfflineData("Offline_new", Config1.isUserSubscribe() ? "1" : "All");
        } else if (Config1.isRadio && !Config1.isNormalPlayPress) {
            list = db.fetchPlayerData("Radio");
        } else {
            list = db.fetchPlayerData("Player");
        }
        db.close();
        songsList.clear();
        songsList.addAll(list);
        refreshLists();
    }

    public void playSong(int songIndex) {
        playSong(songIndex, getActivity());
    }

    /**
     * Plays the radio queue from songIndex.
     */
    public void playRadioSong(int songIndex) {
        Config1.isNormalPlayPress = false;
        addSong();
        playSong(songIndex);
    }

    /**
     * Plays the queue's song at songIndex. A user who must log in to play is sent to login, and a
     * user without a subscription who has no free plays left gets the subscription popup with the
     * server's message (Config1.popUpMsg, Config1.popUpAction). Otherwise SongService is started,
     * or told to change the song when it already plays, after an audio ad when one is due.
     */
    public static void playSong(int songIndex, Context context) {
        if (songIndex < 0 || songIndex >= songsList.size()) {
            return;
        }
        if (Config1.isPlayLoginRequired && Config1.userId.equals("0")) {
            Intent intent = new Intent(context, LoginActivity_New.class);
            intent.putExtra("islogindirectPlay", true);
            openScreen(context, intent);
            return;
        }
        if (Config1.IsSubscriptionAvailable && !UserStatus.isSubscriptionActive() && Config1.playCounter == 0) {
            Intent intent = new Intent(context, SubscriptionPopup.class);
            intent.putExtra("title", context.getString(R.string.premium_popup_title));
            intent.putExtra("msg", Config1.popUpMsg.length() > 0 ? Config1.popUpMsg : context.getString(R.string.premium_popup_msg));
            intent.putExtra("button", context.getString(R.string.buy_now));
            intent.putExtra("alertAction", Config1.popUpAction);
            intent.putExtra("issuccessPlaydirect", true);
            openScreen(context, intent);
            return;
        }
        Config1.SONG_NUMBER = songIndex;
        Config1.isPlayerStarted = true;
        if (context instanceof Activity) {
            SongService.mContext = context;
        }
        // When an audio ad is due it plays first, and starts SongService for this song after.
        if (Config1.playAudioAd(context, songIndex)) {
            return;
        }
        // SongService un-pauses as it prepares the song, and pauses again when it cannot play.
        Config1.SONG_PAUSED = false;
        changePlayPauseButton();
        // SongService creates the player and the handler and drops the player when it ends.
        if (Config1.SONG_CHANGE_HANDLER != null && Config1.isNotNullMediaPlayer()) {
            Config1.SONG_CHANGE_HANDLER.sendEmptyMessage(0);
        } else {
            context.startService(new Intent(context, SongService.class));
        }
    }

    /**
     * The next song of the queue, or a random one with shuffle on. After the last song the queue
     * starts again.
     */
    public static void playNextSongAfterFinish(Context context) {
        if (songsList.size() > 0) {
            playSong(isShuffle ? new Random().nextInt(songsList.size()) : (Config1.SONG_NUMBER + 1) % songsList.size(), context);
        }
    }

    /**
     * Shows the song at songIndex in the players, marks its queue row and keeps it in
     * Config1.songName, albumName, artistName and songId.
     */
    public static void setcurrentSong(int songIndex, Context context) {
        if (songIndex < 0 || songIndex >= songsList.size()) {
            return;
        }
        HashMap<String, String> song = songsList.get(songIndex);
        Config1.selectedPos = songIndex;
        Config1.songName = song.get("title");
        Config1.albumName = song.get("albumtitle");
        Config1.artistName = song.get("artist");
        Config1.songId = song.get("rcode");
        if (songTitleLabel != null) {
            songTitleLabel.setText(Config1.songName);
            songTitleLabel1.setText(Config1.songName);
            songArtistLabel.setText(Config1.artistName);
            songArtistLabel1.setText(Config1.artistName);
            try {
                // "duration" is in seconds.
                String duration = utils.milliSecondsToTimer(Integer.parseInt(song.get("duration")) * 1000L);
                total_duration.setText(duration);
                total_duration1.setText(duration);
            } catch (NumberFormatException e) {
                total_duration.setText("");
                total_duration1.setText("");
            }
            // A cover saved with the download wins over the remote image.
            File cover = new File(context.getFilesDir(), song.get("rcode") + ".jpg");
            if (cover.exists()) {
                songImage.setImageBitmap(BitmapFactory.decodeFile(cover.getAbsolutePath()));
            } else {
                songImage.setImageResource(R.drawable.default_artwork);
                Config1.IntializeImageLoaderInstance(context);
                ImageLoader.getInstance().displayImage(song.get("image"), songImage);
            }
        }
        if (pager != null && pager.getAdapter() != null) {
            pager.setCurrentItem(songIndex);
        }
        if (listSong != null && listSong.getAdapter() != null) {
            ((BaseAdapter) listSong.getAdapter()).notifyDataSetChanged();
        }
        if (Config1.actionmode != null) {
            Config1.actionmode.setTitle(Config1.songName);
        }
        changePlayPauseButton();
    }

    /**
     * Shows play while Config1.SONG_PAUSED, pause otherwise.
     */
    public static void changePlayPauseButton() {
        int image = Config1.SONG_PAUSED ? R.drawable.play : R.drawable.player_pause;
        if (btnPlay != null) {
            btnPlay.setImageResource(image);
        }
        if (btnPlay1 != null) {
            btnPlay1.setImageResource(image);
        }
    }

    /**
     * Pauses the player and puts it back to the start of the song.
     */
    public static void stopSong(Context context) {
        Config1.SONG_PAUSED = true;
        try {
            if (Config1.exoPlayer != null) {
                Config1.exoPlayer.setPlayWhenReady(false);
                Config1.exoPlayer.seekTo(0);
            } else if (Config1.mediaPlayer != null) {
                Config1.mediaPlayer.pause();
                Config1.mediaPlayer.seekTo(0);
            }
        } catch (IllegalStateException e) {
            // a MediaPlayer that is not prepared yet
        }
        if (songCurrentDurationLabel != null) {
            songCurrentDurationLabel.setText("0:00");
            songCurrentDurationLabel1.setText("0:00");
            songProgressBar.setProgress(0);
            songProgressBar1.setProgress(0);
        }
    }

    /**
     * The URL of rcode's song: its own stream when it is in the queue.
     */
    public static String createSongUrl(String rcode, Context context) {
        for (HashMap<String, String> song : songsList) {
            if (rcode.equals(song.get("rcode"))) {
                return streamUrl(rcode, song.get("stream"));
            }
        }
        return streamUrl(rcode, "");
    }

    /**
     * What SongService plays for the queue's song at songIndex: the downloaded file of an offline
     * song, otherwise its stream. The result is kept in Config1.last_song_played_url for the play
     * report. "" when there is nothing to play.
     */
    public String getSongUrl(int songIndex, Context context) {
        if (songIndex < 0 || songIndex >= songsList.size()) {
            return "";
        }
        HashMap<String, String> song = songsList.get(songIndex);
        String rcode = song.get("rcode");
        String url = "";
        File file = new File(context.getFilesDir(), rcode + EncryptionUtils.DOWNLOAD_SONG_EXTENSION);
        // Status "1" marks a queued song that was played from the downloads.
        Config1.isCurrentOfflineSongPlay = (Config1.isOffline || "1".equals(song.get("status"))) && file.exists();
        if (Config1.isCurrentOfflineSongPlay) {
            url = file.getAbsolutePath();
            // ExoPlayer reads the encrypted file itself; MediaPlayer needs it decrypted.
            if (Config1.exoPlayer == null) {
                try {
                    url = EncryptionUtils.decrypt(context, url, rcode, rcode);
                } catch (Exception e) {
                    url = "";
                }
            }
        } else if (!Config1.isOffline) {
            url = streamUrl(rcode, song.get("stream"));
        }
        // An adaptive stream built from Config1.ABR_Song_URL.
        Config1.isAbr = url.contains("smil:");
        Config1.last_song_played_url = url;
        return url;
    }

    /**
     * The server puts a ready URL in the track's "stream". Otherwise "stream" names the media
     * server: auto quality takes its adaptive (ABR) stream and a set quality the RTSP file of that
     * bitrate. Without either, the file of that bitrate comes over HTTP from the content store.
     */
    private static String streamUrl(String rcode, String stream) {
        if (stream != null && stream.contains("://")) {
            return stream;
        }
        String quality = Config1.quality;
        if (stream != null && stream.length() > 0) {
            if (quality.equalsIgnoreCase("auto")) {
                return String.format(Config1.ABR_Song_URL, stream) + rcode + ".smil/playlist.m3u8";
            }
            return String.format(Config1.RTSP_Song_URL, stream, "mp4") + rcode + "_" + bitrateFile(quality, false);
        }
        return Config1.Song_http_URL + rcode + "_" + bitrateFile(quality, true);
    }

    /**
     * "low" is 16 kbps, "medium" 32 kbps, anything else 64 kbps.
     */
    private static String bitrateFile(String quality, boolean http) {
        if (quality.equalsIgnoreCase("low")) {
            return http ? Config1.kbps16_http : Config1.kbps16;
        } else if (quality.equalsIgnoreCase("medium")) {
            return http ? Config1.kbps32_http : Config1.kbps32;
        }
        return http ? Config1.kbps64_http : Config1.kbps64;
    }

    /**
     * Turns shuffle on or off; the shuffle button shows it.
     */
    public void Shuffle() {
        isShuffle = !isShuffle;
        if (btnShuffle != null) {
            btnShuffle.setAlpha(isShuffle ? 1f : 0.4f);
        }
    }

    /**
     * Shows the artwork again in place of the queue.
     */
    public void showMainPlayerView() {
        Config1.playerbottomlayoutQueue = false;
        listSong.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the full player over the content (view) when the content shows, and closes it
     * otherwise. playerLayout holds this fragment.
     */
    public void addShowHideListener(RelativeLayout view, RelativeLayout playerLayout) {
        if (view.getVisibility() == View.GONE) {
            collapsePlayer();
            return;
        }
        view.setVisibility(View.GONE);
        playerLayout.setVisibility(View.VISIBLE);
        Config1.relativeLayout_drag_player.setVisibility(View.GONE);
        Config1.player_top_layout.setVisibility(View.VISIBLE);
        Config1.player_bottom_layout.setVisibility(View.VISIBLE);
        Config1.horizontalScrollView_player.setVisibility(View.VISIBLE);
        if (Config1.linear_tab != null) {
            Config1.linear_tab.setVisibility(View.GONE);
        }
        showMainPlayerView();
        Config1.viewpagerview = true;
        // The action mode is the full player's title bar; BaseFragmentActivity finishes it on
        // back.
        Config1.actionmode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle(Config1.songName);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // The mode's own close button closes the player too.
                if (Config1.mainRel != null && Config1.mainRel.getVisibility() == View.GONE) {
                    collapsePlayer();
                }
            }
        });
    }

    /**
     * Back to the mini player, as BaseFragmentActivity does on back.
     */
    private void collapsePlayer() {
        Config1.mainRel.setVisibility(View.VISIBLE);
        Config1.player_top_layout.setVisibility(View.GONE);
        Config1.player_bottom_layout.setVisibility(View.GONE);
        Config1.horizontalScrollView_player.setVisibility(View.GONE);
        Config1.relativeLayout_drag_player.setVisibility(View.VISIBLE);
        if (Config1.linear_tab != null) {
            Config1.linear_tab.setVisibility(View.VISIBLE);
        }
        Config1.viewpagerview = false;
        ActionMode mode = Config1.actionmode;
        Config1.actionmode = null;
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * Pauses or resumes the playing song through SongService; with no player yet, plays the
     * current song.
     */
    private static void playPauseSong(Context context) {
        if (Config1.PLAY_PAUSE_HANDLER != null && Config1.isNotNullMediaPlayer()) {
            Config1.PLAY_PAUSE_HANDLER.sendMessage(Config1.PLAY_PAUSE_HANDLER.obtainMessage(0, Config1.SONG_PAUSED ? "1" : "0"));
        } else {
            playSong(Config1.SONG_NUMBER, context);
        }
    }

    /**
     * The popups act on the song at Config1.SONG_NUMBER and show its title.
     */
    private void openSongPopup(Class<? extends Activity> popup) {
        if (Config1.SONG_NUMBER < songsList.size()) {
            Intent intent = new Intent(getActivity(), popup);
            intent.putExtra("title", songsList.get(Config1.SONG_NUMBER).get("title"));
            startActivity(intent);
        }
    }

    private void refreshLists() {
        if (songListAdapter != null) {
            songListAdapter.notifyDataSetChanged();
        }
        if (carouselAdapter != null) {
            carouselAdapter.notifyDataSetChanged();
        }
    }

    private static void openScreen(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Registered for the full player's download updates: the queue redraws its download marks.
     */
    public static class OfflineBroadcastPlayer extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listSong != null && listSong.getAdapter() != null) {
                ((BaseAdapter) listSong.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}

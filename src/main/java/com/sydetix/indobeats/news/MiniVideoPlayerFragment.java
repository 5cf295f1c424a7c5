/*
 * Plays one video item inside the hub, either over the whole screen or shrunk to a bar, and counts
 * the seconds it actually plays. onCreateView reads the arguments, wires the VideoView listeners,
 * pauses the song player and opens full size. It then plays clickUrl as given or first fetches the
 * item's details for an address. A one-second ticker on the fragment's Handler adds to
 * watchedSeconds only while the view plays, and callDurationAPI sends and clears that count.
 * isMiniPlayer is the switch between the two sizes: showFullPlayer and changeMiniPlayer set it,
 * and the tap and title handlers read it.
 */
package com.sydetix.indobeats.news;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.anim.FullScreenVideoView;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.api.VideoviewApi;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.util.AppConfig;

import org.json.JSONObject;

/**
 * The hub's in-app video player, in R.id.fragmentVideoPlayer. BaseFragmentActivity
 * .changeVideoPlayerFragment gives it "resourceId", "itemTypeId", "clickUrl" ("-" when unknown),
 * the caller's "title", and optionally "containerId" and "itemId". It opens full size with its
 * own title bar (Config1.actionModeVideoPlayer); the hub's back shrinks it to the mini player above
 * the tabs (changeMiniPlayer), where a tap opens it full size again, and a second back closes it.
 * The hub calls pauseVideo and callDurationAPI when it closes or replaces the player; the
 * seconds played go to "videoview".
 */
public class MiniVideoPlayerFragment extends Fragment {

    public View view;
    public FullScreenVideoView videoView;
    public ProgressBar progressBar1;
    public RelativeLayout mini_bar;
    public TextView txt_title;
    public ImageButton img_play_pouse;
    public MediaController mediaController;
    /**
     * These defaults stay when no arguments were given; an empty clickUrl then leads to the
     * details request.
     */
    public String resourceId = "", itemTypeId = "", clickUrl = "", containerId = "0", title = "";
    /**
     * True while shrunk; it decides whether a tap on the picture enlarges the player and whether
     * setTitle refreshes the title bar.
     */
    public boolean isMiniPlayer = false;
    /**
     * Seconds played since the last report, counted by the ticker while the view plays.
     */
    public int watchedSeconds = 0;
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every second from its first post in onCreateView until callDurationAPI(false)
     * removes it, and ticks while paused or buffering add nothing. Example: 95 seconds of play
     * with a 30 second pause in the middle gives about 95, not 125, since isPlaying is sampled
     * once a second.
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

    /**
     * The full-size title bar: back goes through the hub's back handling, which shrinks the player.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Kept in Config1 so that setTitle can invalidate this mode later, which runs
            // onPrepareActionMode with the newer title.
            Config1.actionModeVideoPlayer = mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.fragment_menu, menu);

            MenuItem menuItem = menu.findItem(R.id.action_title);
            RelativeLayout rel = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

            TextView navTitle = (TextView) rel.findViewById(R.id.textView_nav_title);
            // An empty title falls back to the generic video label.
            navTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.video) : title);

            ImageButton but_back = (ImageButton) rel.findViewById(R.id.but_back);
            but_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is null once the fragment is detached, and the click is then
                    // ignored.
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
            });

            ImageButton but_search = (ImageButton) rel.findViewById(R.id.but_search);
            // The shared fragment_menu layout has a search button that this player hides.
            but_search.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Runs after setTitle invalidates the mode and writes the current title straight into
            // the action view.
            MenuItem menuItem = menu.findItem(R.id.action_title);
            RelativeLayout rel = (RelativeLayout) MenuItemCompat.getActionView(menuItem);
            TextView navTitle = (TextView) rel.findViewById(R.id.textView_nav_title);
            navTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.video) : title);
            // False reports that the menu items did not change; the title text is already set on
            // the view itself.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mini_video_player_fragment, container, false);

        Bundle args = getArguments();
        if (args != null) {
            resourceId = args.getString("resourceId", "");
            itemTypeId = args.getString("itemTypeId", "");
            clickUrl = args.getString("clickUrl", "");
            containerId = args.getString("containerId", "0");
            title = args.getString("title", "");
        }

        videoView = (FullScreenVideoView) view.findViewById(R.id.videoView_player);
        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        mini_bar = (RelativeLayout) view.findViewById(R.id.mini_bar);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        img_play_pouse = (ImageButton) view.findViewById(R.id.img_play_pouse);

        mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // setVideoURI prepares the video asynchronously; here playback starts, the spinner goes,
        // and the bar's button switches to pause.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar1.setVisibility(View.GONE);
                videoView.start();
                updatePlayPause();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updatePlayPause();
                // True keeps the ticker running for a replay; the seconds of this run are sent now
                // and the count restarts at 0.
                callDurationAPI(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar1.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.video_player_error), Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the completion listener, with its callDurationAPI(true), is not called.
                return true;
            }
        });

        // In the mini player a tap on the picture opens the player full size again.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMiniPlayer) {
                    showFullPlayer();
                }
            }
        });
        // A tap anywhere on the bar enlarges the player, not only a tap on the picture.
        mini_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullPlayer();
            }
        });
        img_play_pouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming from the bar pauses the song player first, so the song and the video do
                // not play together.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    pauseSong();
                    videoView.start();
                }
                updatePlayPause();
            }
        });
        ((ImageButton) view.findViewById(R.id.close_popup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside a BaseFragmentActivity the close button does nothing.
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) getActivity()).closeMiniPlayer();
                }
            }
        });

        // The song stops before the video loads, and full size is set up before the address is
        // known; the ticker starts last, once playback or the details request is under way.
        pauseSong();
        showFullPlayer();
        // Example: "-" or no clickUrl from the caller goes to the details request; any other value
        // is played as given.
        if (TextUtils.isEmpty(clickUrl) || clickUrl.equals("-")) {
            getVideoDetails();
        } else {
            playVideo(clickUrl);
        }
        mHandler.postDelayed(ticker, 1000);
        return view;
    }

    /**
     * The song player stops while a video plays.
     */
    private void pauseSong() {
        // With ExoPlayer the flag is set whenever a player exists, playing or not; with
        // MediaPlayer it is set only if the song was actually playing.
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
        // Any exception from the button update is ignored so that the video still starts.
        try {
            PlayerActivity.changePlayPauseButton();
        } catch (Exception e) {
        }
    }

    private void getVideoDetails() {
        new GetBeatsItemDetails(getActivity()).getBeatsItemDetails(resourceId, itemTypeId, containerId, new GetBeatsItemDetailsCallback() {
            @Override
            public void onItemDetailsSuccess(JSONObject resultobj) {
                // The answer may arrive after the fragment has left its activity, when getString
                // and the views can no longer be used.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                JSONObject details = resultobj.optJSONObject("itemdetails");
                // Example: {"itemdetails":{"clickUrl":"-"}} gives "-", which, like a missing
                // itemdetails, ends in the error toast with nothing played.
                String url = details == null ? "" : details.optString("clickUrl", "");
                if (details != null && details.has("resourceTitle")) {
                    // The server's title replaces the one the caller passed.
                    setTitle(details.optString("resourceTitle"));
                }
                if (TextUtils.isEmpty(url) || url.equals("-")) {
                    progressBar1.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.video_player_error), Toast.LENGTH_SHORT).show();
                } else {
                    // Stored so that the field holds the address actually played.
                    clickUrl = url;
                    playVideo(url);
                }
            }

            @Override
            public void onItemDetailsFailure(VolleyError e) {
                if (getActivity() != null && isAdded()) {
                    // The spinner is hidden before the error is shown, since no onPrepared or
                    // onError will follow.
                    progressBar1.setVisibility(View.GONE);
                    Config1.showJsonError(getActivity(), e, false);
                }
            }
        });
    }

    private void setTitle(String newTitle) {
        title = newTitle;
        txt_title.setText(title);
        // The title bar exists only at full size; in the mini state txt_title alone shows the
        // name.
        if (Config1.actionModeVideoPlayer != null && !isMiniPlayer) {
            Config1.actionModeVideoPlayer.invalidate();
        }
    }

    private void playVideo(String url) {
        // The spinner stays until onPrepared or onError hides it.
        progressBar1.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.requestFocus();
    }

    private void updatePlayPause() {
        // Shows pause while the video plays and play otherwise, so it is called again after each
        // start, pause or completion.
        img_play_pouse.setImageResource(videoView.isPlaying() ? R.drawable.pause_popup : R.drawable.play_popup);
    }

    /**
     * Full size: the hub stretches the player's container over the screen and the player shows
     * its title bar and controls.
     */
    private void showFullPlayer() {
        // Cleared first so that taps on the picture stop calling showFullPlayer once the player is
        // full size.
        isMiniPlayer = false;
        mini_bar.setVisibility(View.GONE);
        // The hub's resize also hides its song bar, which may not exist yet.
        try {
            if (getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getActivity()).changeVideoPlayerHeightWidth();
            }
        } catch (NullPointerException e) {
            e.getMessage();
        }
        // Each enlargement starts a new action mode, which onCreateActionMode stores in Config1.
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().startActionMode(mActionModeCallbackFragment);
        }
    }

    /**
     * Called by the hub's back before it shrinks the container: the controls give way to the mini
     * bar with the title, play/pause and close.
     */
    public void changeMiniPlayer() {
        // Set before the bar appears, so taps on the picture now enlarge the player.
        isMiniPlayer = true;
        if (mediaController != null) {
            // Otherwise the playback controls would stay over the small picture.
            mediaController.hide();
        }
        txt_title.setText(TextUtils.isEmpty(title) ? getString(R.string.video) : title);
        mini_bar.setVisibility(View.VISIBLE);
        updatePlayPause();
    }

    public void pauseVideo() {
        // The views are assigned only in onCreateView, so a call before then does nothing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        if (img_play_pouse != null) {
            updatePlayPause();
        }
    }

    /**
     * Sends the seconds played since the last report, if any. isCompleted is true when the video
     * ran to its end: counting goes on for a replay. Otherwise the player is being left and
     * counting stops.
     */
    public void callDurationAPI(boolean isCompleted) {
        if (!isCompleted) {
            mHandler.removeCallbacks(ticker);
        }
        // Without an activity the count is not sent, and it is still reset below.
        if (watchedSeconds > 0 && getActivity() != null) {
            new VideoviewApi(getActivity()).videoViewCountApi(itemTypeId, itemTypeId, "" + watchedSeconds, resourceId, null);
        }
        // Because of this reset, a second call in a row sends nothing. Example: after 42 seconds
        // of play the hub calls callDurationAPI(false) and "42" is sent; the later call from
        // onDestroyView then finds 0.
        watchedSeconds = 0;
    }

    @Override
    public void onPause() {
        // The ticker keeps running, but it counts nothing until playback resumes.
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A player removed without the hub's report still sends what was played.
        callDurationAPI(false);
        if (videoView != null) {
            // Releases the view's media player after the count has been sent.
            videoView.stopPlayback();
        }
        super.onDestroyView();
    }
}

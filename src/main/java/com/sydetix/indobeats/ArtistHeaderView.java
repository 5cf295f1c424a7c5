/*
 * Builds the header of an artist page. getCustomView inflates the layout, fills the share,
 * favourite and play counts from the artist JSON, and loads the picture into a circular view and a
 * blurred backdrop. It also wires the follow, play-all and share controls. getCustomView must run
 * before playAll or any click handler, because it stores the artist JSON, the artist id and the
 * view references they read. Follow toggles go to the server through GetFollowArtistdata. playAll
 * refills the Player table from songArray on a worker thread, then starts playback through the
 * handler. On a first visit, a ShowcaseView tour walks the user through the controls.
 */
package com.sydetix.indobeats;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistHeaderView extends View {
    /**
     * Static, so one tour instance is shared by all headers. It is cleared again when that view
     * detaches from its window.
     */
    public static ShowcaseView showcaseView;
    public ImageView follow_circle;
    public TextView txt_artist_follow;
    public ImageView dot;
    public View.OnClickListener onclickListener;
    public Context context;
    public JSONObject jsonObject;
    public OnCustomEventListener mListener;
    /**
     * Index of the next tour step for onclickListener. It starts at 0 and grows by one per tap.
     */
    public int counter = 0;
    /**
     * Paging offset sent as the start field of follow requests, alongside a fixed limit of 10.
     */
    public int start = 0;
    /**
     * Created on the thread that builds this object, so playback work that playAll posts to it
     * runs on that thread's looper.
     */
    public Handler mHandler = new Handler();
    /**
     * Tracks to queue for play all. This class never fills it; only playAll reads it.
     */
    public ArrayList<JSONObject> songArray = new ArrayList<>();
    public TextView txt_fav;
    public TextView txt_playall;
    public String resourceId;
    public LinearLayout layout_play_all, layout_share;
    public boolean isfirsttimeUserGuide = false;
    /**
     * Set from the artistid field in getCustomView and sent as the id of follow requests. It stays
     * empty until then.
     */
    public String artistId = "";

    public ArtistHeaderView(Context context1, String resourceId) {
        super(context1);
        this.context = context1;
        this.resourceId = resourceId;

        Config1.IntializeImageLoaderInstance(context1);

        // Decides, in getCustomView, whether the guided tour is built.
        isfirsttimeUserGuide = UserPrefrences.userGuidePrefs(context, "NewArtistPage");
        // Steps through the user guide: share, play all, similar artists, then hides it
        onclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NewArtistPage.isFinish) {
                    switch (counter) {
                        case 0:
                            showcaseView.setShowcase(new ViewTarget(layout_share), true);
                            showcaseView.setContentTitle(getResources().getString(R.string.tour_share));
                            showcaseView.setButtonText(context.getString(R.string.got_it));

                            break;
                        case 1:
                            showcaseView.setShowcase(new ViewTarget(layout_play_all), true);
                            showcaseView.setContentTitle(getResources().getString(R.string.tour_play_all));
                            showcaseView.setButtonText(context.getString(R.string.got_it));

                            break;
                        case 2:

                            showcaseView.setShowcase(new ViewTarget(dot), true);
                            showcaseView.setContentTitle(getResources().getString(R.string.tour_similar_artist));
                            showcaseView.setButtonText(context.getString(R.string.got_it));

                            break;
                        case 3:

                            showcaseView.hide();

                            break;
                    }
                    // Example: the first tap moves the highlight to share (step 0), the next two
                    // go to play all and similar artists, and the fourth hides the tour. Later
                    // taps match no case and only raise the counter.
                    counter++;
                } else {
                    showcaseView.hide();

                }
            }
        };
    }


    public interface OnCustomEventListener {
        void onEvent();
    }

    /**
     * Queues every track in songArray into the Player table and starts playing index 0. An empty
     * list does nothing.
     */
    public void playAll() {
        if (songArray.size() > 0) {
            // Analytics failures are swallowed, so they never stop playback.
            try {
                new TrackerData((FragmentActivity) context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Playlist", "Play All", "", -1);
                new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context, "Playlist", "Play All", Config1.languageCode, "select_content", -1);

            } catch (Exception e) {
            }
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.openDataBaseForRead();
            int totalplayerdata = dbHelper.getCountfetchOfTable("Player");
            dbHelper.close();
            // When the Player table is empty, the tracks are inserted right away. Otherwise the
            // old rows are deleted first.
            if (totalplayerdata == 0) {

                Thread downloadThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Inserts run from the last element to the first, off the calling thread.
                        for (int i = songArray.size() - 1; i >= 0; i--) {

                            Config1.insertData(context, songArray.get(i), "Player", "0");
                        }

                    }
                });


                try {
                    downloadThread.start();
                } catch (Exception ie) {
                    ie.printStackTrace();
                }


                // Waits for all tracks to be stored, then starts playback on the handler's thread
                Thread mThread = new Thread(new Runnable() {

                    Handler mHandler;

                    // Lets the anonymous runnable take the outer mHandler when it is built. init
                    // returns the runnable itself for the Thread constructor.
                    public Runnable init(Handler h) {
                        mHandler = h;
                        return this;
                    }

                    public void run() {

                        try {
                            // Blocks this helper thread, not the caller, so the posted playback
                            // code runs only after every insert has finished.
                            downloadThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        if (mHandler != null) {
                            // Fragment and view calls are posted to the handler's thread instead
                            // of running on this worker thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Config1.isNormalPlayPress = true;

                                    PlayerActivity fragmentDemo = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager().
                                            findFragmentById(R.id.fragmentRight);
                                    // The player fragment is found in the fragmentRight container.
                                    // isShuffle is set to false before Shuffle() is called, and
                                    // playback starts at index 0.
                                    fragmentDemo.addSong();

                                    PlayerActivity.isShuffle = false;
                                    fragmentDemo.Shuffle();
                                    fragmentDemo.playSong(0);

                                    ProgressDialogClass.dismissProgressDialog();

                                    // Shows the shared player bar once playback has been started.
                                    Config1.playerRel.setVisibility(View.VISIBLE);


                                }
                            });


                        }
                    }
                }.init(mHandler));
                mThread.start();
            } else {
                dbHelper.openDataBaseForWrite();
                // Clears the previous queue, so the reinserted rows replace it rather than add to
                // it.
                dbHelper.deletePlayerData("Player");
                dbHelper.close();
                Thread downloadThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        for (int i = songArray.size() - 1; i >= 0; i--) {
                            if (context != null && songArray != null) {
                                Config1.insertData(context, songArray.get(i), "Player", "0");
                            }
                        }

                    }
                });


                try {
                    downloadThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Thread mThread = new Thread(new Runnable() {

                    Handler mHandler;

                    public Runnable init(Handler h) {
                        mHandler = h;
                        return this;
                    }

                    public void run() {

                        try {
                            downloadThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The context is checked again here because this runs only
                                    // after all inserts have finished.
                                    if (context != null) {
                                        Config1.isNormalPlayPress = true;

                                        PlayerActivity fragmentDemo = (PlayerActivity) ((FragmentActivity) context).getSupportFragmentManager().
                                                findFragmentById(R.id.fragmentRight);
                                        fragmentDemo.addSong();

                                        PlayerActivity.isShuffle = false;
                                        fragmentDemo.Shuffle();
                                        fragmentDemo.playSong(0);

                                        ProgressDialogClass.dismissProgressDialog();

                                        Config1.playerRel.setVisibility(View.VISIBLE);
                                    }


                                }
                            });


                        }
                    }
                }.init(mHandler));
                mThread.start();

            }
        }

    }

    /**
     * Sends a follow or unfollow request for artistId; type holds follow or unfollow. The progress
     * dialog shown here is dismissed in both callbacks.
     */
    public void GetFollowArtistdata(final String type) {
        ProgressDialogClass.showProgressDialog(context, getResources().getString(R.string.Loading));
        Context context1 = context;
        Map<String, String> header;
        // The header uses request code 204. The body is built from the user's number after
        // Config1.createValidNumber.
        header = CreateRequestClass.CreateMapHeaderRequest("204");
        JSONObject json;
        json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        // If any put throws, the remaining fields are skipped and the request is still sent with
        // the fields already added.
        try {
            json.put("iformat", "jpg");
            json.put("aformat", "m4a");
            json.put("utype", "rtsp");
            json.put("quality", Config1.quality);
            json.put("size", Config1.size);
            json.put("network", Config1.NetworkType);

            json.put("limit", "10");
            json.put("start", start + "");
            json.put("id", artistId);
            json.put("etype", type);


        } catch (JSONException e) {

        }
        VolleyRequest.RequestJsonToServerForJsonRquest(context1, header, json, "followArtist", new VolleyCallback() {


            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // Code 336 confirms a follow and 337 an unfollow. Each updates the label and
                    // the circle, so the next tap sends the opposite action. Any other code, or a
                    // reply without a code, shows the generic error toast.
                    int status = result.getInt("code");
                    if (status == 336) {
                        //Follow Artist
                        Toast.makeText(context, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                        txt_artist_follow.setText(getResources().getString(R.string.following));
                        follow_circle.setVisibility(View.VISIBLE);
                    } else if (status == 337) {
                        //UnFollow Artist
                        Toast.makeText(context, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                        txt_artist_follow.setText(getResources().getString(R.string.follow));
                        follow_circle.setVisibility(View.GONE);

                    } else {
                        Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                Toast.makeText(context, "" + context.getString(R.string.some_error_occur), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates a new header without attaching it to a parent, binds it to jsonObject and returns
     * it. isFollowing sets the initial label and circle.
     */
    public View getCustomView(JSONObject jsonObject, Boolean isFollowing) {
        LayoutInflater inflater1 = LayoutInflater.from(context);
        final View convertView = inflater1.inflate(R.layout.artist_header, null, false);

        // Kept for onPlusClickListener, which reads artistid and artist from it on each tap.
        this.jsonObject = jsonObject;

        final CircleImageView artistimage = (CircleImageView) convertView.findViewById(R.id.artists_pic);
        txt_artist_follow = (TextView) convertView.findViewById(R.id.txt_artist_follow);
        final ImageView full_blur = (ImageView) convertView.findViewById(R.id.full_blur);
        TextView txt_share = (TextView) convertView.findViewById(R.id.txt_share);
        txt_fav = (TextView) convertView.findViewById(R.id.txt_fav);
        txt_playall = (TextView) convertView.findViewById(R.id.txt_playall);
        layout_play_all = (LinearLayout) convertView.findViewById(R.id.layout_play_all);
        layout_share = (LinearLayout) convertView.findViewById(R.id.layout_share);
        follow_circle = (ImageView) convertView.findViewById(R.id.followcircle);
        dot = (ImageView) convertView.findViewById(R.id.dot);
        layout_play_all.setOnClickListener(onPlusClickListener);
        layout_share.setOnClickListener(onPlusClickListener);

        String image = "";
        // A missing field stops the reads at that point. Later counts keep the layout defaults and
        // artistId keeps its earlier value; a missing image leaves the URL empty.
        try {
            image = jsonObject.getString("image");

            txt_share.setText(jsonObject.getString("trackShareCount"));
            txt_fav.setText(jsonObject.getString("trackFavouriteCount"));
            txt_playall.setText(jsonObject.getString("trackPlayCount"));
            artistId = jsonObject.getString("artistid");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isFollowing) {
            txt_artist_follow.setText(R.string.follow);
            follow_circle.setVisibility(View.GONE);
        } else {
            txt_artist_follow.setText(R.string.following);
            follow_circle.setVisibility(View.VISIBLE);

        }
        txt_artist_follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userId of "0" means no one is signed in, so the tap opens the login screen
                // instead.
                if (!Config1.userId.equals("0")) {


                    // The current label decides the action, so it must match the follow or
                    // following string. Any other text does nothing.
                    if (txt_artist_follow.getText().toString().equalsIgnoreCase(getResources().getString(R.string.follow))) {
                        //Follow Artist
                        GetFollowArtistdata("follow");

                    } else if (txt_artist_follow.getText().toString().equalsIgnoreCase(getResources().getString(R.string.following))) {
                        //UnFollow Artist
                        GetFollowArtistdata("unfollow");

                    }

                } else {
                    Intent i;
                    i = new Intent(context, LoginActivity_New.class);

                    ((FragmentActivity) context).startActivity(i);
                }
            }
        });


        // When loading completes, the picture is first set on the backdrop view, and that view is
        // then passed to BlurBuilder.blur.
        ImageLoader.getInstance().displayImage(image, artistimage, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                full_blur.setImageBitmap(loadedImage);

                Bitmap blurred = BlurBuilder.blur(full_blur);
                if (blurred != null) {


                    full_blur.setImageBitmap(blurred);
                } else {
                    // Fallback: a tiny scaled copy stretched over the view gives a blur-like look
                    Bitmap bmp = Bitmap.createScaledBitmap(loadedImage, 10, 10, false);
                    full_blur.setImageBitmap(bmp);
                    // API 17 and above take a float from 0 to 1. Older versions use the int
                    // overload, which takes 0 to 255.
                    if (Build.VERSION.SDK_INT >= 17) {
                        full_blur.setAlpha(0.7f);
                    } else if (Build.VERSION.SDK_INT < 17) {
                        full_blur.setAlpha(70);
                    }
                }
            }
        });
        if (isfirsttimeUserGuide) {

            // for tour guide
            if (!NewArtistPage.isFinish) {
                // The tour opens on the follow label, and onclickListener advances it on each tap.
                showcaseView = new ShowcaseView.Builder((Activity) context)
                        .setTarget(new ViewTarget(convertView.findViewById(R.id.txt_artist_follow)))
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .setOnClickListener(onclickListener)
                        .build();

                showcaseView.setButtonText(context.getString(R.string.got_it));
                showcaseView.setOnClickListener(onclickListener);
                showcaseView.setContentTitle(getResources().getString(R.string.tour_follow));
                // Clears the static reference once this tour view detaches, so a later header does
                // not reuse a detached view.
                showcaseView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (showcaseView == v) {
                            showcaseView = null;
                        }
                    }
                });

            } else {
                // When the tour is already finished, NewArtistPage is stored as true in the
                // UserGuide preferences.
                SharedPreferences userLocPref = context.getSharedPreferences("UserGuide", 0);
                SharedPreferences.Editor editor = userLocPref.edit();
                editor.putBoolean("NewArtistPage", true);
                editor.commit();
            }
        }

        return convertView;
    }

    /**
     * Handles the play-all and share layouts. The artist id and name are read from jsonObject at
     * tap time, so getCustomView must have set it.
     */
    public View.OnClickListener onPlusClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String artistID = "", artistNane = "";
            try {
                artistID = jsonObject.getString("artistid");
                artistNane = jsonObject.getString("artist");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (v.getId()) {

                case R.id.layout_play_all:

                    if (Network.HaveNetworkConnection(context)) {
                        // Stores the source type and id in shared Config1 state before requesting
                        // the track list.
                        Config1.sourceType = "artist";
                        Config1.sourceId = artistID;
                        new SongPlay().GetSongList(context, artistID, "id", "17", false, "getArtistTrack");
                    } else {
                        // When offline, shows a notice whose button releases the alert.
                        final AlertBoxUtil mAlertBoxUtil = new AlertBoxUtil();
                        mAlertBoxUtil.confirmationAlert(context,

                                getResources().getString(R.string.network_title),
                                getResources().getString(R.string.network_message),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(
                                            View v) {
                                        if (context != null) {
                                            mAlertBoxUtil.release();
                                        }
                                    }

                                });


                    }
                    break;

                case R.id.layout_share:
                    Config1.openShareOption(context, (FragmentActivity) context, "artist", artistID, artistNane, false);
                    break;
            }

        }
    };


    /**
     * Sets the same alpha on each given view. On versions before Honeycomb nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setAlpha(float alpha, View... views) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            for (View v : views) {
                v.setAlpha(alpha);
            }
        }
    }

    /**
     * Stores the listener in mListener, replacing any earlier one.
     */
    public void setCustomEventListener(OnCustomEventListener eventListener) {
        mListener = eventListener;
    }


}

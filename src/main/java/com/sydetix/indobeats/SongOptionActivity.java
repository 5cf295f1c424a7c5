/*
 * Shows a menu of actions for one song, passed as JSON in the "SongData" extra. onCreate reads the
 * song fields and picks the favourites or general feature order from Config1. It then inflates one
 * row per feature number below 8, leaving out rows that do not apply; the "isDelete" extra shows
 * or hides the delete row. All rows share customClickListener, which switches on the view tag.
 * Depending on the tag, it calls Config1 helpers, opens SaveToDeviceActivity, sets a Config1
 * delete flag, or returns the song to the caller. onBackPressed closes with a slide-down animation
 * and resets Config1.gotoArtist_indexid.
 */
package com.sydetix.indobeats;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: SongOptionActivity shows the option menu
 * for a single song.<p>
 * Handles click events on individual features.
 */

public class SongOptionActivity extends FragmentActivity
{
    /**
     * The flags come from the intent extras. isPlayer and isOffline decide which delete flag is
     * set, and isArtist hides the Go to Artist row.
     */
    private boolean isPlayer = false, isArtist = false, isOffline = false;
    public JSONObject selectedHashMap;
    /**
     * The "" defaults keep the video and favourite checks working when parsing stops early.
     * artistId has no default, and when it stays null isArtist becomes true.
     */
    public String artistId, artistName, trackId = "", trackName = "", videoId = "";
    private Handler mHandler = new Handler();

    @Override
    public void onBackPressed()
    {
        finish();
        Config1.gotoArtist_indexid = -1;
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new Constants(this).setOrientation();
        setContentView(R.layout.song_option_new);
        // Config1 information is filled in only when OCID or the version is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals(""))
            Config1.setInformation(SongOptionActivity.this);


        try
        {
            // getString throws on a missing key, so only the fields before that key are filled.
            // For example, if "videoId" is missing, videoId stays "" (which hides the video row)
            // and artistId stays null (which hides the artist row).
            selectedHashMap = new JSONObject(getIntent().getExtras().getString("SongData"));

            trackId = selectedHashMap.getString("rcode");
            trackName = selectedHashMap.getString("title");
            videoId = selectedHashMap.getString("videoId");
            artistId = selectedHashMap.getString("artistid");
            artistName = selectedHashMap.getString("artist");

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        RelativeLayout relative_song_option = (RelativeLayout) findViewById(R.id.songMenuOptionRel);
        relative_song_option.setOnClickListener(v -> onBackPressed());


        String[] arr_feature;

        Intent intent = getIntent();
        // isFav also hides the favourite row itself, through the continue for feature 3.
        boolean fav = intent.getExtras().getBoolean("isFav");

        if (fav == true)
        {
            arr_feature = Config1.seq_arr_for_fav_songOption_feature;
        } else
        {
            arr_feature = Config1.seq_arr_for_songOption_feature;
        }

        // Each flag is set only when its extra is present and true. A missing or false extra
        // leaves the flag false.
        if (intent.hasExtra("isPlayer"))
        {
            if (intent.getExtras().getBoolean("isPlayer")) {
                isPlayer = intent.getExtras().getBoolean("isPlayer");
            }
        }

        if (intent.hasExtra("IsTabOffline"))
        {
            if (intent.getExtras().getBoolean("IsTabOffline")) {
                isOffline = intent.getExtras().getBoolean("IsTabOffline");
            }
        }

        if (intent.hasExtra("isArtist"))
        {
            if (intent.getExtras().getBoolean("isArtist")) {
                isArtist = intent.getExtras().getBoolean("isArtist");
            }
        }
        // A null artistId or an artistId of "0" means there is no artist page, so the Go to Artist
        // row is skipped.
        if (artistId != null)
        {
            if (artistId.equalsIgnoreCase("0"))
                isArtist = true;
        } else
            isArtist = true;

        /*- Getting the view from main xml -*/
        LinearLayout linear_main_row_layout = (LinearLayout) findViewById(R.id.linear_main_row_layout);

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Indexed by feature number: 0- Offline Download, 1- Share on WhatsApp, 2- Save to Device, 3- Favourite, 4- Share, 5- Caller Tune, 6- Watch Video, 7- Go to Artist
        int arr_song_option_icon[] = new int[]{R.drawable.ic_offline, R.drawable.share_whatsapp_container, R.drawable.save_to_device_que, R.drawable.fav_que, R.drawable.share_container, R.drawable.ic_setcallertune, R.drawable.video_ic, R.drawable.go_to_artist};
        String arr_song_option_name[] = new String[]{getResources().getString(R.string.offline_download), getResources().getString(R.string.song_option_share_whatsapp), getResources().getString(R.string.song_option_save_to_device), getResources().getString(R.string.song_option_favorite), getResources().getString(R.string.song_option_share), getResources().getString(R.string.song_option_crbt), getResources().getString(R.string.song_option_watch_video), getResources().getString(R.string.song_option_artist)};

        // One row per entry of the sequence, in its order.
        for (int i = 0; i < arr_feature.length; i++)
        {
            View view_third_row = inflater.inflate(R.layout.song_option_row, null);

            LinearLayout linear_song_option = (LinearLayout) view_third_row.findViewById(R.id.song_option_row_layout);
            ImageView image_offline_download = (ImageView) view_third_row.findViewById(R.id.imageView_song_option_icon);
            TextView text_offline_download = (TextView) view_third_row.findViewById(R.id.textView_song_option_name);
            View view_for_layout = (View) view_third_row.findViewById(R.id.view_layout);

            // Sequence entries are number strings. Values of 8 or more get no row, and a
            // non-numeric entry throws NumberFormatException.
            int featureSequnceNo = Integer.parseInt(arr_feature[i]);
            if (featureSequnceNo < 8)
            {
                image_offline_download.setImageResource(arr_song_option_icon[featureSequnceNo]);
                if (featureSequnceNo == 3)
                {
                    if (fav)
                        continue;
                    // The icon shows the active state when Config1.favRcodeArray already holds
                    // this track's rcode.
                    if (Config1.favRcodeArray.contains(trackId))
                    {
                        // set favorite new icon here
                        image_offline_download.setImageResource(R.drawable.fav_active);
                    } else
                        image_offline_download.setImageResource(R.drawable.fav_que);
                } else if (featureSequnceNo == 6)
                {
                    // A videoId of "-" or "" means the song has no video, so the row is not added.
                    if (videoId.equals("-") || videoId.length() == 0)
                        continue;
                } else if (featureSequnceNo == 7)
                {
                    if (isArtist)
                        continue;
                } else if (featureSequnceNo == 5)
                {
                    JSONObject obj;
                    try
                    {
                        // Hide the caller tune row when the song has no ringback tone
                        obj = new JSONObject(this.getIntent().getExtras().getString("SongData"));
                        // optString returns "" for a missing rbtId, so the row stays visible. When
                        // rbtId is "0", the row is still added but set to GONE together with its
                        // divider.
                        if (obj.optString("rbtId").equalsIgnoreCase("0"))
                        {
                            linear_song_option.setEnabled(false);
                            linear_song_option.setVisibility(View.GONE);
                            view_for_layout.setVisibility(View.GONE);
                        } else {
                            linear_song_option.setEnabled(true);
                            linear_song_option.setVisibility(View.VISIBLE);
                            view_for_layout.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e)
                    {
                    }


                }

                // The tag is the feature number, and it uses the same indexes as the two arrays
                // above. The listener switches on this number.
                text_offline_download.setText(arr_song_option_name[featureSequnceNo]);
                linear_song_option.setTag(featureSequnceNo);
                linear_song_option.setOnClickListener(customClickListener);
                /*-Add the row in a linearLayout-*/
                linear_main_row_layout.addView(view_third_row);
            }

        }

        // Delete layout
        LinearLayout delete = (LinearLayout) findViewById(R.id.delete_layout);
        // The click listener reads these tags as 10 for delete and 11 for cancel; the layout sets
        // them.
        LinearLayout cancle = (LinearLayout) findViewById(R.id.cancel_layout);
        View v = findViewById(R.id.v_layout);
        delete.setOnClickListener(customClickListener);
        cancle.setOnClickListener(customClickListener);
        // The divider v is shown or hidden together with the delete row.
        if (intent.getExtras().getBoolean("isDelete"))
        {
            delete.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else
        {
            delete.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause()
    {
        // Each lifecycle callback hands this activity to the matching Config1 hook.
        Config1 config = new Config1();
        config.onPauseCustome(this);
        super.onPause();
    }

   
    @Override
    public void onStart() {
        super.onStart();
        Config1 config = new Config1();
        config.onStartCustome(SongOptionActivity.this);
    }

    @Override
    public void onStop() {
        Config1 config = new Config1();
        config.onStopCustome(SongOptionActivity.this);
        super.onStop();
    }

    /*
     * Handles clicks on the option rows and on the
     * delete and cancel layouts, keyed by their tag.
     */
    private View.OnClickListener customClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Parsing toString() accepts both Integer and String tags.
            switch (Integer.parseInt(v.getTag().toString()))
            {
                case 0: // Offline Download clicked: as the song rows' download buttons
                    Config1.offlineDownLoad(SongOptionActivity.this, SongOptionActivity.this, selectedHashMap, trackId);
                    break;
                case 11: // Cancel Layout clicked
                    onBackPressed();
                    break;
                case 10: // Delete Layout clicked
                    // Only one flag is set. isPlayer comes first, then isOffline, and the general
                    // flag is used when neither is true.
                    if (isPlayer)
                    {
                        Config1.isPlayerSongDelete = true;
                    } else if (isOffline)
                        Config1.isOfflineSongDelete = true;
                    else
                        Config1.isSongDelete = true;
                    onBackPressed();
                    break;
                case 1: // Share on WhatsApp clicked
                    // This is the same call as the Share row, except the last argument is true,
                    // which selects the preset-app share.
                    Config1.openShareOption(SongOptionActivity.this, SongOptionActivity.this, "", trackId, trackName, true);
                    break;
                case 2: // Save to Device Layout clicked

                    if (Network.HaveNetworkConnection(SongOptionActivity.this))
                    {
                        Intent intent1 = new Intent(SongOptionActivity.this,
                                SaveToDeviceActivity.class);
                        intent1.putExtra("SongData", getIntent().getExtras().getString("SongData"));
                        startActivity(intent1);
                    } else
                    {
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        alertBoxUtil.messageAlert(SongOptionActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                    }
                    Config1.gotoArtist_indexid = -1;
                    break;
                case 3: // Marking Favorite
                    // The row's first child is its icon. It is passed so favAction can change the
                    // icon, and it always starts from fav set to false.
                    ImageView imageView = (ImageView) ((ViewGroup) v).getChildAt(0);
                    Boolean fav = false;
                    Config1.favAction(fav, SongOptionActivity.this, SongOptionActivity.this, trackId, trackName, imageView, mHandler, false, "5", null);
                    break;
                case 4: // Share Layout clicked
                    Config1.openShareOption(SongOptionActivity.this, SongOptionActivity.this, "", trackId, trackName, false);
                    break;
                case 5: // Set CRBT Layout clicked: the tone is previewed, and its set button opens the operators
                    // The single song is wrapped in a one-item list, and index 0 points at it.
                    Config1.crbtpopupCall(SongOptionActivity.this, 0, new ArrayList<>(Collections.singletonList(selectedHashMap)));
                    break;
                case 6: // Watch the Video of Song clicked
                    Config1.openVideo(SongOptionActivity.this, SongOptionActivity.this, videoId);
                    // The video is opened first, and then the menu closes.
                    onBackPressed();
                    break;
                case 7: // Go to Artist clicked
                    Intent intent = new Intent();
                    intent.putExtra("GOTO_ARTIST", selectedHashMap.toString());
                    // -1 equals Activity.RESULT_OK. The caller receives the full song JSON under
                    // "GOTO_ARTIST".
                    setResult(-1, intent);
                    finish();
                    break;

                default:
                    break;
            }

        }
    };

}

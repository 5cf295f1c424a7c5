/*
 * An activity shown as a popup over the player that offers three actions on the song at index
 * Config1.SONG_NUMBER in PlayerActivity.songsList: favourite, offline download and share. onCreate
 * sets Config1.popup to 3 while the popup is open, and each button handler and onDestroy set it
 * back to -1. The offline button goes through offlineDownLoad, which sends signed-out users to the
 * login screen and otherwise picks an action from the song's stored download status. The song data
 * and the selected index are read from static fields, so the player list and index must describe
 * the song the popup is about.
 */
package com.sydetix.indobeats.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.Constants;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeSongPopup extends FragmentActivity {
    /**
     * The context is cast to FragmentActivity for the login transition and the downloader, so
     * callers must pass an activity of that type. The status string from downloadStatusbyRcode
     * selects the branch: "1" shows an alert, "2" cancels, "" and "0" start a download, "3" resets
     * and restarts it, and any other value does nothing.
     */
    private void offlineDownLoad(final Context context) {
        // A userId of "0" is treated as signed out, and the login screen is opened with the
        // message about offline sign-in.
        if (Config1.userId.equals("0")) {
            Intent intent = new Intent(context, LoginActivity_New.class);
            intent.putExtra("LoginMsg", context.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
            context.startActivity(intent);
            Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) context);
        } else {
            // The whole song map is turned into JSON so that the full record can be passed to the
            // downloader. If "rcode" is missing, contentRcode stays "" and the status lookup runs
            // with that empty code.
            JSONObject jsonObject = new JSONObject(PlayerActivity.songsList.get(Config1.SONG_NUMBER));
            String contentRcode = "";

            try {
                contentRcode = jsonObject.getString("rcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            MultiOfflineDownload multiOfflineDownload = new MultiOfflineDownload(fragmentActivity);
            String downLoadStatus = OfflineDownloadStatus.downloadStatusbyRcode(fragmentActivity, contentRcode);
            Log.e("LikeSongpopup", "downloadStatus" + downLoadStatus);

            // Connectivity is tested again here, so the method shows its own network alert when it
            // is called without the caller's check.
            if (Network.HaveNetworkConnection(context)) {
                Log.e("ArtistAdapter", "downloadStatus" + downLoadStatus);
                switch (downLoadStatus) {
                    case "1":
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        // The alert's button only releases the alert, and nothing is changed for
                        // the song.
                        alertBoxUtil.confirmationAlert(context, "", context.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                            }
                        });
                        break;
                    // This cancels a download: the rcode is dropped from the in-progress list, its
                    // row is deleted from "Offline_new", and a "notifyAll" broadcast tells
                    // listeners to refresh.
                    case "2":
                        Config1.offlineProcessRcodeArray.remove(contentRcode);
                        Config1.deleteRcodeFromTable(context, "Offline_new", contentRcode);
                        Config1.sendBrodcast("notifyAll", context);
                        Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                        break;
                    // An empty status (no record) and "0" both start the same download call with
                    // identical arguments.
                    case "":
                        final String finalContentRcode = contentRcode;
                        multiOfflineDownload.multipleOfflineDownload(context, Config1.SONG_NUMBER, null, PlayerActivity.mHandler, finalContentRcode, jsonObject, "fullplayer", null, null);
                        Config1.sendBrodcast("notifyAll", context);
                        break;
                    case "0":
                        final String finalContentRcode2 = contentRcode;
                        multiOfflineDownload.multipleOfflineDownload(context, Config1.SONG_NUMBER, null, PlayerActivity.mHandler, finalContentRcode2, jsonObject, "fullplayer", null, null);
                        Config1.sendBrodcast("notifyAll", context);
                        break;
                    // The rcode is removed from the in-progress list and the table status is
                    // rewritten to "3" before the download starts again. Unlike the "" and "0"
                    // branches, no "notifyAll" broadcast is sent, and the cancel toast is shown.
                    case "3":
                        Config1.offlineProcessRcodeArray.remove(contentRcode);
                        OfflineDownloadStatus.updateTableStatus(context, "3", contentRcode);
                        final String finalContentRcode3 = contentRcode;
                        multiOfflineDownload.multipleOfflineDownload(context, Config1.SONG_NUMBER, null, PlayerActivity.mHandler, finalContentRcode3, jsonObject, "fullplayer", null, null);
                        Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                alertBoxUtil.messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Constants constants = new Constants(this);
        constants.setOrientation();

        setContentView(R.layout.popup_likesong);
        Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        // The value 3 marks this popup as the open one until a handler or onDestroy resets it to
        // -1.
        Config1.popup = 3;
        Button favorite = (Button) findViewById(R.id.favorite);
        Button offlineDownLoad = (Button) findViewById(R.id.offline_download);
        Button shareFrds = (Button) findViewById(R.id.share_with_frds);
        final ImageView myImageButton = (ImageView) this.findViewById(R.id.close_popup);

        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        txt_header.setText(title);
        RelativeLayout maindRelativeLayout = (RelativeLayout) findViewById(R.id.mainrel);
        // Returning false leaves touches on the main layout unconsumed, so they continue to normal
        // handling.
        maindRelativeLayout.setOnTouchListener(new RelativeLayout.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });

        myImageButton.setOnClickListener(view -> {
            Config1.popup = -1;
            finish();
        });

        // The favourite is added only when the song's rcode is not already in favRcodeArray.
        // Otherwise only the ADDING_FAV toast is shown. Without a network the popup stays open,
        // although Config1.popup has already been reset to -1.
        favorite.setOnClickListener(v -> {
            Config1.popup = -1;
            if (Network.HaveNetworkConnection(LikeSongPopup.this)) {
                String rcode = PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode");
                if (!Config1.favRcodeArray.contains(rcode)) {
                    Config1.favAction(Boolean.TRUE, this, this, rcode, PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title"), null, PlayerActivity.mHandler, true, "5", null);
                } else {
                    Toast.makeText(LikeSongPopup.this, "" + getString(R.string.ADDING_FAV), Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                Toast.makeText(LikeSongPopup.this, getResources().getString(R.string.network_message), Toast.LENGTH_LONG).show();
            }
        });

        // The popup finishes only after a download attempt with a network. Offline, it shows a
        // toast and stays open.
        offlineDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config1.popup = -1;
                if (Network.HaveNetworkConnection(LikeSongPopup.this)) {
                    offlineDownLoad(LikeSongPopup.this);
                    finish();
                } else {
                    Toast.makeText(LikeSongPopup.this, getResources().getString(R.string.network_message), Toast.LENGTH_LONG).show();
                }
            }
        });
        // When sharing requires login and the user is signed out, the login screen opens instead.
        // Otherwise the current song is shared only if the list is non-empty. In both cases the
        // popup closes.
        shareFrds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config1.popup = -1;
                if (Config1.isShareLoginRequired && Config1.userId.equals("0")) {
                    Intent intent = new Intent(LikeSongPopup.this, LoginActivity_New.class);
                    startActivity(intent);
                    Config1.pushActivityFragmentActivityTrasaction(LikeSongPopup.this);
                } else {
                    if (PlayerActivity.songsList.size() > 0) {
                        Config1.share(LikeSongPopup.this, "", PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("rcode"), PlayerActivity.songsList.get(Config1.SONG_NUMBER).get("title"), Boolean.FALSE);
                    }
                }
                finish();
            }
        });
    }

    /**
     * Resetting here clears the marker even when the popup closes by back press or by the system
     * rather than by a button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Config1.popup = -1;
    }
}

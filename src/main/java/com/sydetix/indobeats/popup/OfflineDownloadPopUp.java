/*
 * An activity shown as a popup for the current player song, with one offline-download button and a
 * close button. onCreate sets Config1.popup to 2 while it is open, and both handlers and onDestroy
 * reset it to -1. The download button calls offlineDownLoad only when a network is available and
 * then closes the popup. That method sends signed-out users to login. Otherwise it reads the
 * song's rcode, looks up its download status, and either reports that the song already exists or
 * starts a download through MultiOfflineDownload.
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

public class OfflineDownloadPopUp extends FragmentActivity {

    /**
     * The context is cast to FragmentActivity, so it must be one. Being static, the method keeps
     * no state of this activity.
     */
    private static void offlineDownLoad(Context context) {

        // A userId of "0" counts as signed out, so the login screen opens with the offline sign-in
        // message instead of downloading.
        if (Config1.userId.equals("0")) {
            Intent intent = new Intent(context, LoginActivity_New.class);
            intent.putExtra("LoginMsg", context.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
            context.startActivity(intent);
            Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) context);
        } else {
            // The song map for index SONG_NUMBER becomes the JSON passed to the downloader. If
            // "rcode" is missing, the lookup and the download use "".
            JSONObject jsonObject = new JSONObject(PlayerActivity.songsList.get(Config1.SONG_NUMBER));
            String rcode = "";

            try {
                rcode = jsonObject.getString("rcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            MultiOfflineDownload multiOfflineDownload = new MultiOfflineDownload(fragmentActivity);
            String downLoadStatus = OfflineDownloadStatus.downloadStatusbyRcode(fragmentActivity, rcode);
            Log.e("OfflineDownloadPopup", "downloadStatus" + downLoadStatus);

            // This network test is separate from the caller's check, so the method shows its own
            // alert when called offline.
            if (Network.HaveNetworkConnection(context)) {

                // Only "1" is handled separately. Every other status, including "", "0", "2" and
                // "3", starts a download and broadcasts "notifyAll" so listeners refresh.
                if (downLoadStatus.equalsIgnoreCase("1")) {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    // The alert's only action releases it, and nothing is changed for the song.
                    alertBoxUtil.confirmationAlert(context, "", context.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertBoxUtil.release();
                        }
                    });
                } else {
                    final String finalContentRcode = rcode;
                    multiOfflineDownload.multipleOfflineDownload(context, Config1.SONG_NUMBER, null, PlayerActivity.mHandler, finalContentRcode, jsonObject, "fullplayer", null, null);
                    Config1.sendBrodcast("notifyAll", context);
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

        setContentView(R.layout.popup_offlinedownload);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The value 2 marks this popup as open until a handler or onDestroy resets it to -1.
        Config1.popup = 2;
        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        txt_header.setText(title);
        RelativeLayout maindRelativeLayout = (RelativeLayout) findViewById(R.id.mainrel);
        // Returning false leaves touches on the layout unconsumed.
        maindRelativeLayout.setOnTouchListener(new RelativeLayout.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        Button offlineDownLoad = (Button) findViewById(R.id.offline_download);

        // The popup closes only after an online download attempt. Offline, it shows a toast and
        // stays open, although the marker is already -1.
        offlineDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config1.popup = -1;
                if (Network.HaveNetworkConnection(OfflineDownloadPopUp.this)) {
                    offlineDownLoad(OfflineDownloadPopUp.this);
                    finish();
                } else {
                    Toast.makeText(OfflineDownloadPopUp.this, getResources().getString(R.string.network_message), Toast.LENGTH_LONG).show();
                }
            }
        });

        final ImageView myImageButton = (ImageView) this.findViewById(R.id.close_popup);
        myImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config1.popup = -1;
                finish();
            }
        });
    }

    /**
     * Resetting here clears the marker when the popup closes by back press or by the system.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Config1.popup = -1;
    }
}

/*
 * Lets the user send a share message through another app, either straight to one preset package
 * picked by the "appType" extra or from a list of every activity that accepts plain-text
 * ACTION_SEND. onCreate picks the target and hands it to one of three builders: shareMsg when
 * "type" is empty, shareMsgOffline when it is "Share_Free_offline" and Config1.userId is not "0",
 * and playListMsg for any other value. Each builder formats text from Config1 templates, fires
 * tracking events, starts a send intent limited to the chosen package and then finishes this
 * activity. shareMsg and playListMsg also report the share to the server through HitShare when a
 * network connection exists.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends Activity {

    public Handler mHandler = new Handler();
    /**
     * Holds the last message built by shareMsg, so it is empty until that method has run.
     */
    public String sAux;

    /**
     * Builds a request body with the Config1 and CreateRequestClass helpers, adds the target app
     * label as "etype" and the song or playlist code as "id", and posts it to
     * "socialSharingTrack". Both callbacks are empty, so the share goes ahead whatever the server
     * answers. If a put fails, the body is sent without that field.
     */
    private void HitShare(final String appName, final String rcode) {

        Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("52");
        JSONObject object = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            object.put("etype", appName);
            object.put("id", rcode);
        } catch (JSONException e) {
        }

        VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onFailure(VolleyError volleyError) {

            }
        };
        VolleyRequest.RequestJsonToServerForJsonRquest(this, headers, object, "socialSharingTrack", callback);

    }

    /**
     * Returns true for the first installed app whose package name contains the argument anywhere,
     * so "com.whatsapp" also matches any longer name that includes it. If no app matches, or the
     * list is empty, it returns false.
     */
    private boolean isPackageInstalled(String packagename) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        boolean appinstalled = false;
        pm = getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains(packagename)) {
                appinstalled = true;
                break;
            } else {
                appinstalled = false;
            }
        }
        return appinstalled;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(this).setOrientation();
        setContentView(R.layout.activity_share);

        Intent intent = getIntent();

        // Callers must always pass "type", using an empty string for a plain song share, because
        // every branch below calls methods on it.
        final String type = intent.getStringExtra("type");
        final String rcode = intent.getStringExtra("SongId");
        final String songName = intent.getStringExtra("SongName");
        int withWhatsApp = 3;
        boolean whatsapp = false, messanger = false, twitter = false;

        // Values 0, 1 and 2 each pick one preset package. The default 3, or any other value,
        // leaves all three flags false, so the chooser list below is built instead.
        withWhatsApp = intent.getIntExtra("appType", 3);
        switch (withWhatsApp) {
            case 0:
                whatsapp = true;
                break;
            case 1:
                messanger = true;
                break;
            case 2:
                twitter = true;
                break;
            case 3:
                break;
        }

        // Offline invites report their own screen name. Every other type reports the generic share
        // screen.
        if (type.equals("Share_Free_offline"))
            new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Share_Free_offline");
        else
            new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Share");

        // In the preset branch, an app that is not installed gets a toast and the activity closes.
        // With an offline invite and userId "0", nothing is sent and the activity stays open.
        if (whatsapp || messanger || twitter) {
            if (whatsapp && isPackageInstalled("com.whatsapp")) {
                if (!type.equalsIgnoreCase("")) {

                    if (type.equals("Share_Free_offline")) {

                        if (!Config1.userId.equals("0")) {
                            String packageName = "com.whatsapp";
                            String pkgname = BaseFragmentActivity.class.getPackage().getName();
                            shareMsgOffline(pkgname.toString(), "WhatsApp", packageName);

                        }

                    } else {
                        playListMsg(type, songName, rcode, "WhatsApp", "com.whatsapp");
                    }

                } else {
                    shareMsg(rcode, songName, "WhatsApp", "com.whatsapp");
                }
            } else if (messanger && isPackageInstalled("com.facebook.orca")) {
                if (!type.equalsIgnoreCase("")) {
                    if (type.equals("Share_Free_offline")) {


                        if (!Config1.userId.equals("0")) {
                            String packageName = "com.facebook.orca";
                            String pkgname = BaseFragmentActivity.class.getPackage().getName();
                            shareMsgOffline(pkgname.toString(), "Messenger", packageName);

                        }
                    } else {
                        playListMsg(type, songName, rcode, "Messenger", "com.facebook.orca");
                    }
                } else {
                    shareMsg(rcode, songName, "Messenger", "com.facebook.orca");
                }
            } else if (twitter && isPackageInstalled("com.twitter.android")) {
                if (!type.equalsIgnoreCase("")) {
                    if (type.equals("Share_Free_offline")) {
                        if (!Config1.userId.equals("0")) {

                            String packageName = "com.twitter.android";
                            String pkgname = BaseFragmentActivity.class.getPackage().getName();
                            shareMsgOffline(pkgname.toString(), "Twitter", packageName);

                        }
                    } else {

                        playListMsg(type, songName, rcode, "Twitter", "com.twitter.android");
                    }
                } else {
                    shareMsg(rcode, songName, "Twitter", "com.twitter.android");
                }
            } else {
                Toast.makeText(this, "" + getString(R.string.app_not_install), Toast.LENGTH_LONG).show();
                finish();
            }


        } else {

            // Each activity that can handle a text/plain send gets one inflated row with its label
            // and icon. The row's tag is the activity's index j in activityList.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(i, 0);

            LinearLayout appLayout = (LinearLayout) findViewById(R.id.layout);


            boolean removeApplink = false;
            for (int j = 0; j < activityList.size(); j++) {
                ResolveInfo app = activityList.get(j);


                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View appLinkView = inflater.inflate(R.layout.app_row, null);

                // For offline invites, the row for "com.whatsapp" is dropped. removeApplink is set
                // again on each pass, so only that one row is skipped.
                if (type.equals("Share_Free_offline")) {
                    String appName = app.activityInfo.packageName;
                    if (appName.equals("com.whatsapp")) {
                        removeApplink = true;
                        Log.d("App Name------------->", "" + appName);
                    } else {
                        removeApplink = false;
                        appLinkView.setTag(j);
                        TextView appName1 = (TextView) appLinkView.findViewById(R.id.app_name);
                        appName1.setText(app.activityInfo.loadLabel(getPackageManager()).toString());
                        ImageView appIcon = (ImageView) appLinkView.findViewById(R.id.imageView1);
                        appIcon.setTag(j);
                        appIcon.setImageDrawable(app.activityInfo.loadIcon(getPackageManager()));
                    }
                } else {
                    appLinkView.setTag(j);
                    TextView appName1 = (TextView) appLinkView.findViewById(R.id.app_name);
                    appName1.setText(app.activityInfo.loadLabel(getPackageManager()).toString());
                    ImageView appIcon = (ImageView) appLinkView.findViewById(R.id.imageView1);
                    appIcon.setTag(j);
                    appIcon.setImageDrawable(app.activityInfo.loadIcon(getPackageManager()));
                }

                // Reads the index back from the row tag, then routes the click exactly as the
                // preset branch does. The activity's label becomes the app name and its package
                // becomes the send target. Any exception during the share is swallowed, and the
                // activity stays open.
                View.OnClickListener customClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The row's tag is set to j at the lines above. The listener is
                            // attached to the row, so the icon's own tag is not what is read here.
                            int position = (int) view.getTag();
                            ResolveInfo appInfo = activityList.get(position);
                            ActivityInfo ai = appInfo.activityInfo;
                            if (!type.equalsIgnoreCase("")) {
                                if (type.equals("Share_Free_offline")) {
                                    if (!Config1.userId.equals("0")) {
                                        String pkgname = BaseFragmentActivity.class.getPackage().getName();
                                        shareMsgOffline(pkgname.toString(), ai.loadLabel(getPackageManager()).toString(), ai.applicationInfo.packageName);
                                    }
                                } else {
                                    playListMsg(type, songName, rcode, ai.loadLabel(getPackageManager()).toString(), ai.applicationInfo.packageName);
                                }
                            } else {
                                shareMsg(rcode, songName, ai.loadLabel(getPackageManager()).toString(), ai.applicationInfo.packageName);
                            }

                        } catch (Exception e) {
                        }
                    }
                };
                appLinkView.setOnClickListener(customClickListener);

                if (!removeApplink)
                    appLayout.addView(appLinkView);
            }

        }

    }

    @Override
    public void onPause() {
        // Each lifecycle callback hands this activity to the matching Config1 hook.
        Config1 config = new Config1();
        config.onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shareMsg sets isBackground after it starts ForegroundService. When the user returns
        // here, that service is stopped and the flag is cleared, so it runs only while the share
        // app is in front.
        if (Config1.isBackground) {
            Intent intent = new Intent(this, ForegroundService.class);
            stopService(intent);
            Config1.isBackground = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Config1 config = new Config1();
        config.onStartCustome(this);

    }

    @Override
    public void onStop() {
        Config1 config = new Config1();
        config.onStopCustome(this);
        super.onStop();

    }

    /**
     * The message text uses the original playlist name. The link uses the hyphenated, URL-encoded
     * name with the tab, id and app label. For example, "My Mix" is shown as it is in the text but
     * becomes "My-Mix" in the link.
     */
    public void playListMsg(String tabName, String playlistName, String playListId, String appName, String packageName) {
        String newlinetag = " \n\n";

        String msg = String.format(Config1.Share_Message_LongPress, tabName, playlistName);

        // Spaces become hyphens before encoding, so the link shows "-" instead of the "+" that
        // URLEncoder would produce. This also changes the name sent to the analytics calls below.
        playlistName = playlistName.replace(" ", "-");

        String plname = playListId;

        String encodedName = playlistName;
        try {
            encodedName = URLEncoder.encode(playlistName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String playlistlink = String.format(Config1.Share_Link_LongPress, tabName, encodedName, plname, appName);

        msg = msg + newlinetag;

        msg = msg + playlistlink;

        // The server report is skipped when offline, but the share still goes ahead.
        if (Network.HaveNetworkConnection(this)) {
            HitShare(appName, plname);
        }

        // Tapstream events fire only for the labels "Facebook" and "Twitter", in any case. Other
        // targets send only the analytics calls.
        if (appName.equalsIgnoreCase("Facebook")) {
            Event evt = new Event(AdjustKeys.shareFB, false);
            Tapstream.getInstance().fireEvent(evt);

        } else if (appName.equalsIgnoreCase("Twitter")) {
            Event evt = new Event(AdjustKeys.shareTwitter, false);
            Tapstream.getInstance().fireEvent(evt);
        }

        try {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Share", appName, playlistName.toString(), -1L);
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Share", "Link", appName, -1L);
            new TrackerData(this).firebaseEventFired(this, "Share", appName, playlistName, "share", -1L);
            new TrackerData(this).firebaseEventFired1("Share", "Link", appName, "share", -1L);
        } catch (java.lang.Exception e) {
        }

        // setPackage limits the send to the chosen app, so the system chooser is bypassed.
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setSubject(getResources().getString(R.string.app_name))
                .setText(msg).setType("text/plain").getIntent().setPackage(packageName);
        startActivity(shareIntent);

        // The activity closes right after the hand-off, so going back does not return to the share
        // list.
        finish();
    }

    /**
     * Builds the song share: a Share_Message line, a blank line, then a link that carries the app
     * label and the song code.
     */
    public void shareMsg(String rcode, String songName, String appName, String packageName) {
        String newlinetag = " \n\n";
        String base64 = "";
        byte[] data = null;

        try {
            data = rcode.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT ends its output with a line break, and trim removes it so the code can
        // sit inside a URL query.
        base64 = Base64.encodeToString(data, Base64.DEFAULT);
        base64 = base64.trim();

        String encodedAppName = appName;
        try {
            encodedAppName = URLEncoder.encode(appName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Campaign value, for example, the label "Google Drive" becomes "S_Google+Drive", because
        // URLEncoder turns spaces into "+".
        String appnameUtf = "S_" + encodedAppName;

        String msg = String.format(Config1.Share_Message, "track", songName);

        String songlink = "";
        String encodedsongName = songName;
        // The link shape depends on Share_Link. If it contains "share_song", the query with the
        // campaign and the base64 code is appended. If it contains "parameter", that word is
        // replaced by a path of hyphenated song name, raw rcode and campaign, and the base64
        // argument has no placeholder and is ignored. If it contains neither, no link is added.
        if (Config1.Share_Link.contains("share_song")) {
            songlink = String.format((Config1.Share_Link) + "utm_source=APP_A&utm_medium=SHR&utm_campaign=%s&rcode=%s", appnameUtf, base64);
        } else if (Config1.Share_Link.contains("parameter")) {
            // songName is reassigned here, so the analytics below get the hyphenated name only on
            // this branch.
            songName = songName.replace(" ", "-");
            try {
                encodedsongName = URLEncoder.encode(songName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedsongName = songName;
            }
            songlink = String.format(((Config1.Share_Link).replace("parameter", "%s/%s?utm_source=APP_A&utm_medium=SHR&utm_campaign=%s")), encodedsongName, rcode, appnameUtf, base64);
        }

        sAux = msg + newlinetag;
        sAux = sAux + songlink + " \n";

        // If playback has not started, ForegroundService is started with the song and album names
        // stored in Config1. isBackground is then set so onResume can stop the service.
        if (!Config1.isPlayerStarted) {

            Intent startPlayer = new Intent("com.sydetix.android.apis.FOREGROUND");
            startPlayer.setClass(ShareActivity.this, ForegroundService.class);
            startPlayer.putExtra("AlbumName", Config1.albumName);
            startPlayer.putExtra("SongName", Config1.songName);
            startService(startPlayer);
            Config1.isBackground = true;
        }

        if (appName.equalsIgnoreCase("Facebook")) {
            Event evt = new Event(AdjustKeys.shareFB, false);
            Tapstream.getInstance().fireEvent(evt);

        } else if (appName.equalsIgnoreCase("Twitter")) {
            Event evt = new Event(AdjustKeys.shareTwitter, false);
            Tapstream.getInstance().fireEvent(evt);
        }


        // Unlike playListMsg, these calls are not wrapped in a try, so an exception here stops the
        // share before the intent is started.
        new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Share", appName, songName.toString(), -1L);
        new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Share", "Link", appName, -1L);
        new TrackerData(this).firebaseEventFired1("Share", appName, songName, "share", -1L);
        new TrackerData(this).firebaseEventFired1("Share", "Link", appName, "share", -1L);

        if (Network.HaveNetworkConnection(this)) {
            HitShare(appName, rcode);
        }


        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setSubject(getResources().getString(R.string.app_name))
                .setText(sAux).setType("text/plain").getIntent().setPackage(packageName);
        startActivity(shareIntent);

        finish();
    }

    /**
     * Sends the invite: FreeOffline_msg with the promo code in single quotes, two line breaks,
     * then the referral link followed by the raw promo code. No server report is made for invites.
     */
    public void shareMsgOffline(String pkgName, String appName, String packageName) {

        try {
            URLEncoder.encode(appName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String newlinetag = "\n";

        String code = "'" + Config1.promoCode + "'";

        String msg = String.format(Config1.FreeOffline_msg, code);

        msg = msg + newlinetag + newlinetag;

        if (appName.equalsIgnoreCase("Facebook")) {
            Event evt = new Event(AdjustKeys.shareFB, false);
            Tapstream.getInstance().fireEvent(evt);

        } else if (appName.equalsIgnoreCase("Twitter")) {
            Event evt = new Event(AdjustKeys.shareTwitter, false);
            Tapstream.getInstance().fireEvent(evt);
        }

        try {
            // Invites are reported under "Invite" with an empty label. Any failure is ignored so
            // the share still happens.
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Invite", appName, "", -1L);
            new TrackerData(this).firebaseEventFired1("Invite", "" + appName, "", "share", -1L);
        } catch (Exception e) {

        }

        msg = msg + Config1.reffral_link + Config1.promoCode;

        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setSubject(getResources().getString(R.string.app_name))
                .setText(msg).setType("text/plain").getIntent().setPackage(packageName);
        startActivity(shareIntent);

        finish();


    }


}

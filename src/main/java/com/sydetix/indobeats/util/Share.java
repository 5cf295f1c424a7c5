/*
 * Builds share text for tracks, videos, playlists, invites and links, records the share with
 * Tapstream, Google Analytics, Firebase and, when online, the server, then opens the system share
 * chooser. commonShare routes a request to one of the message builders, or to ShareActivity for
 * pos 0 to 2. Each builder fills static templates from Config1 with the title, id and a campaign
 * value derived from the action source. Each builder ends in appShare, the only place the chooser
 * is started.
 */
package com.sydetix.indobeats.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.AdjustKeys;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.ForegroundService;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.ShareActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class Share {

    /**
     * Used only to start the chooser, while activity serves resources, tracking, the network check
     * and starting the service.
     */
    public Context context;
    /**
     * Holds the last message built by shareMsg or shareVideoMsg and is overwritten on each of
     * those calls.
     */
    public	String sAux ;
    /**
     * The action source that commonShare passes to every builder; it also feeds the campaign value
     * and the tracking labels.
     */
    public String appName="APP";
    public Activity activity;

    public Share(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Reports a share to the server with request code "52", the action source as etype and the
     * item id; both callbacks are empty, so a failed report never affects the share itself.
     */
    private void HitShare(String etype, String trackid)
    {
        Map<String, String> map = CreateRequestClass.CreateMapRequest("52");
        map.put("etype", etype);
        map.put("trackid", trackid);
        VolleyRequest.RequestJsonToServer(activity, map, "ShareActivity", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }
    /**
     * Sends plain text through ACTION_SEND with the app name as subject, wrapped in a chooser
     * titled "Share via" so the user picks the target app.
     */
    public void appShare(String msg){


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareeSub = activity.getResources().getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareeSub);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Adds a link only when Share__video_Link holds the "videoparameter" placeholder; otherwise
     * the message is the text line alone.
     */
    private void shareVideoMsg(String trackid, String name,String Actionsource ){
        String sTitle = name;
        String encodeKey = null;String sCamPaign1=Actionsource;
        try {
            // Base64.DEFAULT ends its output with a line break, which trim removes before the
            // value is used in a query string.
            encodeKey = Base64.encodeToString(trackid.getBytes("UTF-8"), Base64.DEFAULT).trim() ;
            try {
                // If encoding fails, the raw action source is kept.
                sCamPaign1 = URLEncoder.encode(Actionsource, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // With the default appName "APP" this gives "S_APP".
            String sCamPaign = "S_"+sCamPaign1;
            // The template receives the kind "video" and the untouched title.
            String  msg1 = String.format(Config1.Share_Message,"video",sTitle);
            String CompleteLink = "";
            if(Config1.Share__video_Link.contains("videoparameter")) {
                // Spaces become hyphens before URL encoding, so they appear as "-" rather than "+"
                // in the link.
                sTitle = name.replace(" ", "-");
                String sTitle1 = sTitle;
                try {
                    sTitle1 = URLEncoder.encode(sTitle1, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Example: name "My Song", id "77", source "APP" turns the placeholder into
                // "My-Song/77?utm_source=APP_A&utm_medium=SHR&utm_campaign=S_APP".
                String s = Config1.Share__video_Link.replace("videoparameter", "%s/%s?utm_source=APP_A&utm_medium=SHR&utm_campaign=%s");
                CompleteLink = String.format(s,sTitle1,trackid,sCamPaign,encodeKey);

            }

            // The message is the text line, a blank line, then the link, each line ending in a
            // space and a newline.
            sAux = msg1+" \n\n";
            sAux = sAux+CompleteLink+" \n";
            // Only a "Facebook" or "Twitter" source fires a Tapstream event; with the default
            // appName neither fires.
            if (Actionsource.equalsIgnoreCase("Facebook")) {
                Event eventObj = new Event(AdjustKeys.shareFB, false);
                Tapstream.getInstance().fireEvent(eventObj);
            }
            else if (Actionsource.equalsIgnoreCase("Twitter")){
                Event eventObj = new Event(AdjustKeys.shareTwitter, false);
                Tapstream.getInstance().fireEvent(eventObj);
            }
            // sTitle is the hyphenated title when a link was built and the plain name otherwise.
            new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Share",Actionsource,sTitle.toString(),-1);
            new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Share","Link",Actionsource,-1);
            new TrackerData(activity).firebaseEventFired1("Share ",Actionsource,sTitle,"share",-1);
            new TrackerData(activity).firebaseEventFired1("Share ","Link",Actionsource,"share",-1);
            // The server report is skipped offline, but the chooser still opens.
            if(Network.HaveNetworkConnection(activity))
            HitShare(Actionsource, trackid);

            appShare(sAux);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Picks the link template in order: Share_Link with "share_song", then Share_Link with
     * "parameter", then the video link with "videoparameter"; the first match wins and none leaves
     * the link empty.
     */
    public void shareMsg(String trackid, String name,String Actionsource ) {
        String sTitle = name;
        String encodeKey = null;String sCamPaign1=Actionsource;
        try {
            encodeKey = Base64.encodeToString(trackid.getBytes("UTF-8"), Base64.DEFAULT).trim() ;
            try {
                sCamPaign1 = URLEncoder.encode(Actionsource, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String sCamPaign = "S_"+sCamPaign1;
            String  msg1 = String.format(Config1.Share_Message,"track",sTitle);
            String CompleteLink = "";
            if(Config1.Share_Link.contains("share_song")){
                // The query is appended straight to Share_Link, so that template must already end
                // where a parameter can begin; rcode carries the Base64 id, e.g. campaign "S_APP"
                // and rcode being the encoded id.
                CompleteLink = String.format(Config1.Share_Link +"utm_source=APP_A&utm_medium=SHR&utm_campaign=%s&rcode=%s",sCamPaign,encodeKey);
            }else if(Config1.Share_Link.contains("parameter")) {
                sTitle = name.replace(" ", "-");
                String sTitle1 = sTitle;
                try {
                    sTitle1 = URLEncoder.encode(sTitle1, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Same slug form as the video link: hyphenated, URL-encoded title, then the id and
                // the campaign query.
                String s = Config1.Share_Link.replace("parameter", "%s/%s?utm_source=APP_A&utm_medium=SHR&utm_campaign=%s");
                CompleteLink = String.format(s,sTitle1,trackid,sCamPaign,encodeKey);
            }
            else if(Config1.Share__video_Link.contains("videoparameter")) {
                sTitle = name.replace(" ", "-");
                String sTitle1 = sTitle;
                try {
                    sTitle1 = URLEncoder.encode(sTitle1, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String s = Config1.Share__video_Link.replace("videoparameter", "%s/%s?utm_source=APP_A&utm_medium=SHR&utm_campaign=%s");
                CompleteLink = String.format(s,sTitle1,trackid,sCamPaign,encodeKey);
            }

            sAux = msg1+" \n\n";
            sAux = sAux+CompleteLink+" \n";
            // While the player has not started, the foreground service is launched with the
            // current album and song names from Config1, and Config1.isBackground is set.
            if(!Config1.isPlayerStarted){
                Intent serviceIntentforeground = new Intent("com.sydetix.android.apis.FOREGROUND");
                serviceIntentforeground.setClass(activity, ForegroundService.class);
                serviceIntentforeground.putExtra("AlbumName",Config1.albumName);
                serviceIntentforeground.putExtra("SongName",Config1.songName);
                activity.startService(serviceIntentforeground);
                Config1.isBackground = true;
            }

            if (Actionsource.equalsIgnoreCase("Facebook")) {
                Event eventObj = new Event(AdjustKeys.shareFB, false);
                Tapstream.getInstance().fireEvent(eventObj);
            }
            else if (Actionsource.equalsIgnoreCase("Twitter")){
                Event eventObj = new Event(AdjustKeys.shareTwitter, false);
                Tapstream.getInstance().fireEvent(eventObj);
            }

            // The first two events are sent to Google Analytics, the last two to Firebase, each
            // pair labelled once with the title and once with "Link".
            new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Share",Actionsource,sTitle.toString(),-1);
            new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Share","Link",Actionsource,-1);
            new TrackerData(activity).firebaseEventFired1("Share ",Actionsource,sTitle,"share",-1);
            new TrackerData(activity).firebaseEventFired1("Share ","Link",Actionsource,"share",-1);
            if(Network.HaveNetworkConnection(activity))
            HitShare(Actionsource, trackid);


            // The chooser opens only after the service start, tracking and the server report.
            appShare(sAux);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty id and title, so outside pos 0 to 2 an empty name2 leads to a track share
     * with an empty id.
     */
    public void shareScreen(String name2, int pos) {
        commonShare(name2,"","",pos);
    }
    public void shareScreen(String name2, String name, String section, int pos) {
        commonShare(name2,name,section,pos);
    }


    /**
     * Formats FreeOffline_msg with the promo code in single quotes, then appends the referral link
     * followed by the code; promoCode "ABC" ends the text with reffral_link + "ABC". It sends no
     * server report.
     */
    public void shareMsgOffline() {
        String DetailMsg = String.format(Config1.FreeOffline_msg,"'"+Config1.promoCode+"'")+"\n\n";
        new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Invite",appName.toString(),"",-1);
        new TrackerData(activity).firebaseEventFired1("Invite",appName,"","share",-1);
        DetailMsg+=Config1.reffral_link+ Config1.promoCode;
        appShare(DetailMsg);
    }

    /**
     * A pos of 0-2 hands the share to ShareActivity (its "appType"). Otherwise it records the
     * screen name first, then dispatches. An empty name2 is a track share, with name
     * as the track id and param as the title. "video" is matched case-insensitively, and
     * "Share_Free_offline" is matched exactly. Anything else is a playlist share with name2 as the
     * type. The source is always appName, and exceptions are swallowed.
     */
    public void commonShare(String name2,String name,String param,int pos){
        // 0 WhatsApp, 1 Messenger, 2 Twitter: ShareActivity sends to that one app.
        if (pos >= 0 && pos < 3) {
            activity.startActivity(new Intent(activity, ShareActivity.class).putExtra("type", name2)
                    .putExtra("SongId", name).putExtra("SongName", param).putExtra("appType", pos));
            return;
        }
        // A null name2 throws here, outside the try below.
        if(name2.equals("Share_Free_offline")){
            new TrackerData(activity).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Share_Free_offline");
        }else{
            new TrackerData(activity).sendGoogleAnalyticScreenName(Config1.ayc_prifix+ "Share");
        }
        try {
            // This is an emptiness test; an empty name2 selects the track share.
            if (!name2.equalsIgnoreCase("")) {
                if (name2.equalsIgnoreCase("video")) {
                    shareVideoMsg(name, param,appName);
                }else if(name2.equals("Share_Free_offline")){
                    shareMsgOffline();
                }else{
                    playListMsg(name2, param, name, appName);
                }
            } else {
                shareMsg(name, param,appName);
            }

        } catch (Exception e) {

        }

    }



    /**
     * The link is filled from the type, the hyphenated and URL-encoded title, the id and the source.
     * Unlike the track share, the server report is sent before the tracking events.
     */
    public void playListMsg(String typeObj, String name, String id, String actionSources) {
        // Any exception, including a failed URL encoding, ends the method before the chooser
        // opens.
        try {
            String msg = String.format(Config1.Share_Message_LongPress, typeObj, name);
            String sTitle = name.replace(" ", "-");
           String DetailMsg = msg+" \n\n";
           // Example: type "playlist", name "Top Hits", id "42", source "APP" give the arguments
           // "playlist", "Top-Hits", "42", "APP".
           DetailMsg+= String.format(Config1.Share_Link_LongPress, typeObj, URLEncoder.encode(sTitle, "utf-8"), id, actionSources);
            if(Network.HaveNetworkConnection(activity))
            HitShare(actionSources, id);

            if (actionSources.equalsIgnoreCase("Facebook")) {
                Event eventObj = new Event(AdjustKeys.shareFB, false);
                Tapstream.getInstance().fireEvent(eventObj);
            }
            else if (actionSources.equalsIgnoreCase("Twitter")){
                Event eventObj = new Event(AdjustKeys.shareTwitter, false);
                Tapstream.getInstance().fireEvent(eventObj);
            }
            // The event label is the hyphenated title, not the raw name.
            new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Share",actionSources,sTitle.toString(),-1);
            new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Share","Link",actionSources,-1);
            new TrackerData(activity).firebaseEventFired1("Share",actionSources,sTitle,"share",-1);
            new TrackerData(activity).firebaseEventFired1("Share ","Link",actionSources,"share",-1);
            appShare(DetailMsg);
        } catch (Exception localException) {


        }
    }

    /**
     * Shares the given link unchanged after two tracking events; it sends no server report.
     */
    public void youtubeshareMsgLink(String link) {
        new TrackerData(activity).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Youtube Link",appName.toString(),"",-1);
        new TrackerData(activity).firebaseEventFired1("Youtube Link",appName,"","share",-1);
        appShare(link);
    }

}

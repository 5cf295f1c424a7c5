/*
 * Runs a chain of steps, each started by the previous one's callback: onCreate loads settings and
 * reads notification extras, getOcid fetches country settings when there is a network, getLeftMenu
 * follows on its success or failure, and each menu callback ends in openNextScreen, which offline
 * is called at once. A track push adds one detour through storePushTrack, which calls
 * openNextScreen again after the fetch; pushTrackStored stops a second detour. Results pass on
 * through Config1's static fields, the "Setting" preferences and extras added to this activity's
 * own intent, which go to the next screen. getAudioAds runs beside the chain without holding it
 * up.
 */
package com.sydetix.indobeats;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.api.LeftPanelApi;
import com.sydetix.indobeats.equalizer.EqualizerService;
import com.sydetix.indobeats.firebase.ClickActionHelper;
import com.sydetix.indobeats.interfacee.LeftMenuCallback;
import com.sydetix.indobeats.model.CountryInfo;
import com.sydetix.indobeats.network.Network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Loads the stored settings, refreshes the country settings and the drawer menu
 * from the server, turns a notification's data into the Config1.isPush* flags, then opens the
 * hub (or the login screen when every feature needs a login).
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Per activity instance; set before the track request goes out, so the openNextScreen call
     * that follows the response skips the detour instead of requesting again.
     */
    private boolean pushTrackStored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Loads the stored settings into Config1 first, so the offline path and the request
        // headers below use the last known values; it runs again after new settings are saved.
        Config1.setInformation(this);
        // The launch count that the coach marks go by (Config1.session).
        getSharedPreferences("UserGuide", MODE_PRIVATE).edit().putInt("session", ++Config1.session).apply();
        // As audioAdFirstTime is read again, the songs before the first audio ad count from zero.
        Config1.adCount = 0;
        // The equalizer runs on the global mix from the app's start, with the selected profile.
        startService(new Intent(this, EqualizerService.class));
        // Read before the network check so the push flags and extras are set on both paths, the
        // offline one included.
        readPushData(getIntent().getExtras());
        if (!Network.HaveNetworkConnection(this)) {
            // Offline, the server calls are skipped; a track push still goes through
            // storePushTrack from openNextScreen.
            Config1.is_nonetwork_offline = Config1.isOfflineRecords(this);
            openNextScreen();
            return;
        }
        getOcid();
    }

    /** Fills the "Setting" preferences that Config1.setInformation reads. */
    private void getOcid() {
        JSONObject postBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        VolleyRequest.RequestJsonToServerForJsonRquest(this,
                CreateRequestClass.CreateMapHeaderRequestOcid(Config1.countryCode, "2", Config1.AppVersion),
                postBody, "getOcid", new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A missing code reads as -1, so any reply without code 0 keeps the
                        // settings stored on an earlier launch.
                        if (result.optInt("code", -1) == 0) {
                            saveCountryInfo(new Gson().fromJson(result.toString(), CountryInfo.class));
                            Config1.setInformation(SplashActivity.this);
                            // Taken straight from the raw reply rather than through CountryInfo.
                            Config1.bannerAdEnabled = "1".equals(result.optString("bannerAdEnabled"));
                        }
                        // Both the success and the failure path go on to the menu, so a failed
                        // settings call does not stop the launch.
                        getLeftMenu();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        getLeftMenu();
                    }
                });
    }

    /**
     * Writes the reply into the "Setting" preferences under three rules: a null string keeps the
     * old value, a flag is true only for the string "1" and so becomes false when absent, and a
     * number that is null or not an integer keeps the old value. Example: IsDownloadAvailable "1"
     * stores true, "0" or null stores false; updatePopupFrequency "abc" leaves the stored number
     * as it was.
     */
    private void saveCountryInfo(CountryInfo info) {
        SharedPreferences.Editor edit = getSharedPreferences("Setting", MODE_PRIVATE).edit();
        putString(edit, "OCID", info.OCID);
        putString(edit, "DialingCode", info.DialingCode);
        putString(edit, "MobileLength", info.MobileLength);
        putString(edit, "userdevid", info.userdevid);
        putString(edit, "subscriptionUrl", info.subscriptionUrl);
        putString(edit, "shareUrl", info.Share_Link);
        putString(edit, "msisdnHeaderUrl", info.msisdnHeaderUrl);
        putString(edit, "Audio_Ad_url", info.Audio_Ad_url);
        putString(edit, "splashVersion", info.splashVersion);
        putString(edit, "updateMsg", info.updateMsg);
        putString(edit, "TheameColor", info.TheameColor);
        putString(edit, "songOptionsSequence", info.songOptionsSequence);
        putString(edit, "subLinkOpenAction", info.subLinkOpenAction);
        putString(edit, "updateRequired", info.updateRequired);
        putString(edit, "updateRequiredMessage", info.updateRequiredMessage);
        edit.putBoolean("IsSubscriptionAvailable", "1".equals(info.IsSubscriptionAvailable));
        edit.putBoolean("IsDownloadAvailable", "1".equals(info.IsDownloadAvailable));
        edit.putBoolean("isAllLoginRequired", "1".equals(info.isAllLoginRequired));
        edit.putBoolean("isShareLoginRequired", "1".equals(info.isShareLoginRequired));
        edit.putBoolean("isCrbtLoginRequired", "1".equals(info.isCrbtLoginRequired));
        edit.putBoolean("isPlayLoginRequired", "1".equals(info.isPlayLoginRequired));
        edit.putBoolean("isVideoLoginRequired", "1".equals(info.isVideoLoginRequired));
        edit.putBoolean("showStickyIcon", "1".equals(info.showStickyIcon));
        edit.putBoolean("showLanguageChangePopup", "1".equals(info.showLanguageChangePopup));
        putInt(edit, "updatePopupFrequency", info.updatePopupFrequency);
        putInt(edit, "AudioAdFrequency", info.AudioAdFrequency);
        putInt(edit, "audioAdFirstTime", info.audioAdFirstTime);
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // Config1.setInformation call right after this method already sees the new values.
        edit.apply();
        // Unlike the preference fields, these go straight to Config1, and a null keeps the value
        // Config1 already has.
        if (info.otpLength != null) Config1.otpLength = info.otpLength;
        if (info.otpPosition != null) Config1.otpPosition = info.otpPosition;
        if (info.NewAppVersion != null) Config1.NewAppVersion = info.NewAppVersion;
        if (info.Share__video_Link != null) Config1.Share__video_Link = info.Share__video_Link;
        if (info.artistURL != null) Config1.artistOnBoardUrl = info.artistURL;
        // Plain string inequality, not a version order: NewAppVersion "2.1" against AppVersion
        // "2.0" sets both flags, while an equal or empty NewAppVersion clears them.
        Config1.isShowingUpdateBanner = Config1.isUpdate = Config1.NewAppVersion.length() > 0 && !Config1.NewAppVersion.equals(Config1.AppVersion);
        // True only when the reply names an ad version that differs from the one in Config1; a
        // null version clears it.
        Config1.isAudioAdNewVersion = info.Audio_Ad_version != null && !info.Audio_Ad_version.equals(Config1.Audio_Ad_version);
        // Config1.Audio_Ad_version moves to the new version only once the list arrives, so a
        // failed fetch leaves isAudioAdNewVersion true.
        if (Config1.isAudioAdNewVersion) getAudioAds(info.Audio_Ad_version);
        Config1.isPromotionalScreenAvailable = "1".equals(info.isPromotionalScreenAvailable);
        Config1.promotionalPageEnabled = "1".equals(info.promotionalPageEnabled);
        // This flag compares with "true", while the others here compare with "1".
        Config1.optScreenVisibility = "true".equals(info.optScreenVisibility);
        Config1.radioAvailable = "1".equals(info.radioAvailable);
        Config1.crbtAvailable = "1".equals(info.crbtAvailable);
        Config1.uploadMusicVisibility = "1".equals(info.uploadMusicVisibility);
    }

    private static void putString(SharedPreferences.Editor edit, String key, String value) {
        if (value != null) edit.putString(key, value);
    }

    private static void putInt(SharedPreferences.Editor edit, String key, String value) {
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so both leave the key unwritten.
        try {
            edit.putInt(key, Integer.parseInt(value));
        } catch (NumberFormatException e) {
        }
    }

    /** Loads the audio ads that Config1.playAudioAd plays between songs, for the country's ad version. */
    private void getAudioAds(final String version) {
        VolleyRequest.RequestJsonToServerWithUrl(this, Config1.Audio_Ad_Url, CreateRequestClass.CreateMapHeaderRequest(""), "getAudioAd", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray ads = result.optJSONArray("audioAdList");
                // A reply with a non-zero code or no list changes nothing, keeping the ads already
                // loaded.
                if (result.optInt("code", -1) != 0 || ads == null) return;
                // The old list is replaced whole, in reply order.
                Config1.audioAdArray.clear();
                for (int i = 0; i < ads.length(); i++) Config1.audioAdArray.add(ads.optJSONObject(i));
                Config1.Audio_Ad_version = version;
                Config1.isAudioAdNewVersion = false;
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /** Puts the pushed track alone into the Player table, as SongPlay does for a played song. */
    private void storePushTrack(String rid) {
        pushTrackStored = true;
        JSONObject body = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        // Besides the user's number, the body carries the track id and the current size, network
        // type and quality from Config1; a JSONException on a put leaves that key out.
        try {
            body.put("id", rid);
            body.put("size", Config1.size);
            body.put("network", Config1.NetworkType);
            body.put("quality", Config1.quality);
        } catch (JSONException e) {
        }
        VolleyRequest.RequestJsonToServerForJsonRquest(this, CreateRequestClass.CreateMapHeaderRequest("11"), body, "getTrackInfo", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray tracks = result.optJSONArray("tracks");
                // Recomputed from the reply: the push plays a track only when code is 0 and at
                // least one track came back; otherwise the flag is cleared and the hub opens
                // without it.
                Config1.isPushTrackPlay = result.optInt("code", -1) == 0 && tracks != null && tracks.length() > 0;
                if (Config1.isPushTrackPlay) {
                    // The table is emptied first so the pushed track is its only row.
                    new SongPlay().deleteTableData(SplashActivity.this, "Player");
                    Config1.insertData(SplashActivity.this, tracks.optJSONObject(0), "Player", "0");
                }
                // Both paths call openNextScreen again; pushTrackStored now lets it go on to the
                // next screen.
                openNextScreen();
            }

            @Override
            public void onFailure(VolleyError error) {
                Config1.isPushTrackPlay = false;
                openNextScreen();
            }
        });
    }

    /** Keeps the drawer's menu in the "leftPanelList" preference. */
    private void getLeftMenu() {
        // All three callbacks end in openNextScreen, so the launch goes on whether or not the menu
        // loads; only a successful reply is stored.
        new LeftPanelApi(this).leftMenuBilling(this, "", new LeftMenuCallback() {
            @Override
            public void onLeftMenuRequestSuccess(JSONObject jsonObject) {
                new LeftPanelResponse().leftPanelResponseData(SplashActivity.this, jsonObject);
                openNextScreen();
            }

            @Override
            public void onLeftMenuRequestFailed(String error) {
                openNextScreen();
            }

            @Override
            public void onLeftMenuFailure(VolleyError volleyError) {
                openNextScreen();
            }
        });
    }

    /**
     * A notification tap carries its data as extras: its "type" names the screen to open. A song
     * list opened by a push reads the hub's extras "TYPE", "RID" and "Name", so "type" goes on as
     * "TYPE".
     */
    private void readPushData(Bundle extras) {
        // Only extras marked isNotification count; a plain launch leaves every push flag as it
        // was.
        if (extras == null || !extras.getBoolean("isNotification", false)) return;
        // A missing type reads as "" and falls through to the home tab flag at the end. Types
        // match without regard to case: "Album" sets isPushPlaylist and forwards "Album" as TYPE.
        String type = extras.getString("type", "");
        Config1.isPush = true;
        if (type.equalsIgnoreCase("playlist") || type.equalsIgnoreCase("album") || type.equalsIgnoreCase("genre")) {
            Config1.isPushPlaylist = true;
            // Extras put on getIntent() change this activity's own intent, whose extras
            // openNextScreen copies to the next screen.
            getIntent().putExtra("TYPE", type);
        } else if (type.equalsIgnoreCase("artist")) {
            Config1.isPushArtist = true;
        } else if (type.equalsIgnoreCase("offline")) {
            Config1.isPushOffline = true;
        } else if (type.equalsIgnoreCase("favorites")) {
            Config1.isPushFav = true;
        } else if (type.equalsIgnoreCase("discover")) {
            Config1.isPushDiscover = true;
        } else if (type.equalsIgnoreCase("about")) {
            Config1.isPushAboutApp = true;
        } else if (type.equalsIgnoreCase("search")) {
            Config1.isPushSearch = true;
        } else if (type.equalsIgnoreCase("leaderboard")) {
            Config1.isPushLeaderBoard = true;
        } else if (type.equalsIgnoreCase("referral")) {
            Config1.isPushReferral = true;
        } else if (type.equalsIgnoreCase("subscription")) {
            Config1.isPushSubscription = true;
        } else if (type.equalsIgnoreCase("beatz")) {
            Config1.isPushBeatzHome = true;
        } else if (type.equalsIgnoreCase("track_play") || type.equalsIgnoreCase("dedication")) {
            // The hub's home plays the first row of the Player table: openNextScreen stores the track there.
            Config1.isPushTrackPlay = true;
            // A dedication is handled as a track push, with isPushDedication also set.
            Config1.isPushDedication = type.equalsIgnoreCase("dedication");
        } else if (type.equalsIgnoreCase("play_radio")) {
            Config1.isPushRadioPlay = true;
        } else if (type.equalsIgnoreCase("artist_video")) {
            Config1.isPushArtisVideo = true;
            // The notification's "Name" and "RID" are copied under artistName and artistid, and
            // "type" is overwritten with "video" for the next screen.
            getIntent().putExtra("type", "video").putExtra("artistName", extras.getString("Name")).putExtra("artistid", extras.getString("RID"));
        } else if (type.equalsIgnoreCase("artist_single")) {
            Config1.isPushArtistSingle = true;
            getIntent().putExtra("TYPE", "single");
        } else if (type.equalsIgnoreCase("all_playlist")) {
            Config1.isPushAllPlaylist = true;
            // Here and for all_tracks the lower-case "type" extra is overwritten, unlike the
            // upper-case "TYPE" set above.
            getIntent().putExtra("type", "playlist");
        } else if (type.equalsIgnoreCase("all_tracks")) {
            Config1.isPushAllTrackList = true;
            getIntent().putExtra("type", "track").putExtra("name", "Tracks");
        } else if (type.equalsIgnoreCase("news_details")) {
            Config1.isPushNewsDetailes = true;
            getIntent().putExtra("resourceId", extras.getString("RID"));
        } else if (type.equalsIgnoreCase("news_external")) {
            Config1.isPushNewsExternal = true;
        } else if (type.equalsIgnoreCase("video_player")) {
            Config1.isPushVideoPlayer = true;
            getIntent().putExtra("resourceId", extras.getString("RID")).putExtra("resourceTitle", extras.getString("Name"));
        } else if (type.equalsIgnoreCase("news_seeall")) {
            Config1.isPushNewsSeeAll = true;
        } else if (type.equalsIgnoreCase("liveconcert_seeall")) {
            Config1.isPushLiveConcertSeeAll = true;
        } else if (type.equalsIgnoreCase("catchup_seeall")) {
            Config1.isPushCatchupSeeAll = true;
        } else {
            // Any other type, and an empty one, opens the home tab.
            Config1.isPushHomeTabIndex = true;
        }
    }

    private void openNextScreen() {
        // Reached from several callbacks; once the activity is finishing, a late call opens
        // nothing, and that includes a second call after the finish below.
        if (isFinishing()) return;
        // A track push fetches its track first; storePushTrack calls back into this method when
        // done.
        if (Config1.isPushTrackPlay && !pushTrackStored) {
            storePushTrack(getIntent().getStringExtra("RID"));
            return;
        }
        // A message that names one of the app's screens ("screen") opens it for a signed-in user;
        // ClickActionHelper falls back to the hub.
        if (getIntent().getStringExtra("screen") != null && !Config1.number.equals("")) {
            ClickActionHelper.startActivity(getIntent().getExtras(), this);
            finish();
            return;
        }
        Intent next;
        // A userId of "0" while every feature needs a login sends the user to log in; isPush is
        // set here even when no notification was read.
        if (Config1.isAllLoginRequired && Config1.userId.equals("0")) {
            Config1.isPush = true;
            next = new Intent(this, LoginActivity_New.class);
        } else {
            next = new Intent(this, BaseFragmentActivity.class);
        }
        // Every extra goes on, including those readPushData added.
        if (getIntent().getExtras() != null) next.putExtras(getIntent().getExtras());
        startActivity(next);
        finish();
    }
}

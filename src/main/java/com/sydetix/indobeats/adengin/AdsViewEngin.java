/*
 * Shows a banner ad for a given screen inside a caller's container, and turns taps on image
 * banners into app navigation. GetBanner first draws any banner cached on disk for the screen,
 * subscription type and country. It then asks the banner server and caches the reply, drawing that
 * reply only when nothing cached was shown. adsView picks the banner kind from "bannerType" and
 * fills the container with the inflated row layout, after preparing its web view, image view or
 * AdMob view; the last web or image banner JSON is kept in bannerObj for the click listener. A tap
 * reads "adType" and "bannerLandingPage" from that JSON and then opens an external link, starts an
 * activity, swaps the left fragment, or fetches a track and plays it in the player fragment on the
 * right. The constructor must run with banners enabled before the other methods, since only then
 * are the inflated row and the activity set.
 */
package com.sydetix.indobeats.adengin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.FavouritActivity;
import com.sydetix.indobeats.FeedbackActivity;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.NewArtistPage;
import com.sydetix.indobeats.OfflineActivity;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SearchFragment;
import com.sydetix.indobeats.SongListFragment;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.TourActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends View only to inflate the row layout and reach resources; the inflated row held in v, not
 * this view, is what gets placed in the container.
 */
public class AdsViewEngin extends View {
    /**
     * Inflated row_adsview layout holding the web view, image view and AdMob view; each get*Banner
     * method returns this same row.
     */
    public View v;
    public Activity _context;
    public ImageView imageview_banner;
    public AdView mAdView;
    public WebView webview;
    /**
     * JSON of the last web or image banner drawn; the click listener reads its "data" object.
     */
    public JSONObject bannerObj = new JSONObject();
    public int count = 0;

    /**
     * When banners are disabled, v and _context stay null; GetBanner checks the same flag and then
     * does nothing.
     */
    public AdsViewEngin(Activity c) {
        super(c);
        if (Config1.bannerAdEnabled) {
            v = inflate(c, R.layout.row_adsview, null);
            _context = c;
        }
    }

    /**
     * Fills container v for the screen named classname: cached banner first, then a network
     * request whose reply is cached for the next call. The cache key joins screen, subscription
     * type and country, e.g. "Home", "1" and "XX" give "Home_1_XX", so each mix keeps its own
     * banner.
     */
    public void GetBanner(final Context context, final String classname, final RelativeLayout v) {
        if (Config1.bannerAdEnabled) {
            final ReadWriteJsonFileUtils rwjfuObj = new ReadWriteJsonFileUtils(context);
            String data = rwjfuObj.readJsonFileData("Banner", (classname + "_" + Config1.subscriptionUserType + "_" + Config1.countryCode));
            // Show the cached banner first; the server response only fills in when no cached banner was shown
            final boolean[] cacheShown = {false};
            // A one-element array is used because the callback must read the flag, and a captured
            // local boolean could not be reassigned after it is declared.
            if (data != null) {
                // Unparsable cache data, or a cached reply without "bannerType", is ignored and
                // leaves the flag false, so the server reply is drawn instead.
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.has("bannerType")) {
                        adsView(context, v, json.getString("bannerType"), json);
                        cacheShown[0] = true;
                    }
                } catch (Exception e) {
                }
            }

            // The request body starts from the user's normalised number and adds fixed ad
            // parameters plus the page name, so the server can return a banner for each screen.
            Map<String, String> headValue = CreateRequestClass.CreateMapHeaderRequest("");
            JSONObject parmas = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

            try {
                parmas.put("adtype", "1");
                parmas.put("publisher", "1");
                parmas.put("countryid", Config1.OCID);
                parmas.put("version", "1");
                parmas.put("output", "json");
                parmas.put("size", Config1.size);
                parmas.put("network", Config1.NetworkType);
                parmas.put("iformat", "jpg");
                parmas.put("utype", "rtsp");
                parmas.put("aformat", "m4a");
                parmas.put("quality", Config1.quality);
                parmas.put("page", classname);
                parmas.put("bannersize","APP_BANNER");
                parmas.put("apiversion", Config1.API_VERSION);
            } catch (Exception e) {

            }
            VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context, Config1.Banner_Ad_Url, headValue, parmas, "GetBanner", new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        if (result.has("bannerType")) {
                            // With a cached banner already on screen, the fresh reply is not
                            // redrawn; it only replaces the cache, so it appears on the next
                            // GetBanner for this key.
                            if (!cacheShown[0]) {
                                String bannerType = result.getString("bannerType");
                                adsView(context, v, bannerType, result);
                            }
                        }
                        // The whole reply is cached whether or not it has "bannerType", so the
                        // next call's cache read uses it.
                        rwjfuObj.createJsonFileData("Banner", (classname + "_" + Config1.subscriptionUserType + "_" + Config1.countryCode), result.toString());
                    } catch (Exception e) {
                    }

                }

                // A failed request leaves any cached banner already drawn in place.
                @Override
                public void onFailure(VolleyError error) {
                }
            });
        }
    }

    /**
     * Clears and shows the container, then hides it for type "0" or adds the row prepared for type
     * "1" (web), "2" (image) or "3" (AdMob). Any other value leaves the container visible but
     * empty. JSON errors from the banner data propagate to the caller.
     */
    public void adsView(Context context, RelativeLayout v, String bannerType, JSONObject result) throws JSONException {
        // Clearing first keeps a second call on the same container from stacking banners.
        v.removeAllViews();
        v.setVisibility(VISIBLE);
        if (bannerType.equals("0")) {
            v.setVisibility(GONE);
        } else if (bannerType.equals("1")) {
            v.addView(getWebViewBanner(result));
        } else if (bannerType.equals("2")) {
            v.addView(getImageViewBanner(result));
        } else if (bannerType.equals("3")) {
            v.addView(getAdMobsBanner());
        }
    }

    /**
     * Loads a fresh AdMob request into the row's ad view. The listener hides the view on failure,
     * shows it on load, and logs an analytics click when the ad is opened.
     */
    public View getAdMobsBanner() {
        // The row's single ad view is reused, so each call issues a new request on the same
        // AdView.
        mAdView = (AdView) v.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setVisibility(VISIBLE);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackerData trackDataObj = new TrackerData(_context);
                trackDataObj.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Banner Click",
                        "ADMob", "", -1);
            }
        });
        return v;
    }

    public View getImageViewBanner(JSONObject result) throws JSONException {
        imageview_banner = (ImageView) v.findViewById(R.id.imageview);

        // Height is fixed at 50 dp converted to pixels: density 2.0 gives 100 px, and 1.5 gives 75
        // px, with the cast truncating any fraction.
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (50 * scale);
        imageview_banner.getLayoutParams().height = pixels;

        JSONObject jsonInner = result.getJSONObject("data");
        String imageUrl = jsonInner.getString("bannerUrl");

        // The image loader is initialised before getInstance loads the URL taken from
        // data.bannerUrl.
        Config1.IntializeImageLoaderInstance(_context);
        ImageLoader.getInstance().displayImage(imageUrl, imageview_banner);

        imageview_banner.setVisibility(VISIBLE);
        // Stored so the click listener reads this banner's redirect and landing data.
        bannerObj = result;
        // Tag 2 does not contain "1", so taps on this banner take the landing-page branch of the
        // click listener.
        imageview_banner.setTag(2);
        imageview_banner.setOnClickListener(onClickListener);
        return v;
    }

    /**
     * Renders the HTML in data.script inside the row's web view with JavaScript on. The banner
     * JSON goes into bannerObj, but no click listener is attached to the web view here.
     */
    public View getWebViewBanner(JSONObject result) throws JSONException {
        webview = (WebView) v.findViewById(R.id.webview);
        JSONObject jsonInner = result.getJSONObject("data");
        String script = jsonInner.getString("script");
        webview.getSettings().setJavaScriptEnabled(true);
        // Empty base and history URLs; the script is loaded as an HTML string in UTF-8.
        webview.loadDataWithBaseURL("", script, "text/html", "UTF-8", "");
        webview.setVisibility(VISIBLE);
        bannerObj = result;
        return v;
    }

    /**
     * Routes a tap by the view's tag and the stored banner. adType "external" opens
     * data.redirectUrl in a viewer, "static" does nothing, and any other adType navigates by
     * data.bannerLandingPage after logging an analytics event. JSON errors such as a missing key
     * are printed and end the handling.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String rd = v.getTag().toString();
            // A tag string containing "1" opens a fixed web page instead of reading the banner.
            if (rd.contains("1")) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("http://www.google.com"));
                _context.startActivity(viewIntent);
            } else {
                // Set on every banner-driven tap, before any adType check.
                Config1.isSongback = true;
                if (bannerObj != null) {
                    try {
                        JSONObject jsonInner = bannerObj.getJSONObject("data");
                        // adType is compared ignoring case; a "static" banner matches neither
                        // branch, so the tap does nothing more.
                        if (jsonInner.getString("adType").equalsIgnoreCase("external")) {
                            TrackerData trackDataObj = new TrackerData(_context);
                            trackDataObj.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Banner Click",
                                    "Internal-External", jsonInner.getString("redirectUrl"), -1);
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse(jsonInner.getString("redirectUrl")));
                            _context.startActivity(viewIntent);
                        } else if (!jsonInner.getString("adType").equalsIgnoreCase("static")) {
                            String bannerLandingPage = jsonInner.getString("bannerLandingPage");
                            TrackerData trackDataObj = new TrackerData(_context);
                            trackDataObj.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Banner Click",
                                    "Internal-Internal", bannerLandingPage, -1);
                            // Takes the text after "home_" as a tab title, e.g. "home_radio" gives
                            // "radio", and restarts the base activity on the first tab whose title
                            // matches ignoring case, passing the index as a string. The break only
                            // leaves the loop, so the checks below still run for this value.
                            if (bannerLandingPage.contains("home_")) {
                                String hometitle = bannerLandingPage.substring(bannerLandingPage.indexOf("home_") + 5);
                                for (int i = 0; i < Config1.tabsArrayList.size(); i++) {
                                    if (hometitle.equalsIgnoreCase(Config1.tabsArrayList.get(i).getString("tabTitle"))) {
                                        Config1.isAds = true;
                                        Intent intent = new Intent(_context, BaseFragmentActivity.class);
                                        // Carries over the current activity's extras so the
                                        // restarted screen keeps its launch data.
                                        intent.putExtras(_context.getIntent());
                                        intent.putExtra("tab_index", i + "");
                                        _context.startActivity(intent);
                                        _context.finish();
                                        break;
                                    }
                                }
                            }
                            // A value containing "discover" must equal a whole tab title, ignoring
                            // case, for that tab to open.
                            if (bannerLandingPage.contains("discover")) {
                                for (int i = 0; i < Config1.tabsArrayList.size(); i++) {
                                    if (bannerLandingPage.equalsIgnoreCase(Config1.tabsArrayList.get(i).getString("tabTitle"))) {
                                        Config1.isAds = true;
                                        Intent intent = new Intent(_context, BaseFragmentActivity.class);
                                        intent.putExtras(_context.getIntent());
                                        intent.putExtra("tab_index", i + "");
                                        _context.startActivity(intent);
                                        _context.finish();
                                        break;
                                    }
                                }
                            }
                            // Opens the tab titled "radio"; this branch returns whether or not
                            // such a tab exists, so no later landing page is tried.
                            if (bannerLandingPage.contains("all_radio")) {
                                for (int i = 0; i < Config1.tabsArrayList.size(); i++) {
                                    if ("radio".equalsIgnoreCase(Config1.tabsArrayList.get(i).getString("tabTitle"))) {
                                        Config1.isAds = true;
                                        Intent intent = new Intent(_context, BaseFragmentActivity.class);
                                        intent.putExtras(_context.getIntent());
                                        intent.putExtra("tab_index", i + "");
                                        _context.startActivity(intent);
                                        _context.finish();
                                        return;
                                    }
                                }
                                return;
                            }
                            // From here the checks form one else-if chain, so at most one of these
                            // actions runs.
                            if (bannerLandingPage.equals("login")) {
                                Intent intent = new Intent(_context, LoginActivity_New.class);
                                intent.putExtra("LoginMsg", "");
                                _context.startActivity(intent);
                                Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) _context);
                            } else if (bannerLandingPage.equalsIgnoreCase("subscription")) {
                                if (Network.HaveNetworkConnection(_context)) {
                                    // A user id of "0" is sent to login, started for a result with
                                    // request code 3, instead of to the subscription screen.
                                    if (Config1.userId.equals("0")) {
                                        Intent intent = new Intent(_context, LoginActivity_New.class);
                                        ((FragmentActivity) _context).startActivityForResult(intent, 3);
                                        Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) _context);
                                    } else {
                                        // Subscription types "3" and "4" get an already-premium
                                        // toast; any other type opens the subscription screen with
                                        // the premium download option and the user id.
                                        if (!(Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4"))) {
                                            Intent mainIntent = new Intent(_context, SubscriptionActivity.class);
                                            mainIntent.putExtra("download_option", "premium");
                                            mainIntent.putExtra("UserId", Config1.userId);
                                            _context.startActivity(mainIntent);
                                            Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) _context);
                                        } else {
                                            Toast.makeText(_context, _context.getString(R.string.already_premium_user_msg), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    // Without a network connection only an alert is shown.
                                    AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();
                                    alertBoxUtilObj.messageAlert(_context, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                                }
                            } else if (bannerLandingPage.equalsIgnoreCase("TOUR")) {
                                Intent playerIntent = new Intent(_context, TourActivity.class);
                                _context.startActivity(playerIntent);
                                Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) _context);
                            } else if (bannerLandingPage.equalsIgnoreCase("FEEDBACK")) {
                                Intent playerIntent = new Intent(_context, FeedbackActivity.class);
                                _context.startActivity(playerIntent);
                                Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) _context);
                            } else if (bannerLandingPage.equalsIgnoreCase("ALBUM_PLAY") ||
                                    bannerLandingPage.equalsIgnoreCase("PLAYLIST_PLAY") ||
                                    bannerLandingPage.equalsIgnoreCase("ARTIST_PLAY") ||
                                    bannerLandingPage.equalsIgnoreCase("GENRE_PLAY")) {
                                // The *_PLAY pages open a play-all screen with empty resource id
                                // and URL and id "0". Artist goes to the artist page and the rest
                                // go to the song list, each with a lowercase type.
                                Config1.isPushPlaylistPlayAll = true;
                                String type = "";
                                if (bannerLandingPage.equals("PLAYLIST_PLAY")) {
                                    type = "playlist";
                                } else if (bannerLandingPage.equals("ARTIST_PLAY")) {
                                    type = "artist";
                                } else if (bannerLandingPage.equals("ALBUM_PLAY")) {
                                    type = "album";
                                } else if (bannerLandingPage.equals("GENRE_PLAY")) {
                                    type = "genre";
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("ITEM_URL", "");
                                bundle.putString("TYPE", type);
                                bundle.putString("RID", "");
                                bundle.putString("ID", "0");
                                bundle.putString("Name", "");
                                // Same replace-and-back-stack steps as changeFragment, written
                                // inline.
                                FragmentTransaction transaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
                                if (bannerLandingPage.equals("ARTIST_PLAY")) {
                                    Fragment nextFragment = new NewArtistPage();
                                    nextFragment.setArguments(bundle);
                                    transaction.replace(R.id.fragmentLeft, nextFragment);
                                } else {
                                    Fragment nextFragment = new SongListFragment();
                                    nextFragment.setArguments(bundle);
                                    transaction.replace(R.id.fragmentLeft, nextFragment);
                                }
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else if (bannerLandingPage.equals("SIGN_UP")) {
                                Intent intent = new Intent(_context, LoginActivity_New.class);
                                intent.putExtra("LoginMsg", "");
                                _context.startActivity(intent);
                                Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) _context);
                            } else if (bannerLandingPage.equalsIgnoreCase("OFFLINE")) {
                                // The offline and favourite screens set the back flag before the
                                // fragment swap.
                                Fragment fragment = new OfflineActivity();
                                Config1.isback = true;
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("FAVORITE")) {
                                Fragment fragment = new FavouritActivity();
                                Config1.isback = true;
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("all_albums")) {
                                // The four all_* pages differ only in the TYPE argument given to
                                // AllAlbumFragment.
                                Bundle bundle = new Bundle();
                                bundle.putString("TYPE", "album");
                                Fragment fragment = new AllAlbumFragment();
                                fragment.setArguments(bundle);
                                Config1.isback = true;
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("all_artists")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TYPE", "artist");
                                Fragment fragment = new AllAlbumFragment();
                                fragment.setArguments(bundle);
                                Config1.isback = true;
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("all_playlists")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TYPE", "playlist");
                                Fragment fragment = new AllAlbumFragment();
                                fragment.setArguments(bundle);
                                Config1.isback = true;
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("all_genres")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TYPE", "genre");
                                Fragment fragment = new AllAlbumFragment();
                                fragment.setArguments(bundle);
                                Config1.isback = true;
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("search")) {
                                Bundle bundle = new Bundle();
                                // data.resourceId is passed as the search text.
                                bundle.putString("Search_text", jsonInner.getString("resourceId"));
                                Fragment fragment = new SearchFragment();
                                fragment.setArguments(bundle);
                                changeFragment(fragment);
                            } else if (bannerLandingPage.equalsIgnoreCase("track")) {
                                // Fetches the track named by data.resourceId and plays it; see
                                // GetSongInfo.
                                GetSongInfo(jsonInner.getString("resourceId"));
                            } else if (bannerLandingPage.equalsIgnoreCase("CRBT")) {
                                // CRBT banners have no landing action
                            } else if (bannerLandingPage.equalsIgnoreCase("ALBUM") ||
                                    bannerLandingPage.equalsIgnoreCase("PLAYLIST") ||
                                    bannerLandingPage.equalsIgnoreCase("ARTIST") ||
                                    bannerLandingPage.equalsIgnoreCase("GENRE")) {
                                // TYPE keeps the landing value exactly as sent, and the resource
                                // id, image and title come from data, with IsAds set to true in
                                // the arguments.
                                Bundle bundle = new Bundle();
                                bundle.putString("ITEM_URL", jsonInner.getString("resourceImage"));
                                bundle.putString("TYPE", bannerLandingPage);
                                bundle.putString("RID", jsonInner.getString("resourceId"));
                                bundle.putBoolean("IsAds",true);
                                bundle.putString("ID", "0");
                                bundle.putString("Name", jsonInner.getString("resourceTitle"));
                                Fragment fragment = new SongListFragment();
                                fragment.setArguments(bundle);
                                Config1.isback = true;
                                changeFragment(fragment);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    };

    /**
     * Replaces the left pane with nextFragment and adds the change to the back stack, so Back
     * returns to the previous fragment. _context must be a FragmentActivity with a fragmentLeft
     * container.
     */
    public void changeFragment(Fragment nextFragment) {
        Config1.isSongback = true;
        FragmentTransaction transaction = ((FragmentActivity) _context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentLeft, nextFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Shows a loading dialog and requests track info for tracksId. On code 0 it stores the
     * returned track under "Player" and has the right-pane player fragment add it and play index
     * 0. The dialog is dismissed on both success and failure; other codes and JSON errors do
     * nothing more.
     */
    private void GetSongInfo(String tracksId) {
        ProgressDialogClass.showProgressDialog(_context, _context.getResources().getString(R.string.Loading));
        Map<String, String> headValue = CreateRequestClass.CreateMapHeaderRequest("11");
        JSONObject parmas = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            parmas.put("id", tracksId);
            parmas.put("size", Config1.size);
            parmas.put("network", Config1.NetworkType);
            parmas.put("iformat", "jpg");
            parmas.put("utype", "rtsp");
            parmas.put("aformat", "m4a");
            parmas.put("quality", Config1.quality);
        } catch (JSONException e) {
        }
        VolleyRequest.RequestJsonToServerForJsonRquest(_context, headValue, parmas, "getTrackInfo", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    if (result.getInt("code") == 0) {
                        Config1.insertData(_context, result.getJSONObject("tracks"), "Player", "0");
                        Config1.isNormalPlayPress = true;
                        // Requires a PlayerActivity fragment in fragmentRight of the hosting
                        // activity.
                        PlayerActivity playerActivityObj = (PlayerActivity) ((FragmentActivity) _context)
                                .getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                        playerActivityObj.addSong();
                        playerActivityObj.playSong(0);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
            }
        });
    }

    /**
     * Switches the visible banner view from a banner JSON: it hides all three views, then shows
     * the web view when data has a script, otherwise the image view when data.bannerUrl is
     * present. A null result only shows the AdMob view. For a non-null result, imageview_banner,
     * mAdView and webview must already be set by the matching get*Banner calls, since all three
     * are used.
     */
    public void visbleMhd(JSONObject result) throws JSONException {
        if (result != null) {
            if (result.getJSONObject("data") != null) {
                JSONObject jsonInner = result.getJSONObject("data");
                imageview_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                webview.setVisibility(GONE);
                // optString with a null fallback detects a missing script; a missing bannerUrl
                // makes getString throw to the caller.
                if (jsonInner.optString("script", null) != null) {
                    webview.setVisibility(VISIBLE);
                } else if (jsonInner.getString("bannerUrl") != null) {
                    imageview_banner.setVisibility(VISIBLE);
                }
            }
        } else {
            mAdView.setVisibility(VISIBLE);
        }
    }
}

package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.widget.SearchView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sydetix.indobeats.popup.LiveConcertPopup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Config1 {

    public static String userId;

    /**
     * This holds package names and is kept free of duplicates by getStickeyArray.
     */
    public static ArrayList<String> strickyArray = new ArrayList<String>();
    /**
     * Only one of mediaPlayer and exoPlayer is used, chosen by AppConfig.IS_EXO_PLAYER_ENABLED.
     */
    public static MediaPlayer mediaPlayer = null;
    public static SimpleExoPlayer exoPlayer;

    public static ArrayList<JSONObject> tabsArrayList = new ArrayList<JSONObject>();

    public static String statusMessage = "";
    public static String title = "";
    public static String button = "";
    public static String subscriptionUserType = "1";
    public static String leftMenuButtonTitle = "";

    public static String alertAction = "";
    public static String alertType = "0";
    /**
     * This stays null until assigned, and handleResponse unboxes it.
     */
    public static Boolean IsSubscriptionAvailable;

    public static String getByDefaultImage(String typeName) {
        String defaultImage = "";
        // Track and radio share "no_songs". Any other name, including an empty one, gives
        // "no_album".
        if (typeName.equals("playlist")) {
            defaultImage = "no_playlist";
        } else if (typeName.equals("artist")) {
            defaultImage = "no_artist";
        } else if (typeName.equals("album")) {
            defaultImage = "no_album";
        } else if (typeName.equals("genre")) {
            defaultImage = "no_genre";
        } else if (typeName.equals("track")) {
            defaultImage = "no_songs";
        } else if (typeName.equals("radio")) {
            defaultImage = "no_songs";
        } else {
            defaultImage = "no_album";
        }
        return defaultImage;
    }

    public static String getByDefaultImageID(String typeID) {

        String defaultImage = "";
        // Ids pair up as n and n+6, for example 3 and 9 for playlist. Unknown ids give
        // "default_artwork", unlike getByDefaultImage, which falls back to "no_album". A null id
        // throws.
        if (typeID.equals("3") || typeID.equals("9")) {
            defaultImage = "no_playlist";
        } else if (typeID.equals("2") || typeID.equals("8")) {
            defaultImage = "no_artist";
        } else if (typeID.equals("1") || typeID.equals("7")) {
            defaultImage = "no_album";
        } else if (typeID.equals("4") || typeID.equals("10")) {
            defaultImage = "no_genre";
        } else if (typeID.equals("5") || typeID.equals("11")) {
            defaultImage = "no_songs";
        } else if (typeID.equals("6") || typeID.equals("12")) {
            defaultImage = "no_songs";
        } else {
            defaultImage = "default_artwork";
        }
        return defaultImage;
    }

    @SuppressLint("DefaultLocale")
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If the model already starts with the manufacturer, only the model is used, so the name
        // is not doubled. Otherwise the result is manufacturer, then "-", then model.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + "-" + model;
        }
    }

    public static String size;

    public static void getImageSize(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is 100dp in pixels, which only matches exact densities. For example, density 0.75
        // gives 75 ("xs"), 1.5 gives 150 ("s"), 3.0 gives 300 ("m") and 4.0 gives 400 ("l"). A
        // density such as 2.625 gives 262, which hits the default and leaves size unchanged,
        // possibly null.
        int dpAsPixels = (int) (100 * scale);

        switch (dpAsPixels) {
            case 75:
                size = "xs";
                break;

            case 100:
                size = "xs";
                break;

            case 150:
                size = "s";
                break;

            case 200:
                size = "s";
                break;

            case 300:
                size = "m";
                break;

            case 400:
                size = "l";
                break;

            default:
                break;
        }
    }

    public static String getLeftPaneldmageId(String menuId) {
        String imageName = "";
        if (menuId.equals("1")) {
            imageName = "home_album_icon";
        } else if (menuId.equals("3")) {
            imageName = "playlist_icon";
        } else if (menuId.equals("2")) {
            imageName = "artist_icon";
        } else if (menuId.equals("4")) {
            imageName = "genre_icon";
        } else if (menuId.equals("5")) {
            imageName = "tracks_icon";
        } else if (menuId.equals("6") || menuId.equals("12") || menuId.equals("20")) {
            imageName = "radios_icon";
        } else if (menuId.equals("7")) {
            imageName = "home_album_icon";
        } else if (menuId.equals("8")) {
            imageName = "artist_icon";
        } else if (menuId.equals("9")) {
            imageName = "playlist_icon";
        } else if (menuId.equals("10")) {
            imageName = "genre_icon";
        } else if (menuId.equals("11")) {
            imageName = "tracks_icon";
        } else if (menuId.equals("13")) {
            imageName = "favourite_tracks";
        } else if (menuId.equals("14")) {
            imageName = "offlinetracks_icon";
        } else if (menuId.equals("15")) {
            imageName = "home_recommended_icon";
        } else if (menuId.equals("16")) {
            imageName = "home_invitefriend_icon";
        } else if (menuId.equals("17")) {
            imageName = "home_message_icon";
        } else if (menuId.equals("18")) {
            imageName = "myaccount_icon";
        } else if (menuId.equals("19")) {
            imageName = "home_karaoke_icon";
        } else if (menuId.equals("21")) {
            imageName = "editprofile_icon";
        } else if (menuId.equals("22")) {
            imageName = "notification_icon";
        } else if (menuId.equals("23")) {
            imageName = "manageappsetting_icon";
        } else if (menuId.equals("24")) {
            imageName = "trending_icon";
        } else if (menuId.equals("25")) {
            imageName = "apptour_icon";
        } else if (menuId.equals("26")) {
            imageName = "aboutapp_icon";
        } else if (menuId.equals("27")) {
            imageName = "helpfaq_icon";
        } else if (menuId.equals("28")) {
            imageName = "rateapp_icon";
        } else if (menuId.equals("29")) {
            imageName = "feedback_icon";
        } else if (menuId.equals("30")) {
            imageName = "editprofile_icon";
        } else if (menuId.equals("31")) {
            imageName = "callertunes_icon";
        } else if (menuId.equals("32")) {
            imageName = "logout_icon";
        } else if (menuId.equals("39")) {
            imageName = "promocode_icon";
        } else {
            imageName = "home_album_icon";
        }
        return imageName;
    }

    public static int getMediaPlayerCurrentPosition() {

        int currentPosition;
        // Only the player selected by AppConfig.IS_EXO_PLAYER_ENABLED is read, and that one must
        // be non-null. The ExoPlayer value is a long in milliseconds, cast to int.
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            currentPosition = (int) exoPlayer.getCurrentPosition();
        } else {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    public static int getMediaPlayerDuration() {

        int duration;
        // Same player selection as the position method. ExoPlayer reports a long duration that is
        // cast to int.
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            duration = (int) exoPlayer.getDuration();
        } else {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    public static String getMenuItemType(String typeID) {

        String defaultImage = "";
        // Known names are returned unchanged, and anything else becomes "genre".
        if (typeID.equals("playlist")) {
            defaultImage = "playlist";
        } else if (typeID.equals("artist")) {
            defaultImage = "artist";
        } else if (typeID.equals("album")) {
            defaultImage = "album";
        } else if (typeID.equals("genre")) {
            defaultImage = "genre";
        } else if (typeID.equals("dedication")) {
            defaultImage = "dedication";
        } else if (typeID.equals("system")) {
            defaultImage = "system";
        } else {
            defaultImage = "genre";

        }
        return defaultImage;
    }

    public static String getMenuItemTypeId(String typeID) {
        String defaultImage = "";
        // Ids n and n+6 map to the same type. Unknown ids give "album", while getSourceType gives
        // "home".
        if (typeID.equals("1") || typeID.equals("7")) {
            defaultImage = "album";
        } else if (typeID.equals("2") || typeID.equals("8")) {
            defaultImage = "artist";
        } else if (typeID.equals("3") || typeID.equals("9")) {
            defaultImage = "playlist";
        } else if (typeID.equals("4") || typeID.equals("10")) {
            defaultImage = "genre";
        } else if (typeID.equals("5") || typeID.equals("11")) {
            defaultImage = "track";
        } else if (typeID.equals("6") || typeID.equals("12")) {
            defaultImage = "radio";
        } else {
            defaultImage = "album";
        }
        return defaultImage;
    }


    public static String getMenuItemTypeIdTracking(String typeID) {
        String defaultImage = "";
        // Unlike getMenuItemTypeId, ids 7 to 12 get their own "All ..." labels. Ids 23 and 24
        // share a label, and unknown ids give lowercase "album".
        if (typeID.equals("1")) {
            defaultImage = "Album";
        } else if (typeID.equals("3")) {
            defaultImage = "Playlist";
        } else if (typeID.equals("2")) {
            defaultImage = "Artist";
        } else if (typeID.equals("4")) {
            defaultImage = "Genre";
        } else if (typeID.equals("5")) {
            defaultImage = "Track";
        } else if (typeID.equals("6")) {
            defaultImage = "Radio";
        } else if (typeID.equals("7")) {
            defaultImage = "All Album";
        } else if (typeID.equals("8")) {
            defaultImage = "All Artist";
        } else if (typeID.equals("9")) {
            defaultImage = "All Playlist";
        } else if (typeID.equals("10")) {
            defaultImage = "All Genre";
        } else if (typeID.equals("11")) {
            defaultImage = "All Track";
        } else if (typeID.equals("12")) {
            defaultImage = "All Radio";
        } else if (typeID.equals("13")) {
            defaultImage = "Favorite";
        } else if (typeID.equals("14")) {
            defaultImage = "Offline";
        } else if (typeID.equals("15")) {
            defaultImage = "Recommended";
        } else if (typeID.equals("16")) {
            defaultImage = "Invite Friends";
        } else if (typeID.equals("17")) {
            defaultImage = "My Messages";
        } else if (typeID.equals("18")) {
            defaultImage = "My Account";
        } else if (typeID.equals("19")) {
            defaultImage = "Karaoke";
        } else if (typeID.equals("20")) {
            defaultImage = "Live Radio";
        } else if (typeID.equals("21")) {
            defaultImage = "Podcast";
        } else if (typeID.equals("22")) {
            defaultImage = "Enter Refferral Code Screen";
        } else if (typeID.equals("23")) {
            defaultImage = "Internal webview Page";
        } else if (typeID.equals("24")) {
            defaultImage = "Internal webview Page";
        } else if (typeID.equals("25")) {
            defaultImage = "External web url";
        } else if (typeID.equals("26")) {
            defaultImage = "Youtube video Player";
        } else if (typeID.equals("27")) {
            defaultImage = "Normal Video Player";
        } else if (typeID.equals("28")) {
            defaultImage = "News Screen";
        } else if (typeID.equals("29")) {
            defaultImage = "Video and News";
        } else if (typeID.equals("30")) {
            defaultImage = "System";
        } else if (typeID.equals("31")) {
            defaultImage = "dedication";
        } else if (typeID.equals("32")) {
            defaultImage = "HOME_DEFAULT";
        } else if (typeID.equals("33")) {
            defaultImage = "HOME_TAB";
        } else if (typeID.equals("34")) {
            defaultImage = "SIGN_UP";
        } else if (typeID.equals("35")) {
            defaultImage = "SIGN_IN";
        } else if (typeID.equals("36")) {
            defaultImage = "TOUR";
        } else if (typeID.equals("37")) {
            defaultImage = "FEEDBACK";
        } else if (typeID.equals("38")) {
            defaultImage = "APP_UPDATE";
        } else if (typeID.equals("39")) {
            defaultImage = "SUBSCRIPTION";
        } else if (typeID.equals("40")) {
            defaultImage = "LANGUAGE";
        } else if (typeID.equals("41")) {
            defaultImage = "Leader Board";
        } else if (typeID.equals("42")) {
            defaultImage = "SETTING";
        } else if (typeID.equals("43")) {
            defaultImage = "ABOUT_APP";
        } else if (typeID.equals("44")) {
            defaultImage = "ARTIST_SINGLE";
        } else if (typeID.equals("45")) {
            defaultImage = "ARTIST_FEATURED";
        } else if (typeID.equals("46")) {
            defaultImage = "ARTIST_VIDEO";
        } else if (typeID.equals("47")) {
            defaultImage = "ALL_CRBT";
        } else if (typeID.equals("48")) {
            defaultImage = "Search";
        } else if (typeID.equals("49")) {
            defaultImage = "Invitation Reward";
        } else if (typeID.equals("50")) {
            defaultImage = "BEATZ_HOME";
        } else if (typeID.equals("51")) {
            defaultImage = "NEWS_DETAILS";
        } else if (typeID.equals("52")) {
            defaultImage = "NEWS_SEEALL";
        } else if (typeID.equals("53")) {
            defaultImage = "CATCHUP_SEEALL";
        } else if (typeID.equals("54")) {
            defaultImage = "LIVECONCERT_SEEALL";
        } else if (typeID.equals("55")) {
            defaultImage = "Promotional Banner";
        } else if (typeID.equals("101")) {
            defaultImage = "Video Album";
        } else if (typeID.equals("102")) {
            defaultImage = "Video Artist";
        } else if (typeID.equals("103")) {
            defaultImage = "Video Playlist";
        } else if (typeID.equals("104")) {
            defaultImage = "Video Genre";
        } else {
            defaultImage = "album";
        }
        return defaultImage;
    }

    public static String getMenuItemTypeName(String typeID) {
        String defaultImage = "";
        // This is the reverse of getMenuItemTypeId for 1 to 6. An unknown name gives "1" (album).
        if (typeID.equals("album")) {
            defaultImage = "1";
        } else if (typeID.equals("playlist")) {
            defaultImage = "3";
        } else if (typeID.equals("artist")) {
            defaultImage = "2";
        } else if (typeID.equals("genre")) {
            defaultImage = "4";
        } else if (typeID.equals("track")) {
            defaultImage = "5";
        } else if (typeID.equals("radio")) {
            defaultImage = "6";
        } else {
            defaultImage = "1";
        }
        return defaultImage;
    }

    public static String getMenufecturerName() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    public static int getPlayerCount(Context context) {
        // A read connection is opened for each call and closed before returning.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.openDataBaseForRead();
        int finalPlayerCount = databaseHelper
                .getCountfetchOfTable("Player");
        databaseHelper.close();

        return finalPlayerCount;
    }

    public static void getPrfes(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Setting", context.MODE_PRIVATE);
        // Each stored value defaults to the field's current value, so a missing key keeps what is
        // already in memory instead of resetting it.
        alertAction = preferences.getString("alertAction", alertAction);
        alertType = preferences.getString("alertType", alertType);
        statusMessage = preferences.getString("statusMessage", statusMessage);
        title = preferences.getString("title", title);
        button = preferences.getString("button", button);
        subscriptionUserType = preferences.getString("subscriptionUserType", subscriptionUserType);
        leftMenuButtonTitle = preferences.getString("leftMenuButtonTitle", leftMenuButtonTitle);
    }

    public static String getSourceType(String typeID) {
        String defaultImage = "";
        // This has the same mapping as getMenuItemTypeId except for the fallback. Unknown ids give
        // "home" here.
        if (typeID.equals("1") || typeID.equals("7")) {
            defaultImage = "album";
        } else if (typeID.equals("2") || typeID.equals("8")) {
            defaultImage = "artist";
        } else if (typeID.equals("3") || typeID.equals("9")) {
            defaultImage = "playlist";
        } else if (typeID.equals("4") || typeID.equals("10")) {
            defaultImage = "genre";
        } else if (typeID.equals("5") || typeID.equals("11")) {
            defaultImage = "track";
        } else if (typeID.equals("6") || typeID.equals("12")) {
            defaultImage = "radio";
        } else {
            defaultImage = "home";
        }
        return defaultImage;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void getStickeyArray(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Setting", context.MODE_PRIVATE);
        // Both flags default to true when never stored. The contains checks keep each package name
        // in the list at most once across repeated calls.
        boolean isWhatsApp = preferences.getBoolean("isWhatsApp", true);
        boolean isMessenger = preferences.getBoolean("isMessenger", true);
        if (isWhatsApp) {
            if (!strickyArray.contains("com.whatsapp")) {
                strickyArray.add("com.whatsapp");
            }
        } else {
            strickyArray.remove("com.whatsapp");
        }
        if (isMessenger) {
            if (!strickyArray.contains("com.facebook.orca")) {
                strickyArray.add("com.facebook.orca");
            }
        } else {
            strickyArray.remove("com.facebook.orca");
        }
    }

    /**
     * get the system locale
     */
    @SuppressWarnings("deprecation")
    private static Locale getSystemLocale(Configuration config) {
        // Configuration.getLocales is available from API 24, and its first entry is the primary
        // locale. Older versions only have the single deprecated locale field.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    public static void getTabData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TabData", context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
        // Keys are read as "tabdata0" up to "tabdata{n-1}", where n is the total number of keys in
        // the file. Any other key in "TabData" shifts that count. An entry that is missing or not
        // valid JSON is skipped and its stack trace printed, and results are appended to
        // tabsArrayList, never replacing it.
        for (int i = 0; i < map.size(); i++) {
            try {
                String imageString = preferences.getString("tabdata" + i, "");
                JSONObject object = new JSONObject(imageString);
                tabsArrayList.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getTinyUrl(String fullUrl) {
        // This makes a blocking network read, so it cannot run on the main thread. Every response
        // line is joined without separators. Any failure returns "" or whatever was read before
        // the failure.
        String strURL = "http://tinyurl.com/api-create.php?url=" + fullUrl;
        URL url;

        String tinyUrl = "";
        try {
            url = new URL(strURL);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    url.openStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null)
                tinyUrl += inputLine;
            in.close();
        } catch (Exception e) {
        }
        return tinyUrl;
    }

    public static String getTtypeName(ArrayList<JSONObject> resultArray, int position) {
        String typeName="";
        try {
            // Only JSONException is caught, so a position outside resultArray still throws. Type
            // "5" maps to "banner", which has no icon of its own and falls through to "ic_genre",
            // as do unknown ids and a missing itemTypeId.
            String id=resultArray.get(position).getString("itemTypeId");
            if (id.equalsIgnoreCase("1")){
                typeName="album";
            }else if (id.equalsIgnoreCase("2")){
                typeName="artist";
            }else if (id.equalsIgnoreCase("3")){
                typeName="playlist";
            }else if (id.equalsIgnoreCase("4")){
                typeName="genre";
            }else if (id.equalsIgnoreCase("5")){
                typeName="banner";
            }
            if (typeName.equalsIgnoreCase("playlist")){
                return "ic_playlist";
            }
            else if (typeName.equalsIgnoreCase("artist")){
                return "id_artist";
            }
            else if (typeName.equalsIgnoreCase("album")){
                return "ic_album";
            }
            else if (typeName.equalsIgnoreCase("genre")){
                return "ic_genre";
            }else {
                return "ic_genre";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "ic_genre";
    }


    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // The SIM country is tried first. The network country is skipped on CDMA phones
            // because it is not reliable there. Locale.US keeps upper-casing independent of the
            // device locale. The result is null when neither gives a two-letter code or when the
            // lookup throws.
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
                {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static int getWidth(Context context) {
        int width;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getSize exists from API 13. API 12 passes this check, so the NoSuchMethodError
        // catch falls back to the deprecated getWidth. The result is in pixels.
        if (Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            try {
                display.getSize(size);
                width = size.x;
            } catch (NoSuchMethodError e) {
                width = display.getWidth();
            }
        } else {
            width = display.getWidth();
        }
        return width;
    }

    private static void handleResponse(Context context, JSONObject object,JSONObject resultObject,String calledFrom) {
        // IsSubscriptionAvailable is a Boolean that starts as null, so it must be set before this
        // runs or the unboxing throws. Subscription user types "3" and "4" skip the subscription
        // screen and go straight to the item details.
        if (IsSubscriptionAvailable && !subscriptionUserType.equals("3") && !subscriptionUserType.equals("4")) {
            Intent subscriptionIntent = new Intent(context, SubscriptionActivity.class);
            subscriptionIntent.putExtra("download_option", "premium");
            subscriptionIntent.putExtra("UserId", Config1.userId);
            context.startActivity(subscriptionIntent);
        } else {
            try {
                JSONObject resourceObject = resultObject.getJSONObject("itemdetails");
                String isalive=resourceObject.getString("isalive");
                // An isalive of "0" shows the live concert popup instead of running the item's
                // action. Any missing key or other exception here is swallowed, so nothing happens
                // at all.
                if (isalive.equalsIgnoreCase("0")){
                    new LiveConcertPopup(context).showAlertLiveConcertDialog(object.getString("resourceId"),
                            resourceObject.getString("livemessage"), resourceObject.getString("startdate"),
                            resourceObject.getString("resourceImageUrl"), resourceObject.getString("resourceDescription"),resourceObject.getString("resourceLongDescription"),
                            resourceObject.getString("isnotify"));
                }else {
                    actionEvent(context, resourceObject, calledFrom);
                }
            } catch (Exception e) {
            }
        }
    }

    /** Method to hide Soft Keyboard */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The activity must be a BaseFragmentActivity. A ClassCastException, or a null current
            // focus at the hide call, is swallowed by the catch below. The back-press flag is set
            // before the action mode is finished, so it is already in place while the finish runs.
            if (inputMethodManager.isAcceptingText()) {
                ((BaseFragmentActivity) activity).isActionBackPress = true;
                if (((BaseFragmentActivity) activity).mActionMode != null) {
                    ((BaseFragmentActivity) activity).mActionMode.finish();
                }
                inputMethodManager.hideSoftInputFromWindow(activity
                        .getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Ignore Exception
        }
    }

    /** Method to hide Soft Keyboard */
    public static void hideSoftKeyboardForAll(Activity activity) {
        // Only when a view has focus
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Method to hide Soft Keyboard from SearchView
     */
    public static void hideSoftKeyboardFromSearchView(Activity activity,
                                                      SearchView searchView) {
        View view = activity.getCurrentFocus();
        // Focus is cleared only when some view currently has focus.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        0);
            }
            if (searchView != null) {
                searchView.clearFocus();
            }
        }
    }
}

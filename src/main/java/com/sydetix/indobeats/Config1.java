package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.ArtistsAdapter;
import com.sydetix.indobeats.adapter.CustomPlayerSongList;
import com.sydetix.indobeats.adapter.CustomRecommendationList;
import com.sydetix.indobeats.adapter.CustomSongList;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.api.PromotionalScreenApi;
import com.sydetix.indobeats.interfacee.ArtistFavCallback;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.model.TabsMetaData;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.news.BeatsFragment;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.news.VideoPlayerActivity;
import com.sydetix.indobeats.popup.CRBTPopUp;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.LiveConcertPopup;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserGuideActivity;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.AppConfig;
import com.sydetix.indobeats.util.EncryptionUtils;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.PrefsManager;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Share;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide constants, JSON tags, service URLs, flags and shared static state, and the helpers
 * shared by screens. The static fields live as long as the process,
 * so each flag stays set until something clears it.
 */
@SuppressWarnings({"deprecation", "unchecked"})
@SuppressLint("NewApi")
public class Config1 {

    public final static String FBAPP_ID = "YOUR_FACEBOOK_APP_ID";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static boolean showPromoCodeRefferalScreen = true;

    public static int pos = -1;
    public static int selectedPos = -1;
    public static int currentTab = 1;
    // Static references to player layout views; nothing in this class assigns them, so each is
    // null until a screen sets it, and each keeps the last view assigned even after that screen is
    // gone.
    public static HorizontalScrollView horizontalScrollView_player;
    public static LinearLayout linear_tab;
    public static TextView credit;
    public static RelativeLayout playerRel;
    public static RelativeLayout player_top_layout;
    public static RelativeLayout player_bottom_layout;
    public static RelativeLayout rel_lay;
    public static RelativeLayout mainRel;
    public static RelativeLayout relativeLayout_drag_player;

    // Set by showNetworkAlert to the context that showed the alert; MovetoOffline later starts
    // BaseFragmentActivity from it and casts it to Activity for the transition, so it needs to be
    // an Activity for that step to run.
    public static Context networkContext;

    public static ActionMode actionmode = null;
    public static ActionMode actionModeVideoPlayer = null;

    public static boolean viewpagerview;
    public static boolean istourVisible = false;
    public static boolean bannerAdEnabled;
    public static boolean crbtAvailable;
    public static boolean isAutoPlay;
    public static boolean isBackgroundApp;
    public static boolean isDataCacheEnabled;
    public static boolean isDownloadingFile;
    public static boolean isFilter;
    public static boolean isHE = true;
    public static boolean isLiveRadio;
    public static boolean isNewsSearchTrending;
    public static boolean isNormalPlayPress;
    public static boolean isRadio;
    public static boolean radioAvailable;
    public static boolean uploadMusicVisibility;
    public static String StreamAllow = "0";
    public static String DownloadAllow = "0";
    public static String Threshold = "3200000";

    // Boxed Boolean with an initial false rather than null, so reading it in a condition does not
    // throw on unboxing unless something assigns null.
    public static Boolean isUpdate = false;


    public static int streamCount;
    public static int streamCountlike;
    public static String cli = "";
    // getPrfes reloads button, with the other popup texts, from the "Setting" prefs, and keeps the
    // current value when no key is stored.
    public static String button = "";
    public static String subKeyword = "";
    public static String unsubKeyword = "";
    public static String subUssdString = "";
    public static String unsubUssdString = "";

    public static String trialStatus = "";
    public static String trialPopupTitle = "";
    public static String trialPopupdesc = "";
    // updatePlayCounter re-reads popUpMsg and popUpAction from the "Setting" prefs after each
    // counted play, keeping the current value when a key is missing; popUpAction starts as "0".
    public static String popUpMsg = "";
    public static String popUpAction = "0";
    /**
     * title, statusMessage, button, alertAction and alertType are the content of the subscription
     * popup or toast shown when a download is refused.
     * alertType "1" shows a CustomToast and "2" opens SubscriptionPopup with these texts. Any
     * other value, such as the initial "0", lets the action go ahead.
     */
    public static String alertType = "0";
    public static String alertAction = "";
    public static String statusMessage = "";
    public static String otpPosition = "";
    public static String otpLength = "0";
    // setInformation replaces this initializer with the stored msisdnHeaderUrl, or an empty string
    // when none is stored, so the value here only holds before that call.
    public static String msisdnHeaderUrl = "http://header.mobile-operator.example";
    public static String leftMenuButtonTitle = "";
    public static String title = "";
    // homeClickListener declares a local of the same name for radio clicks, so those clicks write
    // the title to prefs and leave this field at "Radio".
    public static String radioName = "Radio";

    // homeClickListener overwrites both on every click: sourceId with the item's rcode or
    // resourceId, and sourceType with getSourceType("13"), which matches no branch there and so
    // yields "home".
    public static String sourceId = "1111111111";
    public static String sourceType = "home";

    // Same file name as the "Setting" literal that getPrfes, setInformation and the other
    // preference helpers open, and as prefs below; the helpers use the literal, not this constant.
    public static final String PREFS_NAME = "Setting";

    public static int img_width = 200;
    public static int img_height = 200;

    // Key names for parsing service answers. Several constants share one key: TAG_Root,
    // Banner_MainTag and Download_MainTag are all "root", TAG_Album and TAG_AlbumTitle are
    // "albumtitle", TAG_Xid and Tag_transactionId are "xid", and the artist constants are all
    // "artist".
    public static final String TAG_Root = "root";
    public static final String Banner_MainTag = "root";
    public static final String TAG_Xid = "xid";
    public static String TAG_TOTALCREDITS = "totalCredits";
    public static String TAG_USEDCREDITS = "usedCredits";
    public static String TAG_AVAILABLECREDITS = "availableCredits";
    public static String TAG_INVITE_FRND_MSG1 = "message1";
    public static String TAG_INVITE_FRND_MSG2 = "message2";

    public static final String Tag_Registration_MainTag = "userinfo";

    public static final String TAG_Status = "status";
    public static final String TAG_StreamingURL = "stream";
    public static final String TAG_secretKey = "secretKey";
    public static final String TAG_secretKeyIV = "secretKeyIV";
    public static final String TAG_downloadstatus = "downloadStatus";
    public static final String Tag_transactionId = "xid";


    // Same key under which updatePlayCounter saves the decremented playCounter in the "Setting"
    // prefs.
    public static final String TAG_playCounter = "playCounter";
    public static String prefs = "Setting";

    //////////////////song details//////////////
    public static final String TAG_SongName = "title";
    public static final String TAG_Streaming = "stream";
    // Spelled "steamCounter", which is also the column name insertDataIntoPayedSongs writes the
    // stream counter into.
    public static final String TAG_StreamingCount = "steamCounter";
    public static final String TAG_Duration = "duration";
    public static final String TAG_AlbumTitle = "albumtitle";
    public static final String TAG_Album = "albumtitle";
    public static final String TAG_Genre = "genre";
    public static final String TAG_AlbumId = "aid";
    public static final String TAG_FileSize = "filesize";
    // rcode is the track id key throughout this class: favRcodeArray, offlineRcodeArray, the
    // Player and played_songs deletes and the Offline_new existence check all match on it.
    public static final String TAG_SongID = "rcode";
    public static final String TAG_ArtistName = "artist";
    public static final String TAG_Artist = "artist";
    public static final String TAG_AlbumArtist = "artist";
    public static final String TAG_GenreId = "id";
    public static final String TAG_AlbumRating = "tracks";
    public static final String TAG_ImagePath = "image";
    public static final String TAG_ArtistId = "artistid";
    public static final String TAG_ImagePath_Database = "image";
    public static final String TAG_Status_Database = "status";
    public static final String TAG_USERID_Database = "userid";
    public static final String Tag_recent_name = "name";
    public static final String Tag_recent_title = "title";
    public static final String Tag_recent_date = "dt";
    public static final String Tag_recent_info = "info";
    // GetOfflineDownloadStatus puts the answer's url into the song under this key before
    // insertDataOffline copies it into the row.
    public static final String TAG_dounloadUrl = "downloadUrl";
    public static final String TAG_playCount = "playCount";
    public static final String Tag_Message = "message";
    public static final String TAG_Passsword = "password";
    // One of the keys insertData, insertDataIntoPayedSongs and insertDataOffline copy from the
    // song into their tables.
    public static final String TAG_CRBT_AVAILABLE = "rbtId";
    public final static String TAG_ItemTypeId = "itemTypeId";
    public final static String TAG_popUpMsg = "popUpMsg";
    public final static String TAG_popUpAction = "popUpAction";
    public final static String TAG_artistId = "artistid";
    public final static String TAG_Top10 = "track";
    public final static String TAG_PROMOCODESCREEN_TABLR = "promoScreen";

    public static final String TAG_favouriteCount = "favouriteCount";
    // Comes from the offline request's answer and is stored in each offline row;
    // insertOfflineStatsData later copies it into Offline_Stats as played_with_ad.
    public static final String Tag_withAd = "withAd";
    public static final String TAG_itemId = "itemId";
    public static final String TAG_shareCount = "shareCount";
    public static final String TAG_Banner_Image_Url = "imgurl";
    public static final String TAG_Banner_Click_Url = "clickurl";


    public static final String TAG_description = "description";

    public static final String TAG_crbtID = "crbtID";

    public static final String TAG_VIDEO = "videoId";


    public static final String TAG_MSISDN = "msisdn";

    public static final String TAG_PasswordType = "passwordtype";

    public static final String TAG_promoCode = "promotionCode";

    public static final String TAG_SubStatus = "substatus";
    public static final String TAG_Frequency = "frequency";
    // GetOfflineDownloadStatus sets this key to "1" for a subscribed user and "0" otherwise before
    // the row is written and the service starts.
    public static final String TAG_SubCription = "subCriptionFlag";

    public static int id = 0;
    public static final String MainView_MainTag = "VerticalCat";
    public static final String MainView_CatNameTag = "cat_name";
    public static final String MainView_EventTypeTag = "event_type";
    public static final String MainView_CatIdTag = "cat_id";
    public static final String MainView_ApiUrlTag = "cat_api_url";
    public static final String MainView_SubCatTag = "sub_category";
    public static final String Tag_User_Id = "userid";

    public static final String Tag_UserInfo_msisdn = "msisdn";
    public static final String Tag_UserInfo_name = "name";
    public static final String Tag_UserInfo_gender = "gender";
    public static final String Tag_UserInfo_email = "email";
    public static final String MSISDN_MainTag = "userdata";

    // Same key, "userinfo", as Tag_Registration_MainTag.
    public static final String UserInfo_MainTag = "userinfo";
    public static final String Gener_MainTag = "genre";
    public static final String Artist_MainTag = "artist";
    public static final String Album_MainTag = "album";
    public static final String Download_MainTag = "root";
    public static final String Download_CodeTag = "code";
    public static final String Download_DescriptionTag = "Description";
    // Search_MainTag and AlbumSong_MainTag are both "tracks", the same array key GetFavRecord and
    // GetOfflineDownloadStatus read from their answers.
    public static final String Search_MainTag = "tracks";
    public static final String Albums_MainTag = "albums";
    public static final String AlbumSong_MainTag = "tracks";

    public static final String Tag_operator_id = "id";
    public static final String Tag_operator_name = "operator";

    public static final String Tag_Password = "password";


    public static final String Tag_Playlist_MainTag = "playlists";
    public static final String Tag_Playlist_Id = "playlistid";
    public static final String Tag_Playlist_title = "playlist";


    public static final String UsageInfo_MainTag = "usageinfo";
    public static final String Tag_UsageInfo_download = "downloadusage";
    public static final String Tag_UsageInfo_browse = "browseusage";
    public static final String Tag_UsageInfo_available = "available";
    public static final String Tag_UsageInfo_stream = "streamusage";

    public static final String Tag_usagesummary_MainTag = "usagesummary";
    public static final String Tag_usagesummary_date = "date";
    public static final String Tag_usagesummary_stream = "stream";
    public static final String Tag_usagesummary_download = "download";
    public static final String Tag_usagesummary_browse = "browse";

    public static final String Tag_subject = "subject";

    // Each Volley callback here that checks a status reads this key: 0 means success in
    // GetFavRecord, GetOfflineDownloadStatus and updateLanguage, setFav acts on 141 and 144,
    // updateDeviceId on 300, and updatePlayCounter logs "501".
    public static final String Tag_Code = "code";

    public static final String Subscription_MainTag = "SubscriptionPlans";
    public static final String Subscription_ApiUrlTag = "subscription_api_url";
    public static final String Subscription_UnsubsApiUrlTag = "unsubscription_api_url";
    public static final String Subscription_IdTag = "subscription_id";
    public static final String Subscription_TextTag = "subscription_text";
    public static final String Subscription_CostTag = "cost";
    public static final String Subscription_EventTypeTag = "event_type";

    public static final String Tag_downloadallow = "downloadallow";
    // GetOfflineDownloadStatus reads the download address from this key with getString, so an
    // answer without it goes to the unknown-error path.
    public static final String Tag_download_url = "url";
    public static final String Tag_streamallow = "streamallow";

    // Stream file suffixes per bitrate
    public static final String kbps16 = "112_0.m4a";
    public static final String kbps16_http = "078_0.mp3";
    public static final String kbps32 = "064_0.m4a";
    public static final String kbps32_http = "056_0.mp3";
    public static final String kbps64 = "063_0.m4a";
    public static final String kbps64_http = "057_0.mp3";

    // Mirrors the "session" int in the UserGuide prefs: setInformation loads it, prefsTourClear
    // sets it to 1 after clearing those prefs, and updateLanguage resets it to 0 after removing
    // the key.
    public static int session = 0;
    public static int count = 0;
    // When true, the next successful updatePlayCounter answer clears it instead of decrementing
    // playCounter, so that one play goes uncounted.
    public static boolean count_minus;
    // Format template with one %s, filled with a video id through String.format.
    public static String youtuble_url = "https://img.youtube.com/vi/%s/hqdefault.jpg";

    public static int[] ICONS;
    // Eleven drawable ids; two entries are both R.drawable.ic_container, so only their positions
    // tell them apart.
    public static int[] icon_array = new int[] // corresponding icons
            {
                    R.drawable.download,
                    R.drawable.ic_share_whatsapp_list,
                    R.drawable.ic_save_to_device,
                    R.drawable.ic_fav_list,
                    R.drawable.ic_share_list,
                    R.drawable.ic_crbt_list,
                    R.drawable.ic_video,
                    R.drawable.go_to_artist_hover,
                    R.drawable.ic_container,
                    R.drawable.ic_container,
                    R.drawable.delete_que
            };
    // Search service endpoints; seeMoreUrl is the full address for the same getTracks path that
    // elasticsearchTagForTracks names on its own.
    public static String domain = "https://search.content-service.example/elasticsearch-api-indobeats/api/search/query";
    public static String elasticsearchTagForTracks = "elasticsearch-api-indobeats/api/search/getTracks";
    public static String searchVideoContent = "https://search.content-service.example/elasticsearch-api-indobeats/api/search/live-event";
    public static String trendingSearchdomain = "https://search.content-service.example/elasticsearch-api-indobeats/api/trendingSearch/getSearchData";
    public static String saveSearchesDomain = "https://search.content-service.example/elasticsearch-api-indobeats/api/trendingSearch/saveSearch";
    public static String deleteSaveSearchesDomain = "https://search.content-service.example/elasticsearch-api-indobeats/api/trendingSearch/deleteSaveSearch";

    public static String seeMoreUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/search/getTracks";
    public static String seeMoreAlbumUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/album/getAlbum";
    public static String seeMoreArtistUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/artist/getArtist";
    public static String seeMorePlayListUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/playlist/getplaylist";

    // setInformation replaces this with the stored "songOptionsSequence" (default "1,4,5,6,7") and
    // splitsongOptionsSequenceArray then trims it in place, so after start-up it no longer holds
    // this initializer.
    public static String songOptionsSequence = "1,4,6,8";
    // Never reloaded from prefs; splitsongOptionsSequenceArrayStatic trims it in place, so every
    // call after the first works on the already trimmed text.
    public static String songOptionsSequencestatic = "0,1,6,4,8";

    // All start null and are filled only by splitsongOptionsSequenceArray and
    // splitsongOptionsSequenceArrayStatic, which setInformation calls; a reader before that sees
    // null.
    public static String[] songOptionsSequencewithoutArtist;
    public static String[] seq_arr_for_fav_songOption_feature;
    public static String[] seq_arr_for_fav_songOption_featurestatic;
    public static String[] seq_arr_for_offline_songOption_feature;
    public static String[] seq_arr_for_songOption_feature;
    public static String[] seq_arr_for_songOption_featurestatic;

    /**
     * Starts at -1, a value no array or list index can take. Check it before using it as a
     * position.
     * -1 means no popup is showing; audio ads play only then.
     */
    public static int popup = -1;

    // homeClickListener's type 55 sets this true and ispromotionalScreen false before asking for
    // promotional data.
    public static boolean isPromotionalPopupShow = true;


    // Sent as the string "dwldquality" by GetOfflineDownloadStatus; 0 until something assigns it.
    public static int downloadquality;

    // homeClickListener's type 55 requests the promotional screen only when this is true.
    public static boolean isPromotionalScreenAvailable;
    public static boolean promotionalPageEnabled;
    public static JSONObject optScreenJsonObj;

    /**
     * The home arrays start null and CONTENT_LENGTH at 0. The Discover tabs: all albums, artists,
     * playlists and genres. The lengths are separate ints, so they change only when assigned.
     */
    public static String[] CONTENT_TYPE_ID;
    public static String[] CONTENT;

    public static String[] DISCOVER_CONTENT = {"albums", "artists", "Playlists", "Genre"};

    public static int CONTENT_LENGTH;
    public static int DISCOVER_CONTENT_LENGTH = DISCOVER_CONTENT.length;

    // Parallel to DISCOVER_CONTENT: entry i is the icon for tab i, so both arrays keep the same
    // length and order.
    public static int[] DISCOVER_ICONS = {R.drawable.album_browse_icon, R.drawable.artists_browse_icon,
            R.drawable.playlists_browse_icon, R.drawable.genre_browse_icon};

    public static boolean ispromotionalScreen = true;
    public static boolean optScreenVisibility;
    public static boolean ispromotional;

    // setInformation loads both from prefs, with false and true as the defaults matching these
    // initializers.
    public static boolean showLanguageChangePopup = false;
    public static boolean showLanguageChangePopup_local = true;

    public static boolean showStickyIcon = false;

    public static String shareAppPackage = "";


    // setInformation loads both ints from prefs with 0 as the default.
    public static int likeSongPopup = 0;
    public static int offlineDownloadPopup = 0;

    // Read once when the class initializes; BaseFragmentActivity is referenced without an import,
    // so it sits in this package and the value is "com.sydetix.indobeats".
    public static String AppPagkName = BaseFragmentActivity.class.getPackage().getName().toString();
    // Package names kept by getStickeyArray: each name is added at most once while its setting is
    // on and removed when it is off.
    public static ArrayList<String> strickyArray = new ArrayList<String>();

    // Set by setInformation to the resources of the context it was given.
    public static Resources resources;

    public static boolean willQulatiPopupShow = false;

    public static int counterOf5Min = 0;
    // Plays counted since the last audio ad; playAudioAd raises it by one on each call that plays
    // no ad and resets it to 0 when one plays.
    public static int adCount = 0;

    // openSongOption resets this to -1 whenever it runs without a network.
    public static int gotoArtist_indexid = -1;
    public static boolean isAds = false;
    public static boolean isPush = false;
    public static boolean istour = false;
    // Plays needed before an ad: setInformation loads it (default 0), and after an ad playAudioAd
    // sets it to AudioAdFrequency. A negative value stops all ads, since playAudioAd requires it
    // to be above -1.
    public static int audioAdFirstTime = 0;
    // playAudioAd starts nothing while this is true; this class never sets it.
    public static boolean isAudioAdPlaying = false;
    public static boolean isAppClose = false;

    public static int SONG_NUMBER = 0;
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    // Only one of mediaPlayer and exoPlayer is used, chosen by AppConfig.IS_EXO_PLAYER_ENABLED;
    // the player helpers below read the selected one and ignore the other.
    public static MediaPlayer mediaPlayer = null;
    // CheckOfflineSongs sets this true before stopping either player.
    public static boolean SONG_PAUSED = true;
    public static Handler SONG_CHANGE_HANDLER;
    public static Handler PLAY_PAUSE_HANDLER;
    public static Handler PROGRESSBAR_HANDLER;
    public static String flurryKey = "YOUR_FLURRY_API_KEY";
    public static boolean isSongDelete = false;
    public static boolean isOfflineSongDelete = false;
    public static boolean isPlayerSongDelete = false;
    // favAction sets this true on every add or remove, before setFav's answer arrives.
    public static boolean isFavRefreshData = false;
    public static boolean isOfflineRefreshData = false;
    public static boolean isApprater = false;
    public static boolean isAddAll = false;
    public static boolean isReplaceAll = false;
    // Guards the single download started through offlineDownLoad: set before
    // GetOfflineDownloadStatus runs, cleared when that request is refused or fails, or when the
    // same song is tapped again.
    public static boolean isOngoingDownload = false;
    public static boolean isRestart = false;
    public static boolean isHomeFavAddAll = false;
    public static boolean isHomeFavReplaceAll = false;
    public static boolean isHomeOfflineAddAll = false;
    public static boolean isHomeOfflineReplaceAll = false;
    public static boolean isDelete = false;
    public static boolean iskeyBoadOpen = false;
    public static String offline_status_msg = "";

    public static int offline_total_credits = 0;
    public static int offline_available_credits = 0;
    public static int offline_used_credits = 0;

    public static String invite_frnd_msg1 = "";
    public static String invite_frnd_msg2 = "";


    public static boolean is_offline_status_update = false;
    // Set by MovetoOffline and by updateLanguage before it restarts SplashActivity.
    public static boolean is_nonetwork_offline = false;
    // rcode of the download offlineDownLoad started; a later tap on the same rcode cancels it, and
    // the cancel resets this to "".
    public static String offlne_rcode = "";
    // Set true by offlineDownLoad's cancel; this class never sets it back to false.
    public static boolean isDownloadCancelled = false;
    public static boolean isNetwork = false;
    public static boolean isCurrentOfflineSongPlay = false;
    public static boolean isLastOfflineSongPlay = false;
    // muiltiDownloadMyMusic removes the rcode from this list for statuses "2" and "3".
    public static ArrayList<String> offlineProcessRcodeArray = new ArrayList<String>();

    // OnlineStreamingTracking sends these as sourcetype and umgsourceid and homeClickTracking
    // sends last_sourceType; no method here copies sourceType or sourceId into them.
    public static String last_sourceType = "home";
    public static String last_sourceId = "home";
    // homeClickListener passes last_playtype to homeClickTracking as etype, but the request body
    // always carries "contentTracking".
    public static String last_playtype = "song";
    public static String playtype = "song";

    // getTabData appends to this list without clearing it, so a second call adds every stored tab
    // again.
    public static ArrayList<JSONObject> tabsArrayList = new ArrayList<JSONObject>();
    public static HashMap<Integer, TabsMetaData> tabHash = new HashMap<Integer, TabsMetaData>();
    public static HashMap<String, ArrayList<JSONObject>> tabResultData = new HashMap<String, ArrayList<JSONObject>>();
    public static boolean isTabCreated = false;

    public static ArrayList<JSONObject> tabsf2 = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> downloadQueue = new ArrayList<JSONObject>();
    // clearFlags resets only the 22 flags it names; the news, video, see-all, leader board, promo
    // code and notification-play flags here are outside that set and keep their values through it.
    public static boolean isPushNews = false;

    public static boolean isPushNewsExternal = false;
    public static boolean isPushBeatzHome = false;
    public static boolean isPushCelebrityNews = false;
    public static boolean isPushNewsDetailes = false;
    public static boolean isPushVideoPlayer = false;
    public static boolean isPushNewsSeeAll = false;
    public static boolean isPushCatchupSeeAll = false;
    public static boolean isPushLiveConcertSeeAll = false;
    public static boolean isIsPushYoutubeVideoPlayer = false;


    public static boolean isPushLeaderBoard = false;
    public static boolean isPushPlayer = false;
    public static boolean isPushDedication = false;
    public static boolean isPushPlaylist = false;
    public static boolean isPushArtist = false;
    public static boolean isPushAllPlaylist = false;
    public static boolean isPushPlaylistPlayAll = false;
    public static boolean isPushHomeTabIndex = false;

    public static boolean isPushSubscription = false;
    public static boolean isPushFav = false;
    public static boolean isPushOffline = false;
    public static boolean isPushTrackPlay = false;
    public static boolean isNotificationTrackPlay = false;
    public static boolean isDiscoverBundle = false;
    public static boolean isPushDiscover = false;
    public static boolean isPushAboutApp = false;
    public static boolean isPushAllTrackList = false;
    public static boolean isPushPROMO_CODE = false;
    public static boolean isPushArtistSingle = false;
    public static boolean isPushArtisVideo = false;

    public static boolean isPushReferral = false;


    public static boolean isPushRadioPlay = false;
    public static boolean isPushSearch = false;
    public static boolean isSongShare = false;
    public static boolean isPlayerNotificationClick = false;
    public static boolean isNotificationPlayer = false;
    public static String notificationCoverImagePath = "";
    public static boolean isBitmap = false;
    // onPauseCustome, onStopCustome and onStartCustome start or stop ForegroundService only while
    // this is false.
    public static boolean isPlayerStarted = false;
    public static boolean isPlayerQEmpty = false;
    public static String last_Played_ArtistName = "";
    // homeClickListener passes last_song_played_url and last_played_song_duration to
    // homeClickTracking as trackid and pagesource.
    public static String last_song_played_url = "";

    public static String last_played_rcode = "";

    public static String last_played_song = "";
    public static long seekDuration = 0;
    public static long song_duration = 0;
    public static long last_played_song_duration = 0;
    // updatePlayCounter lowers this by one for each counted play and saves it as "playCounter" in
    // the "Setting" prefs.
    public static int playCounter;
    public static ArrayList<JSONObject> searchResult;
    public static SearchView mSearchView;

    // Prepended to the analytics category: " Android " + "Browsing" gives " Android Browsing",
    // with the spaces kept.
    public static String ayc_prifix = " Android ";
    public static boolean isAbr = false;

    public static String src = "1";
    public static boolean isAppFinish = false;

    public static boolean isAppNull = false;
    public static boolean isRedirect = true;
    public static boolean isCelebrityVideo = false;
    public static String artistOnBoardUrl = "-";
    // setInformation maps the stored "Quality" int to this text, and GetFavRecord sends it as
    // "quality".
    public static String quality = "auto";
    public static String countryCode = "ID";

    public static String artistName = "";
    public static String albumName = "";
    public static String songName = "IMBeats";
    public static String songId = "0";

    // setInformation loads this through PrefsManager under "RefferedValue".
    public static String RefferedValue = "NA";
    // setInformation sets 1 when userId is "0" and 2 otherwise.
    public static int userType = 1;

    // "3" and "4" count as subscribed in isUserSubscribe and let the user past the subscription
    // gates; successfulCharging sets "3", and setInformation falls back to "1".
    public static String subscriptionUserType = "1";

    // 1 * 60 * 5 evaluates to 300.
    public static int time5Min = 1 * 60 * 5;


    public static int ArtistMoreActivity;
    public static int GenerAlbumArtistActivity;
    public static boolean playerbottomlayoutQueue;
    public static int AlbamActivity;
    public static int playlist;
    public static int ViewDetailActivity;
    public static int Setting;
    public static int ArtistActivity;
    public static Boolean isReload = false;
    // setInformation replaces these initializers with stored values whose own defaults differ:
    // MobileLength becomes "9" and DialingCode "62" when nothing is stored.
    public static String MobileLength = "11";
    public static String DialingCode = "0";
    // setInformation sets this to the package's versionName; it stays "" if the package lookup
    // fails.
    public static String AppVersion = "";
    public static String NewAppVersion = "";
    public static String updateMsg = "";
    // setLocale turns "id" into the Locale code "in" but leaves this field as "id"; an empty or
    // one-letter value makes setLocale reset it to "en".
    public static String languageCode = "id";
    public static String LoginUserlanguage = "";

    // setInformation loads this with 3 as the default.
    public static int updatePopupFrequency;
    public static String updateRequired = "1";
    public static String updateRequiredMessage = "";
    public static String myVersion = "";
    public static String myDeviceId = "";
    public static String myDeviceModel = "";
    // storeRegIdInPref updates this and the stored "RId" together; setInformation reloads it from
    // prefs.
    public static String RId = "";
    public static String API_VERSION = "5";
    public static String TheameColor = "#fed300";
    // Plays between ads after the first; playAudioAd copies it into audioAdFirstTime each time an
    // ad plays.
    public static int AudioAdFrequency = 3;
    public static Boolean isBackground = false;
    public static SimpleExoPlayer exoPlayer;
    // addFragment and both changeFragment overloads set this true after a successful commit, and
    // leave it unchanged when the transaction throws.
    public static Boolean isback = false;
    public static Boolean isHome = true;
    public static Boolean isSearch = false;
    public static Boolean isSongback = false;
    public static Boolean isPlayerOpen = false;
    // Set true by MovetoOffline together with is_nonetwork_offline.
    public static Boolean isOffline = false;
    public static Boolean isOfflineInApp = false;
    public static Boolean isNotification = false;

    public static String subscriptionUrl = "";
    public static String subLinkOpenAction = "";

    // handleResponse, actionEvent, homeClickListener and playAudioAd send users to subscription
    // screens or skip ads only when this is true; setInformation loads it with false as default.
    public static Boolean IsSubscriptionAvailable = false;
    public static Boolean IsDownloadAvailable = false;
    // setInformation sets IsWhatsAppAvailable from a package lookup and loads IsDownloadAvailable
    // from prefs; both decide which option codes the split methods remove.
    public static Boolean IsWhatsAppAvailable = false;
    // openShareOption reads isShareLoginRequired, openCRBT isCrbtLoginRequired and openVideo
    // isVideoLoginRequired; each only matters while userId is "0".
    public static Boolean isAllLoginRequired = false;
    public static Boolean isShareLoginRequired = false;
    public static Boolean isCrbtLoginRequired = false;
    public static Boolean isPlayLoginRequired = false;
    public static Boolean isVideoLoginRequired = false;
    // Copied into every Offline_Stats row by insertOfflineStatsData.
    public static String OCID = "";
    public static boolean isBannerNotification = false;

    public static String splashVersion = "";
    // setInformation sets this to "android".
    public static String OS_NAME = "";
    public static int songvalue = 0;
    public static Boolean isBack = false;
    public static Boolean accountFlag = false;
    public static Boolean settingFlag = false;
    // actionBarPPadding multiplies this by 25; while it is 0 they fall back to the display
    // density.
    public static float ppi;
    public static int pwdLength = 6;
    // Raw stored number; every request body passes it through createValidNumber, so an empty value
    // before setInformation sends "_".
    public static String number = "";
    public static String promoCode = "0";
    // setInformation loads it with "0" as default; userType, setCustomeDimensionValue,
    // CheckOfflineSongs and the login checks all compare against "0".
    public static String userId = "0";
    public static String subscription = "0";
    public static String permanentPassword = "";
    public static String emaiId = "";
    public static String userName = "";
    public static String userGender = "1";
    public static String userImage = "1";
    public static String userdevid = "";
    // getImageSize sets this from the screen density, and GetFavRecord sends it as "size".
    public static String size = "m";
    public static Boolean isFBLogin = false;
    public static Boolean isGPlusLogin = false;
    public static boolean isChangeCountry = false;


    ///////////width and height/////////////
    /**
     * Default item sizes in pixels. BaseFragmentActivity recomputes most of them from the screen
     * width at start-up; width_playlist_carousel and height_playlist_carousel keep these values.
     */
    public static int width = 140;
    public static int height = 140;
    public static int circle_width = 80;
    public static int circle_height = 80;
    public static int circle_width_home = 80;
    public static int circle_height_home = 80;
    public static int width_banner = 320;
    public static int height__banner = 50;

    public static int width_new_banner = 320;
    public static int height_new_banner = 50;
    public static int width_carousel = 140;
    public static int height__carousel = 140;
    public static int width_genrecarousel = 140;
    public static int height_genrecarousel = 140;
    public static int width_playlist_carousel = 140;
    public static int height_playlist_carousel = 70;
    public static int width_playlist_carouselLayout = 140;
    public static int height_playlist_carouselLayout = 70;
    public static int width_catchup_carouselLayout = 160;
    public static int height_catchup_carouselLayout = 90;
    public static int width_videolist_layout=160;
    public static int height_videolist_lLayout=90;
    public static int width_twocolumn=140;
    public static int height_twocolumn=140;
    public static int search_width=140;
    public static int search_height=140;
    public static int single_width=140;
    public static int single_height=140;
    public static int width_twovideocolumn=180;
    public static int height_twovideocolumn=180;

    public static Boolean isPlaylistPress = false;
    public static Boolean isShowingUpdateBanner = false;

    public static String DounloadUrl="";
    // rcodes of the user's favourites: GetFavRecord appends each returned rcode without clearing
    // the list first, and setFav adds or removes one on answer codes 141 and 144. favAction
    // chooses add or remove by membership here.
    public static ArrayList<String> favRcodeArray=new ArrayList<>();
    // GetOfflineRecordFromDatabase replaces the whole list from its background thread;
    // offlineDownLoad checks membership and GetOfflineDownloadStatus sends its size as "limit".
    public static ArrayList<String> offlineRcodeArray=new ArrayList<>();
    // playAudioAd plays an ad only when this list has at least one entry.
    public static ArrayList<JSONObject> audioAdArray=new ArrayList<>();
    public static String Audio_Ad_url="";
    public static String Audio_Ad_version="";
    public static boolean isAudioAdNewVersion=false;
    // Set by setCustomeDimensionValue to "Guest User", "Premium User" or "Lite User".
    public static String Custome_Dimension_Value="Lite User";
    public static String Play_Link="https://play.google.com/store/apps/details?";
    // One %s, the promo code.
    public static String FreeOffline_msg="Hey! Install IMBeats App & use my promo code : %s and get free offline song download. Click here:";
    // Two %s placeholders, filled in order by String.format.
    public static String Share_Message="Hey! I am listening to this cool %s %s on IMBeats, i am sure you would love it too. Click to listen.";
    public static String Share_Link="http://music.example/track/parameter";
    public static String Share__video_Link="http://music.example/app-share/video/videoparameter";
    public static String reffral_link="http://music.example/v/";
    public static String share_URI_PREFIX="https://links.example/";
    public static String deeplinkUrl="http://music.example/?invitedby=%s";
    public static String Share_Message_LongPress="Hey! I am listening to %s %s on IMBeats , i am sure you would love it too. Click to listen.";
    // Four %s placeholders, including the utm_campaign value at the end.
    public static String Share_Link_LongPress="http://music.example/app-share/%s/%s/%s?utm_source=APP_A&utm_medium=SHR_LP&utm_campaign=%s";
    // Eleven %s placeholders, filled in the order of the query keys: ocid, udevid, os, osv, model,
    // devid, devpin, userid, appv, usertype and lang.
    public static String upLoadServerUrL="http://apis.example/indobeat/api?ocid=%s&src=1&udevid=%s&os=%s&osv=%s&model=%s&devid=%s&devpin=%s&evt=8&userid=%s&appv=%s&usertype=%s&lang=%s";
    public static String geoiptestURL="https://geo.example/mob/geoiptest.php";
    // Two %s placeholders, the first before the path and the second inside it; ABR_Song_URL below
    // has only one.
    public static String RTSP_Song_URL="rtsp://%s/aodindobeats/_definst_/%s:";
    public static String ABR_Song_URL="http://%s/aodindobeats/_definst_/smil:";
    public static String Song_http_URL="http://s3-eu-west-1.amazonaws.com/svacontent/Content/";
    public static String Audio_Ad_Url="https://api.example/AdServer/getAudioAd";
    public static String Banner_Ad_Url="https://api.example/AdServer/getBannerAd?";
    // setInformation replaces "wifi" with the value from the Network helpers, and GetFavRecord
    // sends it as "network".
    public static String NetworkType="wifi";
    public static Boolean isOpenSong=false;

    // Runs only for a signed-in user, that is userId other than "0". It stops the player
    // AppConfig.IS_EXO_PLAYER_ENABLED selects, marking SONG_PAUSED first, and schedules
    // MovetoOffline 200 ms later; that task reads networkContext, which showNetworkAlert set
    // before this call.
    private static void CheckOfflineSongs( Context context) {
        if (!userId.equalsIgnoreCase("0")) {
            if(AppConfig.IS_EXO_PLAYER_ENABLED){
                if(exoPlayer!=null){
                    SONG_PAUSED = true;
                    exoPlayer.stop();
                }
            } else {
                if (mediaPlayer != null) {
                    SONG_PAUSED = true;
                    // The MediaPlayer path also resets the play/pause button and the controls
                    // through PlayerActivity and Controls; the ExoPlayer path only stops the
                    // player.
                    PlayerActivity.stopSong(context);
                    PlayerActivity.changePlayPauseButton();
                    Controls.playControl(context);
                }
            }

            // MovetoOffline runs on the new Timer's own thread, not the main thread.
            new Timer().schedule(new MovetoOffline(), 200);
        }
    }

    // Builds a new LinkedHashMap on each call, so iteration follows the insertion order below;
    // values are labels from the context's string resources. QualityKeyValues uses the same nine
    // keys and labels.
    public static Map<String, String> EQkeyNamevalues(Context mContext){
        Map<String, String> newList = new LinkedHashMap<>();
        newList.put("Headphone", mContext.getString(R.string.headphone));
        newList.put("Off", mContext.getString(R.string.off));
        newList.put("Bass_Booster", mContext.getString(R.string.bas_booster));
        newList.put("Bass_Reducer", mContext.getString(R.string.bas_reducer));
        newList.put("Treble_Booster", mContext.getString(R.string.treble_booster));
        newList.put("Treble_Reducer", mContext.getString(R.string.treble_reducer));
        newList.put("Acoustic", mContext.getString(R.string.acoustic));
        newList.put("Electronic", mContext.getString(R.string.electronic));
        newList.put("Vocal_Booster", mContext.getString(R.string.vocal_booster));

        return newList;
    }

    // Asks the "getFavouriteTrackList" call for up to 1000 favourites of item type mCount,
    // starting at 0, and appends each returned rcode to favRcodeArray. A failed request, a
    // non-zero code or a malformed answer leaves the list as it was, with no alert.
    public static void GetFavRecord(final Context context,String mCount){
        Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("36");
        JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            // Every value goes out as a string, including start and limit.
            json.put("itemTypeId",mCount);
            json.put("iformat","jpg");
            json.put("size",Config1.size);
            json.put("network",Config1.NetworkType);
            json.put("utype","rtsp");
            json.put("aformat","m4a");
            json.put("quality",Config1.quality);
            json.put("start","0");
            json.put("limit","1000");
        } catch (JSONException e) {
        }

        VolleyRequest.RequestJsonToServerForJsonRquest(context, headerParams, json,"getFavouriteTrackList", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                try{
                // Only code 0 reads "tracks"; a missing array or an entry without rcode throws
                // JSONException, which the catch swallows, so the list may already hold the
                // entries read before the bad one.
                if(result.getInt("code")==0){
                    JSONArray mTracks = result.getJSONArray("tracks");
                    for (int i = 0; i < mTracks.length(); i++) {
                        JSONObject mObj= mTracks.getJSONObject(i);
                        Config1.favRcodeArray.add(mTracks.getJSONObject(i).getString("rcode"));
                    }
                }

            }catch(JSONException e){}
                }

            @Override
            public void onFailure(VolleyError error) {}
        });
    }
    // Reads offline rcodes from Offline_new on a new thread and replaces offlineRcodeArray in one
    // assignment. The call returns at once, so the list keeps its old contents until the thread
    // ends, and nothing signals when that happens.
    public static void GetOfflineRecordFromDatabase(final Context context) {
        new Thread(){
            public void run() {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        mDatabaseHelper.openDataBaseForRead();
        System.out.println("Config1.userId >>>>>>>>>>>>>>>.... "+Config1.userId);
        Config1.offlineRcodeArray=mDatabaseHelper.fetchOfflineRcode("Offline_new");
        mDatabaseHelper.close();

            }
        }.start();

    }
    // Asks the "saveTrackOfflineRequest" call to allow an offline copy of mSongId. On code 0 it
    // writes the track to Offline_new with downloadStatus "3" and starts OfflineDownlaodService
    // with the song, URL, withAd and subscription flag. Codes 211 to 220 lead to a message or a
    // subscription screen, others to a retry dialog; these, a parse failure and a network failure
    // all clear isOngoingDownload and broadcast to the screen named by adapter.
    public static void GetOfflineDownloadStatus(final Context mContext,
                                                final String mSongId,
                                                final JSONObject mSongHashMap,
                                                final Handler mSongListHandler,
                                                final String adapter,
                                                final FragmentTransaction ft) {
        // Shown before the request; both callbacks dismiss it before doing anything else.
        ProgressDialogClass.showProgressDialog(mContext, mContext.getString(R.string.Loading));

        Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("58");

        JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            json.put("id",mSongId);
            // limit carries the current size of offlineRcodeArray as a string.
            json.put("limit",""+Config1.offlineRcodeArray.size());
            json.put("dwldquality",String.valueOf(Config1.downloadquality));

        } catch (JSONException e) {
        }

            // The click listener below releases this same instance when the unknown-error alert is
            // closed.
            final AlertBoxUtil mRequestFailedAlert = new AlertBoxUtil();

        VolleyRequest.RequestJsonToServerForJsonRquest(mContext, headerParams,json ,"saveTrackOfflineRequest", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // Code 0 is the only path that writes the row and starts the service.
                    if(result.getInt("code") == 0){

                        Toast.makeText(mContext, mContext.getString(R.string.saving_offline), Toast.LENGTH_SHORT).show();

                        // getString throws when "url" or "withAd" is missing, which sends control
                        // to the catch that shows the unknown-error alert.
                        String mUrl=result.getString("url");
                        String mWithAd = result.getString("withAd");
                        // unsubscribed = 0, subscribed = 1
                        String mSubCriptionFlag = "1";
                        if (!(UserStatus.isUserStatusSubscribed())) {
                            mSubCriptionFlag = "0";
                        }
                        // Recorded as MultiOfflineDownload records it: the answer's track (the
                        // caller's song may hold only rcode, title and image) gets its row before
                        // the service starts, which only updates an existing row.
                        JSONObject mSong = mSongHashMap;
                        JSONArray mTracks = result.optJSONArray("tracks");
                        if (mTracks != null && mTracks.length() > 0) {
                            // Example: an answer with three tracks uses the one at index 2. In the
                            // fallback, mSong is still the caller's own JSONObject, so the puts
                            // below change the caller's object too.
                            mSong = mTracks.getJSONObject(mTracks.length() - 1);
                        } else {
                            mSong.put("secretKey", "-");
                            mSong.put("secretKeyIV", "-");
                        }
                        mSong.put("subCriptionFlag", mSubCriptionFlag);
                        mSong.put("downloadUrl", mUrl);
                        // Writes status "1" and downloadStatus "3"; when Offline_new already holds
                        // this rcode, insertDataOffline only sets downloadStatus to "3".
                        insertDataOffline(mContext, mSong, "Offline_new", "1", mWithAd, "3");
                        // The service gets the same JSON text that was written to the row, plus
                        // the URL and flags as separate extras.
                        Intent songIntent = new Intent(mContext, OfflineDownlaodService.class);

                        songIntent.putExtra("SongData", mSong.toString());
                        songIntent.putExtra("adapter", adapter);

                        songIntent.putExtra("Url", mUrl);
                        songIntent.putExtra("WithAd", mWithAd);
                        songIntent.putExtra("subCriptionFlag", mSubCriptionFlag);

                        mContext.startService(songIntent);

                    }else{
                        // Refusal codes 211 to 220: 212 shows the service message in
                        // serviceDialog, and the rest take the subscription route chosen by
                        // adapter and alertType.
                        if ((result.getInt("code") >=211) && (result.getInt("code")<= 220)) {

                            if (result.getInt("code") == 212) {
                                Intent mIntent=new Intent(mContext,serviceDialog.class);
                                mIntent.putExtra("Msg", result.getString("message"));
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(mIntent);
                            } else {
                                // Player screens and the recommendation list follow alertType as
                                // described on that field, with SubscriptionActivity and a fade
                                // for any other value; every other adapter goes straight to
                                // SubscriptionActivity.
                                if (adapter.equals("fullplayer") || adapter.equals("player")|| adapter.equals("recomendlist")) {
                                    if (Config1.alertType.equals("1")) {
                                        // The cast requires mContext to be an Activity on this
                                        // path.
                                        Activity activity = (Activity) mContext;
                                        CustomToast toast = new CustomToast(activity);
                                        toast.popupToast(0, title, statusMessage);
                                    } else if (Config1.alertType.equals("2")) {
                                        Intent mIntent=new Intent(mContext,SubscriptionPopup.class);
                                        mIntent.putExtra("title",title);
                                        mIntent.putExtra("msg",statusMessage);
                                        mIntent.putExtra("alertType",alertType);
                                        mIntent.putExtra("button",button);
                                        mIntent.putExtra("alertAction",alertAction);
                                        mContext.startActivity(mIntent);
                                    } else {
                                        Intent mIntent = new Intent(mContext, SubscriptionActivity.class);
                                        mIntent.putExtra("download_option", "premium");
                                        mIntent.putExtra("UserId", userId);
                                        mContext.startActivity(mIntent);
                                        pushActivityTrasaction((Activity) mContext);
                                    }
                                } else {
                                    if (ft != null) {
                                        Intent mIntent = new Intent(mContext, SubscriptionActivity.class);
                                        mIntent.putExtra("download_option", "premium");
                                        mIntent.putExtra("UserId", userId);
                                        mContext.startActivity(mIntent);
                                    } else {
                                        Intent mIntent = new Intent(mContext, SubscriptionActivity.class);
                                        mIntent.putExtra("download_option", "premium");
                                        mIntent.putExtra("UserId", userId);
                                        mContext.startActivity(mIntent);
                                    }
                                }
                            }
                        } else {
                            // Codes outside 0 and 211 to 220 show the service message; this intent
                            // has no FLAG_ACTIVITY_NEW_TASK, so starting it needs an Activity
                            // context.
                            Intent mRetryIntent=new Intent(mContext,serviceDialog.class);
                            mRetryIntent.putExtra("Msg", result.getString("message"));
                            mContext.startActivity(mRetryIntent);
                        }
                        // Runs after every refusal, so a new download can start and the screen
                        // registered for adapter's action hears of the change.
                        isOngoingDownload=false;
                        sendBrodcast(adapter,mContext);
                    }
                } catch (JSONException e) {
                    // Any missing key in the answer lands here: an unknown-error alert, then the
                    // same reset and broadcast as a refusal.
                    mRequestFailedAlert.confirmationAlert(mContext, "", mContext.getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRequestFailedAlert.release();
                        }
                    });
                    isOngoingDownload=false;
                    sendBrodcast(adapter,mContext);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // showJsonError picks the alert text from the error type; false keeps the current
                // screen open when the alert closes.
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(mContext, error,false);
                isOngoingDownload=false;
                sendBrodcast(adapter,mContext);

            }
        });
    }
    // Configures the shared ImageLoader once per process: later calls, including the two-argument
    // overload, do nothing after the first init. Images decode as RGB_565 at two bytes per pixel,
    // and 26214400 bytes is 25 * 1024 * 1024, the same limit the overload writes as an expression.
    public static void IntializeImageLoaderInstance(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // 25 MB memory cache
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new LRULimitedMemoryCache(26214400))
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }
    // Returns a new one-entry raw LinkedHashMap; the raw type gives callers unchecked entries,
    // which the class-level suppression hides.
    public static Map Keyvalues(String key, String values) {
        Map newList =  new LinkedHashMap();
        newList.put(key, values);
        return newList;

    }
    // Switches the app to offline mode and reopens the base screen
    public static class MovetoOffline extends TimerTask {

        @Override
        public void run() {
            // Sets both offline flags before starting BaseFragmentActivity, so the restarted
            // screen reads them as set. Any exception, such as a null networkContext, is
            // swallowed; the flags then stay set even if no screen opens.
            try{
                is_nonetwork_offline=true;
                isOffline=true;
                Intent intent = new Intent(networkContext, BaseFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With CLEAR_TOP, the activities above an existing BaseFragmentActivity in the
                // task are closed instead of a copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                networkContext.startActivity(intent);
                // The cast throws when networkContext is not an Activity; by then the activity has
                // started, so the catch skips only the fade.
                Config1.pushActivityTrasaction((Activity) networkContext);

            } catch (Exception e){

            }
        }
    }

    // Reports a finished play through the "playDone" call unless mTotalTime is null, empty or "0".
    // mSongURL is sent as both id and trackid, and the source fields come from last_sourceType and
    // last_sourceId. Failures are ignored and nothing is retried.
    public static void OnlineStreamingTracking(final Context mContext,String mTotalTime,String etype,String itemtype,String mSongURL,String mStreamURL,String utype){
        if(!TextUtils.isEmpty(mTotalTime) && !mTotalTime.equals("0")){
            Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("101");
            JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
            try {
                json.put("streamUrl", mStreamURL);
                json.put("id", mSongURL);
                json.put("trackid", mSongURL);
                json.put("etype", etype);
                json.put("itemTypeId", itemtype);
                json.put("duration", mTotalTime);
                json.put("playtype", utype);

                json.put("sourcetype", Config1.last_sourceType);
                json.put("umgsourceid", Config1.last_sourceId);

            } catch (JSONException e) {
            }
            Log.d("playDone","Json: "+json.toString());
            VolleyRequest.RequestJsonToServerForJsonRquest(mContext, headerParams, json, "playDone", new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("Tracking success-->",result.toString());
                }
                @Override
                public void onFailure(VolleyError error) {
                }
            });
        }
    }

    // Returns the localized label for a fixed key, such as "Best" giving the R.string.best text. A
    // key not in the table makes map.get return null and toString throw NullPointerException,
    // caught below.
    public static String QualityKeyValues(Context context , String key){
        Map<String, String> map = new LinkedHashMap<String, String>();
        try{

        map.put("Auto", context.getString(R.string.auto));
        map.put("Good", context.getString(R.string.good_mini));
        map.put("Best", context.getString(R.string.best));
        map.put("Average", context.getString(R.string.avg));
        map.put("Headphone", context.getString(R.string.headphone));
        map.put("Off", context.getString(R.string.off));
        map.put("Bass_Booster", context.getString(R.string.bas_booster));
        map.put("Bass_Reducer", context.getString(R.string.bas_reducer));
        map.put("Treble_Booster", context.getString(R.string.treble_booster));
        map.put("Treble_Reducer", context.getString(R.string.treble_reducer));
        map.put("Acoustic", context.getString(R.string.acoustic));
        map.put("Electronic", context.getString(R.string.electronic));
        map.put("Vocal_Booster", context.getString(R.string.vocal_booster));
        return map.get(key).toString();
        }catch(NullPointerException ne){
            // Only an empty key gets a default, the label for "Auto".
            if(key.equals("")){
                return map.get("Auto").toString();
            }else{
                return map.get(key).toString();
            }
        }catch(Exception e){
            if(key.equals("")){
                return map.get("Auto").toString();
            }else{
                return map.get(key).toString();
            }

        }
    }

    // Adds fragment on top of whatever R.id.fragmentLeft holds, so the previous fragment stays
    // attached beneath it; with backstack true, Back removes the addition. context must be a
    // FragmentActivity; a failed cast or a commit after the activity saved its state throws, is
    // ignored, and leaves isback unchanged.
    public static void addFragment(Context context, Fragment fragment, boolean backstack) {
        try{
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

            ft.add(R.id.fragmentLeft, fragment);

            if (backstack) {
                ft.addToBackStack(null);
            }
            ft.commit();
            isback = true;
        }catch(Exception e){

        }

    }

    // Replaces the fragment in R.id.fragmentLeft, and with backstack true Back restores the
    // previous one. A null backstack throws on unboxing inside the try, so nothing changes; the
    // two-argument overload always uses the back stack.
    public static void changeFragment(Context context, Fragment fragment, Boolean backstack) {
        try{
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            if (backstack)
                ft.addToBackStack(null);
            ft.replace(R.id.fragmentLeft, fragment);
            ft.commit();
            isback = true;
        }catch(Exception e){

        }
    }

    // false dims the view to half opacity and true restores full opacity. From API 11 setAlpha
    // changes the view's alpha at once; below it, a 100 ms AlphaAnimation with setFillAfter only
    // draws the view faded and leaves the alpha property alone.
    public static void changeAlpha(View view, boolean value) {

        if (!value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setAlpha(0.5f);
            } else {
                AlphaAnimation alpha = new AlphaAnimation(1F, 0.5F);
                alpha.setDuration(100);
                alpha.setFillAfter(true);
                view.startAnimation(alpha);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setAlpha(1.0f);
            } else {
                AlphaAnimation alpha = new AlphaAnimation(0.5F, 1F);
                alpha.setDuration(100);
                alpha.setFillAfter(true);
                view.startAnimation(alpha);
            }
        }
    }

    // Replaces the action bar background with R.drawable.header_bg.
    public static void customActionbarImg(ActionBar actionBar, Context context) {

        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.header_bg));

    }


    // Toggles a favourite for resorceId. Without a network it shows an alert; without a signed-in
    // user it opens login and sets isSongback. Otherwise membership in favRcodeArray decides add
    // or remove; each path tracks the action, sets isFavRefreshData and shows a toast before
    // setFav sends the request. favRcodeArray changes only when setFav's answer arrives, so two
    // quick taps both see the old state.
    public static void favAction(Boolean isPlayer, Context context, Activity activity, String resorceId, String trackName, ImageView fav, Handler handler,
            boolean isSubFeauture, String subFeautureName, ArtistFavCallback callback) {
        /* Favourite functionality */
        if (Network.HaveNetworkConnection(context)){

                if (userId.equals("0")) {

                    isSongback =  true;
                    Intent local =  new Intent(context, LoginActivity_New.class);
                    local.putExtra("LoginMsg", (context.getString(R.string.FAV_SIGN_IN_MSG)));
                    context.startActivity(local);
                    if (activity != null) {
                        Config1.pushActivityTrasaction(activity);
                    }
                } else {

                    if (!favRcodeArray.contains(resorceId)) {

                        try {
                            // The Tapstream event is wrapped on its own, so a failure there does
                            // not stop the favourite request.
                            Event event = new Event(AdjustKeys.setFav, false);
                            Tapstream.getInstance().fireEvent(event);
                        } catch (Exception e) {}

                        // Both TrackerData calls cast context, not activity, to Activity, so
                        // context must be an Activity even when activity is null; the activity
                        // check only skips the first event.
                        if (activity != null) {
                            new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Browsing", "Add to Fav", trackName, -1);
                        }

                        new TrackerData((Activity) context).firebaseEventFired((Activity) context, "Browsing", "Add to Fav", trackName, "view_item", -1);

                        isFavRefreshData = true;
                        Toast.makeText(context, context.getResources().getString(R.string.ADDING_FAV), Toast.LENGTH_SHORT).show();
                        // isPlayer becomes setFav's isSubScreen, which picks the icon pair; false
                        // as the third argument asks for an add.
                        if (isPlayer) {
                            Config1.setFav(true, context, false, resorceId, fav, handler, isSubFeauture, subFeautureName, callback);

                        } else {
                            Config1.setFav(false, context, false, resorceId, fav, handler, isSubFeauture, subFeautureName, callback);

                        }

                    } else {
                        if (activity != null) {
                            new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Browsing", "Remove from Fav", trackName, -1);
                        }

                        new TrackerData((Activity) context).firebaseEventFired1(ayc_prifix + "Browsing", "Remove from Fav", "", "select_content", -1);
                        isFavRefreshData = true;
                        Toast.makeText(context, context.getResources().getString(R.string.REMOVING_FAV), Toast.LENGTH_SHORT).show();
                        // true as the third argument asks setFav to remove.
                        Config1.setFav(isPlayer, context, true, resorceId, fav, handler, isSubFeauture, subFeautureName, callback);
                    }
                }

        }else {
            AlertBoxUtil message  = new AlertBoxUtil();
            message.messageAlert(context, context.getResources().getString(R.string.network_title),context.getResources().getString(R.string.network_message));
        }
    }

    // Sets a left padding of 25 times ppi, or 25 dp in pixels while ppi is still 0. Example:
    // density 3.0 gives 75 px; 25 * 2.625 = 65.625 is truncated to 65.
    public static void actionBarPPadding(Context context, View layout) {
        try {
            float padding = ppi * 25;
            if (padding <= 0)
                padding = 25 * context.getResources().getDisplayMetrics().density;
            layout.setPadding(((int) padding), 0, 0, 0);
        } catch (Exception e) {}
    }

    // Same as actionBarPPadding, typed for a RelativeLayout.
    public static void actionBarPPadding1(Context context, RelativeLayout layout) {
        try {
            float padding = ppi * 25;
            if (padding <= 0)
                padding = 25 * context.getResources().getDisplayMetrics().density;
            layout.setPadding(((int) padding), 0, 0, 0);
        } catch (Exception e) {}
    }

    // overridePendingTransition applies to the transition that has just started, so call it right
    // after startActivity or finish.
    public static void backActivityTrasaction(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Opens a writable connection, deletes the rows of tablename with this rcode, and closes the
    // connection.
    public static void deleteRcodeFromTable(Context context, String tablename, String rcode) {
        DatabaseHelper tracks = new DatabaseHelper(context);
        tracks.openDataBaseForWrite();
        tracks.deleteTablewithRcode(rcode, tablename);
        tracks.close();
    }

    // The condition and the body list the same 22 flags, so the body runs when any of them is set;
    // a flag added to one list belongs in the other as well.
    public static void clearFlags() {
        if (isPushDedication || isPushPlaylist || isPushArtist || isPushFav || isPushTrackPlay || isPushOffline || isPushDiscover || isPushSubscription
                || isPushAllPlaylist || isPushAllTrackList || isPushArtistSingle || isPushReferral || isPushArtisVideo || isPushAboutApp || isPushRadioPlay
                || isPushPlayer || isPushHomeTabIndex || isPush || isPushPlaylistPlayAll || istour || isSongShare || isPushSearch) {

            isPushDedication = false;
            isPushArtist = false;
            isPushPlaylist = false;
            isPushFav = false;
            isPushOffline = false;
            isPushTrackPlay = false;
            isPushDiscover = false;
            isPushSubscription = false;
            isPushAllPlaylist = false;
            isPushArtistSingle = false;
            isPushReferral = false;
            isPushAllTrackList = false;

            isPushAboutApp = false;
            isPushArtisVideo = false;
            isPushRadioPlay = false;
            isPushPlayer = false;
            isPushHomeTabIndex = false;
            isPush = false;
            isPushPlaylistPlayAll = false;
            istour = false;
            isSongShare = false;
            isPushSearch = false;
        }
    }

    // Shows the CRBTPopUp dialog for the row at position, with a preview URL built by
    // PlayerActivity.createSongUrl from its rcode; the single option's click goes to
    // _lambda$crbtpopupCall$2. Any failure, such as a position outside the list, is swallowed and
    // no dialog appears.
    public static void crbtpopupCall(Activity activity, ArrayList<HashMap<String, String>> list, int position) {
        if (activity != null) {
            try {
                String[] options = {activity.getString(R.string.set_crbt)};
                String title = list.get(position).get("title");
                String artist = list.get(position).get("artist");
                String image = list.get(position).get("image");
                String rcode = list.get(position).get("rcode");
                // The row map is read by key; a missing key yields null, which is passed on to the
                // dialog as is.
                String songUrl = PlayerActivity.createSongUrl(rcode, activity);
                CRBTPopUp popUp = new CRBTPopUp(activity);
                popUp.showAlertCRBTDialog(rcode, image, position, songUrl, title, artist, false,
                        view -> _lambda$crbtpopupCall$2(popUp, activity, list, position, view), options);
            } catch (Exception e) {
            }
        }
    }

    // The set button of the crbt popup: closes the popup (its dismiss listener stops the preview)
    // and opens the caller tune screen for the row, whose map goes on as the song's JSON.
    private static void _lambda$crbtpopupCall$2(CRBTPopUp popUp, Activity activity, ArrayList<HashMap<String, String>> list, int position, View view) {
        popUp.dialog.dismiss();
        // new JSONObject(Map) copies the row's keys into JSON; openCRBT still applies its network,
        // login and subscription checks before any screen opens.
        openCRBT(activity, activity, new JSONObject(list.get(position)).toString());
    }

    // Strips prefixes in a fixed order: a leading 0, then a '+', then the dialing code, then a
    // trunk 0 that follows it. For example, with DialingCode "44", "+4401234" becomes
    // "4401234", then "01234", then "1234". An empty input returns "_" and is not passed to
    // mobileEncription. DialingCode is "0" until setInformation loads the stored one.
    public static String createValidNumber(String number) {
        // A null number throws NullPointerException at this length check.
        if (number.length() == 0) {
            return "_";
        }
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        // strip the country dialing code, it is added back below when required
        if (number.startsWith(DialingCode)) {
            // Example with DialingCode "62": "06281234" loses its first 0, then "62", leaving
            // "81234"; "0812345" loses only its 0, leaving "812345".
            number = number.substring(DialingCode.length());
        }
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        // Example: with DialingCode "62" and AppUtils.isDialingCodeRequired true, "0812345" is
        // sent to mobileEncription as "62812345".
        return mobileEncription(AppUtils.isDialingCodeRequired ? DialingCode + number : number);
    }

    // Upper-cases only the first character and leaves the rest as given: "abc" gives "Abc", "aBC"
    // gives "ABC". null or empty gives "".
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        }
        return Character.toUpperCase(first) + str.substring(1);
    }

    // Queues url with the system DownloadManager as filename plus ".mp3", with a notification
    // while it runs and after it completes, over mobile or Wi-Fi but not while roaming. createDic
    // picks the target: 1 is the Indobeats folder under the public Downloads directory, 2 a folder
    // in the app's external files directory, and 0 only shows an error toast. The return value is
    // that same 0, 1 or 2.
    public static int deviceDownload(Context context, String url, String filename) {


        int downloadval  =0;
        downloadval = createDic(context);

        if (downloadval != 0) {

            DownloadManager mManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            mRequest.setAllowedOverRoaming(false);
            mRequest.setTitle(filename);
            if (downloadval == 1) {
                // The folder goes into the sub-path: from Android 10 the type must be a standard directory.
                mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Indobeats/" + filename+".mp3");
            } else if (downloadval == 2) {
                // For 2, DIRECTORY_DOWNLOADS + "/Indobeats" is a sub-path inside the app-specific
                // external files directory.
                mRequest.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS + "/Indobeats", filename+".mp3");
            }

            mManager.enqueue(mRequest);
            Toast.makeText(context, context.getResources().getString(R.string.starting_download), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(context, context.getString(R.string.some_error_occur), Toast.LENGTH_LONG).show();
        }

        return downloadval;
    }

    // Turns a DownloadManager cursor row into a status name and a reason text and shows them in a
    // long toast near the top. The cursor must already sit on a row; getColumnIndex returns -1 for
    // a missing column, and reading index -1 throws.
    private void checkStatus(Cursor cursor, Context context) {
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        String filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

        String statusText = "";
        String reasonText = "";

        // Reasons are read only for failed and paused rows; successful rows show the local file
        // name instead, and pending and running rows show an empty second line.
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                statusText = "STATUS_FAILED";
                switch (reason) {
                    case DownloadManager.ERROR_UNKNOWN:
                        reasonText = "ERROR_UNKNOWN";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        reasonText = "ERROR_FILE_ERROR";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        reasonText = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        reasonText = "ERROR_HTTP_DATA_ERROR";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        reasonText = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        reasonText = "ERROR_INSUFFICIENT_SPACE";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        reasonText = "ERROR_DEVICE_NOT_FOUND";
                        break;
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        reasonText = "ERROR_CANNOT_RESUME";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        reasonText = "ERROR_FILE_ALREADY_EXISTS";
                        break;
                    default:
                        break;
                }
                break;
            case DownloadManager.STATUS_PAUSED:
                statusText = "STATUS_PAUSED";
                switch (reason) {
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reasonText = "PAUSED_WAITING_TO_RETRY";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reasonText = "PAUSED_WAITING_FOR_NETWORK";
                        break;
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reasonText = "PAUSED_QUEUED_FOR_WIFI";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reasonText = "PAUSED_UNKNOWN";
                        break;
                    default:
                        break;
                }
                break;
            case DownloadManager.STATUS_PENDING:
                statusText = "STATUS_PENDING";
                break;
            case DownloadManager.STATUS_RUNNING:
                statusText = "STATUS_RUNNING";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                statusText = "STATUS_SUCCESSFUL";
                reasonText = "Filename:\n" + filename;
                break;
            default:
                break;
        }

        // Gravity.TOP with offsets 25 and 400 pixels places the toast that far right and below the
        // top edge.
        Toast toast = Toast.makeText(context, statusText + "\n" + reasonText, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
    }

    // Returns 1 when Indobeats exists or can be made under the public Downloads folder, 2 when
    // that fails but an Indobeats folder exists or can be made at the external storage root, and 0
    // when neither works. Example: the first call that creates the folder returns 1, and later
    // calls find it and also return 1.
    private static int createDic(Context context) {
        boolean success;

        int val = 0;

        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() ;

        File dir = new File(fullPath + "/Indobeats");
        if (!dir.exists()) {
            success = dir.mkdirs();
            if (success) {
                Log.i("saDASDASDASDAS", "Directory  Created");
                val = 1;
            } else {
                fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Indobeats" ;
                dir = new File(fullPath);

                if (!dir.exists()) {
                    success = dir.mkdirs();

                    if (success) {
                        Log.i("saDASDASDASDAS", "Directory  Created");
                        val = 2;
                    }
                } else {
                    val = 2;
                }
            }
        } else {
            val = 1;
        }
        return val;

    }

    // Fetches details for the item's resourceId and itemTypeId through GetBeatsItemDetails and
    // lets handleResponse act on them; on failure actionEvent acts on the list item itself. img is
    // the item's itemId from homeClickListener and is passed on unchanged. A missing resourceId or
    // itemTypeId throws before any request, and the click then does nothing.
    private static void getBeatsItemDetails(final Context context, final JSONObject jsonObj, String purpose, final String img) {
        try {

            GetBeatsItemDetails getBeatsItemDetails = new GetBeatsItemDetails(context);
            getBeatsItemDetails.getBeatsItemDetails(jsonObj.getString("resourceId"), jsonObj.getString("itemTypeId"), purpose, new GetBeatsItemDetailsCallback() {

                @Override
                public void onItemDetailsSuccess(JSONObject jObj) {
                    handleResponse(context, jsonObj, jObj, img);
                }

                @Override
                public void onItemDetailsFailure(VolleyError error) {
                    actionEvent(context, jsonObj, img);
                }
            });
        } catch (Exception e) {
        }
    }

    // Acts on an item by its itemTypeId, after the subscription gate: with IsSubscriptionAvailable
    // true and subscriptionUserType neither "3" nor "4", it opens SubscriptionActivity instead.
    // Type "26" opens VideoPlayerActivity, "27" swaps in the video player fragment and "28" opens
    // NewsDetailedFragment; any other type does nothing.
    private static void actionEvent(Context context, JSONObject jsonObj, String img) {

        if (IsSubscriptionAvailable && !(subscriptionUserType.equals("3") || subscriptionUserType.equals("4"))) {
            Intent intent = new Intent(context, SubscriptionActivity.class);
            intent.putExtra("download_option", "premium");
            intent.putExtra("UserId", userId);
            context.startActivity(intent);
        } else {
            try {
                String typeId = jsonObj.getString("itemTypeId");
                if (typeId.equals("26")) {

                    // closeMiniPlayer and changeVideoPlayerFragment exist only on
                    // BaseFragmentActivity; from another context type "26" still opens the
                    // activity while "27" does nothing.
                    if (context instanceof BaseFragmentActivity)
                        ((BaseFragmentActivity) context).closeMiniPlayer();

                    String clickUrl = jsonObj.getString("clickUrl");
                    String videoid = jsonObj.getString("resourceId");
                    String itemTypeId = jsonObj.getString("itemTypeId");
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("resourceId", videoid);
                    intent.putExtra("itemTypeId", itemTypeId);
                    intent.putExtra("clickUrl", clickUrl);
                    // The value travels under "itemId" although it comes from img.
                    intent.putExtra("itemId", img);

                    if (jsonObj.has("resourceTitle"))
                        intent.putExtra("title", jsonObj.getString("resourceTitle"));

                    context.startActivity(intent);

                } else if (typeId.equals("27")) {
                    String clickUrl = jsonObj.getString("clickUrl");
                    String videoid = jsonObj.getString("resourceId");
                    String itemTypeId = jsonObj.getString("itemTypeId");

                    // containerId is optional; "0" is sent when the item lacks it.
                    String containterId = "0";
                    if (jsonObj.has("containerId"))
                        containterId = jsonObj.getString("containerId");

                    if (context instanceof BaseFragmentActivity)
                        ((BaseFragmentActivity) context).changeVideoPlayerFragment(videoid, itemTypeId, clickUrl, containterId, img, jsonObj.optString("resourceTitle"));

                } else if (typeId.equals("28")) {


                    // All four keys are required; a missing one throws, the catch drops it and no
                    // screen opens.
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUrl", jsonObj.getString("resourceImageUrl"));
                    bundle.putString("newstitle", jsonObj.getString("resourceTitle"));
                    bundle.putString("longdescription", jsonObj.getString("resourceDescription"));
                    bundle.putString("resourceId", jsonObj.getString("resourceId"));
                    NewsDetailedFragment newsDetailedFragment = new NewsDetailedFragment();
                    newsDetailedFragment.setArguments(bundle);
                    changeFragment(context, newsDetailedFragment, true);

                }
            } catch (Exception e) {
            }
        }
    }

    // getPackageInfo throws NameNotFoundException for an unknown package, which gives false; from
    // Android 11 the result also depends on which packages the app has declared it can see.
    private static boolean appInstalledOrNot(Context uri, String pkg) {
        PackageManager pm = uri.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Sets R.style.Theme_Morning and then the locale for languageCode; setTheme only affects views
    // inflated after it, so it belongs before the activity sets its content view.
    public static void customTimeforTheme(boolean isMorning, Activity activity) {
        int theme = R.style.Theme_Morning;

        activity.setTheme(theme);
        Config1.setLocale(activity, languageCode);

    }


    // Maps an item type id to a drawable name; ids 1 to 6 and 7 to 12 pair up on the same icons,
    // matching the single and "All" names in getMenuItemTypeIdTracking. Example: "8" gives
    // "home_artist_icon"; unknown ids fall back to the album icon, and a null id throws.
    public static String getByDefaultHomeImageIcons(String typeId) {
        if (typeId.equals("1") || typeId.equals("7")) {
            return "home_album_icon";
        } else if (typeId.equals("2") || typeId.equals("8")) {
            return "home_artist_icon";
        } else if (typeId.equals("3") || typeId.equals("9")) {
            return "home_playlist_icon";
        } else if (typeId.equals("4") || typeId.equals("10")) {
            return "home_genre_icon";
        } else if (typeId.equals("5") || typeId.equals("11")) {
            return "home_track_icon";
        } else if (typeId.equals("6") || typeId.equals("12")) {
            return "home_radio_icon";
        } else if (typeId.equals("13")) {
            return "home_favourite_icon";
        } else if (typeId.equals("14")) {
            return "home_offline_icon";
        } else if (typeId.equals("15")) {
            return "home_recommended_icon";
        } else if (typeId.equals("16")) {
            return "home_invitefriend_icon";
        } else if (typeId.equals("17")) {
            return "home_message_icon";
        } else if (typeId.equals("18")) {
            return "home_myaccount_icon";
        } else {
            return "home_album_icon";
        }
    }

    // Only ids 7 to 12 have their own icons; every other id, including 1 to 6, returns
    // "album_browse_icon".
    public static String getByDefaultBrowserImageIcons(String typeId) {
        if (typeId.equals("7")) {
            return "album_browse_icon";
        } else if (typeId.equals("8")) {
            return "artists_browse_icon";
        } else if (typeId.equals("9")) {
            return "playlists_browse_icon";
        } else if (typeId.equals("10")) {
            return "genre_browse_icon";
        } else if (typeId.equals("11")) {
            return "tracks_browse_icon";
        } else if (typeId.equals("12")) {
            return "radios_browse_icon";
        } else {
            return "album_browse_icon";
        }
    }

    // JELLY_BEAN is API 16, so this is SDK_INT >= 16.
    public static boolean currentVersionSupportBigNotification() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    // ICE_CREAM_SANDWICH is API 14, so this is SDK_INT >= 14.
    public static boolean currentVersionSupportLockScreenControls() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        return false;
    }

    // "track" and "radio" share "no_songs"; unknown names fall back to "no_album", where
    // getByDefaultImageID falls back to "default_artwork".
    public static String getByDefaultImage(String typeName) {
        String defaultImage = "";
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

    // Same id pairs as getByDefaultHomeImageIcons; "12" gives "no_songs", and ids outside 1 to 12
    // give "default_artwork".
    public static String getByDefaultImageID(String typeID) {

        String defaultImage = "";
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

    // Returns the capitalized model when it already begins with the manufacturer name, else the
    // capitalized manufacturer, a hyphen and the model. The check is case-sensitive: manufacturer
    // "acme" with model "acme X1" gives "Acme X1", and with model "X1" gives "Acme-X1".
    @SuppressLint("DefaultLocale")
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + "-" + model;
        }
    }

    public static void getImageSize(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is 100dp in pixels, which only matches exact densities. For example, density 0.75
        // gives 75 ("xs"), 1.5 gives 150 ("s"), 3.0 gives 300 ("m") and 4.0 gives 400 ("l"). A
        // density such as 2.625 gives 262, which hits the default and leaves size unchanged
        // (it starts as "m").
        int dpAsPixels = (int) (100 * scale);

        // Pixel values 100 and 200, from densities 1.0 and 2.0, share "xs" and "s" with 75 and
        // 150.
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

    // Maps a left-menu id to a drawable name; several ids share an icon, such as "6", "12" and
    // "20" giving "radios_icon" and "21" and "30" giving "editprofile_icon". Unlisted ids,
    // including "33" to "38", fall back to "home_album_icon".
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

    // Position in milliseconds from the player AppConfig.IS_EXO_PLAYER_ENABLED selects, which must
    // not be null here. ExoPlayer's long is narrowed to int, which holds up to 2147483647 ms,
    // about 24.8 days.
    public static int getMediaPlayerCurrentPosition() {

        int currentPosition;
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            currentPosition = (int) exoPlayer.getCurrentPosition();
        } else {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    // Same player choice and non-null rule as getMediaPlayerCurrentPosition; MediaPlayer returns
    // -1 when it has no duration.
    public static int getMediaPlayerDuration() {

        int duration;
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            duration = (int) exoPlayer.getDuration();
        } else {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    // Known names come back unchanged; anything else, including "track" and "radio", becomes
    // "genre".
    public static String getMenuItemType(String typeID) {

        String defaultImage = "";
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

    // Same id pairs as getSourceType, but unknown ids give "album" where getSourceType gives
    // "home".
    public static String getMenuItemTypeId(String typeID) {
        String defaultImage = "";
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


    // Turns an item type id into the label homeClickListener sends as the tracking action. Ids 1
    // to 6 name single items and 7 to 12 their "All" listings; ids 1 to 55 and 101 to 104 each
    // have a label, "23" and "24" sharing one, and anything else gives lower-case "album".
    public static String getMenuItemTypeIdTracking(String typeID) {
        String defaultImage = "";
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

    // Inverse of getMenuItemTypeId for single-item names: "playlist" gives "3", and unknown names
    // give "1".
    public static String getMenuItemTypeName(String typeID) {
        String defaultImage = "";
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

    // Counts rows in the Player table, opening and closing its own read connection on each call.
    public static int getPlayerCount(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.openDataBaseForRead();
        int finalPlayerCount = databaseHelper
                .getCountfetchOfTable("Player");
        databaseHelper.close();

        return finalPlayerCount;
    }

    // Reloads the popup texts and subscriptionUserType from the "Setting" prefs; each read uses
    // the field's current value as default, so a missing key keeps what is in memory instead of
    // resetting it.
    public static void getPrfes(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Setting", context.MODE_PRIVATE);
        alertAction = preferences.getString("alertAction", alertAction);
        alertType = preferences.getString("alertType", alertType);
        statusMessage = preferences.getString("statusMessage", statusMessage);
        title = preferences.getString("title", title);
        button = preferences.getString("button", button);
        subscriptionUserType = preferences.getString("subscriptionUserType", subscriptionUserType);
        leftMenuButtonTitle = preferences.getString("leftMenuButtonTitle", leftMenuButtonTitle);
    }

    // Ids outside 1 to 12 return "home"; homeClickListener passes "13", which lands there.
    public static String getSourceType(String typeID) {
        String defaultImage = "";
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

    // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
    // is absent, and then the result stays 0.
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // Syncs strickyArray with two boolean settings that default to true when unset; names are
    // added only when absent and removed when off, so repeated calls leave at most one entry per
    // package.
    public static void getStickeyArray(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Setting", context.MODE_PRIVATE);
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
        // From API 24 the first entry of the locale list is the primary locale; older releases
        // have a single locale field.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    // Parses the entries saveTabData stored as "tabdata0", "tabdata1" and so on and appends each
    // to tabsArrayList. The number of keys in the file bounds the loop, so keys need to run from 0
    // without gaps: with tabdata0 and tabdata2 only, index 1 reads "" and throws JSONException,
    // which is logged, and tabdata2 is never read.
    public static void getTabData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TabData", context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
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

    // Sends fullUrl to a URL-shortening service and returns the response lines joined without
    // separators, or "" on any failure. It blocks on network I/O, and on the main thread Android
    // throws NetworkOnMainThreadException, which the catch turns into "".
    public static String getTinyUrl(String fullUrl) {
        String strURL = "http://tinyurl.com/api-create.php?url=" + fullUrl;
        URL url;

        String tinyUrl = "";
        try {
            url = new URL(strURL);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    url.openStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null)
                    tinyUrl += inputLine;
            }
        } catch (Exception e) {
        }
        return tinyUrl;
    }

    // Types "1" to "4" give "ic_album", "id_artist", "ic_playlist" and "ic_genre"; "5", any other
    // value and a missing itemTypeId all give "ic_genre". A position outside the list throws
    // IndexOutOfBoundsException.
    public static String getTtypeName(ArrayList<JSONObject> resultArray, int position) {
        String typeName="";
        try {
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


    // Prefers the SIM country and then, except on CDMA phones, the network country; either must be
    // exactly two letters and is returned upper-case, so "id" becomes "ID". Returns null when
    // neither qualifies or the telephony service throws.
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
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

    // Screen width in pixels from the default display: above API 11 through getSize, falling back
    // to getWidth if that method is missing at run time, and on API 11 and below through getWidth.
    @SuppressWarnings("deprecation")
    public static int getWidth(Context context) {
        int width;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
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
        // IsSubscriptionAvailable is false until setInformation loads the stored flag.
        // Subscription user types "3" and "4" skip the subscription
        // screen and go straight to the item details.
        if (IsSubscriptionAvailable && !subscriptionUserType.equals("3") && !subscriptionUserType.equals("4")) {
            Intent subscriptionIntent = new Intent(context, SubscriptionActivity.class);
            subscriptionIntent.putExtra("download_option", "premium");
            subscriptionIntent.putExtra("UserId", Config1.userId);
            context.startActivity(subscriptionIntent);
        } else {
            try {
                // resultObject must hold "itemdetails" with "isalive"; without them the catch
                // swallows the exception and nothing opens.
                JSONObject resourceObject = resultObject.getJSONObject("itemdetails");
                String isalive=resourceObject.getString("isalive");
                // An isalive of "0" shows the live concert popup instead of running the item's
                // action; a missing popup field shows empty.
                if (isalive.equalsIgnoreCase("0")){
                    new LiveConcertPopup(context).showAlertLiveConcertDialog(object.getString("resourceId"),
                            resourceObject.optString("livemessage"), resourceObject.optString("startdate"),
                            resourceObject.optString("resourceImageUrl"), resourceObject.optString("resourceDescription"),resourceObject.optString("resourceLongDescription"),
                            resourceObject.optString("isnotify"));
                }else {
                    // Passes the fetched item details rather than the list item, so actionEvent
                    // reads clickUrl and the other keys from them; calledFrom goes on as
                    // actionEvent's img.
                    actionEvent(context, resourceObject, calledFrom);
                }
            } catch (Exception e) {
            }
        }
    }

    /** Method to hide Soft Keyboard */
    public static void hideSoftKeyboard(Activity activity) {
        // Acts only while the keyboard accepts text: it sets isActionBackPress, finishes any
        // action mode and hides the keyboard from the focused view. The activity must be a
        // BaseFragmentActivity with a focused view; a failed cast or null focus is caught, and a
        // failed cast hides nothing.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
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
        // Works for any Activity; unlike hideSoftKeyboard it touches no action mode or activity
        // field and catches nothing.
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
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        0);
            }
            // Runs only when some view has focus, so with nothing focused the search view keeps
            // its focus state.
            if (searchView != null) {
                searchView.clearFocus();
            }
        }
    }

    /* Opens the screen for a clicked home item, chosen by its item type id */
    public static void homeClickListener(Context context, String sectionTitle, String trackingLabel, JSONArray items,
            int position, String itemTypeId, String type, boolean isReplace, String beatsType) {
        // Runs the action of a clicked home item: records the source, sends two analytics events
        // and a contentTracking request, then switches on itemTypeId parsed as int. isReplace
        // picks changeFragment, which replaces and uses the back stack, over addFragment, which
        // adds on top without it. A JSONException, including one from a position outside items,
        // stops the method silently; a non-numeric itemTypeId throws NumberFormatException out of
        // it after tracking already ran.
        try {
            // getSourceType has no case for "13" and returns "home".
            sourceType = getSourceType("13");
            String resourceId;
            // An item with rcode uses it for both ids, even if it also has resourceId.
            if (items.getJSONObject(position).has("rcode")) {
                sourceId = items.getJSONObject(position).getString("rcode");
                resourceId = items.getJSONObject(position).getString("rcode");
            } else {
                sourceId = items.getJSONObject(position).getString("resourceId");
                resourceId = items.getJSONObject(position).getString("resourceId");
            }
            String clickUrl;
            if (items.getJSONObject(position).has("clickUrl")) {
                clickUrl = items.getJSONObject(position).getString("clickUrl");
            } else {
                clickUrl = "";
            }
            // The title falls back from resourceTitle to title to searchText; an item with none of
            // the three throws here and the click does nothing.
            String resourceTitle;
            if (items.getJSONObject(position).has("resourceTitle")) {
                resourceTitle = items.getJSONObject(position).getString("resourceTitle");
            } else if (items.getJSONObject(position).has("title")) {
                resourceTitle = items.getJSONObject(position).getString("title");
            } else {
                resourceTitle = items.getJSONObject(position).getString("searchText");
            }

            // getMenuItemTypeIdTracking(type) becomes the event action, for example "8" gives "All
            // Artist", under the category ayc_prifix plus sectionTitle.
            try {
                new TrackerData((FragmentActivity) context).sendGoogleAnalyticEvent(ayc_prifix + sectionTitle,
                        getMenuItemTypeIdTracking(type), resourceTitle, -1L);
                new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context, sectionTitle,
                        getMenuItemTypeIdTracking(type), resourceTitle, "view_item", -1L);
            } catch (Exception e) {
                // retry the tracking once
                new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + sectionTitle,
                        getMenuItemTypeIdTracking(type), resourceTitle, -1L);
                new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context, sectionTitle,
                        getMenuItemTypeIdTracking(type), resourceTitle, "view_item", -1L);
            }

            // pagesource receives last_played_song_duration as text and trackid receives
            // last_song_played_url.
            homeClickTracking(context, "" + last_played_song_duration, itemTypeId, resourceId,
                    last_song_played_url, last_playtype, resourceTitle, trackingLabel, sectionTitle);

            // Types 15, 19, 20, 21, 29, 31 and 49, and any number not listed, reach default and do
            // nothing.
            int itemType = Integer.parseInt(itemTypeId);
            switch (itemType) {
                // Types 1, 3 and 4 open SongListFragment with type as TYPE. An item without
                // resourceId must hold rcode and image; an item with it may lack image and title
                // keys, which then become "".
                case 1:
                case 3:
                case 4: {
                    String rid;
                    String imageUrl;
                    String name;
                    if (!items.getJSONObject(position).has("resourceId")) {
                        rid = items.getJSONObject(position).getString("rcode");
                        imageUrl = items.getJSONObject(position).getString("image");
                        if (items.getJSONObject(position).has("title")) {
                            name = items.getJSONObject(position).getString("title");
                        } else if (!items.getJSONObject(position).has("searchText")) {
                            name = "";
                        } else {
                            name = items.getJSONObject(position).getString("searchText");
                        }
                    } else {
                        rid = items.getJSONObject(position).getString("resourceId");
                        imageUrl = items.getJSONObject(position).has("resourceImageUrl")
                                ? items.getJSONObject(position).getString("resourceImageUrl")
                                : items.getJSONObject(position).has("image")
                                ? items.getJSONObject(position).getString("image") : "";
                        if (items.getJSONObject(position).has("resourceTitle")) {
                            name = items.getJSONObject(position).getString("resourceTitle");
                        } else if (items.getJSONObject(position).has("title")) {
                            name = items.getJSONObject(position).getString("title");
                        } else {
                            name = "";
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ITEM_URL", imageUrl);
                    bundle.putString("TYPE", type);
                    bundle.putString("RID", rid);
                    bundle.putString("ID", "0");
                    bundle.putString("Name", name);
                    Fragment fragment = new SongListFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        // This is the two-argument changeFragment, which always adds to the back
                        // stack.
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Artist items open NewArtistPage; with resourceId, a missing resourceTitle or
                // resourceImageUrl falls back to title or image, and those fallbacks are then
                // required.
                case 2: {
                    String artistId;
                    String artistName;
                    String artistImage;
                    if (items.getJSONObject(position).has("resourceId")) {
                        artistId = items.getJSONObject(position).getString("resourceId");
                        artistName = items.getJSONObject(position).has("resourceTitle")
                                ? items.getJSONObject(position).getString("resourceTitle")
                                : items.getJSONObject(position).getString("title");
                        artistImage = items.getJSONObject(position).has("resourceImageUrl")
                                ? items.getJSONObject(position).getString("resourceImageUrl")
                                : items.getJSONObject(position).getString("image");
                    } else {
                        artistId = items.getJSONObject(position).getString("rcode");
                        artistName = items.getJSONObject(position).getString("title");
                        artistImage = items.getJSONObject(position).getString("image");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "2");
                    bundle.putString("RID", artistId);
                    bundle.putString("Name", artistName);
                    bundle.putString("ITEM_URL", artistImage);
                    Fragment fragment = new NewArtistPage();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        // Boolean.TRUE gives the same result as the two-argument overload used by
                        // most cases.
                        changeFragment(context, fragment, Boolean.TRUE);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Starts playback through SongPlay.GetSongInfo with resourceId, else rcode; an
                // item with neither starts nothing but still runs the back press below.
                case 5:
                    if (Network.HaveNetworkConnection(context)) {
                        SongPlay play = new SongPlay();
                        if (items.getJSONObject(position).has("resourceId")) {
                            play.GetSongInfo(context, items.getJSONObject(position).getString("resourceId"), false, false);
                        } else if (items.getJSONObject(position).has("rcode")) {
                            play.GetSongInfo(context, items.getJSONObject(position).getString("rcode"), false, false);
                        }
                        // When the click came from an added screen, onBackPressed closes it after
                        // playback starts; context must be an Activity for this cast.
                        if (!isReplace) {
                            ((Activity) context).onBackPressed();
                        }
                        return;
                    }
                    noNetworkConnection(context, Boolean.FALSE);
                    return;
                // Radio items: the radio's name and id and isRadio true go to the "Setting" prefs
                // before SongPlay loads its tracks.
                case 6: {
                    if (Network.HaveNetworkConnection(context)) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("Setting", 0);
                        JSONObject jsonObject = items.getJSONObject(position);
                        String radioId = jsonObject.getString("resourceId");
                        // These bare reads discard their values; each throws if its key is
                        // missing, stopping the click before anything is stored.
                        jsonObject.getString("itemTypeId");
                        jsonObject.getString("resourceTitle");
                        jsonObject.getString("resourceImageUrl");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String radioName = jsonObject.getString("resourceTitle");
                        editor.putString("RadioName", radioName);
                        editor.putString("RadioId", radioId);
                        try {
                            new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Radio", "Play",
                                    radioId + " -- " + radioName, -1L);
                            new TrackerData((FragmentActivity) context).firebaseEventFired((FragmentActivity) context,
                                    "Radio", "Play", radioId + " -- " + radioName, "view_item", -1L);
                        } catch (Exception e) {
                            // tracking failures are ignored
                        }
                        editor.putBoolean("isRadio", true);
                        // apply writes to disk asynchronously, but readers of the same prefs see
                        // the new values at once.
                        editor.apply();
                        new SongPlay().GetSongList(context, radioId, "id", "27", false, true, "getRadioTracks");
                        if (!isReplace) {
                            ((Activity) context).onBackPressed();
                        }
                        return;
                    }
                    noNetworkConnection(context, Boolean.FALSE);
                    return;
                }
                // Listing ids open AllAlbumFragment with type as TYPE; 11 is handled apart below
                // as a track list.
                case 7:
                case 8:
                case 9:
                case 10:
                case 12: {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", type);
                    Fragment fragment = new AllAlbumFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // All tracks open as a SongListFragment with TYPE "track", name "Tracks" and an
                // empty RID.
                case 11: {
                    Bundle bundle = new Bundle();
                    bundle.putString("ITEM_URL", "");
                    bundle.putString("TYPE", "track");
                    bundle.putString("Name", "Tracks");
                    bundle.putString("RID", "");
                    bundle.putString("ID", "0");
                    Fragment fragment = new SongListFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment, Boolean.TRUE);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                case 13: {
                    FavouritActivity favourites = new FavouritActivity();
                    if (isReplace) {
                        changeFragment(context, favourites);
                        return;
                    }
                    addFragment(context, favourites, false);
                    return;
                }
                case 14: {
                    OfflineActivity offline = new OfflineActivity();
                    if (isReplace) {
                        changeFragment(context, offline);
                        return;
                    }
                    addFragment(context, offline, false);
                    return;
                }
                // Tracking and the start of RefferAndEarnActivity share one try, so a tracking
                // failure also keeps the screen from opening.
                case 16:
                    try {
                        new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Left Menu", "Invite", "", -1L);
                        new TrackerData((Activity) context).firebaseEventFired((Activity) context, "Left Menu", "Invite", "",
                                "view_item", -1L);
                        context.startActivity(new Intent(context, RefferAndEarnActivity.class));
                    } catch (Exception e) {
                        // ignored
                    }
                    return;
                case 17: {
                    Fragment fragment = new NotificationActivity();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNotification", false);
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                case 18:
                    context.startActivity(new Intent(context, MyAccountActivity.class));
                    pushActivityTrasaction((Activity) context);
                    return;
                case 22:
                    try {
                        new TrackerData((Activity) context).sendGoogleAnalyticEvent(ayc_prifix + "Left Menu",
                                "Enter Refferal", "", -1L);
                        new TrackerData((Activity) context).firebaseEventFired((Activity) context, "Left Menu",
                                "Enter Refferal", "", "view_item", -1L);
                        Intent intent = new Intent(context, EnterPromocodeActivity.class);
                        intent.putExtra("fromDrawer", true);
                        intent.putExtra("isActionBar", false);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // ignored
                    }
                    return;
                // Both ids open HomeWebViewActivity with clickUrl, which is "" when the item has
                // none.
                case 23:
                case 24: {
                    Intent intent = new Intent(context, HomeWebViewActivity.class);
                    intent.putExtra("clickUrl", clickUrl);
                    context.startActivity(intent);
                    return;
                }
                // Opens clickUrl in whichever app handles ACTION_VIEW; when none does, the
                // ActivityNotFoundException is ignored.
                case 25:
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(clickUrl)));
                    } catch (Exception e) {
                        // ignored
                    }
                    return;
                // Video items: after the network and subscription checks, getBeatsItemDetails
                // loads the item's details and acts on them.
                case 26:
                case 27: {
                    if (Network.HaveNetworkConnection(context)) {
                        // IsSubscriptionAvailable is false until setInformation loads the stored
                        // flag.
                        if (IsSubscriptionAvailable && !subscriptionUserType.equals("3")
                                && !subscriptionUserType.equals("4")) {
                            Intent intent = new Intent(context, SubscriptionActivity.class);
                            intent.putExtra("download_option", "premium");
                            intent.putExtra("UserId", userId);
                            context.startActivity(intent);
                            return;
                        }
                        if (items.getJSONObject(position).has("clickUrl")) {
                            items.getJSONObject(position).getString("clickUrl");
                        }
                        if (items.getJSONObject(position).has("resourceId")) {
                            items.getJSONObject(position).getString("resourceId");
                        } else if (items.getJSONObject(position).has("rcode")) {
                            items.getJSONObject(position).getString("rcode");
                        }
                        // itemId, "" when absent, reaches actionEvent as img and is sent under
                        // "itemId".
                        String itemId = items.getJSONObject(position).has("itemId")
                                ? items.getJSONObject(position).getString("itemId") : "";
                        getBeatsItemDetails(context, items.getJSONObject(position), beatsType, itemId);
                        return;
                    }
                    noNetworkConnection(context, Boolean.FALSE);
                    return;
                }
                case 28: {
                    if (Network.HaveNetworkConnection(context)) {
                        if (IsSubscriptionAvailable && !subscriptionUserType.equals("3")
                                && !subscriptionUserType.equals("4")) {
                            Intent intent = new Intent(context, SubscriptionActivity.class);
                            intent.putExtra("download_option", "premium");
                            intent.putExtra("UserId", userId);
                            context.startActivity(intent);
                            return;
                        }
                        JSONObject jsonObject;
                        String imageUrl;
                        String newsTitle;
                        String description;
                        String newsId;
                        if (items.length() > position && (jsonObject = items.getJSONObject(position)) != null) {
                            imageUrl = jsonObject.has("resourceImageUrl") ? jsonObject.getString("resourceImageUrl")
                                    : jsonObject.has("image") ? jsonObject.getString("image") : "";
                            newsTitle = jsonObject.has("resourceTitle") ? jsonObject.getString("resourceTitle")
                                    : jsonObject.has("title") ? jsonObject.getString("title") : "";
                            description = jsonObject.has("resourceDescription")
                                    ? jsonObject.getString("resourceDescription")
                                    : jsonObject.has("description") ? jsonObject.getString("description") : "";
                            newsId = jsonObject.has("resourceId") ? jsonObject.getString("resourceId")
                                    : jsonObject.has("rcode") ? jsonObject.getString("rcode") : "";
                        } else {
                            newsTitle = "";
                            newsId = "";
                            description = "";
                            imageUrl = "";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("imageUrl", imageUrl);
                        bundle.putString("newstitle", newsTitle);
                        bundle.putString("longdescription", description);
                        bundle.putString("resourceId", newsId);
                        Fragment fragment = new NewsDetailedFragment();
                        fragment.setArguments(bundle);
                        if (isReplace) {
                            changeFragment(context, fragment);
                            return;
                        }
                        addFragment(context, fragment, false);
                        return;
                    }
                    noNetworkConnection(context, Boolean.FALSE);
                    return;
                }
                // Shows SystemNotificationPopUp with the item's resourceDescription, else
                // description, else "".
                case 30: {
                    String notification;
                    if (items.length() > position) {
                        JSONObject jsonObject = items.getJSONObject(position);
                        if (jsonObject.has("resourceDescription")) {
                            notification = jsonObject.getString("resourceDescription");
                        } else if (jsonObject.has("description")) {
                            notification = jsonObject.getString("description");
                        } else {
                            notification = "";
                        }
                    } else {
                        notification = "";
                    }
                    Intent intent = new Intent(context, SystemNotificationPopUp.class);
                    intent.putExtra("Notification", notification);
                    context.startActivity(intent);
                    return;
                }
                // Opens HomeActivityNew only when R.id.fragmentLeft does not already show one, so
                // repeated clicks do nothing; a context that is not an AppCompatActivity fails the
                // cast, which is ignored.
                case 32:
                case 33:
                    try {
                        if (!(((AppCompatActivity) context).getSupportFragmentManager()
                                .findFragmentById(R.id.fragmentLeft) instanceof HomeActivityNew)) {
                            HomeActivityNew home = new HomeActivityNew();
                            if (isReplace) {
                                changeFragment(context, home);
                                return;
                            }
                            addFragment(context, home, false);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    return;
                case 34:
                case 35:
                    context.startActivity(new Intent(context, LoginActivity_New.class));
                    return;
                // prefsTourClear restarts the user guide and also empties the played_songs table.
                case 36:
                    prefsTourClear(context);
                    return;
                case 37:
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                    return;
                case 38:
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName())));
                    return;
                // This gate ignores IsSubscriptionAvailable: types "3" and "4" open
                // MyAccountActivity, every other type SubscriptionActivity.
                case 39:
                    if (!subscriptionUserType.equals("3") && !subscriptionUserType.equals("4")) {
                        Intent intent = new Intent(context, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", userId);
                        context.startActivity(intent);
                        return;
                    }
                    context.startActivity(new Intent(context, MyAccountActivity.class));
                    return;
                // Ids 40 and 42 both open SettingsActivity.
                case 40:
                    context.startActivity(new Intent(context, SettingsActivity.class));
                    return;
                case 41: {
                    Fragment fragment = new LeaderBoardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", sectionTitle);
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                case 42:
                    context.startActivity(new Intent(context, SettingsActivity.class));
                    return;
                case 43: {
                    AboutApp app = new AboutApp();
                    if (isReplace) {
                        changeFragment(context, app);
                        return;
                    }
                    addFragment(context, app, false);
                    return;
                }
                // Same reading as types 1, 3 and 4, with TYPE fixed to "single".
                case 44: {
                    String rid;
                    String imageUrl;
                    String name;
                    if (!items.getJSONObject(position).has("resourceId")) {
                        rid = items.getJSONObject(position).getString("rcode");
                        imageUrl = items.getJSONObject(position).getString("image");
                        if (items.getJSONObject(position).has("title")) {
                            name = items.getJSONObject(position).getString("title");
                        } else if (!items.getJSONObject(position).has("searchText")) {
                            name = "";
                        } else {
                            name = items.getJSONObject(position).getString("searchText");
                        }
                    } else {
                        rid = items.getJSONObject(position).getString("resourceId");
                        imageUrl = items.getJSONObject(position).has("resourceImageUrl")
                                ? items.getJSONObject(position).getString("resourceImageUrl")
                                : items.getJSONObject(position).has("image")
                                ? items.getJSONObject(position).getString("image") : "";
                        if (items.getJSONObject(position).has("resourceTitle")) {
                            name = items.getJSONObject(position).getString("resourceTitle");
                        } else if (items.getJSONObject(position).has("title")) {
                            name = items.getJSONObject(position).getString("title");
                        } else {
                            name = "";
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ITEM_URL", imageUrl);
                    bundle.putString("TYPE", "single");
                    bundle.putString("RID", rid);
                    bundle.putString("ID", "0");
                    bundle.putString("Name", name);
                    Fragment fragment = new SongListFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Same reading with TYPE "featured"; an item without resourceId still needs rcode
                // and image.
                case 45: {
                    String rid;
                    String imageUrl;
                    String name;
                    if (items.getJSONObject(position).has("resourceId")) {
                        rid = items.getJSONObject(position).getString("resourceId");
                        imageUrl = items.getJSONObject(position).has("resourceImageUrl")
                                ? items.getJSONObject(position).getString("resourceImageUrl")
                                : items.getJSONObject(position).has("image")
                                ? items.getJSONObject(position).getString("image") : "";
                        if (items.getJSONObject(position).has("resourceTitle")) {
                            name = items.getJSONObject(position).getString("resourceTitle");
                        } else if (items.getJSONObject(position).has("title")) {
                            name = items.getJSONObject(position).getString("title");
                        } else {
                            name = "";
                        }
                    } else {
                        rid = items.getJSONObject(position).getString("rcode");
                        imageUrl = items.getJSONObject(position).getString("image");
                        if (items.getJSONObject(position).has("title")) {
                            name = items.getJSONObject(position).getString("title");
                        } else if (items.getJSONObject(position).has("searchText")) {
                            name = items.getJSONObject(position).getString("searchText");
                        } else {
                            name = "";
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ITEM_URL", imageUrl);
                    bundle.putString("TYPE", "featured");
                    bundle.putString("RID", rid);
                    bundle.putString("ID", "0");
                    bundle.putString("Name", name);
                    Fragment fragment = new SongListFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Artist videos open AllAlbumFragment with TYPE "video", the id under "artistid"
                // and a container title that falls back from resourceTitle to title.
                case 46: {
                    String artistId;
                    String containerTitle;
                    if (items.getJSONObject(position).has("resourceId")) {
                        artistId = items.getJSONObject(position).getString("resourceId");
                        containerTitle = items.getJSONObject(position).has("resourceTitle")
                                ? items.getJSONObject(position).getString("resourceTitle")
                                : items.getJSONObject(position).getString("title");
                    } else {
                        artistId = items.getJSONObject(position).getString("rcode");
                        containerTitle = items.getJSONObject(position).getString("title");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "video");
                    bundle.putString("containerTitle", containerTitle);
                    bundle.putString("artistid", artistId);
                    Fragment fragment = new AllAlbumFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Fixed list with TYPE "crbt", name "Caller Tunes" and empty RID; nothing is read
                // from the item.
                case 47: {
                    Bundle bundle = new Bundle();
                    bundle.putString("ITEM_URL", "");
                    bundle.putString("TYPE", "crbt");
                    bundle.putString("Name", "Caller Tunes");
                    bundle.putString("RID", "");
                    bundle.putString("ID", "0");
                    Fragment fragment = new SongListFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // The search text is resourceTitle, else title; an item with neither throws and
                // nothing opens.
                case 48: {
                    String searchText = items.getJSONObject(position).has("resourceTitle")
                            ? items.getJSONObject(position).getString("resourceTitle")
                            : items.getJSONObject(position).getString("title");
                    Bundle bundle = new Bundle();
                    bundle.putString("Search_text", searchText);
                    Fragment fragment = new SearchFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                case 50: {
                    BeatsFragment fragment = new BeatsFragment();
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Same subscription gate as types 26 to 28 but without a network check;
                // NewsDetailedFragment gets only the resourceId, or rcode.
                case 51: {
                    if (IsSubscriptionAvailable && !subscriptionUserType.equals("3")
                            && !subscriptionUserType.equals("4")) {
                        Intent intent = new Intent(context, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", userId);
                        context.startActivity(intent);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("resourceId", items.getJSONObject(position).has("resourceId")
                            ? items.getJSONObject(position).getString("resourceId")
                            : items.getJSONObject(position).getString("rcode"));
                    Fragment fragment = new NewsDetailedFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Types 52, 53 and 54 open BeatsHomeSeeAllFragment with TYPE "3", "2" and "1", a
                // localized title, and itemTypeId "28", "26" and "26".
                case 52: {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "3");
                    bundle.putString("containerTitle", context.getString(R.string.celebrity_news));
                    bundle.putString("itemTypeId", "28");
                    Fragment fragment = new BeatsHomeSeeAllFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                case 53: {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "2");
                    bundle.putString("containerTitle", context.getString(R.string.catch_up));
                    bundle.putString("itemTypeId", "26");
                    Fragment fragment = new BeatsHomeSeeAllFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                case 54: {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", "1");
                    bundle.putString("containerTitle", context.getString(R.string.live_concert));
                    bundle.putString("itemTypeId", "26");
                    Fragment fragment = new BeatsHomeSeeAllFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                // Resets the two promotional flags and requests the promotional screen only when
                // isPromotionalScreenAvailable; otherwise the click only changes the flags.
                case 55:
                    isPromotionalPopupShow = true;
                    ispromotionalScreen = false;
                    if (isPromotionalScreenAvailable) {
                        new PromotionalScreenApi(context).GetPromotionalScreendata(false, true);
                    }
                    return;
                // Video containers open BeatsHomeSeeAllFragment with beatsType as TYPE and the
                // clicked itemTypeId; an item with neither resourceId nor rcode gets an empty RID.
                case 101:
                case 102:
                case 103:
                case 104: {
                    String rid;
                    String containerTitle;
                    if (items.getJSONObject(position).has("resourceId")) {
                        rid = items.getJSONObject(position).getString("resourceId");
                        if (items.getJSONObject(position).has("resourceTitle")) {
                            containerTitle = items.getJSONObject(position).getString("resourceTitle");
                        } else if (items.getJSONObject(position).has("title")) {
                            containerTitle = items.getJSONObject(position).getString("title");
                        } else {
                            containerTitle = "";
                        }
                    } else {
                        rid = items.getJSONObject(position).has("rcode")
                                ? items.getJSONObject(position).getString("rcode") : "";
                        if (items.getJSONObject(position).has("title")) {
                            containerTitle = items.getJSONObject(position).getString("title");
                        } else {
                            containerTitle = "";
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", beatsType);
                    bundle.putString("RID", rid);
                    bundle.putString("containerTitle", containerTitle);
                    bundle.putString("itemTypeId", itemTypeId);
                    Fragment fragment = new BeatsHomeSeeAllFragment();
                    fragment.setArguments(bundle);
                    if (isReplace) {
                        changeFragment(context, fragment);
                        return;
                    }
                    addFragment(context, fragment, false);
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException e) {
            // The exception is dropped; whatever ran before it, such as tracking, stays done.
            e.getMessage();
        }
    }

    // Sends a "contentTracking" request for a clicked item: id goes out as both id and trackid,
    // etype is always "contentTracking" and sourcetype comes from last_sourceType. The answer is
    // logged on success, and failures are ignored.
    public static void homeClickTracking(Context context, String pagesource, String itemTypeId, String id, String trackid, String etype, String title, String containerTypeId, String containertitle) {
        Map<String, String> header = CreateRequestClass
                .CreateMapHeaderRequest("contentTracking");
        JSONObject paramas = CreateRequestClass
                .createJsonRequestBody(Config1.createValidNumber(number));

        try {
            paramas.put("id", id);
            paramas.put("trackid", id);
            paramas.put("etype", "contentTracking");
            paramas.put("itemTypeId", itemTypeId);
            paramas.put("sourcetype", last_sourceType);
            paramas.put("title", title);
            paramas.put("containerTypeId", containerTypeId);
            // containerTitle is added trimmed, and only when it is non-empty.
            if (!TextUtils.isEmpty(containertitle))
                paramas.put("containerTitle", containertitle.trim());
        } catch (JSONException e1) {
        }
        Log.d("playDone", "Json: " + paramas.toString());

        VolleyRequest.RequestJsonToServerForJsonRquest(context, header,
                paramas, "contentTracking", new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d("Tracking success-->", result.toString());

                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });

    }

    /**
     * removes the song from the Player table and inserts it into the given table
     */

    public static void insertData(Context mContext, JSONObject json, String tableName, String state) {
        // All 14 keys are read with getString, which throws on the first missing one; the catch
        // logs it and the row is still inserted with the keys read so far plus status. Example: a
        // song without rbtId and artistid yields a row with the first 12 columns; without rcode,
        // the delete throws first and the row holds only status.
        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForWrite();
        ContentValues values = new ContentValues();
        String[] keys = new String[]{"title", "image", "albumtitle", "artist", "duration", "rcode", "stream", "filesize", "videoId", "playCount", "favouriteCount", "shareCount", "rbtId", "artistid"};
        try {
            // Single quotes in rcode are doubled so the statement stays well-formed SQL.
            mDb.exucuteQuery("Delete from Player where rcode='" + json.getString("rcode").replace("'", "''") + "'");
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], json.getString(keys[i]));
                if (keys[i].equals("image")) {
                    values.put(keys[i], json.getString("image"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        values.put("status", state);
        mDb.insertData(tableName, values);
        mDb.close();
    }

    /**
     * replaces the played song's entry in played_songs and inserts it into the given table
     */
    public static void insertDataIntoPayedSongs(Context mContext, HashMap<String, String> hashmap, String tableName, String sourcetype, String steamCounter) {
        // HashMap.get returns null for a missing key instead of throwing, so every row gets all 13
        // columns, null where absent; sourcetype goes into status and steamCounter into its own
        // column.
        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForWrite();
        ContentValues values = new ContentValues();
        String[] keys = new String[]{"title", "image", "albumtitle", "artist", "duration", "rcode", "stream", "filesize", "videoId", "playCount", "favouriteCount", "shareCount", "rbtId"};
        try {

            String rcode = hashmap.get("rcode");

            // String.valueOf turns a null rcode into the text "null" for the delete.
            mDb.exucuteQuery("Delete from played_songs where rcode='" + String.valueOf(rcode).replace("'", "''") + "'");
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], hashmap.get(keys[i]));
                if (keys[i].equals("image")) {
                    values.put(keys[i], hashmap.get("image"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        values.put("status", sourcetype);
        values.put("steamCounter", steamCounter);

        mDb.insertData(tableName, values);

        mDb.close();

    }

    /**
     * insert data from json value to the database for an offline download;
     * an existing Offline_new entry only gets its download status updated
     */

    public static void insertDataOffline(Context mContext, JSONObject json, String tableName, String state, String withAd, String downloadstatus) {
        // Only Offline_new is checked for an existing rcode; other tables always get an insert. A
        // new row needs all 18 keys: a missing one stops the copy, skips status, userid, withAd,
        // downloadStatus and the key fields, and inserts what was copied. secretKey and
        // secretKeyIV are overwritten with "-" after the copy.
        boolean isexist = false;
        String[] keys = new String[]{"title", "image", "albumtitle", "artist", "duration", "rcode", "stream", "filesize", "videoId",
                "subCriptionFlag", "playCount", "favouriteCount", "shareCount", "artistid", "downloadUrl", "secretKey", "secretKeyIV", "rbtId"};
        DatabaseHelper mDb = new DatabaseHelper(mContext);

        mDb.openDataBaseForWrite();
        ContentValues values = new ContentValues();

        try {

            if (tableName.equals("Offline_new")) {
                // A json without rcode throws here, so isexist stays false and the insert below
                // runs with no values.
                isexist = mDb.Exists("Offline_new", json.getString("rcode"));
            }

            if (!isexist) {
                for (int i = 0; i < keys.length; i++) {

                    values.put(keys[i], json.getString(keys[i]));

                    if (keys[i].equals("image")) {
                        values.put(keys[i], json.getString("image"));

                    }
                }
                values.put("status", state);
                values.put("userid", userId);
                values.put("withAd", withAd);
                values.put("downloadStatus", downloadstatus);
                values.put("secretKey", "-");
                values.put("secretKeyIV", "-");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        try {
            if (isexist) {
                // An existing row keeps every column except downloadStatus, which takes the new
                // value.
                mDb.updatetable("Offline_new", "downloadStatus", downloadstatus, json.getString("rcode"));
            } else {
                mDb.insertData(tableName, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDb.close();
    }

    // Reads assets/country.json into a string decoded as UTF-8, or returns null on an I/O error;
    // the buffer is sized by available() and filled by a single read call.
    public static String loadJSONFromAsset(Context mContext) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("country.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    // Delegates to EncryptionUtils.getEncryptedUrlForMobile; createValidNumber calls it for every
    // non-empty number.
    public static String mobileEncription(String url) {
        String encryptedString = EncryptionUtils.getEncryptedUrlForMobile(url);
        return encryptedString;
    }

    /**
     * replaces the promocode table entry for the given item
     */
    public static boolean insertDataintoPromoCodeTable(Context mcontext, String table_name, String itemid, String itemTypeid, String description) {
        // description is stored in the frequency column. Returns the insert's result, or false
        // when anything throws. table_name is placed into the SQL text as given, so it needs to be
        // a table name the code supplies.
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();
            // Quotes in itemid are doubled so the delete stays well-formed.
            mDB.exucuteQuery("Delete from " + table_name + " where itemId ='" + String.valueOf(itemid).replace("'", "''") + "'");

            cv.put("itemId", itemid);
            cv.put("itemTypeId", itemTypeid);
            cv.put("frequency", description);

            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * replaces the recent searches entry for the given search term
     */
    public static boolean insertDataintoRecentSearchesTable(Context mcontext, String searchTerm, String table_name) {
        // Deleting first keeps one row per term, so searching a term again moves it to a new row
        // instead of adding a duplicate; returns false when an exception interrupts.
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();
            // quotes in the search term are doubled so the delete statement stays valid
            mDB.exucuteQuery("Delete from " + table_name + " where searchTerm ='" + String.valueOf(searchTerm).replace("'", "''") + "'");

            cv.put("searchTerm", searchTerm);

            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Copies five keys from json and inserts them with no prior delete, so one item can appear
    // more than once. A missing key throws before the insert, so nothing is written and false is
    // returned; the finally block closes the connection on every path.
    public static boolean insertDataintoRecentTable(Context mcontext, JSONObject json, String table_name) {
        boolean result = false;
        DatabaseHelper mDB = null;
        try {
            mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();
            String[] keys = new String[]{"itemTypeId", "resourceId", "resourceTitle", "resourceDescription", "resourceImageUrl"};
            for (int i = 0; i < keys.length; i++) {
                cv.put(keys[i], json.getString(keys[i]));
            }

            result = mDB.insertData(table_name, cv);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDB != null) {
                mDB.close();
            }
        }

        return result;
    }

    // Inserts the five values as one row with no prior delete; a null argument becomes a NULL
    // column.
    public static boolean insertDataintoRecentTableByvalues(Context mcontext, String table_name, String itemTypeId, String resourceId, String resourceTitle, String resourceDescription, String resourceImageUrl) {
        boolean result = false;
        try {
            DatabaseHelper mDB = new DatabaseHelper(mcontext);
            mDB.openDataBaseForWrite();
            ContentValues cv = new ContentValues();

            cv.put("itemTypeId", itemTypeId);
            cv.put("resourceId", resourceId);
            cv.put("resourceTitle", resourceTitle);
            cv.put("resourceDescription", resourceDescription);
            cv.put("resourceImageUrl", resourceImageUrl);

            result = mDB.insertData(table_name, cv);
            mDB.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * stores a play record of an offline song in the Offline_Stats table
     */
    public static void insertOfflineStatsData(Context mContext, String rcode, String playDuration, String duration) {
        // File size and withAd come from the song's Offline_new row; user, ocid, OS, device id and
        // app version come from static fields, so setInformation must have run for them to be
        // real.
        DatabaseHelper mDb = new DatabaseHelper(mContext);
        mDb.openDataBaseForWrite();
        HashMap<String, String> songInfo = mDb.getOfflineSongInformation(rcode, "Offline_new");

        Calendar c = Calendar.getInstance();
        // The Z pattern writes the zone offset as +hhmm after the seconds, and Locale.ENGLISH
        // keeps the digits ASCII.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        System.out.println("formatted string: " + df.format(c.getTime()));
        String date = df.format(c.getTime());

        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("rcode", rcode);
        values.put("file_size", songInfo.get("filesize"));
        values.put("play_duration", playDuration);
        values.put("duration", duration);
        values.put("user_id", userId);
        values.put("ocid", OCID);
        values.put("os_name", OS_NAME);
        values.put("device_id", myDeviceId);
        values.put("played_with_ad", songInfo.get("withAd"));
        values.put("app_version", AppVersion);

        mDb.insertData("Offline_Stats", values);
        mDb.close();
    }

    /**
     * check the current application running is background or foreground
     */

    public static boolean isApplicationBroughtToBackground(Context mContext) {

        // getMyMemoryState fills appProcess for this process only; importance values other than
        // IMPORTANCE_FOREGROUND, such as a visible but unfocused state, count as background.
        ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcess);
        // Only a process with a visible foreground activity counts as foreground.
        boolean isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return isBackground;
    }

    /**
     * in mediaplayer based on the flag getting exoPlayer or MediaPlayer return boolean
     */
    public static boolean isNotNullMediaPlayer() {
        // Checks only the player the flag selects; the other one may be non-null and is ignored.
        boolean isNotnull = false;
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            if (exoPlayer != null) {
                isNotnull = true;
            }
        } else {
            if (mediaPlayer != null) {
                isNotnull = true;
            }

        }
        return isNotnull;
    }


    // Returns whether any Offline_new row has download status "1" according to
    // OfflineDownloadStatus.downloadStatusbyRcode. Each row costs a separate status lookup.
    public static boolean isOfflineRecords(Context mContext) {
        DatabaseHelper db = new DatabaseHelper(mContext);
        db.openDataBaseForRead();
        System.out.println("Config1.userId >>>>>>>>>>>>>>>.... " + Config1.userId);
        ArrayList<HashMap<String, String>> offlinedata = db.fetchOfflineData("Offline_new", "All");
        db.close();

        // Removing through the iterator, rather than the list, avoids
        // ConcurrentModificationException while looping.
        for (Iterator<HashMap<String, String>> iterator = offlinedata.iterator(); iterator.hasNext(); ) {
            HashMap<String, String> hashMap1 = iterator.next();

            Log.e("", "" + hashMap1.toString());
            String status = OfflineDownloadStatus.downloadStatusbyRcode(mContext, hashMap1.get("rcode"));
            if (!status.equalsIgnoreCase("1"))
                iterator.remove();
        }
        return offlinedata.size() > 0;
    }

    /**
     * check the player is playing or not
     */

    public static boolean isPlayingMediaPlayer() {
        // For ExoPlayer this is playWhenReady, which stays true while buffering or after the media
        // ends, so it reports the intent to play. The selected player must not be null.
        boolean isplaying = false;
        if (AppConfig.IS_EXO_PLAYER_ENABLED) {
            isplaying = exoPlayer.getPlayWhenReady();
        } else {

            isplaying = mediaPlayer.isPlaying();
        }
        return isplaying;
    }

    // serviceClassName must be fully qualified to match getClassName; from Android 8
    // getRunningServices reports only this app's own services.
    public static boolean isServiceRunning(String serviceClassName, Context mContext) {
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // True only for "3" or "4"; ignoring case makes no difference for digits.
    public static boolean isUserSubscribe() {
        if (subscriptionUserType.equalsIgnoreCase("3") || subscriptionUserType.equals("4"))
            return true;
        return false;

    }

    // Saves one song offline. A guest goes to login, and an alertType of "1" or "2" shows its
    // popup instead. Otherwise, when no download runs and rcode is not yet offline, it marks the
    // download ongoing and calls GetOfflineDownloadStatus with adapter "fullplayer". A call while
    // a download runs cancels it if rcode matches offlne_rcode, and otherwise only shows a toast.
    public static void offlineDownLoad(Context context, FragmentActivity actvt, JSONObject itm, String rcode) {
        final Handler handler = new Handler();
        Context con = context;

        // userId "0" means no signed-in user.
        if (userId.equals("0")) {
            Intent myIntent = new Intent(context, LoginActivity_New.class);
            myIntent.putExtra("LoginMsg", con.getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
            context.startActivity(myIntent);
            pushActivityTrasaction(actvt);
        } else {

            if (alertType.equals("1")) {
                CustomToast customToast = new CustomToast((Activity) context);
                customToast.popupToast(0, title, statusMessage);
            } else if (alertType.equals("2")) {
                Intent intent = new Intent(context, SubscriptionPopup.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", statusMessage);
                intent.putExtra("alertType", alertType);
                intent.putExtra("button", button);
                intent.putExtra("alertAction", alertAction);
                context.startActivity(intent);
            } else {
                if (!isOngoingDownload) {
                    // offlineRcodeArray may still hold the old list until
                    // GetOfflineRecordFromDatabase's thread finishes.
                    if (!offlineRcodeArray.contains(rcode)) {
                        if (Network.HaveNetworkConnection(con)) {

                            isOngoingDownload = true;
                            offlne_rcode = rcode;
                            GetOfflineDownloadStatus(context, rcode, itm, handler, "fullplayer", actvt.getSupportFragmentManager().beginTransaction());
                        } else {
                            AlertBoxUtil alrt = new AlertBoxUtil();

                            alrt.messageAlert(context, con.getResources().getString(R.string.network_title), con.getResources().getString(R.string.network_message));
                        }
                    } else {

                        final AlertBoxUtil alert = new AlertBoxUtil();
                        alert.confirmationAlert(con, "", context.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                            public void onClick(View v) {
                                alert.release();
                            }

                        });
                    }

                } else {

                    // Cancelling clears the ongoing marker and offlne_rcode, so a new download can
                    // start at once, and sets isDownloadCancelled.
                    if (rcode.equalsIgnoreCase(offlne_rcode)) {
                        isDownloadCancelled = true;
                        isOngoingDownload = false;
                        offlne_rcode = "";
                        Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.OFFLINE_ONGOING), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    // Shows the network message; when finishs is true and con is a FragmentActivity, closing the
    // alert also finishes that activity. The listener releases the same alert instance it
    // captured.
    public static void noNetworkConnection(final Context con, final Boolean finishs) {
        AlertBoxUtil alert = new AlertBoxUtil();
        alert.confirmationAlert(con, "", con.getResources().getString(R.string.network_message), new View.OnClickListener() {

            public void onClick(View v) {
                if (finishs && con instanceof FragmentActivity)
                    if (con instanceof FragmentActivity) {
                        ((FragmentActivity) con).finish();
                    }

                alert.release();
            }

        });

    }

    // Shares fixed text through a chooser limited to the com.whatsapp package; getPackageInfo
    // throws NameNotFoundException when that package is absent, and a toast replaces the chooser.
    public static void onClickWhatsApp(Context con) {
        PackageManager pm = con.getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = "YOUR TEXT HERE";

            // throws NameNotFoundException when WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            con.startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(con, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }


    // Opens CRBTOperatorActivity with songData only for a subscribed user with a network. With
    // isCrbtLoginRequired and no user it opens login; an unsubscribed user gets the alertType
    // popup, or SubscriptionActivity when alertType is neither "1" nor "2". Login and the final
    // screen start from actvt, the subscription screens from con.
    public static void openCRBT(Context con, Activity actvt, String songData) {
        if (Network.HaveNetworkConnection(con)) {
            if (isCrbtLoginRequired && userId.equals("0")) {
                Intent i = new Intent(con, LoginActivity_New.class);
                actvt.startActivity(i);
                pushActivityTrasaction(actvt);
            } else {
                if (!UserStatus.isUserStatusSubscribed()) {
                    if (alertType.equals("1")) {
                        CustomToast customToast = new CustomToast((Activity) con);
                        customToast.popupToast(0, title, statusMessage);
                    } else if (alertType.equals("2")) {
                        Intent intent = new Intent(con, SubscriptionPopup.class);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", statusMessage);
                        intent.putExtra("alertType", alertType);
                        intent.putExtra("button", button);
                        intent.putExtra("alertAction", alertAction);
                        con.startActivity(intent);
                    } else {
                        Intent intent = new Intent(con, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", userId);
                        con.startActivity(intent);
                    }
                } else {
                    Intent i = new Intent(con, CRBTOperatorActivity.class);
                    i.putExtra("SongData", songData);
                    actvt.startActivity(i);
                }
            }
        } else {
            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            alertBoxUtil.messageAlert(con, con.getResources().getString(R.string.network_title), con.getResources().getString(R.string.network_message));
        }
    }

    // Acts on the song's offline status: "" or "0" starts a download through MultiOfflineDownload;
    // "2" drops it from the in-process list and deletes its Offline_new row; "3" drops it,
    // rewrites status "3" and starts again; "1" says it is already offline. Other statuses do
    // nothing; without a network only the alert shows.
    public static void muiltiDownloadMyMusic(FragmentActivity actvt, Context con, String rcode, Handler handler, int postion, JSONObject songdata, ListView list, String pageSource) {

        MultiOfflineDownload moffline = new MultiOfflineDownload(actvt);
        String status = OfflineDownloadStatus.downloadStatusbyRcode(con, rcode);

        if (Network.HaveNetworkConnection(con)) {
            switch (status) {
                case "":
                case "0":
                    moffline.multipleOfflineDownload(con, postion, list, handler, rcode, songdata, pageSource, null, null);
                    sendBrodcast("notifyAll", con);
                    break;

                case "2":
                    offlineProcessRcodeArray.remove(rcode);
                    deleteRcodeFromTable(con, "Offline_new", rcode);
                    sendBrodcast("notifyAll", con);
                    Toast.makeText(con, con.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                    break;

                case "3":

                    offlineProcessRcodeArray.remove(rcode);
                    OfflineDownloadStatus.updateTableStatus(con, "3", rcode);
                    moffline.multipleOfflineDownload(con, postion, list, handler, rcode, songdata, pageSource, null, null);
                    Toast.makeText(con, con.getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
                    break;

                case "1":
                    AlertBoxUtil alrt = new AlertBoxUtil();
                    alrt.confirmationAlert(con, "", con.getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {
                        public void onClick(View v) {
                            alrt.release();
                        }

                    });
                    break;

                default:
                    break;
            }
        } else {
            AlertBoxUtil alrt = new AlertBoxUtil();
            alrt.messageAlert(con, con.getResources().getString(R.string.network_title), con.getResources().getString(R.string.network_message));
        }
    }

    // Clears every UserGuide preference, sets session to 1, starts the "swipe" guide if
    // UserPrefrences allows, and then empties played_songs. context must be an Activity because
    // tour casts it for the fade.
    public static void prefsTourClear(Context context){
        SharedPreferences userSession = context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE);
        userSession.edit().clear().apply();
        session=1;
        Config1.tour(context, "swipe",1);

        DatabaseHelper dbHelper;
        dbHelper = new DatabaseHelper(context);
        dbHelper.openDataBaseForWrite();
        dbHelper.deletePlayerData("played_songs");
        dbHelper.close();
    }

    // Same fade as pushActivityTrasaction, without the SplashActivity check.
    public static void pushActivityFragmentActivityTrasaction(FragmentActivity activity){
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    // SplashActivity keeps the default animation; every other activity gets the fade for the
    // transition just started.
    public static void pushActivityTrasaction(Activity activity){
        if (!(activity instanceof SplashActivity)) {
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    // Sets TextView's private mCursorDrawableRes field by reflection; if the field is absent or
    // not accessible on the running release, the exception is swallowed and the cursor keeps its
    // look.
    public static void setCursorColor( final EditText editText   ) {
        try
        {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.cursor_xml);	    
        } catch( final Exception ignored ) {
        }
    }
    // Same as setCursorColor with R.drawable.cursor_xml_white.
    public static void setCursorColorWhite( final EditText editText   ) {
        try
        {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.cursor_xml_white);	    
        } catch( final Exception ignored ) {
        }
    }

    // A guest is "Guest User" whatever subscriptionUserType holds; only "3" gives "Premium User"
    // here, so "4" gives "Lite User" although isUserSubscribe counts it as subscribed.
    public static void setCustomeDimensionValue(){
        if (userId.equals("0")) {
            Custome_Dimension_Value = "Guest User";
        }else if (subscriptionUserType.equals("3")) {
            Custome_Dimension_Value = "Premium User";
        }else {
            Custome_Dimension_Value = "Lite User";
        }
    }

    // Spins the image around its centre at constant speed, one turn per 1000 ms, forever, until
    // the view's animation is cleared or replaced.
    private static  void rotate(ImageView img){
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);

        img.setAnimation(rotateAnimation);
        img.startAnimation(rotateAnimation);
    }
    // "2" and "3" show the progress background and the spinning overlay, "1" the
    // download_succefully drawable, and "0" or any other value the plain download drawable with
    // the overlay hidden. A null status throws NullPointerException in the string switch.
    public static void setImageLoaderDownload(String status,ImageView download, ImageView dowloadimg) {
        switch (status) {
            case "2":
            case "3":
                download.setBackgroundResource(R.drawable.progressbar_indeterminate_holo1);
                dowloadimg.setVisibility(View.VISIBLE);
                rotate(dowloadimg);
                break;
            case "1":
                dowloadimg.setVisibility(View.GONE);
                download.setBackgroundResource(R.drawable.download_succefully);
                break;
            case "0":
                dowloadimg.setVisibility(View.GONE);
                download.setBackgroundResource(R.drawable.download);
                break;
            default:
                dowloadimg.setVisibility(View.GONE);
                download.setBackgroundResource(R.drawable.download);
                break;
        }
    }

    // Shares when login is not required or a user is signed in; Url becomes share's image_url and
    // isSharelyric its imagepath flag.
    public static void openShareOption(Context context, Activity activity, String shareTitle, String shareSubject, String Url, boolean isSharelyric) {
        if (!isShareLoginRequired || !userId.equals("0")) {
            share(context, shareTitle, shareSubject, Url, isSharelyric);
        }else{
            Intent intent1 = new Intent(context, LoginActivity_New.class);
            context.startActivity(intent1);
            pushActivityTrasaction(activity);
        }
    }

    // With a network, opens SongOptionActivity for a result with request code 2, passing the song
    // JSON and the flags. Without one it offers the offline songs when any completed offline
    // download exists, and otherwise shows the plain network alert.
    public static void openSongOption(Context context, Activity activity, JSONObject ItemDataObject, boolean isDelete, boolean isPlayer, boolean isTabOffline ,boolean isFav, boolean isArtist) {
        if (Network.HaveNetworkConnection(context)) {
            Intent intent1 = new Intent(context, SongOptionActivity.class);
            intent1.putExtra("SongData",ItemDataObject.toString());
            try {
                // IsOffline is added only when the song has a status, true for "1"; without status
                // the extra is absent.
                if (ItemDataObject.has("status")) {
                    if(ItemDataObject.getString("status").toString().equals("1")){
                        intent1.putExtra("IsOffline", true);
                    }else{
                        intent1.putExtra("IsOffline", false);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            intent1.putExtra("isArtist",isArtist);
            intent1.putExtra("isDelete",isDelete);
            intent1.putExtra("isPlayer",isPlayer);
            intent1.putExtra("IsTabOffline",isTabOffline);
            intent1.putExtra("isFav",isFav);
            isSongback=true;
            activity.startActivityForResult(intent1,2);
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }else{
            gotoArtist_indexid=-1;
            if(isOfflineRecords(context)){
                showNetworkAlert(context);
                    }else{
                    new AlertBoxUtil().messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
                }
        }
    }

    // Same checks as openCRBT without the network test: login when required and no user, the
    // alertType popup or SubscriptionActivity for unsubscribed users, otherwise
    // YouTubeVideoActivity with url as VideoId.
    public static void openVideo(Context context, Activity activity, String url) {
        if (!isVideoLoginRequired || !userId.equals("0")) {
            if (!UserStatus.isUserStatusSubscribed()) {
                if (alertType.equals("1")) {
                    new CustomToast((Activity) context).popupToast(0, title, statusMessage);
                } else if (alertType.equals("2")) {
                    Intent intent = new Intent(context, SubscriptionPopup.class);
                    intent.putExtra("title", title);
                    intent.putExtra("msg", statusMessage);
                    intent.putExtra("alertType", alertType);
                    intent.putExtra("button", button);
                    intent.putExtra("alertAction", alertAction);

                    context.startActivity(intent);
                } else {
                    Intent i = new Intent(context, SubscriptionActivity.class);
                    i.putExtra("download_option", "premium");
                    i.putExtra("UserId", userId);
                    context.startActivity(i);
                }
            } else {
                Intent i = new Intent(context, YouTubeVideoActivity.class);
                i.putExtra("VideoId", url);
                activity.startActivity(i);
                pushActivityTrasaction(activity);
            }
        }else{
            Intent intent1 = new Intent(context, LoginActivity_New.class);
            activity.startActivity(intent1);
            pushActivityTrasaction(activity);
        }
    }
    // Decides on each call whether an audio ad plays. It needs audioAdFirstTime above -1, popup at
    // -1, a network, adCount at least audioAdFirstTime, no subscription of type "3" or "4" while
    // subscriptions are available, a non-empty audioAdArray and no ad playing. Returns true only
    // when it starts an ad.
    public static boolean playAudioAd(Context context, int startIndex) {
        boolean isAdPlayedCount=false;

        // Example: with audioAdFirstTime 0 the first call plays; with AudioAdFrequency 3 the next
        // three calls raise adCount to 3, and the fourth call after the ad plays again.
        if(audioAdFirstTime>-1&& popup==-1 && Network.HaveNetworkConnection(context) && adCount>=audioAdFirstTime && (!IsSubscriptionAvailable || (!subscriptionUserType.equals("3") && !subscriptionUserType.equals("4"))) && audioAdArray.size()>0 && !isAudioAdPlaying) {
            isAdPlayedCount=true;
            audioAdFirstTime=AudioAdFrequency;
            adCount=0;

            // In the foreground the AudioAd screen plays the ad; in the background AudioAdPlayer
            // plays it without a screen.
            if(!isApplicationBroughtToBackground(context)){
                Intent i = new Intent(context, AudioAd.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("SongIndex", startIndex);
                context.startActivity(i);
            }else{
                if (audioAdArray.size()>0) {
                    AudioAdPlayer.initializeMediaPlayer(startIndex,context);
                }
            }

        }
        if(!isAdPlayedCount) {
            adCount++;
        }

        return isAdPlayedCount;		
    }

    //------------register broadcast on orio device---------
    // One receiver per list, so that unregisterBroadcast removes the very one registered here.
    private static final BroadcastReceiver songListReceiver = new CustomSongList.OfflineBroadcast(), artistReceiver = new ArtistsAdapter.OfflineBroadcast(),
            favReceiver = new FavouritActivity.OfflineBroadcastFav(), recommendationReceiver = new CustomRecommendationList.OfflineBroadcastRecoomendation(),
            playerListReceiver = new CustomPlayerSongList.OfflineBroadcastPlayer(), playerReceiver = new PlayerActivity.OfflineBroadcastPlayer(),
            offlineReceiver = new OfflineActivity.OfflineBroadcastPlayer();

    // Pairs with unregisterBroadcast, which takes the same screen name and context; any exception
    // during registration is swallowed, so a failed registration shows no error.
    public static void registerBroadcast(Context context,String screenName){
        try{
            if(context!=null ) {
                // Only API 26 and later register receivers here at runtime. Each list hears
                // NOTIFY_ALL and the actions sendBrodcast sends for it. "PlayerSongList" registers
                // two receivers, and unknown screen names register none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    IntentFilter filter = new IntentFilter("com.sydetix.player.NOTIFY_ALL");
                    if (screenName.equalsIgnoreCase("SongList")) {
                        filter.addAction("com.sydetix.player.OFFLINE_BROADCAST");
                        context.registerReceiver(songListReceiver, filter);
                    } else if (screenName.equalsIgnoreCase("NewArtistPage")) {
                        context.registerReceiver(artistReceiver, filter);
                    } else if (screenName.equalsIgnoreCase("Favorite")) {
                        filter.addAction("com.sydetix.player.OFFLINE_FAV_BROADCAST");
                        filter.addAction("com.sydetix.player.OFFLINE_FAVHOME_BROADCAST");
                        context.registerReceiver(favReceiver, filter);

                    } else if (screenName.equalsIgnoreCase("Recoomendation")) {
                        filter.addAction("com.sydetix.player.OFFLINE_RECOMMEND_BROADCAST");
                        context.registerReceiver(recommendationReceiver, filter);
                    } else if (screenName.equalsIgnoreCase("PlayerSongList")) {
                        filter.addAction("com.sydetix.player.OFFLINE_PLAYER_BROADCAST");
                        filter.addAction("com.sydetix.player.OFFLINE_Full_PLAYER_BROADCAST");
                        context.registerReceiver(playerListReceiver, filter);
                        context.registerReceiver(playerReceiver, filter);
                    } else if (screenName.equalsIgnoreCase("Offline")) {
                        context.registerReceiver(offlineReceiver, filter);
                    }
                }
            }
        }catch (Exception ignored) {

        }


    }

    // Sends "addFavouriteTrack" when intenationFav is false and "removeFavouriteTrack" when true,
    // with 37 or 38 passed to CreateMapHeaderRequest. The answer code decides the result: 141 adds
    // songId to favRcodeArray and 144 removes it, each also swapping the icon on favButton, which
    // must be an ImageView.
    public static void setFav(boolean isSubScreen, Context context, Boolean intenationFav, String songId, View favButton, Handler mHandler,boolean isFavFeature,String songType,ArtistFavCallback artistFavCallback){
        int MessageByCopyId;
        if (intenationFav==false) {
            MessageByCopyId =37;
        }else{
            MessageByCopyId =38;
        }
        Map<String, String> request = CreateRequestClass.CreateMapHeaderRequest(""+MessageByCopyId);
        // id goes both into the header map and into the JSON body.
        request.put("id", songId);
        JSONObject params=CreateRequestClass.createJsonRequestBody(createValidNumber(number));
        try {
            params.put("itemTypeId",songType);
            params.put("id",songId);
        } catch (JSONException e1) {

        }
        String request1 ="";
        if(!intenationFav) {
            request1 = "addFavouriteTrack";
        }else if(intenationFav) {
            request1 = "removeFavouriteTrack";
        }
        VolleyRequest.RequestJsonToServerForJsonRquest(context, request,params, request1, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // 141: song added to favourites, 144: song removed from favourites
                    int code=obj.getInt("code");
                    // With isFavFeature, isSubScreen picks ic_fav_list_active and ic_fav_list or
                    // favourite_hover and favourite; without it the pair is fav_active and
                    // fav_que.
                    if(isFavFeature){


                        if(code==141){
                            Config1.favRcodeArray.add(songId);
                            if(!isSubScreen){
                                if (favButton!=null) {
                                    ((ImageView)favButton).setImageResource(R.drawable.ic_fav_list_active);
                                }
                            }else{
                                if (favButton!=null) {
                                    ((ImageView)favButton).setImageResource(R.drawable.favourite_hover);
                                }
                            }
                        }else if(code==144){
                            Config1.favRcodeArray.remove(songId);
                            if(!isSubScreen){
                                if (favButton!=null) {
                                    ((ImageView)favButton).setImageResource(R.drawable.ic_fav_list);
                                }
                            }else{
                                if (favButton!=null) {
                                    ((ImageView)favButton).setImageResource(R.drawable.favourite);
                                }
                            }
                        }

                    }else {
                        if(!isFavFeature) {
                            if(code==141){
                                Config1.favRcodeArray.add(songId);
                                if (favButton!=null) {
                                    ((ImageView)favButton).setImageResource(R.drawable.fav_active);
                                }
                            }else if(code==144){
                                Config1.favRcodeArray.remove(songId);
                                if (favButton!=null) {
                                    ((ImageView)favButton).setImageResource(R.drawable.fav_que);
                                }
                            }

                        }
                    }
                    // The callback runs after any answer code, including ones that changed
                    // nothing; a JSONException before it skips it.
                    if(artistFavCallback!=null)
                    artistFavCallback.onArtistFav();
                } catch (JSONException ignored) {

                }
            }
            @Override
            public void onFailure(VolleyError error) {
            }

        });

    }

    /**
     * Loads the static settings from the "Setting" prefs. It must run before methods that read
     * userId, number, subscription flags or login flags, which hold only their defaults until then.
     */
    public static void setInformation(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("Setting",Context.MODE_PRIVATE);

        // IsWhatsAppAvailable must be set before splitsongOptionsSequenceArray below reads it.
        IsWhatsAppAvailable = appInstalledOrNot(context,"com.whatsapp");
        myVersion = Build.VERSION.RELEASE;
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        // DeviceIdUpdate true means ANDROID_ID is used directly. Otherwise the telephony device id
        // is tried: null or empty settles on ANDROID_ID at once, while a real id is used now and
        // updateDeviceId asks the service to switch, setting the flag only on code 300. A
        // SecurityException from getDeviceId, or any other failure, also settles on ANDROID_ID.
        if(!myPrefs.getBoolean("DeviceIdUpdate", false)){
            try{
                TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simSerialNumber = null;
                if (mTelephony != null) {
                    simSerialNumber = mTelephony.getDeviceId();
                }		
                if(simSerialNumber==null || simSerialNumber.length()==0){
                    // commit writes the flag synchronously here; the catch below uses apply, which
                    // writes asynchronously.
                    myPrefs.edit().putBoolean("DeviceIdUpdate",true).commit();
                    myDeviceId= ANDROID_ID;

                }else {
                    myDeviceId= simSerialNumber;
                    updateDeviceId(context,ANDROID_ID);
                }	

            }catch(Exception e){
                myDeviceId= ANDROID_ID;
                myPrefs.edit().putBoolean("DeviceIdUpdate",true).apply();
            }
        }else{
            myDeviceId= ANDROID_ID;
        }

        myDeviceModel=getDeviceName();
        // Stored Quality 0 to 3 gives "auto", "low", "medium" and "high"; any other number gives
        // "".
        int QualityInt=myPrefs.getInt("Quality", 0);
        switch (QualityInt) {
        case 0:
            quality="auto";
            break;
        case 1:
            quality="low";
            break;
        case 2:
            quality="medium";
            break;
        case 3:
            quality="high";
            break;
        default:
            quality="";
            break;
        }
        // Each stored value replaces the field's initializer, with the second argument as the
        // default when the key is absent.
        promoCode = myPrefs.getString("PromoCode", "");
        permanentPassword = myPrefs.getString("Password", "");
        emaiId = myPrefs.getString("EmailId", "");
        number = myPrefs.getString("Number", "");
        userId = myPrefs.getString("UserId", "0");
        userName = myPrefs.getString("UserName", "");
        userGender = myPrefs.getString("Gender", "");
        userImage = myPrefs.getString("UserImage", "");
        isFBLogin = myPrefs.getBoolean("isFBLogin", false);
        isGPlusLogin = myPrefs.getBoolean("isGPlusLogin", false);
        OCID = myPrefs.getString("OCID", "");
        Audio_Ad_url= myPrefs.getString("Audio_Ad_url", "");
        subscriptionUserType= myPrefs.getString("subscriptionUserType", "1");
        IsSubscriptionAvailable = myPrefs.getBoolean("IsSubscriptionAvailable", false);
        IsDownloadAvailable= myPrefs.getBoolean("IsDownloadAvailable", false);

        isAllLoginRequired= myPrefs.getBoolean("isAllLoginRequired", false);
        isShareLoginRequired= myPrefs.getBoolean("isShareLoginRequired", false);
        isCrbtLoginRequired= myPrefs.getBoolean("isCrbtLoginRequired", false);
        isPlayLoginRequired= myPrefs.getBoolean("isPlayLoginRequired", false);
        isVideoLoginRequired= myPrefs.getBoolean("isVideoLoginRequired", false);

        splashVersion = myPrefs.getString("splashVersion", "-1");
        MobileLength = myPrefs.getString("MobileLength", "9");
        DialingCode = myPrefs.getString("DialingCode", "62");
        userdevid = myPrefs.getString("userdevid", "");
        updateMsg = myPrefs.getString("updateMsg", "");
        TheameColor = myPrefs.getString("TheameColor", "#fed300");

        updatePopupFrequency=myPrefs.getInt("updatePopupFrequency",3);
        AudioAdFrequency=myPrefs.getInt("AudioAdFrequency",3);
        audioAdFirstTime=myPrefs.getInt("audioAdFirstTime",0);

        subscriptionUrl=myPrefs.getString("subscriptionUrl","");
        // Share_Link becomes "" when no shareUrl is stored, replacing its initializer.
        Share_Link=myPrefs.getString("shareUrl","");
        // With nothing stored the sequence is "1,4,5,6,7"; with IsWhatsAppAvailable and
        // IsDownloadAvailable both false, the split below turns it into "4,5,6,7".
        songOptionsSequence=myPrefs.getString("songOptionsSequence","1,4,5,6,7");

        // Both split methods trim in place; only songOptionsSequence is re-read from prefs first,
        // so a second setInformation splits the already trimmed static sequence.
        splitsongOptionsSequenceArray();
        splitsongOptionsSequenceArrayStatic();

        subLinkOpenAction=myPrefs.getString("subLinkOpenAction","2");
        updateRequired=myPrefs.getString("updateRequired","1");
        updateRequiredMessage=myPrefs.getString("updateRequiredMessage","");
        // languageCode keeps its current value when nothing is stored, and setLocale runs here and
        // again at the end.
        languageCode = myPrefs.getString("LanguageCode",languageCode);
        setLocale(context,languageCode);
        OS_NAME = "android";

        // Sets size from the display density.
        getImageSize(context);

        RId=myPrefs.getString("RId","");
        Log.d("RId-------->", RId+"");
        if (Config1.userId.equals("0")) {
            userType=1;
        }else {
            userType=2;
        }
        // API 30 and later use Network.getNetworkType; older releases use
        // Network.CheckNetworkType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            NetworkType =Network.getNetworkType(context);
        else
            NetworkType =Network.CheckNetworkType(context,null);
        RefferedValue=new PrefsManager(context).getSavedValue("RefferedValue");
        try {
            AppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        showStickyIcon= myPrefs.getBoolean("showStickyIcon",false);
        showLanguageChangePopup= myPrefs.getBoolean("showLanguageChangePopup",false);
        showLanguageChangePopup_local= myPrefs.getBoolean("showLanguageChangePopup_local",true);
        msisdnHeaderUrl= myPrefs.getString("msisdnHeaderUrl","");

        likeSongPopup= myPrefs.getInt("likeSongPopup",0);
        offlineDownloadPopup= myPrefs.getInt("offlineDownloadPopup",0);
        leftMenuButtonTitle= myPrefs.getString("leftMenuButtonTitle","GET INDOBEATS PREMIUM");

         // session comes from the separate UserGuide prefs, 0 when absent.
         session = context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE).getInt("session", 0);
         resources=context.getResources();


         try {

         setLocale(context, languageCode);
        }catch (Exception ignored) {

        }

    }


    // Stores the object under "tabdata" + pos with a synchronous commit, overwriting any earlier
    // entry at that position.
    public static void saveTabData(Context context, JSONObject jobj, int pos){
        SharedPreferences myPrefs = context.getSharedPreferences("TabData",Context.MODE_PRIVATE);

        myPrefs.edit().putString("tabdata"+pos,jobj.toString()).commit();
    }

    // Maps a name, ignoring case, to a broadcast action; any other name, including "notifyAll",
    // sends NOTIFY_ALL, which every receiver registerBroadcast registers hears. These names, such
    // as "songlist" or "fullplayer", differ from the screen names registerBroadcast takes.
    public static void sendBrodcast(String screenName,Context context){
        Intent intent = new Intent();
        if(screenName.equalsIgnoreCase("songlist")){
            intent.setAction("com.sydetix.player.OFFLINE_BROADCAST");
        }else if(screenName.equalsIgnoreCase("player")){
            intent.setAction("com.sydetix.player.OFFLINE_PLAYER_BROADCAST");
        }else if(screenName.equalsIgnoreCase("fav")){
            intent.setAction("com.sydetix.player.OFFLINE_FAV_BROADCAST");
        }else if(screenName.equalsIgnoreCase("favHome")){
            intent.setAction("com.sydetix.player.OFFLINE_FAVHOME_BROADCAST");
        }else if(screenName.equalsIgnoreCase("recomendlist")){
            intent.setAction("com.sydetix.player.OFFLINE_RECOMMEND_BROADCAST");
        }else if(screenName.equalsIgnoreCase("fullplayer")){
                intent.setAction("com.sydetix.player.OFFLINE_Full_PLAYER_BROADCAST");
        }else {
            intent.setAction("com.sydetix.player.NOTIFY_ALL");
        }
        context.sendBroadcast(intent);
    }

    // enableCache turns memory and disc caching of displayed images on or off together; whichever
    // overload runs first sets the configuration for the process.
    public static void IntializeImageLoaderInstance(Context context, boolean enableCache) {
        if (!ImageLoader.getInstance().isInited()) {

            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(enableCache)
                    .cacheOnDisc(enableCache)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(displayImageOptions)
                    .memoryCache(new LRULimitedMemoryCache(25 * 1024 * 1024))
                    .build();

            ImageLoader.getInstance().init(config);
        }
    }

    // Null, empty or one-letter codes fall back to "en" and also reset languageCode; "id" becomes
    // "in" only for the Locale. It updates the context's resources, sets the JVM default Locale
    // and, from API 24, the layout direction. Any failure is swallowed.
    public static void setLocale(Context context, String lang) {
        try {
            if (lang == null || lang.equals("") || lang.length() < 2) {
                lang = "en";
                languageCode = "en";
            }
            if (lang.equals("id")) {
                // Android uses the legacy "in" code for Indonesian
                lang = "in";
            }
            Locale myLocale = new Locale(lang);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            Config1.setSystemLocale(conf, myLocale);
            Config1.updateConfiguration(context,conf,dm, res);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Config1.updateResources(context,conf,lang);
            }
        }catch (Exception e){

        }
    }

    // Sets languageCode, gives the calling activity result code 2, applies the locale and stores
    // "LanguageCode". mContext must be an Activity; otherwise the cast throws before anything is
    // saved.
    public static void setLocaleRestart(String lang, Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("Setting",
                Context.MODE_PRIVATE);
        languageCode = lang;
        ((Activity) mContext).setResult(2);
        setLocale(mContext, languageCode);
        mSharedPreferences.edit().putString("LanguageCode", languageCode).apply();
    }

    // Both branches end in resources.updateConfiguration; from API 17 a configuration context is
    // also created first.
    @SuppressWarnings("deprecation")
    private static void updateConfiguration(Context context, Configuration config, DisplayMetrics dm,
                                            Resources resources) {
        if (Build.VERSION.SDK_INT >= 17) {
            context.createConfigurationContext(config);
            resources.updateConfiguration(config, dm);
        } else {
            resources.updateConfiguration(config, dm);
        }
    }

    // Sets the JVM default Locale, then changes the live Configuration returned by getResources;
    // setLayoutDirection switches layouts to right-to-left for such languages.
    @TargetApi(24)
    private static Context updateResources(Context context, Configuration config, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        Context configurationContext = context.createConfigurationContext(configuration);
        return configurationContext;
    }

    // Sets the JVM default and the configuration's locale; the change reaches the resources only
    // once the caller passes conf to updateConfiguration.
    private static void setSystemLocale(Configuration config, Locale locale) {
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
    }

    /**
     * Uses the runtime class, so a subclass reports its own simple name. Example:
     * "com.sydetix.indobeats.Config1" gives "Config1".
     */
    public String getClasName() {
        return getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    }

    // Below API 19 this, and from API 19 onStopCustome, start ForegroundService once the app is in
    // the background and playback has not started, passing album and song names and setting
    // isBackground. Their version checks do not overlap, so each release uses exactly one of them.
    public void onPauseCustome(final Context context) {

        if (Build.VERSION.SDK_INT < 19) {
            if (isApplicationBroughtToBackground(context)) {
                Log.v("Pause---------------", "True");

                if (!isPlayerStarted) {
                    Intent i = new Intent("com.sydetix.android.apis.FOREGROUND");
                    i.setClass(context, ForegroundService.class);
                    i.putExtra("AlbumName", albumName);
                    i.putExtra("SongName", songName);
                    context.startService(i);
                    isBackground = true;
                }

            }
        }

    }

    // Stops ForegroundService and clears isBackground, unless the player has started.
    public void onStartCustome(final Context context) {
        if (!isPlayerStarted) {
            Intent i = new Intent(context, ForegroundService.class);
            context.stopService(i);
            isBackground = false;
        }
    }

    public void onStopCustome(final Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (isApplicationBroughtToBackground(context)) {
                if (!isPlayerStarted) {
                    Intent i = new Intent("com.sydetix.android.apis.FOREGROUND");
                    i.setClass(context, ForegroundService.class);
                    i.putExtra("AlbumName", albumName);
                    i.putExtra("SongName", songName);

                    context.startService(i);
                    isBackground = true;
                }
            }

        }

    }

    // Maps imagepath to the number passed to Share.shareScreen: 0 when true, 3 otherwise; a null
    // imagepath throws on unboxing, and mcontext2 must be an Activity for the cast.
    public static void share(Context mcontext2, String title, String msg,
                             String image_url, Boolean imagepath) {

        int ex = 3;
        if (imagepath) {
            ex = 0;
        }
        Share shareClass = new Share(mcontext2, (Activity) mcontext2);
        shareClass.shareScreen(title, msg, image_url, ex);

    }

    // Spans the whole title with a TypefaceSpan named by the asset path and a 0.75 relative size.
    public static SpannableString titleText(String titleName) {
        SpannableString ss = new SpannableString(titleName);
        ss.setSpan(new TypefaceSpan("fonts/Ooredoo-Heavy.otf"), 0, ss.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.75f), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // Starts UserGuideActivity for ScreenName and count only when UserPrefrences.userGuidePrefs
    // returns true; mContext2 must be an Activity for the fade cast.
    public static void tour(Context mContext2, String ScreenName, int count) {
        boolean viewForTour;
        viewForTour = UserPrefrences.userGuidePrefs(mContext2, ScreenName);
        if (viewForTour) {
            Intent mIntent = new Intent(mContext2, UserGuideActivity.class);
            mIntent.putExtra("ScreenName", ScreenName);
            mIntent.putExtra("count", count);
            mContext2.startActivity(mIntent);
            Config1.pushActivityTrasaction((Activity) mContext2);
        }
    }

    // apply writes to disk asynchronously and RId changes right after; any failure is ignored and
    // leaves RId as it was.
    public static void storeRegIdInPref(Context mContext, String regId) {
        try {
            SharedPreferences mSharedPreference = mContext.getSharedPreferences("Setting",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreference.edit();
            mEditor.putString("RId", regId);
            mEditor.apply();
            RId = regId;
        } catch (Exception e) {

        }
    }

    // Returns "default_genre" whatever id is passed.
    public static String getByDefaultGenreImageID(String images_id2) {
        return "default_genre";
    }

    // Returns "default_video_artwork" whatever id is passed.
    public static String getByDefaultVideoArtworkID(String image_id) {
        return "default_video_artwork";
    }

    // Only status "241" has an effect: it fires the Tapstream event once when the subscription
    // flow was marked open and clears that mark, then makes the user type "3" in memory and prefs
    // and refreshes Custome_Dimension_Value. Other statuses apply an empty edit.
    public static void successfulCharging(final String status, String eventId, Context mContext3) {
        SharedPreferences mSharedPreferences = mContext3.getSharedPreferences("Setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();

        boolean isSubscription = mSharedPreferences.getBoolean("isSubscriptionOpen", false);

        if (status.equals("241")) {
            if (isSubscription && eventId != null) {
                Event event = new Event(eventId, false);
                Tapstream.getInstance().fireEvent(event);
                mEditor.putBoolean("isSubscriptionOpen", false);
            }

            subscriptionUserType = "3";
            mEditor.putString("subscriptionUserType", "3");
            setCustomeDimensionValue();
        }
        mEditor.apply();
    }

    // ------------ PlayCounter code -----------------
    public static void updatePlayCounter(final Context ctx) {
        // Reports one play through "updatePlayCounter". On success playCounter drops by one and is
        // saved, and popUpMsg and popUpAction are re-read, unless count_minus is set, which is
        // then cleared instead. A "501" code is only logged, and failures change nothing, so the
        // local counter moves only on a successful answer.
        Map<String, String> myMap = CreateRequestClass.CreateMapHeaderRequest("208");
        JSONObject _SendObject = CreateRequestClass.createJsonRequestBody(
                Config1.createValidNumber(number));

        VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!count_minus) {
                    playCounter--;
                    SharedPreferences sp = ctx.getSharedPreferences(
                            "Setting", Context.MODE_PRIVATE);
                    sp.edit().putInt("playCounter", playCounter).commit();
                    popUpMsg = sp
                            .getString("popUpMsg", popUpMsg);
                    popUpAction = sp.getString("popUpAction",
                            popUpAction);

                } else {
                    count_minus = false;
                }

                try {
                    if (result.get("code").toString().equals("501")) {
                        Log.d("Msg--->", "" + result.get("message").toString());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        };
        VolleyRequest.RequestJsonToServerForJsonRquest(ctx, myMap,
                _SendObject, "updatePlayCounter", callback);

    }

    /**
     * Mutates songOptionsSequence in place, so a second call works on the already trimmed string.
     * IsWhatsAppAvailable and IsDownloadAvailable must be set first; both start false, which
     * drops options 1 and 2. Example: "1,4,6,8" with WhatsApp off becomes "4,6,8".
     */
    public static void splitsongOptionsSequenceArray() {

        // Example: "4,1" keeps its "1", since only the text "1," is removed; "2" is removed with
        // and without a following comma.
        if (!IsWhatsAppAvailable) {
            songOptionsSequence = songOptionsSequence.replace("1,", "");
        }

        if (!IsDownloadAvailable) {
            songOptionsSequence = songOptionsSequence.replace("2,", "");
            songOptionsSequence = songOptionsSequence.replace("2", "");

        }
        seq_arr_for_songOption_feature = songOptionsSequence.split(",");

        // The favourites list drops option 3: "3,4,6" gives ["4", "6"].
        String donotshowinfav = songOptionsSequence.replace("3,", "");
        donotshowinfav = donotshowinfav.replace("3", "");
        seq_arr_for_fav_songOption_feature = donotshowinfav.split(",");

        // The offline list drops option 0 only when a comma follows it: "0,4,6" gives ["4", "6"].
        String donotshowinoff = songOptionsSequence.replace("0,", "");
        seq_arr_for_offline_songOption_feature = donotshowinoff.split(",");
    }

    // Removes every "1" and "2", comma or not, when the matching flag is false, then splits what
    // remains.
    public static void splitsongOptionsSequenceArrayStatic() {
        if (!IsWhatsAppAvailable) {
            songOptionsSequencestatic = songOptionsSequencestatic
                    .replace("1,", "");
            songOptionsSequencestatic = songOptionsSequencestatic.replace("1",
                    "");
        }

        if (!IsDownloadAvailable) {
            songOptionsSequencestatic = songOptionsSequencestatic
                    .replace("2,", "");
            songOptionsSequencestatic = songOptionsSequencestatic.replace("2",
                    "");

        }
        // Example: "0,1,6,4,8" with IsWhatsAppAvailable false gives ["0", "6", "4", "8"].
        seq_arr_for_songOption_featurestatic = songOptionsSequencestatic
                .split(",");
        if (!songOptionsSequencestatic.contains("3")) {
            String donotshowinfav = songOptionsSequencestatic
                    .replace("3,", "");
            donotshowinfav = donotshowinfav.replace("3", "");
            seq_arr_for_songOption_featurestatic = donotshowinfav
                    .split(",");
        }

    }

    // Undoes registerBroadcast for the same name and context; unregistering a receiver that is not
    // registered throws IllegalArgumentException, which is swallowed. For "PlayerSongList" a
    // failure on the first receiver skips the second.
    public static void unregisterBroadcast(final Context context, final String className) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    if (className.equalsIgnoreCase("SongList")) {
                        context.unregisterReceiver(songListReceiver);
                    } else if (className.equalsIgnoreCase("NewArtistPage")) {
                        context.unregisterReceiver(artistReceiver);
                    } else if (className.equalsIgnoreCase("Favorite")) {
                        context.unregisterReceiver(favReceiver);
                    } else if (className.equalsIgnoreCase("Recoomendation")) {
                        context.unregisterReceiver(recommendationReceiver);
                    } else if (className.equalsIgnoreCase("PlayerSongList")) {
                        context.unregisterReceiver(playerListReceiver);
                        context.unregisterReceiver(playerReceiver);
                    } else if (className.equalsIgnoreCase("Offline")) {
                        context.unregisterReceiver(offlineReceiver);
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    public static void setFontType(Context context, String type) {

    }

    public static String GetUrl() {
        return "https://music-api.example/api/";
    }

    // Picks the alert text from the Volley error class: timeouts and no-connection errors use the
    // localized network title and message; auth, server and parse errors keep "Please try again
    // later" with their own title; anything else, including null, shows empty text. With
    // isBackgroundTransparent, closing the alert also presses back on context, which must be an
    // Activity.
    public static void showJsonError(final Context context, VolleyError error, final boolean isBackgroundTransparent) {
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        String Title = "";
        String Message = "Please try again later";
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Title = context.getResources().getString(R.string.no_network_title);
            Message = context.getResources().getString(R.string.network_message);
        } else if (error instanceof AuthFailureError) {
            Title = "Some Error";
        } else if (error instanceof ServerError) {
            Title = "Server Error";
        } else if (error instanceof ParseError) {
            Title = "Data Error";
        } else {
            Message = "";
        }
        alertBoxUtil.confirmationAlert(context, Title, Message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackgroundTransparent) {
                    ((Activity) context).onBackPressed();
                }
                alertBoxUtil.release();
            }
        });
    }

    // Sends the "changeLanguage" request with a body holding the encoded number. On code 0 it
    // records LoginUserlanguage and, with restart, applies and stores the locale, sets
    // is_nonetwork_offline, resets the user-guide session and starts SplashActivity. Other codes
    // and failures show the answer's or error's message, else the R.string.saving_offline text.
    public static void updateLanguage(final Context context, final boolean restart) {

        Map<String, String> MyMapHeader = CreateRequestClass.CreateMapHeaderRequest("93");
        JSONObject _SendObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(number));


        VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    int code = result.getInt("code");
                    if (code == 0) {

                        LoginUserlanguage = languageCode;
                        if (restart) {
                            setLocaleRestart(languageCode, context);
                            Config1.is_nonetwork_offline = true;
                            context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE).edit().remove("session").apply();
                            session = 0;
                            Intent intent = new Intent(context, SplashActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        String message = context.getString(R.string.saving_offline);
                        if (result.has("message")) {
                            message = result.getString("message");
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                try {
                    String message = context.getString(R.string.saving_offline);
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        message = error.getMessage();
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        };
        VolleyRequest.RequestJsonToServerForJsonRquest(context, MyMapHeader,
                _SendObject, "changeLanguage", callback);


    }

    // Asks the service to switch to newdeviceid. Only code 300 sets DeviceIdUpdate and updates
    // myDeviceId; other codes and failures leave the flag unset, so setInformation tries again on
    // its next run.
    public static void updateDeviceId(final Context ctx, final String newdeviceid) {

        Map<String, String> MyMapHeader = CreateRequestClass.CreateMapHeaderRequest("106");
        JSONObject _SendObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(number));
        try {
            _SendObject.put("dev", "mobile");
            _SendObject.put("newdevid", newdeviceid);
        } catch (JSONException ignored) {

        }

        VolleyCallback callback = new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = result.getInt("code");
                    if (code == 300) {

                        SharedPreferences settings = ctx.getSharedPreferences("Setting",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("DeviceIdUpdate", true).apply();
                        myDeviceId = newdeviceid;
                    }


                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        };
        VolleyRequest.RequestJsonToServerForJsonRquest(ctx, MyMapHeader,
                _SendObject, "updateDeviceId", callback);


    }


    // Always adds the replacement to the back stack, unlike the overload that takes backstack.
    public static void changeFragment(Context ctx, Fragment mFragment) {
        try {
            FragmentManager fragmentManager2 = ((FragmentActivity) ctx)
                    .getSupportFragmentManager();
            @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction2 = fragmentManager2
                    .beginTransaction();
            fragmentTransaction2.replace(R.id.fragmentLeft, mFragment);
            fragmentTransaction2.addToBackStack(null);
            fragmentTransaction2.commit();
            isback = true;
        } catch (Exception ignored) {

        }


    }

    // JSON-row form of the map overload: title, image and rcode are required, artist falls back to
    // "", and the dialog text is the row's description or else the artist.
    public static void crbtpopupCall(final Activity activity, final int position, ArrayList<JSONObject> datastring) {

        if (activity != null) {
            try {
                String[] displayOption = {activity.getString(
                        R.string.set_crbt)};

                String isPreviewes, image_url, desc, rcodes, artistName;
                isPreviewes = datastring.get(position).getString("title");

                if (datastring.get(position).has("artist")) {
                    artistName = datastring.get(position).getString("artist");
                } else {
                    artistName = "";
                }

                if (datastring.get(position).has("description")) {
                    desc = datastring.get(position).getString("description");
                } else {
                    desc = artistName;
                }
                image_url = datastring.get(position).getString("image");
                rcodes = datastring.get(position).getString("rcode");
                String musicUrl = PlayerActivity.createSongUrl(rcodes, activity);
                CRBTPopUp crbtPopup = new CRBTPopUp(activity);
                crbtPopup.showAlertCRBTDialog(rcodes, image_url, position, musicUrl, isPreviewes, desc,
                        false, view -> _lambda$crbtpopupCall$3(crbtPopup, activity, datastring, position, view),
                        displayOption);
            } catch (Exception ignored) {
            }
        }
    }

    // Same as _lambda$crbtpopupCall$2 for a list of JSON rows.
    private static void _lambda$crbtpopupCall$3(CRBTPopUp crbtPopup, Activity activity, ArrayList<JSONObject> datastring, int position, View view) {
        crbtPopup.dialog.dismiss();
        // The whole row's JSON goes to openCRBT as the song data.
        openCRBT(activity, activity, datastring.get(position).toString());
    }

    /********************************
     * Network Activity
     *****************************************/

    public static void showNetworkAlert(final Context context) {
        // Shows a title-less dialog from R.layout.no_network_dialog that a touch outside does not
        // close. networkContext is set just before show so MovetoOffline can later start the base
        // screen from this context; a BadTokenException, thrown when the window is gone, is
        // swallowed and no dialog shows.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_network_dialog);
        final Button buttonPositive = (Button) dialog
                .findViewById(R.id.button_positive);
        final Button buttonNegative = (Button) dialog
                .findViewById(R.id.button_negative);
        // The positive button runs CheckOfflineSongs, which does nothing for a guest.
        buttonPositive.setOnClickListener(v -> _lambda$showNetworkAlert$0(context, dialog, v));

        buttonNegative.setOnClickListener(v -> _lambda$showNetworkAlert$1(dialog, v));
        try {
            networkContext = context;
            dialog.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    // Positive button of the network alert: close it and switch to the offline songs.
    private static void _lambda$showNetworkAlert$0(Context context, Dialog dialog, View v) {
        dialog.dismiss();
        CheckOfflineSongs(context);
    }

    // Negative button: only closes the alert.
    private static void _lambda$showNetworkAlert$1(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /******************* For Keyboards ********************************/
    public static void showKeyboard(View v, Activity activity) {

        // Asks the input method to show the keyboard for v; it only has effect when v has focus.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    // From API 21 it clears the translucent status flag and draws the status bar in
    // R.color.dark_bg; older releases keep their bar. A context that is not an Activity fails the
    // cast, which is swallowed.
    public static void setStatusBarColor(final Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(context, R.color.dark_bg));
            }
        } catch (Exception ignored) {
        }
    }
}

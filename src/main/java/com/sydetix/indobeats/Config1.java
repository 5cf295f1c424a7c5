package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sydetix.indobeats.model.TabsMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * App-wide constants, JSON tags, service URLs, flags and shared static state.
 */
@SuppressLint("NewApi")
public class Config1 {

    public final static String FBAPP_ID = "YOUR_FACEBOOK_APP_ID";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static boolean showPromoCodeRefferalScreen = true;

    public static int pos;
    public static int selectedPos;
    public static int currentTab;
    public static HorizontalScrollView horizontalScrollView_player;
    public static LinearLayout linear_tab;
    public static TextView credit;
    public static RelativeLayout playerRel;
    public static RelativeLayout player_top_layout;
    public static RelativeLayout player_bottom_layout;
    public static RelativeLayout rel_lay;
    public static RelativeLayout mainRel;
    public static RelativeLayout relativeLayout_drag_player;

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
    public static String StreamAllow;
    public static String DownloadAllow;
    public static String Threshold;

    /**
     * Boxed and given no initializer, so it holds null until assigned. Using it in a boolean
     * condition before then throws NullPointerException. The same holds for every uninitialized
     * Boolean field below.
     */
    public static Boolean isUpdate;


    public static int streamCount;
    public static int streamCountlike;
    public static String cli = "";
    public static String button = "";
    public static String subKeyword = "";
    public static String unsubKeyword = "";
    public static String subUssdString = "";
    public static String unsubUssdString = "";

    public static String trialStatus = "";
    public static String trialPopupTitle = "";
    public static String trialPopupdesc = "";
    public static String popUpMsg = "";
    /**
     * Numbers are held as text here. "0" parses to 0 with Integer.parseInt, while an empty-string
     * field such as otpPosition throws NumberFormatException if parsed before it is set. otpLength
     * follows the same rule.
     */
    public static String popUpAction = "0";
    public static String alertType = "0";
    public static String alertAction = "";
    public static String statusMessage = "";
    public static String otpPosition = "";
    public static String otpLength = "0";
    public static String msisdnHeaderUrl = "http://header.mobile-operator.example";
    public static String leftMenuButtonTitle = "";
    public static String title = "";
    public static String radioName = "Radio";

    public static String sourceId = "1111111111";
    public static String sourceType = "home";

    public static final String PREFS_NAME = "Setting";

    public static int img_width = 200;
    public static int img_height = 200;

    /**
     * TAG_Root, Banner_MainTag and Download_MainTag are separate constants that all read "root".
     * Changing one changes only the JSON lookups made through that constant.
     */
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
    /**
     * Same key as TAG_Xid. Editing either one leaves the other unchanged.
     */
    public static final String Tag_transactionId = "xid";


    public static final String TAG_playCounter = "playCounter";
    /**
     * Same value as PREFS_NAME but not final. The two name the same preferences file only while
     * they stay equal.
     */
    public static String prefs = "Setting";

    //////////////////song details//////////////
    public static final String TAG_SongName = "title";
    /**
     * Same key as TAG_StreamingURL. The two are separate constants, so they must be edited
     * together to keep matching.
     */
    public static final String TAG_Streaming = "stream";
    public static final String TAG_StreamingCount = "steamCounter";
    public static final String TAG_Duration = "duration";
    public static final String TAG_AlbumTitle = "albumtitle";
    /**
     * Same value as TAG_AlbumTitle. Likewise TAG_ArtistName, TAG_Artist and TAG_AlbumArtist all
     * read "artist", so editing one leaves its twins unchanged.
     */
    public static final String TAG_Album = "albumtitle";
    public static final String TAG_Genre = "genre";
    public static final String TAG_AlbumId = "aid";
    public static final String TAG_FileSize = "filesize";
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
    public static final String TAG_dounloadUrl = "downloadUrl";
    public static final String TAG_playCount = "playCount";
    public static final String Tag_Message = "message";
    public static final String TAG_Passsword = "password";
    public static final String TAG_CRBT_AVAILABLE = "rbtId";
    public final static String TAG_ItemTypeId = "itemTypeId";
    public final static String TAG_popUpMsg = "popUpMsg";
    public final static String TAG_popUpAction = "popUpAction";
    public final static String TAG_artistId = "artistid";
    /**
     * Singular "track", unlike the "tracks" key used by Search_MainTag and AlbumSong_MainTag.
     */
    public final static String TAG_Top10 = "track";
    public final static String TAG_PROMOCODESCREEN_TABLR = "promoScreen";

    public static final String TAG_favouriteCount = "favouriteCount";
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

    public static final String UserInfo_MainTag = "userinfo";
    public static final String Gener_MainTag = "genre";
    public static final String Artist_MainTag = "artist";
    public static final String Album_MainTag = "album";
    public static final String Download_MainTag = "root";
    public static final String Download_CodeTag = "code";
    public static final String Download_DescriptionTag = "Description";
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

    public static final String Tag_Code = "code";

    public static final String Subscription_MainTag = "SubscriptionPlans";
    public static final String Subscription_ApiUrlTag = "subscription_api_url";
    public static final String Subscription_UnsubsApiUrlTag = "unsubscription_api_url";
    public static final String Subscription_IdTag = "subscription_id";
    public static final String Subscription_TextTag = "subscription_text";
    public static final String Subscription_CostTag = "cost";
    public static final String Subscription_EventTypeTag = "event_type";

    public static final String Tag_downloadallow = "downloadallow";
    public static final String Tag_download_url = "url";
    public static final String Tag_streamallow = "streamallow";

    // Stream file suffixes per bitrate
    public static final String kbps16 = "112_0.m4a";
    /**
     * Each bitrate has an .m4a suffix and an .mp3 variant marked _http. Edit the two of a pair
     * together.
     */
    public static final String kbps16_http = "078_0.mp3";
    public static final String kbps32 = "064_0.m4a";
    public static final String kbps32_http = "056_0.mp3";
    public static final String kbps64 = "063_0.m4a";
    public static final String kbps64_http = "057_0.mp3";

    public static int session = 0;
    public static int count = 0;
    public static boolean count_minus;
    public static String youtuble_url = "https://img.youtube.com/vi/%s/hqdefault.jpg";

    public static int[] ICONS;
    /**
     * Entries are read by position, so inserting or reordering one shifts the icon every index
     * picks. ic_container sits at both 8 and 9, so searching the array for that drawable finds 8
     * first.
     */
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
    public static String domain = "https://search.content-service.example/elasticsearch-api-indobeats/api/search/query";
    /**
     * Path only, with no scheme or host. It equals the path part of seeMoreUrl, so moving that
     * endpoint means editing both strings.
     */
    public static String elasticsearchTagForTracks = "elasticsearch-api-indobeats/api/search/getTracks";
    public static String searchVideoContent = "https://search.content-service.example/elasticsearch-api-indobeats/api/search/live-event";
    public static String trendingSearchdomain = "https://search.content-service.example/elasticsearch-api-indobeats/api/trendingSearch/getSearchData";
    public static String saveSearchesDomain = "https://search.content-service.example/elasticsearch-api-indobeats/api/trendingSearch/saveSearch";
    public static String deleteSaveSearchesDomain = "https://search.content-service.example/elasticsearch-api-indobeats/api/trendingSearch/deleteSaveSearch";

    public static String seeMoreUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/search/getTracks";
    public static String seeMoreAlbumUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/album/getAlbum";
    public static String seeMoreArtistUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/artist/getArtist";
    public static String seeMorePlayListUrl = "https://search.content-service.example/elasticsearch-api-indobeats/api/playlist/getplaylist";

    /**
     * Comma-separated with no spaces, so splitting on "," yields plain tokens such as "1", "4",
     * "6", "8". The static variant below also includes 0 and has five entries.
     */
    public static String songOptionsSequence = "1,4,6,8";
    public static String songOptionsSequencestatic = "0,1,6,4,8";

    /**
     * These arrays have no initializer and stay null until filled. Check for null before reading
     * their length or elements.
     */
    public static String[] songOptionsSequencewithoutArtist;
    public static String[] seq_arr_for_fav_songOption_feature;
    public static String[] seq_arr_for_fav_songOption_featurestatic;
    public static String[] seq_arr_for_offline_songOption_feature;
    public static String[] seq_arr_for_songOption_feature;
    public static String[] seq_arr_for_songOption_featurestatic;

    /**
     * Starts at -1, a value no array or list index can take. Check it before using it as a
     * position.
     */
    public static int popup = -1;

    public static boolean isPromotionalPopupShow = true;


    public static int downloadquality;

    public static boolean isPromotionalScreenAvailable;
    public static boolean promotionalPageEnabled;
    public static JSONObject optScreenJsonObj;

    /**
     * Arrays start null and the two lengths start at 0. The lengths are separate ints, not derived
     * from the arrays, so they change only when assigned.
     */
    public static String[] CONTENT_TYPE_ID;
    public static String[] CONTENT;

    public static String[] DISCOVER_CONTENT;

    public static int CONTENT_LENGTH;
    public static int DISCOVER_CONTENT_LENGTH;

    public static int[] DISCOVER_ICONS;

    public static boolean ispromotionalScreen = true;
    public static boolean optScreenVisibility;
    public static boolean ispromotional;

    public static boolean showLanguageChangePopup = false;
    public static boolean showLanguageChangePopup_local = true;

    public static boolean showStickyIcon = false;

    public static String shareAppPackage = "";


    public static int likeSongPopup = 0;
    public static int offlineDownloadPopup = 0;

    /**
     * Evaluated once, when Config1 is first initialized. It gives the Java package of
     * BaseFragmentActivity, which need not equal the installed application id.
     */
    public static String AppPagkName = BaseFragmentActivity.class.getPackage().getName().toString();
    public static ArrayList<String> strickyArray = new ArrayList<String>();

    public static Resources resources;

    public static boolean willQulatiPopupShow = false;

    public static int counterOf5Min = 0;
    public static int adCount = 0;

    /**
     * Starts at -1, which no list position can equal. Passing it unchecked to ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public static int gotoArtist_indexid = -1;
    public static boolean isAds = false;
    public static boolean isPush = false;
    public static boolean istour = false;
    public static int audioAdFirstTime = 0;
    public static boolean isAudioAdPlaying = false;
    public static boolean isAppClose = false;

    public static int SONG_NUMBER = 0;
    /**
     * Kept distinct from NOTIFICATION_ID_BIG_IMAGE, because posting a notification with an id
     * already on screen replaces that notification.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static MediaPlayer mediaPlayer = null;
    /**
     * Starts true, so before any playback the player reads as paused.
     */
    public static boolean SONG_PAUSED = true;
    /**
     * These Handlers have no initializer and are null until assigned. Posting to one before then
     * throws NullPointerException.
     */
    public static Handler SONG_CHANGE_HANDLER;
    public static Handler PLAY_PAUSE_HANDLER;
    public static Handler PROGRESSBAR_HANDLER;
    public static String flurryKey = "YOUR_FLURRY_API_KEY";
    public static boolean isSongDelete = false;
    public static boolean isOfflineSongDelete = false;
    public static boolean isPlayerSongDelete = false;
    public static boolean isFavRefreshData = false;
    public static boolean isOfflineRefreshData = false;
    public static boolean isApprater = false;
    public static boolean isAddAll = false;
    public static boolean isReplaceAll = false;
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
    public static boolean is_nonetwork_offline = false;
    public static String offlne_rcode = "";
    public static boolean isDownloadCancelled = false;
    public static boolean isNetwork = false;
    public static boolean isCurrentOfflineSongPlay = false;
    public static boolean isLastOfflineSongPlay = false;
    public static ArrayList<String> offlineProcessRcodeArray = new ArrayList<String>();

    public static String last_sourceType = "home";
    public static String last_sourceId = "home";
    public static String last_playtype = "song";
    public static String playtype = "song";

    /**
     * Plain ArrayList and HashMap, not synchronized. Code touching them from more than one thread
     * has to coordinate itself. The same applies to strickyArray, offlineProcessRcodeArray, tabsf2
     * and downloadQueue.
     */
    public static ArrayList<JSONObject> tabsArrayList = new ArrayList<JSONObject>();
    /**
     * Keys are boxed Integers, so a lookup with an int matches by value. A lookup with a Long or
     * String key never matches.
     */
    public static HashMap<Integer, TabsMetaData> tabHash = new HashMap<Integer, TabsMetaData>();
    public static HashMap<String, ArrayList<JSONObject>> tabResultData = new HashMap<String, ArrayList<JSONObject>>();
    public static boolean isTabCreated = false;

    public static ArrayList<JSONObject> tabsf2 = new ArrayList<JSONObject>();
    public static ArrayList<JSONObject> downloadQueue = new ArrayList<JSONObject>();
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
    public static boolean isPlayerStarted = false;
    public static boolean isPlayerQEmpty = false;
    public static String last_Played_ArtistName = "";
    public static String last_song_played_url = "";

    public static String last_played_rcode = "";

    public static String last_played_song = "";
    /**
     * Declared long rather than int, so values above 2,147,483,647 fit. An int would wrap past
     * that.
     */
    public static long seekDuration = 0;
    public static long song_duration = 0;
    public static long last_played_song_duration = 0;
    public static int playCounter;
    /**
     * Unlike the lists above, it has no initializer, so it is null until assigned.
     */
    public static ArrayList<JSONObject> searchResult;
    public static SearchView mSearchView;

    /**
     * The surrounding spaces are part of the value. "a" + ayc_prifix + "b" yields "a Android b"
     * without the caller adding separators.
     */
    public static String ayc_prifix = " Android ";
    public static boolean isAbr = false;

    public static String src = "1";
    public static boolean isAppFinish = false;

    public static boolean isAppNull = false;
    public static boolean isRedirect = true;
    public static boolean isCelebrityVideo = false;
    public static String artistOnBoardUrl = "-";
    public static String quality;
    public static String countryCode;

    public static String artistName = "";
    public static String albumName = "";
    public static String songName = "IMBeats";
    public static String songId = "0";

    public static String RefferedValue = "NA";
    public static int userType = 1;

    /**
     * Same default as userType, but as text. Compare it with equals("1"), not with numeric checks.
     */
    public static String subscriptionUserType = "1";

    /**
     * Evaluates to 300 (1 * 60 * 5). That means five minutes only when compared against a count of
     * seconds. It is not final, so an assignment changes the value for every reader.
     */
    public static int time5Min = 1 * 60 * 5;


    public static int ArtistMoreActivity;
    public static int GenerAlbumArtistActivity;
    public static boolean playerbottomlayoutQueue;
    public static int AlbamActivity;
    public static int playlist;
    public static int ViewDetailActivity;
    public static int Setting;
    public static int ArtistActivity;
    public static Boolean isReload;
    public static String MobileLength;
    public static String DialingCode;
    public static String AppVersion;
    public static String NewAppVersion;
    public static String updateMsg;
    public static String languageCode;
    public static String LoginUserlanguage;

    public static int updatePopupFrequency;
    public static String updateRequired;
    public static String updateRequiredMessage;
    public static String myVersion;
    public static String myDeviceId;
    public static String myDeviceModel;
    public static String RId;
    public static String API_VERSION;
    public static String TheameColor;
    public static int AudioAdFrequency;
    public static Boolean isBackground;
    public static SimpleExoPlayer exoPlayer;
    public static Boolean isback;
    public static Boolean isHome;
    public static Boolean isSearch;
    public static Boolean isSongback;
    public static Boolean isPlayerOpen;
    public static Boolean isOffline;
    public static Boolean isOfflineInApp;
    public static Boolean isNotification;

    public static String subscriptionUrl;
    public static String subLinkOpenAction;

    public static Boolean IsSubscriptionAvailable;
    public static Boolean IsDownloadAvailable;
    public static Boolean IsWhatsAppAvailable;
    public static Boolean isAllLoginRequired;
    public static Boolean isShareLoginRequired;
    public static Boolean isCrbtLoginRequired;
    public static Boolean isPlayLoginRequired;
    public static Boolean isVideoLoginRequired;
    public static String OCID;
    public static boolean isBannerNotification = false;

    public static String splashVersion;
    public static String OS_NAME;
    public static int songvalue = 0;
    public static Boolean isBack;
    public static Boolean accountFlag;
    public static Boolean settingFlag;
    public static float ppi;
    public static int pwdLength;
    public static String number;
    public static String promoCode;
    public static String userId;
    public static String subscription;
    public static String permanentPassword;
    public static String emaiId;
    public static String userName;
    public static String userGender;
    public static String userImage;
    public static String userdevid;
    public static String size;
    public static Boolean isFBLogin;
    public static Boolean isGPlusLogin;
    public static boolean isChangeCountry = false;


    ///////////width and height/////////////
    public static int width = 0;
    /**
     * These sizes, width included, start at 0 until assigned. Integer division by any of them
     * before then throws ArithmeticException.
     */
    public static int height = 0;
    public static int circle_width = 0;
    public static int circle_height = 0;
    public static int circle_width_home = 0;
    public static int circle_height_home = 0;
    public static int width_banner = 0;
    public static int height__banner = 0;

    public static int width_new_banner = 0;
    public static int height_new_banner = 0;
    public static int width_carousel = 0;
    public static int height__carousel = 0;
    public static int width_genrecarousel = 0;
    public static int height_genrecarousel = 0;
    public static int width_playlist_carousel = 0;
    public static int height_playlist_carousel = 0;
    public static int width_playlist_carouselLayout = 0;
    public static int height_playlist_carouselLayout = 0;
    public static int width_catchup_carouselLayout = 0;
    public static int height_catchup_carouselLayout = 0;

    public static Boolean isPlaylistPress;
    public static Boolean isShowingUpdateBanner;
}

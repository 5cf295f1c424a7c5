package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.ArtistsAdapter;
import com.sydetix.indobeats.adapter.CustomPlayerSongList;
import com.sydetix.indobeats.adapter.CustomRecommendationList;
import com.sydetix.indobeats.adapter.CustomSongList;
import com.sydetix.indobeats.interfacee.ArtistFavCallback;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.PrefsManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Config1 {
	public static String OS_NAME;
	public static String number;
	public static String promoCode;
	/**
	 * alertType "1" means toast, "2" means subscription popup, anything else the subscription
	 * screen (see openVideo).
	 */
	public static String alertType = "0", button="", alertAction="";

	public static String RId;

	public static String statusMessage="";
	public static String title="";
	public static String songOptionsSequence="1,4,6,8";
	public static String leftMenuButtonTitle="";

	/**
	 * -1 means no popup is showing; audio ads play only then.
	 */
	public static int popup=-1;

      public static Resources resources;

    public static int gotoArtist_indexid=-1;

    public static int session;
    
    public static String languageCode;
    
    public static boolean showLanguageChangePopup=false;
    
    public static boolean showLanguageChangePopup_local=true;
    public static boolean showStickyIcon=false;
    
    public static String msisdnHeaderUrl="http://header.operator.example";
    
    public static int likeSongPopup=0;
    
    public static int offlineDownloadPopup=0;
    
    public static int adCount=0;
    /**
     * A negative value turns audio ads off; 0 plays one on the first eligible song.
     */
    public static int audioAdFirstTime=0;
    public static boolean isAudioAdPlaying=false;

   
    public static String MobileLength;
	public static String RefferedValue="NA";
	public static ArrayList<String> favRcodeArray;
	public static int userType=1;
	public static String subscriptionUserType="1";
	public static String DialingCode;
	public static String AppVersion;
	public static String updateMsg;
	public static String myVersion;
	public static String myDeviceId;
	public static String myDeviceModel;
	public static String  TheameColor;
	public static String OCID;

	public static int AudioAdFrequency;

	public static Boolean isSongback;
	public static String subscriptionUrl;
	public static Boolean IsSubscriptionAvailable;
	public static Boolean IsDownloadAvailable;
	public static Boolean IsWhatsAppAvailable;
	public static Boolean isAllLoginRequired;
	public static Boolean isShareLoginRequired;
	public static Boolean isCrbtLoginRequired;
	public static Boolean isPlayLoginRequired;
	public static Boolean isVideoLoginRequired;
	public static String splashVersion;
	public static String subLinkOpenAction;
	public static String quality;
	public static int updatePopupFrequency;
	public static String updateRequired,updateRequiredMessage;
	public static Boolean isGPlusLogin;
	public static Boolean isFBLogin;
	public static String emaiId;
	public static String userId;
	public static String permanentPassword;
	public static String userName;
	public static String userImage;
	public static String userGender;
	public static String userdevid;
	public static ArrayList<JSONObject> audioAdArray;
	public static String Audio_Ad_url;
	public static String NetworkType;
	public static String Custome_Dimension_Value;
	public static String Share_Link;
	public static String size;

	public static void prefsTourClear(Context context){
		SharedPreferences userSession = context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE);
		userSession.edit().clear().apply();
		// session is set to 1 after the UserGuide prefs that store it were cleared, so the
		// in-memory value differs from the stored one until it is saved again.
		session=1;
		Config1.tour(context, "swipe",1);

		DatabaseHelper dbHelper;
		dbHelper = new DatabaseHelper(context);
		dbHelper.openDataBaseForWrite();
		// Resetting the tour also drops the played-songs history.
		dbHelper.deletePlayerData("played_songs");
		dbHelper.close();
	}
	
	public static void pushActivityFragmentActivityTrasaction(FragmentActivity activity){
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	public static void pushActivityTrasaction(Activity activity){
		// The splash screen keeps its default transition.
		if (!(activity instanceof SplashActivity)) {
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}

	}
	
	public static void setCursorColor( final EditText editText   ) {
	    try
	    {
	        // Sets a private TextView field by reflection. Any failure, e.g. the field missing on
	        // a platform version, is swallowed, and the default cursor stays.
	        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
	        mCursorDrawableRes.setAccessible(true);
	        mCursorDrawableRes.set(editText, R.drawable.cursor_xml);	    
	    } catch( final Exception ignored ) {
	    }
	}
	public static void setCursorColorWhite( final EditText editText   ) {
	    try
	    {
	        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
	        mCursorDrawableRes.setAccessible(true);
	        mCursorDrawableRes.set(editText, R.drawable.cursor_xml_white);	    
	    } catch( final Exception ignored ) {
	    }
	}

	public static void setCustomeDimensionValue(){
		// Guest wins over subscription type: a guest with type "3" is still "Guest User".
		if (userId.equals("0")) {
			Custome_Dimension_Value = "Guest User";
		}else if (subscriptionUserType.equals("3")) {
			Custome_Dimension_Value = "Premium User";
		}else {
			Custome_Dimension_Value = "Lite User";
		}
	}

	private static  void rotate(ImageView img){
		// One full turn per second around the image centre. The linear interpolator keeps the
		// speed even across repeats.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	    rotateAnimation.setInterpolator(new LinearInterpolator());

	    rotateAnimation.setRepeatCount(Animation.INFINITE);
	    rotateAnimation.setDuration(1000);

	    img.setAnimation(rotateAnimation);
	    img.startAnimation(rotateAnimation);
    }
	public static void setImageLoaderDownload(String status,ImageView download, ImageView dowloadimg) {
		// Status "2" and "3" show the spinning progress icon, "1" the downloaded icon, and
		// anything else the plain download icon. A null status throws NullPointerException on the
		// switch.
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

	public static void openShareOption(Context context, Activity activity, String shareTitle, String shareSubject, String Url, boolean isSharelyric) {
		// Login is forced only when sharing needs it and the user is a guest.
		if (!isShareLoginRequired || !userId.equals("0")) {
			share(context, shareTitle, shareSubject, Url, isSharelyric);
		}else{
			Intent intent1 = new Intent(context, LoginActivity_New.class);
			context.startActivity(intent1);
			pushActivityTrasaction(activity);
		}
	}

	public static void openSongOption(Context context, Activity activity, JSONObject ItemDataObject, boolean isDelete, boolean isPlayer, boolean isTabOffline ,boolean isFav, boolean isArtist) {
		if (Network.HaveNetworkConnection(context)) {
			Intent intent1 = new Intent(context, SongOptionActivity.class);
			intent1.putExtra("SongData",ItemDataObject.toString());
			try {
				// Status "1" marks the song as downloaded. Without a status key, IsOffline is not
				// put at all.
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
			// Request code 2 lets the caller's onActivityResult recognise the song options result.
			activity.startActivityForResult(intent1,2);
			activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}else{
			// Clears any pending artist jump when offline.
			gotoArtist_indexid=-1;
			// With downloaded records, the user gets the network alert; with none, a plain
			// message.
			if(isOfflineRecords(context)){
				showNetworkAlert(context);
	                }else{
					new AlertBoxUtil().messageAlert(context, context.getResources().getString(R.string.network_title), context.getResources().getString(R.string.network_message));
				}
		}
	}

	public static void openVideo(Context context, Activity activity, String url) {
		if (!isVideoLoginRequired || !userId.equals("0")) {
			if (!UserStatus.isUserStatusSubscribed()) {
				if (alertType.equals("1")) {
					// The toast needs context to be an Activity; any other Context throws
					// ClassCastException.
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
	/**
	 * Returns true only when this call started an ad.
	 */
	public static boolean playAudioAd(Context context, int startIndex) {
		boolean isAdPlayedCount=false;

		// Ads play only when audioAdFirstTime is not negative, no popup is showing (popup -1), and
		// the user is not subscriber type 3 or 4 on a build with subscription. With
		// audioAdFirstTime 0 and AudioAdFrequency 3, the first eligible call plays an ad. Each
		// later call raises adCount 1, 2, 3, and the fourth call (3 >= 3) plays the next ad.
		if(audioAdFirstTime>-1&& popup==-1 && Network.HaveNetworkConnection(context) && adCount>=audioAdFirstTime && (!IsSubscriptionAvailable || (!subscriptionUserType.equals("3") && !subscriptionUserType.equals("4"))) && audioAdArray.size()>0 && !isAudioAdPlaying) {
			isAdPlayedCount=true;
			// After the first ad, the gap comes from AudioAdFrequency, not the first-time value.
			audioAdFirstTime=AudioAdFrequency;
			adCount=0;

			// In the foreground a full-screen ad activity starts; NEW_TASK is set because context
			// need not be an Activity. In the background the ad player starts directly.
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
		// The counter moves only on calls that played no ad, so the reset to 0 above counts as the
		// ad's own turn.
		if(!isAdPlayedCount) {
			adCount++;
		}

		return isAdPlayedCount;		
	}

	//------------register broadcast on orio device---------
	public static void registerBroadcast(Context context,String screenName){
		try{
			if(context!=null ) {
				// Only API 26 and later register receivers here at runtime. Each call registers a
				// new instance and nothing here unregisters it. "PlayerSongList" registers two
				// receivers, and unknown screen names register none.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					IntentFilter filter = new IntentFilter("com.sydetix.player.NOTIFY_ALL");
					if (screenName.equalsIgnoreCase("SongList")) {
						context.registerReceiver(new CustomSongList.OfflineBroadcast(), filter);
					} else if (screenName.equalsIgnoreCase("NewArtistPage")) {
						context.registerReceiver(new ArtistsAdapter.OfflineBroadcast(), filter);
					} else if (screenName.equalsIgnoreCase("Favorite")) {
						context.registerReceiver(new FavouritActivity.OfflineBroadcastFav(), filter);
						
					} else if (screenName.equalsIgnoreCase("Recoomendation")) {
						context.registerReceiver(new CustomRecommendationList.OfflineBroadcastRecoomendation(), filter);
					} else if (screenName.equalsIgnoreCase("PlayerSongList")) {
						context.registerReceiver(new CustomPlayerSongList.OfflineBroadcastPlayer(), filter);
						context.registerReceiver(new PlayerActivity.OfflineBroadcastPlayer(), filter);
					} else if (screenName.equalsIgnoreCase("Offline")) {
						context.registerReceiver(new OfflineActivity.OfflineBroadcastPlayer(), filter);
					}
				}
			}
		}catch (Exception ignored) {

		}


	}

	public static void setFav(boolean isSubScreen, Context context, Boolean intenationFav, String songId, View favButton, Handler mHandler,boolean isFavFeature,String songType,ArtistFavCallback artistFavCallback){
		int MessageByCopyId;
		// intenationFav false adds the track and true removes it. A null Boolean throws on
		// unboxing here.
		if (intenationFav==false) {
			MessageByCopyId =37;
		}else{
			MessageByCopyId =38;
		}
		Map<String, String> request = CreateRequestClass.CreateMapHeaderRequest(""+MessageByCopyId);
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
					// Only in the favourite-feature path does isSubScreen choose between the two
					// icon sets.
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
					// Runs for any parsed code, including codes that changed neither the list nor
					// the icon.
					if(artistFavCallback!=null)
					artistFavCallback.onArtistFav();
				} catch (JSONException ignored) {

				}
			}
			// Network failures leave favRcodeArray and the button unchanged.
			@Override
			public void onFailure(VolleyError error) {
			}

		});

	}

	/**
	 * Loads the static settings from the "Setting" prefs. It must run before methods that read
	 * userId, number, subscription flags or login flags, which are null until then.
	 */
	public static void setInformation(Context context){
		SharedPreferences myPrefs = context.getSharedPreferences("Setting",Context.MODE_PRIVATE);

		IsWhatsAppAvailable = appInstalledOrNot(context,"com.whatsapp");
		myVersion = Build.VERSION.RELEASE;
		String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		// Once DeviceIdUpdate is stored as true, ANDROID_ID is always used. It is stored when
		// telephony yields no id or throws. A non-empty telephony id leaves the flag unset, so
		// this branch runs again on the next call.
		if(!myPrefs.getBoolean("DeviceIdUpdate", false)){
			try{
				TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String simSerialNumber = null;
				if (mTelephony != null) {
					simSerialNumber = mTelephony.getDeviceId();
				}		
				if(simSerialNumber==null || simSerialNumber.length()==0){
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
		int QualityInt=myPrefs.getInt("Quality", 0);
		// Stored quality 0..3 maps to auto, low, medium, high; any other value gives an empty
		// string.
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
		DialingCode = myPrefs.getString("DialingCode", "+62");
		userdevid = myPrefs.getString("userdevid", "");
		updateMsg = myPrefs.getString("updateMsg", "");
		TheameColor = myPrefs.getString("TheameColor", "#fed300");

		updatePopupFrequency=myPrefs.getInt("updatePopupFrequency",3);
		AudioAdFrequency=myPrefs.getInt("AudioAdFrequency",3);
		audioAdFirstTime=myPrefs.getInt("audioAdFirstTime",0);

		subscriptionUrl=myPrefs.getString("subscriptionUrl","");
		Share_Link=myPrefs.getString("shareUrl","");
		songOptionsSequence=myPrefs.getString("songOptionsSequence","1,4,5,6,7");

		// Both splits read songOptionsSequence, so they must come after it is loaded.
		splitsongOptionsSequenceArray();
		splitsongOptionsSequenceArrayStatic();

		subLinkOpenAction=myPrefs.getString("subLinkOpenAction","2");
		updateRequired=myPrefs.getString("updateRequired","1");
		updateRequiredMessage=myPrefs.getString("updateRequiredMessage","");
		// With no stored code, the current static value is kept as the default.
		languageCode = myPrefs.getString("LanguageCode",languageCode);
		setLocale(context,languageCode);
		OS_NAME = "android";

		getImageSize(context);

		RId=myPrefs.getString("RId","");
		Log.d("RId-------->", RId+"");
		// userId "0" marks a guest; every other id counts as signed in.
		if (Config1.userId.equals("0")) {
			userType=1;
		}else {
			userType=2;
		}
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
		
		 session = context.getSharedPreferences("UserGuide", Context.MODE_PRIVATE).getInt("session", 0);
		 resources=context.getResources();
		 
		 
		 try {
		 
		 setLocale(context, languageCode);
		}catch (Exception ignored) {

		}

	}
	


	public static void saveTabData(Context context, JSONObject jobj, int pos){
		SharedPreferences myPrefs = context.getSharedPreferences("TabData",Context.MODE_PRIVATE);

		// Keys are "tabdata" plus the position, e.g. pos 2 gives "tabdata2". commit writes
		// synchronously.
		myPrefs.edit().putString("tabdata"+pos,jobj.toString()).commit();
	}

	public static void sendBrodcast(String screenName,Context context){
		Intent intent = new Intent();
		// Names match case-insensitively; any other name sends NOTIFY_ALL, the action
		// registerBroadcast listens for.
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
}

package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Config1 {
	
	public static String statusMessage="";
	public static String title="";
	public static String button="";
	public static String alertAction="";
	/**
	 * title, statusMessage, button, alertAction and alertType are the content of the subscription
	 * popup or toast shown when a download is refused.
	 */
	public static String alertType="0";

	public static int downloadquality;

	/**
	 * Which player is in use depends on AppConfig.IS_EXO_PLAYER_ENABLED, and only that one is
	 * stopped when switching offline.
	 */
	public static MediaPlayer mediaPlayer = null;
	public static SimpleExoPlayer exoPlayer;

	public static boolean SONG_PAUSED = true;
	public static boolean isOngoingDownload = false;

	public static String last_sourceType="home";
	public static String last_sourceId="home";

	public static Boolean isReload=false;
	public static String MobileLength="11";
	public static String DialingCode="0";
	public static String AppVersion="";
	public static String NewAppVersion="";
	public static String updateMsg="";
	public static String languageCode="id";
	public static String LoginUserlanguage="";
	public static int updatePopupFrequency=0;
	public static String updateRequired="1";
	public static String updateRequiredMessage="";
	public static String myVersion="";
	public static String myDeviceId="";
	public static String myDeviceModel="";
	public static String RId="";
	public static String API_VERSION="5";
	public static String TheameColor="#fed300";
	public static int AudioAdFrequency=3;
	public static Boolean isBackground=false;
	public static Boolean isback=false;
	public static Boolean isHome=true;
	public static Boolean isSearch=false;
	public static Boolean isSongback=false;
	public static Boolean isPlayerOpen=false;
	public static Boolean isOffline=false;
	public static Boolean isOfflineInApp=false;
	public static Boolean isNotification=false;
	public static String subscriptionUrl="";
	public static String subLinkOpenAction="";
	public static Boolean IsSubscriptionAvailable=false;
	public static Boolean IsDownloadAvailable=false;
	public static Boolean IsWhatsAppAvailable=false;
	public static Boolean isAllLoginRequired=false;
	public static Boolean isShareLoginRequired=false;
	public static Boolean isCrbtLoginRequired=false;
	public static Boolean isPlayLoginRequired=false;
	public static Boolean isVideoLoginRequired=false;
	public static String OCID="";
	public static String splashVersion="";
	public static String OS_NAME="";
	public static int id=0;
	public static int ArtistMoreActivity=0;
	public static int playlist=0;
	public static int songvalue=0;
	public static int GenerAlbumArtistActivity=0;
	public static int AlbamActivity=0;
	public static int ViewDetailActivity=0;
	public static int Setting=0;
	public static int ArtistActivity=0;
	public static Boolean isBack=false;
	public static Boolean accountFlag=false;
	public static Boolean settingFlag=false;
	public static int pwdLength=6;
	public static Boolean isFBLogin=false;
	public static Boolean isGPlusLogin=false;
	public static String number="";
	public static String promoCode="0";
	public static String userId="0";
	public static String subscription="0";
	public static String permanentPassword="";
	public static String emaiId="";
	public static String userName="";
	public static String userGender="1";
	public static String userImage="1";
	public static String quality="auto";
	public static String countryCode="ID";
	public static String userdevid="";
	public static String size="m";
	public static int pos=-1;
	public static int selectedPos=-1;
	public static int currentTab=1;
	public static String StreamAllow="0";
	public static String DownloadAllow="0";
	public static String Threshold="3200000";
	public static Boolean isUpdate=false;
	public static Boolean isPlaylistPress=false;
	public static Boolean isShowingUpdateBanner=false;
	public static int width=140;
	public static int height=140;
	public static int circle_width=80;
	public static int circle_height=80;
	public static int circle_width_home=80;
	public static int circle_height_home=80;
	public static int width_banner=320;
	public static int height__banner=50;
	public static int width_new_banner=320;
	public static int height_new_banner=50;
	public static int width_carousel=140;
	public static int height__carousel=140;
	public static int width_genrecarousel=140;
	public static int height_genrecarousel=140;
	public static int width_playlist_carousel=140;
	public static int height_playlist_carousel=70;
	public static int width_playlist_carouselLayout=140;
	public static int height_playlist_carouselLayout=70;
	public static int width_catchup_carouselLayout=160;
	public static int height_catchup_carouselLayout=90;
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
	public static String DounloadUrl="";
	public static ArrayList<String> favRcodeArray=new ArrayList<>();
	public static ArrayList<String> offlineRcodeArray=new ArrayList<>();
	public static ArrayList<JSONObject> audioAdArray=new ArrayList<>();
	public static String Audio_Ad_url="";
	public static String Audio_Ad_version="";
	public static boolean isAudioAdNewVersion=false;
	public static String Custome_Dimension_Value="Lite User";
	public static String Play_Link="https://play.google.com/store/apps/details?";
	/**
	 * One %s for the promo code. The share messages below take two.
	 */
	public static String FreeOffline_msg="Hey! Install IMBeats App & use my promo code : %s and get free offline song download. Click here:";
	public static String Share_Message="Hey! I am listening to this cool %s %s on IMBeats, i am sure you would love it too. Click to listen.";
	public static String Share_Link="http://music.example/track/parameter";
	public static String Share__video_Link="http://music.example/app-share/video/videoparameter";
	public static String reffral_link="http://music.example/v/";
	public static String share_URI_PREFIX="https://links.example/";
	public static String deeplinkUrl="http://music.example/?invitedby=%s";
	public static String Share_Message_LongPress="Hey! I am listening to %s %s on IMBeats , i am sure you would love it too. Click to listen.";
	/**
	 * Four %s placeholders: three path segments, then utm_campaign.
	 */
	public static String Share_Link_LongPress="http://music.example/app-share/%s/%s/%s?utm_source=APP_A&utm_medium=SHR_LP&utm_campaign=%s";
	/**
	 * Eleven %s placeholders, filled in order: ocid, udevid, os, osv, model, devid, devpin,
	 * userid, appv, usertype, lang. String.format needs that many arguments in that order.
	 */
	public static String upLoadServerUrL="http://apis.example/indobeat/api?ocid=%s&src=1&udevid=%s&os=%s&osv=%s&model=%s&devid=%s&devpin=%s&evt=8&userid=%s&appv=%s&usertype=%s&lang=%s";
	public static String geoiptestURL="https://geo.example/mob/geoiptest.php";
	/**
	 * Two %s placeholders: the host comes first. ABR_Song_URL below takes only the host.
	 */
	public static String RTSP_Song_URL="rtsp://%s/aodindobeats/_definst_/%s:";
	public static String ABR_Song_URL="http://%s/aodindobeats/_definst_/smil:";
	public static String Song_http_URL="http://s3-eu-west-1.amazonaws.com/svacontent/Content/";
	public static String Audio_Ad_Url="https://api.example/AdServer/getAudioAd";
	public static String Banner_Ad_Url="https://api.example/AdServer/getBannerAd?";
	public static String NetworkType="wifi";

	private static void CheckOfflineSongs( Context context) {
		// userId keeps its default "0" until set. With "0", playback is not stopped and no switch
		// to offline happens.
		if (!userId.equalsIgnoreCase("0")) {
			if(AppConfig.IS_EXO_PLAYER_ENABLED){
				if(exoPlayer!=null){
					// In either mode, stopping happens only when the player exists, and the paused
					// flag is set before stopping.
					SONG_PAUSED = true;
					exoPlayer.stop();
				}
			} else {
				if (mediaPlayer != null) {
					SONG_PAUSED = true;
					PlayerActivity.stopSong(context);
					PlayerActivity.changePlayPauseButton();
					Controls.playControl(context);
				}
			}

			// The switch runs 200 ms later on a Timer thread, after playback has been stopped
			// above.
			new Timer().schedule(new MovetoOffline(), 200);
		}
	}

	/**
	 * LinkedHashMap keeps insertion order, so presets come out in the order listed. Keys are fixed
	 * names and values are localized labels.
	 */
	public static Map EQkeyNamevalues(Context mContext){
		Map newList = new LinkedHashMap();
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

	public static void GetFavRecord(final Context context,String mCount){
		Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("36");
		JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			json.put("itemTypeId",mCount);
			json.put("iformat","jpg");
			json.put("size",Config1.size);
			json.put("network",Config1.NetworkType);
			json.put("utype","rtsp");
			json.put("aformat","m4a");
			json.put("quality",Config1.quality);
			json.put("start","0");
			// One request starting at 0 with a limit of 1000 returns at most the first 1000
			// favourites.
			json.put("limit","1000");
		} catch (JSONException e) {
		}

		VolleyRequest.RequestJsonToServerForJsonRquest(context, headerParams, json,"getFavouriteTrackList", new VolleyCallback() {
			
			@Override
			public void onSuccess(JSONObject result) {
				try{
				// Only code 0 is read. Any other code, a parse error or a network failure leaves
				// favRcodeArray unchanged.
				if(result.getInt("code")==0){
					JSONArray mTracks = result.getJSONArray("tracks");
					for (int i = 0; i < mTracks.length(); i++) {
						JSONObject mObj= mTracks.getJSONObject(i);
						// Rcodes are appended and the list is never cleared here, so calling this
						// again adds the same rcodes a second time.
						Config1.favRcodeArray.add(mTracks.getJSONObject(i).getString("rcode"));
					}
				}

			}catch(JSONException e){}
				}

			@Override
			public void onFailure(VolleyError error) {}
		});
	}
	public static void GetOfflineRecordFromDatabase(final Context context) {
		new Thread(){
			public void run() {
		DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
		mDatabaseHelper.openDataBaseForRead();
		System.out.println("Config1.userId >>>>>>>>>>>>>>>.... "+Config1.userId);
		// The list is replaced rather than appended to, so each call mirrors the database. This
		// runs on a background thread, so the caller returns before the new list is in place.
		Config1.offlineRcodeArray=mDatabaseHelper.fetchOfflineRcode("Offline_new");
		mDatabaseHelper.close();

			}
		}.start();

	}
	public static Boolean isOpenSong=false;
	public static void GetOfflineDownloadStatus(final Context mContext,
												final String mSongId,
												final JSONObject mSongHashMap,
												final Handler mSongListHandler,
												final String adapter,
												final FragmentTransaction ft) {
		// Every outcome dismisses this dialog: success, every error code, a JSONException and a
		// network failure.
		ProgressDialogClass.showProgressDialog(mContext, mContext.getString(R.string.Loading));

		Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("58");

		JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			json.put("id",mSongId);
			// The limit sent is the current size of offlineRcodeArray, so it reflects whatever
			// GetOfflineRecordFromDatabase last loaded. With nothing loaded yet it is "0".
			json.put("limit",""+Config1.offlineRcodeArray.size());
			json.put("dwldquality",String.valueOf(Config1.downloadquality));

		} catch (JSONException e) {
		}

			final AlertBoxUtil mRequestFailedAlert = new AlertBoxUtil();

		VolleyRequest.RequestJsonToServerForJsonRquest(mContext, headerParams,json ,"saveTrackOfflineRequest", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					if(result.getInt("code") == 0){

						Toast.makeText(mContext, mContext.getString(R.string.saving_offline), Toast.LENGTH_SHORT).show();

						String mUrl=result.getString("url");
						String mWithAd = result.getString("withAd");
						// unsubscribed = 0, subscribed = 1
						String mSubCriptionFlag = "1";
						if (!(UserStatus.isUserStatusSubscribed())) {
							mSubCriptionFlag = "0";
						}
						Intent songIntent = new Intent(mContext, OfflineDownlaodService.class);

						// The song data goes to the service as a JSON string, not as an object.
						songIntent.putExtra("SongData", mSongHashMap.toString());
						songIntent.putExtra("adapter", adapter);

						songIntent.putExtra("Url", mUrl);
						songIntent.putExtra("WithAd", mWithAd);
						songIntent.putExtra("subCriptionFlag", mSubCriptionFlag);

						mContext.startService(songIntent);

					}else{
						// Codes 211 to 220 inclusive take the subscription route. Code 212 only
						// shows the server message, and the rest depend on the adapter and
						// alertType. Any other non-zero code shows the server message in
						// serviceDialog.
						if ((result.getInt("code") >=211) && (result.getInt("code")<= 220)) {

							if (result.getInt("code") == 212) {
								Intent mIntent=new Intent(mContext,serviceDialog.class);
								mIntent.putExtra("Msg", result.getString("message"));
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(mIntent);
							} else {
								if (adapter.equals("fullplayer") || adapter.equals("player")|| adapter.equals("recomendlist")) {
									// alertType "1" shows a toast and "2" opens SubscriptionPopup.
									// Any other value opens SubscriptionActivity. Both the "1"
									// branch and the last branch cast mContext to Activity, so
									// these adapters need an Activity context.
									if (Config1.alertType.equals("1")) {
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
							Intent mRetryIntent=new Intent(mContext,serviceDialog.class);
							mRetryIntent.putExtra("Msg", result.getString("message"));
							mContext.startActivity(mRetryIntent);
						}
						// Every non-zero code resets the download flag and broadcasts to the
						// adapter, so the caller can leave its pending state. A code of 0 leaves
						// isOngoingDownload as it is here.
						isOngoingDownload=false;
						sendBrodcast(adapter,mContext);
					}
				} catch (JSONException e) {
					// A malformed response gets a generic alert and the same flag reset and
					// broadcast as the other failure paths.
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
				ProgressDialogClass.dismissProgressDialog();
				Config1.showJsonError(mContext, error,false);
				isOngoingDownload=false;
				sendBrodcast(adapter,mContext);

			}
		});
	}
	public static void IntializeImageLoaderInstance(Context context) {
		// The guard applies the configuration only once per process. Later calls keep the first
		// configuration.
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
	/**
	 * Returns a new ordered map with exactly one entry.
	 */
	public static Map Keyvalues(String key, String values) {
		Map newList =  new LinkedHashMap();
	    newList.put(key, values);
		return newList;
		
	}
	// Switches the app to offline mode and reopens the base screen
	public static class MovetoOffline extends TimerTask {

		@Override
		public void run() {
			try{
				is_nonetwork_offline=true;
				isOffline=true;
				// The cast to Activity comes after startActivity, so the screen is already started
				// if the cast fails. Any exception here is swallowed, so a failed switch passes
				// silently.
				Intent intent = new Intent(networkContext, BaseFragmentActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Timer thread with a
				// context that may not be an Activity. CLEAR_TOP drops screens above an existing
				// BaseFragmentActivity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				networkContext.startActivity(intent);
				Config1.pushActivityTrasaction((Activity) networkContext);

			} catch (Exception e){

			}
		}
	}

	public static void OnlineStreamingTracking(final Context mContext,String mTotalTime,String etype,String itemtype,String mSongURL,String mStreamURL,String utype){
		// Nothing is sent when the duration is empty or "0".
		if(!TextUtils.isEmpty(mTotalTime) && !mTotalTime.equals("0")){
			Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("101");
			JSONObject json = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
			try {
				json.put("streamUrl", mStreamURL);
				// The same value is sent as both id and trackid.
				json.put("id", mSongURL);
				json.put("trackid", mSongURL);
				json.put("etype", etype);
				json.put("itemTypeId", itemtype);
				json.put("duration", mTotalTime);
				json.put("playtype", utype);

				// Both source fields start as "home" until playback from another source changes
				// them.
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
}

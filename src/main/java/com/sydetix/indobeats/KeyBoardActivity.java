/*
 * Shows a grid of cached shareable items read from the local keyboard table and shares a tapped
 * item to a preconfigured messaging app. onCreate loads the rows into keyBoardResult, and
 * addArtistView builds two-item rows whose image taps go to ShareAction. ShareAction builds the
 * message and link. sendMessae downloads the share image, saves it as a JPEG and sends it with the
 * text, while HitShare reports the share to analytics and the server. The screen closes itself on
 * a broadcast, on an outside tap, on pause and at the start of any share, and it restarts
 * ChatHeadService when destroyed.
 */
package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.tracking.TrackerData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyBoardActivity extends Activity {

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;
	public ImageLoader imageLoader;
	public LinearLayout scrl_layout;
	/**
	 * Holds one map per cached row, keyed by column name (resourceTitle, resourceImageUrl,
	 * itemTypeId, shareMessage and so on). onCreate replaces it, and the image tags set in
	 * addArtistView index into it.
	 */
	public ArrayList<HashMap<String, String>> keyBoardResult = new ArrayList<>();

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast matching the filter registered in onCreate closes this screen.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new Constants(KeyBoardActivity.this).setOrientation();
		setContentView(R.layout.activity_key_board);

		myBroadcastReceiver = new MyBroadcastReceiver();
		DatabaseHelper mDbHelper = new DatabaseHelper(KeyBoardActivity.this);
		// Rows must be read before addArtistView runs, because it indexes keyBoardResult directly;
		// the helper is closed right after the fetch.
		mDbHelper.openDataBaseForRead();
		keyBoardResult = mDbHelper.fetchKeyBoardData("keyboard");
		mDbHelper.close();
		// Matches the app's own Main action with the default category, so the app can close this
		// screen from elsewhere.
		IntentFilter intentFilter = new IntentFilter("com.sydetix.indobeats.Main");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(myBroadcastReceiver, intentFilter);
		// The flag stays true until onDestroy clears it.
		Config1.iskeyBoadOpen = true;

		((RelativeLayout) findViewById(R.id.main_layout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the outer area outside the panel closes the screen.
				finish();
			}
		});
		((RelativeLayout) findViewById(R.id.main_layout1)).setOnClickListener(new View.OnClickListener() {
			// The empty listener makes the inner panel clickable, so taps inside it are consumed
			// there and never reach main_layout, whose listener would close the screen.
			@Override
			public void onClick(View v) {
			}
		});

		scrl_layout = (LinearLayout) findViewById(R.id.scrl_layout);

		((Button) findViewById(R.id.button_disable)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets Config1.isPush before opening the settings screen, then closes this one.
				Config1.isPush = true;
				Intent intent = new Intent(KeyBoardActivity.this, ViralitySettingsActivity.class);
				startActivity(intent);
				finish();
			}
		});


		((Button) findViewById(R.id.button_visit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
				Intent viewIntent = new Intent(KeyBoardActivity.this, SplashActivity.class);
				startActivity(viewIntent);
			}
		});


		Config1.IntializeImageLoaderInstance(KeyBoardActivity.this);
		imageLoader = ImageLoader.getInstance();
		// Each row gets a quarter of the width left after subtracting 20. On a width of 1080 that
		// is (1080 - 20) / 4 = 265.
		int screenWidth = (Config1.getWidth(KeyBoardActivity.this) - 20) / 4;
		addArtistView(screenWidth);
	}

	/**
	 * Below API 11 only the older text-only clipboard exists. Newer devices get a plain-text
	 * ClipData labelled keyboard_copy. Either way msg is shown as a long toast.
	 */
	public void CopyText(String strKeyboard, String msg) {
		if (Build.VERSION.SDK_INT < 11) {
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(strKeyboard);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("keyboard_copy", strKeyboard);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(KeyBoardActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	@SuppressLint("NewApi")
	public void addArtistView(int width) {
		// Each row view holds two items, filled from the end of the list backwards. For 5 items,
		// noOfRows = 3 and extra = 1. i = 2 gives pos1 = 4 and pos2 = 3, and i = 1 gives 2 and 1.
		// i = 0 gives 0 and -1, so that row shows only item 0 and hides its second slot. For 4
		// items, extra is 0 and the rows hold 3,2 then 1,0. An empty list adds no rows.
		int noOfRows = keyBoardResult.size() / 2;
		if (keyBoardResult.size() % 2 == 1) {
			noOfRows = noOfRows + 1;
		}
		int extra = 0;
		if (keyBoardResult.size() % 2 == 1) {
			extra = 1;
		}
		for (int i = noOfRows - 1; i >= 0; i--) {
			View view = getLayoutInflater().inflate(R.layout.row_key_board, null);

			view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

			final ImageView imageViewArtist1 = (ImageView) view.findViewById(R.id.imageView_Artist1);
			final ImageView imageViewArtist2 = (ImageView) view.findViewById(R.id.imageView_Artist2);
			TextView textviewArtist_name1 = (TextView) view.findViewById(R.id.textview_Artist_name1);
			TextView textviewArtist_name2 = (TextView) view.findViewById(R.id.textview_Artist_name2);
			int pos = i * 2;
			final int pos1 = (pos + 1) - extra;
			final int pos2 = pos - extra;
			textviewArtist_name1.setText(keyBoardResult.get(pos1).get("resourceTitle"));
			// The list index is stored as the view tag, and ShareAction reads it back to find the
			// row.
			imageViewArtist1.setTag(pos1);
			imageLoader.loadImage(keyBoardResult.get(pos1).get("resourceImageUrl"),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The image arrives asynchronously and is cropped square with rounded
							// corners of radius 120 before display.
							imageViewArtist1.setImageBitmap(roundCornerImage(loadedImage, 120));
						}
					});
			if (pos2 >= 0) {
				textviewArtist_name2.setText(keyBoardResult.get(pos2).get("resourceTitle"));
				imageViewArtist2.setTag(pos2);
				imageLoader.loadImage(keyBoardResult.get(pos2).get("resourceImageUrl"),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								imageViewArtist2.setImageBitmap(roundCornerImage(loadedImage, 120));
							}
						});
				imageViewArtist2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShareAction(imageViewArtist2);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so this row measures
				// like a full one.
				textviewArtist_name2.setVisibility(View.INVISIBLE);
				imageViewArtist2.setVisibility(View.INVISIBLE);
			}
			imageViewArtist1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareAction(imageViewArtist1);
				}
			});
			scrl_layout.addView(view);
		}
	}

	private void ShareAction(ImageView imgView) {
		// Finishing first only schedules teardown, so the share work below still runs.
		finish();
		int pos = Integer.parseInt(imgView.getTag().toString());
		// itemTypeId picks the link path segment: 1 album, 2 artist, 3 playlist, 4 genre, 10
		// track, 12 radio. Any other id keeps the default playlist.
		int itemTypeId = Integer.parseInt(keyBoardResult.get(pos).get("itemTypeId"));
		String shareMessage = keyBoardResult.get(pos).get("shareMessage");
		String resourceTypeName = "playlist";
		switch (itemTypeId) {
			case 1: {
				resourceTypeName = "album";
				break;
			}
			case 2: {
				resourceTypeName = "artist";
				break;
			}
			case 3: {
				resourceTypeName = "playlist";
				break;
			}
			case 4: {
				resourceTypeName = "genre";
				break;
			}
			case 10: {
				resourceTypeName = "track";
				break;
			}
			case 12: {
				resourceTypeName = "radio";
				break;
			}
		}
		String resourceId = keyBoardResult.get(pos).get("resourceId");
		String resourceTitle = keyBoardResult.get(pos).get("resourceTitle");
		String shareImage = keyBoardResult.get(pos).get("shareImageUrl");
		String shareURL = resourceTitle;
		// shareMessage acts as a format string, and its %s placeholder is filled with the title,
		// since shareURL holds the title here.
		shareMessage = String.format(shareMessage, shareURL);
		String shareType = "WhatsAPP";
		// Only an exact match on that package gives the first label; every other package gets the
		// second label.
		if (Config1.shareAppPackage.equals("com.whatsapp")) {
			shareType = "WhatsAPP";
		} else {
			shareType = "Messenger";
		}
		// The image share completes asynchronously, while the tracking hit below is sent at once.
		sendMessae(shareImage, playListMsg(resourceTypeName, resourceTitle, resourceId, shareMessage, shareType));
		HitShare(shareType, resourceId, resourceTypeName, resourceTitle);
	}

	private void HitShare(String eventType, String resourceId, String resourceType, String resourceTitle) {
		String eventName = "Share Virality";
		// Both analytics events use the share label as the action and "resourceId -- title" as the
		// label.
		new TrackerData(KeyBoardActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + eventName, eventType, resourceId + " -- " + resourceTitle, -1);
		new TrackerData(KeyBoardActivity.this).firebaseEventFired1(Config1.ayc_prifix + eventName, eventType, resourceId + " -- " + resourceTitle, "share", -1);
		// Request code 102 selects the server call. The response and any failure are ignored.
		String reqCode = "102";
		Map<String, String> appendHeader = CreateRequestClass.CreateMapHeaderRequest(reqCode);
		JSONObject requestBody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		// If a put throws, the catch swallows the error and the request still goes out with
		// whatever fields were added before it.
		try {
			requestBody.put("etype", eventType);
			requestBody.put("resourceid", resourceId);
			requestBody.put("resourcetype", resourceType);
		} catch (JSONException e) {
		}

		VolleyRequest.RequestJsonToServerForJsonRquest(KeyBoardActivity.this, appendHeader, requestBody, "HitShare", new VolleyCallback() {
			@Override
			public void onSuccess(JSONObject response) {
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});

	}

	/**
	 * Builds a tracking link from Config1.Share_Link, with the resource id Base64-encoded from
	 * UTF-8 and trimmed, since Base64.DEFAULT ends its output with a newline. A link containing
	 * share_song gets the campaign and encoded id appended as a query. One containing parameter
	 * has that word replaced by title/id plus a query. If neither word appears, the result is
	 * appName alone.
	 */
	public String TrackUrl(String resourceId, String title, String appName, String shareType) {

		byte[] data = null;
		try {
			data = resourceId.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String base64 = Base64.encodeToString(data, Base64.DEFAULT);
		base64 = base64.trim();
		String trackStr = "";
		if (Config1.Share_Link.contains("share_song")) {
			trackStr = String.format(Config1.Share_Link + "utm_source=APP_A&utm_medium=SHR_V&utm_campaign=%s&rcode=%s", shareType, base64);
		} else if (Config1.Share_Link.contains("parameter")) {
			// Spaces become hyphens before URL encoding, so "Love Song" yields Love-Song rather
			// than Love+Song.
			title = title.replace(" ", "-");
			try {
				title = URLEncoder.encode(title, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			trackStr = String.format(Config1.Share_Link.replace("parameter", "%s/%s?utm_source=APP_A&utm_medium=SHR_V&utm_campaign=%s"), title, resourceId, shareType, base64);
		}
		trackStr = appName + trackStr;
		return trackStr;
	}

	/**
	 * Finds every activity that accepts an image/jpeg ACTION_SEND and keeps those whose package or
	 * lower-cased activity name contains shareApp. It then opens a chooser with the first match as
	 * the main target and the rest as extra choices. If no app matches, remove(0) throws, the
	 * catch only logs it and nothing opens.
	 */
	public void share(String shareApp, String imageShare, String share_Url) {
		try {
			Intent shareIntentDummy = new Intent(android.content.Intent.ACTION_SEND);
			shareIntentDummy.setType("image/jpeg");
			final List<ResolveInfo> listDummy = getPackageManager()
					.queryIntentActivities(shareIntentDummy, 0);

			List<Intent> targetSharingIntents = new ArrayList<>();
			if (!listDummy.isEmpty()) {
				for (ResolveInfo app : listDummy) {
					Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					String packageName = app.activityInfo.packageName;
					String appName = app.activityInfo.name.toLowerCase();
					if (packageName.toLowerCase().contains(shareApp) || appName.contains(shareApp)) {
						shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sample Photo");
						shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_Url);
						shareIntent.putExtra(Intent.EXTRA_STREAM, imageShare);
						shareIntent.setPackage(packageName);
						targetSharingIntents.add(shareIntent);
					}
				}

				Intent chooserIntent = Intent.createChooser(targetSharingIntents.remove(0), "Select app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetSharingIntents.toArray(new Parcelable[]{}));
				startActivity(chooserIntent);
			}
		} catch (Exception e) {
			Log.v("VM", "Exception while sending image on" + shareApp + " " + e.getMessage());
		}
	}

	/**
	 * Does nothing when imageUrl is null. Otherwise the image loads asynchronously, and a failed
	 * load is only logged. On success it is written as a JPEG at quality 100 under one fixed file
	 * name, which each share overwrites. The file goes in an Indobeats folder on external storage
	 * when that is mounted, or in the app cache otherwise. Substrings of Config1.shareAppPackage
	 * decide whether the text goes out with the image or alone.
	 */
	public void sendMessae(String imageUrl, final String shareMsg) {
		try {
			if (imageLoader != null) {
				Config1.IntializeImageLoaderInstance(KeyBoardActivity.this);
				imageLoader = ImageLoader.getInstance();
			}
			if (null != imageUrl) {
				imageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					Log.e("VM", "Image loading failed while sharing " + imageUri);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

				File mydir;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					mydir = new File(Environment.getExternalStorageDirectory(), "Indobeats");
				} else {
					mydir = getCacheDir();
				}
				if (!mydir.exists()) {
					mydir.mkdirs();
				}
				File fileCreate = new File(mydir.getAbsolutePath() + File.separator + "mziiki_share_file.jpg");
				try {
					fileCreate.createNewFile();
					FileOutputStream fo = new FileOutputStream(fileCreate);
					try {
						fo.write(bos.toByteArray());
					} finally {
						fo.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (Config1.shareAppPackage.contains("whatsapp")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
					intent.setType("text/plain");
					intent.setType("image/jpeg");
					// The file is exposed as a content URI from the FileProvider with authority
					// packageName + ".fileprovider", and the read grant lets the receiving app
					// open it. That authority must match the provider the app declares.
					intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(KeyBoardActivity.this, getPackageName() + ".fileprovider", fileCreate));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setPackage(Config1.shareAppPackage);
					KeyBoardActivity.this.startActivity(intent);
				} else if (Config1.shareAppPackage.contains("facebook")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
					intent.setType("text/plain");
					intent.setPackage(Config1.shareAppPackage);
					KeyBoardActivity.this.startActivity(intent);
				}
				// Runs after either branch and for any other package, so the message reaches the
				// clipboard even when neither branch started a send.
				CopyText(shareMsg, getResources().getString(R.string.copy_keyboard_msg));
				} catch (Exception exception) {
					Log.e("VM", "Exception while sharing " + exception.getMessage());
				}
				}
				});
			}
		} catch (Exception exception) {
			Log.e("VM", "Exception while sharing " + exception.getMessage());
		}
	}

	/**
	 * Crops to a square of the shorter side, taken from the top-left, then masks it with a rounded
	 * rectangle. A 200x300 bitmap gives a 200x200 result from its top 200 rows. The black rounded
	 * shape is drawn first, and SRC_IN then keeps bitmap pixels only inside it, so the corners
	 * stay transparent.
	 */
	public Bitmap roundCornerImage(Bitmap bitmap, float round) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (width > height) {
			width = height;
		} else if (height > width) {
			height = width;
		}

		Bitmap newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas newCanvas = new Canvas(newImage);
		newCanvas.drawARGB(0, 0, 0, 0); // default color is transparent

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		newCanvas.drawRoundRect(rectF, round, round, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		newCanvas.drawBitmap(bitmap, rect, rect, paint);
		return newImage;
	}

	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate and clears the open flag.
		unregisterReceiver(myBroadcastReceiver);
		Config1.iskeyBoadOpen = false;
		// ChatHeadService is stopped and then started again, so it gets a fresh start once this
		// screen is gone.
		Intent intentChatHead = new Intent(getApplication(), ChatHeadService.class);
		stopService(intentChatHead);
		Intent intentChatHead1 = new Intent(getApplication(), ChatHeadService.class);
		startService(intentChatHead1);
		super.onDestroy();
	}

	/**
	 * Appends an app-share link to shareMsg, made of type, title and id, with the app label as the
	 * campaign. The title gets the same hyphen-then-encode treatment as in TrackUrl, so type
	 * artist, title "Big Band" and id 7 give a path ending artist/Big-Band/7.
	 */
	public String playListMsg(String shareType, String shareTitle, String shareId, String shareMsg, String shareApp) {
		String msg = shareMsg;
		String trackStr = "";
		String title = shareTitle.replace(" ", "-");
		try {
			title = URLEncoder.encode(title, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		trackStr = "http://music.example/app-share/" + shareType + "/" + title + "/" + shareId +
				"?utm_source=APP_A&utm_medium=SHR_V&utm_campaign=" + shareApp;
		msg = msg + trackStr;
		return msg;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause closes the screen whenever it leaves the foreground, including when a
		// share app opens over it.
		finish();
	}
}

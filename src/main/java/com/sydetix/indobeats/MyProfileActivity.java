/*
 * Lets a signed-in user view and edit their profile: name, email, mobile number, gender and
 * picture. On creation it fetches the current values from the server through GetUserInfo and fills
 * the form. The tick button validates the fields and posts them through updateUserInfo, which
 * stores the returned record in SharedPreferences and Config1 statics before leaving the screen. A
 * new picture goes through a chooser dialog, a camera or gallery activity, an optional system crop
 * activity and onActivityResult, and ends in uploadFile1, whose multipart upload reports back to
 * this activity's onResponse and onErrorResponse. mCurrentPhotoPath, etype and gender are shared
 * between these steps, so each upload sets etype to 1 and every later save carries it.
 */
package com.sydetix.indobeats;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlbumStorageDirFactory;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.BaseAlbumDirFactory;
import com.sydetix.indobeats.util.FroyoAlbumDirFactory;
import com.sydetix.indobeats.util.MultipartRequest;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Utilities;
import com.sydetix.indobeats.util.ValidationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the edit-photo button, and as the Volley response, error and
 * multipart-progress listener for the picture upload started in uploadFile1.
 */
public class MyProfileActivity extends AppCompatActivity implements OnClickListener, Response.ErrorListener,
        Response.Listener<String>, MultipartRequest.MultipartProgressListener {
    public ImageView imageView_femaleOption;
    public ImageView imageView_maleOption;
    /**
     * Picks the album folder for full-size camera files; it is set in onCreate from the SDK level
     * and read only by getAlbumDir.
     */
    public AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    public Handler mHandler = new Handler();
    /**
     * 1 when the male row is selected and 2 for female; sent to the server as a string in
     * updateUserInfo and overwritten from the fetched record in GetUserInfo.
     */
    public int gender = 1;
    public String filepath = "";
    /**
     * Sent as the etype field of the profile update. Every picture upload path sets it to 1 and
     * nothing resets it, so any save after an upload sends 1 and also evicts the cached image URL.
     */
    public int etype = 0;//0=username email gender.
    private Bitmap cameraBitmap;
    /**
     * Background copy of the avatar, replaced by a blurred version each time a new picture is
     * shown.
     */
    public ImageView imageView_profile2;
    /**
     * Round avatar view; its drawing cache is also the image source that uploadPicture writes to
     * disk.
     */
    public CircleImageView imageView_profile;
    /**
     * Request codes for onActivityResult; each value is distinct, so the switch there can tell the
     * camera, gallery and crop results apart.
     */
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 3;
    /**
     * Permission request code, matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    private Uri mImageCaptureUri;
    private Uri picUri;
    private int serverResponseCode = 0;
    /**
     * Path of the picture being worked on: the camera output file below Android N, or the gallery
     * file path from the media store. setPic, performCrop, galleryAddPic and uploadCropPicture all
     * read it.
     */
    private String mCurrentPhotoPath;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private final int RESULT_CROP = 400;
    private final int RESULT_CAMERA_CROP = 401;
    /**
     * Expected national number length; default 11, replaced in onCreate when Config1.MobileLength
     * parses as an integer.
     */
    public int mobileLength = 11;
    public InputStream inputStream;
    /**
     * Camera/gallery chooser built once at the end of onCreate and shown from onClick or after the
     * storage permission is granted.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.setStatusBarColor(this);
        Config1.customTimeforTheme(true, this);
        setContentView(R.layout.activity_my_profile);
        // The image loader is set up here, before any displayImage call from GetUserInfo or
        // setProfilePicView.
        Config1.IntializeImageLoaderInstance(this);
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Profile");
        FlurryAgent.logEvent("EDIT_PROFILE", true);
        imageView_profile = (CircleImageView) findViewById(R.id.artists_pic);
        imageView_profile2 = (ImageView) findViewById(R.id.imageView_blur);
        final EditText editText_email = (EditText) findViewById(R.id.EditText_email);
        final EditText editText_name = (EditText) findViewById(R.id.EditText_name);
        final EditText editText_mobile = (EditText) findViewById(R.id.EditText_phone);

        // Replaces the default title with the inflated action_bar_settings layout, whose title,
        // back and tick views are looked up below.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflator = (LayoutInflater) getLayoutInflater();
            ViewGroup v = (ViewGroup) inflator.inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(this,v);
            actionBar.setCustomView(v);
            Config1.customActionbarImg(actionBar,MyProfileActivity.this);
        }
        // FROYO-or-later devices get FroyoAlbumDirFactory; only older ones fall back to
        // BaseAlbumDirFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        TextView textView_title = (TextView) findViewById(R.id.textView_nav_title);
        textView_title.setText(getString(R.string.my_profile));

        ImageButton button_back = (ImageButton) findViewById(R.id.but_back);
        button_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProfileActivity.this.onBackPressed();
            }
        });

        ImageButton button_tick = (ImageButton) findViewById(R.id.but_tick);
        button_tick.setVisibility(View.VISIBLE);
        // Save flow: the network check comes first, then the mobile length, then the email format.
        // updateUserInfo is called only when all of them pass, and each failure shows its own
        // alert.
        button_tick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Network.HaveNetworkConnection(MyProfileActivity.this)) {
                    // Tracked once per tick press in both analytics systems, before any
                    // validation.
                    new TrackerData(MyProfileActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Profile", "Edit", "Save", -1L);
                    new TrackerData(MyProfileActivity.this).firebaseEventFired1("Profile", "Edit", "Save", "Profile", -1L);
                    String name = editText_name.getText().toString().trim();
                    // Accepts lengths 8 through 15, plus mobileLength + 1. With the default 11 the
                    // extra case is 12, which is already in range, but a configured length of 16
                    // would also let 17 digits through. An empty or 5-digit entry is rejected.
                    if (editText_mobile.getText().toString().length() == mobileLength + 1 || editText_mobile.getText().toString().length() == 8 || editText_mobile.getText().toString().length() == 9 || editText_mobile.getText().toString().length() == 10 || editText_mobile.getText().toString().length() == 11 || editText_mobile.getText().toString().length() == 12 || editText_mobile.getText().toString().length() == 13 || editText_mobile.getText().toString().length() == 14 || editText_mobile.getText().toString().length() == 15) {

                        // An empty email is allowed and sent as is; a non-empty one must pass
                        // ValidationUtil.isEmail.
                        if (editText_email.getText().toString().length() != 0) {
                            if (ValidationUtil.isEmail(editText_email.getText().toString())) {
                                updateUserInfo(editText_email.getText().toString(), name, editText_mobile.getText().toString());
                            } else {
                                AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                                alertBoxUtil.messageAlert(MyProfileActivity.this, getString(R.string.wrong_emaiid_title), getString(R.string.wrong_emaiid_message));
                            }
                        } else {
                            updateUserInfo(editText_email.getText().toString(), name, editText_mobile.getText().toString());
                        }
                    } else {
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        alertBoxUtil.messageAlert(MyProfileActivity.this, getString(R.string.wrong_mobile_number_title), getString(R.string.wrong_mobile_number_message));
                    }
                } else {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.messageAlert(MyProfileActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                }
            }
        });
        // Calls Config1.setInformation when OCID or myVersion is still empty; this happens before
        // MobileLength, number and DialingCode are read below.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(MyProfileActivity.this);
        }

        try {
            // A missing or non-numeric MobileLength throws NumberFormatException here and leaves
            // the default of 11.
            mobileLength = Integer.parseInt(Config1.MobileLength);
        } catch (NumberFormatException num) { }

        String number = Config1.number;
        // Strips the dialing code so the field shows only the national part; with DialingCode
        // "62", a stored "628123" shows "8123". updateUserInfo later passes the edited value
        // through Config1.createValidNumber.
        if (number.startsWith(Config1.DialingCode)) {
            number = number.substring(Config1.DialingCode.length());
        }

        editText_mobile.setText(number);
        TextView imageView_flag = (TextView) findViewById(R.id.imageView_flag);
        // The flag view shows the dialing code as "+" text only when
        // AppUtils.isDialingCodeRequired is set; otherwise it takes no space.
        if (AppUtils.isDialingCodeRequired) {
            imageView_flag.setText("+" + Config1.DialingCode);
            imageView_flag.setVisibility(View.VISIBLE);
        } else {
            imageView_flag.setVisibility(View.GONE);
        }

        ImageButton imageButton_editPhoto = (ImageButton) findViewById(R.id.button_editPhoto);
        // Clicks on this button reach the activity's own onClick.
        imageButton_editPhoto.setOnClickListener(this);

        LinearLayout linearLayout_male = (LinearLayout) findViewById(R.id.male_lay);
        LinearLayout linearLayout_female = (LinearLayout) findViewById(R.id.female_lay);
        imageView_maleOption = (ImageView) findViewById(R.id.imageView_maleOption);
        imageView_femaleOption = (ImageView) findViewById(R.id.imageView_femaleOption);

        // The two rows act as a radio pair: tapping one swaps the radio drawables and sets gender
        // to 1 for the male row or 2 for the female row.
        linearLayout_male.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_maleOption.setBackgroundResource(R.drawable.radio_btn);
                imageView_femaleOption.setBackgroundResource(R.drawable.radio_btn_inactive);
                gender = 1;
            }
        });

        linearLayout_female.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_maleOption.setBackgroundResource(R.drawable.radio_btn_inactive);
                imageView_femaleOption.setBackgroundResource(R.drawable.radio_btn);
                gender = 2;
            }
        });
        // A userId of "0" skips the fetch and leaves the form holding only the stored number.
        // Otherwise the profile loads from the server; without a network the user gets an alert
        // whose button leaves the screen and releases the helper.
        if (!Config1.userId.equals("0")) {
            if (Network.HaveNetworkConnection(this)) {
                GetUserInfo(Config1.userId, editText_name, editText_mobile, editText_email);
            } else {
                final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                OnClickListener neutEve = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyProfileActivity.this.onBackPressed();
                        alertBoxUtil.release();

                    }
                };
                alertBoxUtil.confirmationAlert(this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message), neutEve);
            }
        }
        // Item 0 is the camera and item 1 the gallery; this order must match the item index tested
        // in the listener below.
        String[] items = new String[]{getString(R.string.take_from_camera), getString(R.string.select_from_gallery)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_image));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // When Config1.isPlayerStarted is false, ForegroundService is started with the
                // current album and song names, and Config1.isBackground is set, before the camera
                // or gallery activity opens.
                if (!Config1.isPlayerStarted) {
                    Intent intent = new Intent("com.sydetix.android.apis.FOREGROUND");
                    intent.setClass(MyProfileActivity.this, ForegroundService.class);
                    intent.putExtra("AlbumName", Config1.albumName);
                    intent.putExtra("SongName", Config1.songName);
                    MyProfileActivity.this.startService(intent);
                    Config1.isBackground = Boolean.TRUE;
                }
                if (item == 0) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Android R and later launch the camera only when some activity resolves the
                    // intent, and do nothing otherwise; N through Q launch it directly. In both
                    // cases no output file is given, so the camera returns a small bitmap in the
                    // data extra.
                    if (sdkVersion >= Build.VERSION_CODES.R) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, PICK_FROM_CAMERA);
                        }
                    } else if(sdkVersion >= Build.VERSION_CODES.N){
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
                    } else {
                        try {
                            dispatchTakePictureIntent();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The gallery picker returns a content URI for the chosen image under
                    // PICK_FROM_FILE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_FROM_FILE);
                }
            }
        });
        // Created here, but shown only after the storage permission check in onClick or
        // onRequestPermissionsResult.
        dialog = builder.create();
    }

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        // The Flurry session opened here is closed in onStop, before the Config1 hook and
        // super.onStop run.
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the edited profile to the updateuserinfo endpoint with header type "7". The body
     * starts from CreateRequestClass.createJsonRequestBody with the number normalized by
     * Config1.createValidNumber, then adds name, gender, email and etype, all as strings. A
     * progress dialog stays up until a callback dismisses it.
     */
    public void updateUserInfo(String email, String name, String msisdn) {
        ProgressDialogClass.showProgressDialog(MyProfileActivity.this, getResources().getString(R.string.Loading));
        Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("7");
        JSONObject body = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(msisdn));
        // JSONObject.put with string keys and string values throws only for invalid numbers, so
        // the empty catch is never reached by these four calls.
        try {
            body.put("uname", name);
            body.put("gender", "" + gender);
            body.put("email", email);
            body.put("etype", "" + etype);
        } catch (JSONException e1) {
        }
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        final Context ctx = this;
        VolleyRequest.RequestJsonToServerForJsonRquest(this, header, body, "updateuserinfo", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = result.getInt("code");
                    // Code 0 means success; the userinfo record returned by the server, not the
                    // submitted values, is what gets stored.
                    if (code == 0) {
                        final JSONObject userInfo = result.getJSONObject("userinfo");
                        Toast.makeText(MyProfileActivity.this, getString(R.string.profile_updated), Toast.LENGTH_LONG).show();
                        // After a picture upload, the entries for the image URL are removed from
                        // the memory and disk caches, so the next displayImage fetches the new
                        // file instead of a cached bitmap.
                        if (etype == 1) {
                            MemoryCacheUtils.removeFromCache(userInfo.getString("image"), ImageLoader.getInstance().getMemoryCache());
                            DiskCacheUtils.removeFromCache(userInfo.getString("image"), ImageLoader.getInstance().getDiskCache());
                        }
                        // Each key is written with its own edit and commit, which makes seven
                        // synchronous writes. A key missing from userinfo throws JSONException
                        // part-way, leaving the earlier keys saved and the Config1 fields below
                        // unchanged.
                        SharedPreferences sharedPreferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("EmailId", userInfo.getString("email")).commit();
                        sharedPreferences.edit().putString("Password", userInfo.getString("password")).commit();
                        sharedPreferences.edit().putString("UserId", userInfo.getString("userid")).commit();
                        sharedPreferences.edit().putString("UserName", userInfo.getString("name")).commit();
                        sharedPreferences.edit().putString("Gender", userInfo.getString("gender")).commit();
                        sharedPreferences.edit().putString("UserImage", userInfo.getString("image")).commit();
                        sharedPreferences.edit().putString("Number", userInfo.getString("msisdn")).commit();

                        // Mirrors the same seven values into Config1's static fields.
                        Config1.permanentPassword = userInfo.getString("password");
                        Config1.emaiId = userInfo.getString("email");
                        Config1.number = userInfo.getString("msisdn");
                        Config1.userId = userInfo.getString("userid");
                        Config1.userName = userInfo.getString("name");
                        Config1.userGender = userInfo.getString("gender");
                        Config1.userImage = userInfo.getString("image");
                        // Leaves the screen only after both the preferences and Config1 have been
                        // updated.
                        onBackPressed();
                    } else {
                        ProgressDialogClass.dismissProgressDialog();
                        alertBoxUtil.confirmationAlert(MyProfileActivity.this, "", result.getString("message"), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();

                            }
                        });

                    }
                } catch (JSONException e) {
                    // The error alert is skipped while the activity is finishing.
                    if (!isFinishing()) {
                        alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError errorVol) {
                // The progress dialog is dismissed and the error shown only when the activity is
                // not finishing.
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(ctx, errorVol, false);
                }
            }
        });
    }

    /**
     * Asks the system crop activity for a 1:1, 280 by 280 crop of mImageCaptureUri, written back
     * to the same URI with data returned; the answer arrives as RESULT_CROP. A device without a
     * crop activity gets a short toast instead.
     */
    public void performCropForCamera() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(mImageCaptureUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 280);
            intent.putExtra("outputY", 280);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // From N on, the crop activity is given read access to the URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, RESULT_CROP);
        } catch (ActivityNotFoundException ex) {
            String errorMessage = getResources().getString(R.string.dont_crop_support_msg);
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Builds a file URI from the gallery path and asks for a 1:1, 100 by 100 crop answered as
     * RESULT_CROP. There, setPic and uploadCropPicture read mCurrentPhotoPath, which the caller
     * sets to the same path beforehand.
     */
    public void performCropForGallery(String path) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File file = new File(path);
            String filePath = file.getAbsolutePath();
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, RESULT_CROP);
        } catch (ActivityNotFoundException e) {
            String errorMessage = getResources().getString(R.string.dont_crop_support_msg);
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode != RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // From N on, the camera was started without an output file, so the image is
                    // the thumbnail bitmap in the data extra. Below N the full photo sits in the
                    // file made by dispatchTakePictureIntent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        uploadImageHigherVersion(bitmap);
                    } else {
                        handleBigCameraPhoto();
                    }
                    break;
                case PICK_FROM_FILE:
                    // N and later decode the picked image straight from its URI, save a copy, show
                    // it with a blurred background and upload what the avatar view now draws;
                    // there is no crop step on this path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (data != null) {
                            Uri uri = data.getData();
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                                saveImage(bitmap);
                                imageView_profile.setImageBitmap(bitmap);
                                imageView_profile2.setImageBitmap(bitmap);
                                Bitmap blurBitmap = BlurBuilder.blur(imageView_profile2);
                                imageView_profile2.setImageBitmap(blurBitmap);
                                // The picked URI is set as this activity's result under
                                // picturePath.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("picturePath", uri);
                                setResult(RESULT_OK, returnIntent);
                                uploadPicture();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Below N the content URI is resolved to a file path through the media
                        // store DATA column. If that fails, the path stays empty and the result is
                        // set to cancelled, but the crop is still requested with that path.
                        String picPath = "";
                        try {
                            Uri mImageUri = data.getData();
                            String[] projection = {android.provider.MediaStore.Images.Media.DATA};

                            ContentResolver cr = getContentResolver();
                            Cursor cursor = cr.query(mImageUri, projection, null, null, null);
                            if (cursor != null) {
                                // Only the first row is read, since a single-image URI yields one
                                // row.
                                cursor.moveToFirst();
                                picPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                                cursor.close();
                            }
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("picturePath", picPath);
                            setResult(RESULT_OK, returnIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent returnIntent = new Intent();
                            setResult(RESULT_CANCELED, returnIntent);
                        }
                        mCurrentPhotoPath = picPath;//profile img store for later use.
                        performCropForGallery(picPath);
                    }

                    break;
                // Both crop results upload mCurrentPhotoPath; after a gallery crop, setPic shows
                // the image first. The inner RESULT_OK test always holds, because other results
                // returned earlier.
                case RESULT_CROP:
                    if (resultCode == RESULT_OK) {
                        setPic(false);
                        uploadCropPicture();
                    }
                    break;
                case RESULT_CAMERA_CROP:
                    // Falls into default, which only breaks.
                    uploadCropPicture();
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the IMBeats album directory from mAlbumStorageDirFactory, creating it if needed.
     * mkdirs also returns false when the directory already exists, so null comes back only when it
     * still does not exist afterwards or when storage is not mounted.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());
            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }
        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    /**
     * Pictures/Indobeats on shared storage; uploadPicture creates it when it is absent.
     */
    private File getDir() {
        File sdDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return new File(sdDir, "Indobeats");
    }

    private String getAlbumName() {
        return "IMBeats";
    }

    /**
     * Creates the empty camera target file and records its path in mCurrentPhotoPath.
     */
    private File setUpPhotoFile() throws IOException {
        File f = createImageFile();
        mCurrentPhotoPath = f.getAbsolutePath();
        return f;
    }

    /**
     * Decodes mCurrentPhotoPath scaled down toward the avatar's size and shows it, with a blurred
     * copy behind it; when isPerformCrop is true it then starts the camera crop.
     */
    private void setPic(boolean isPerformCrop) {
        /* There isn't enough memory to open up more than a few camera photos */
        /* So pre-scale the target bitmap into which the file is decoded */
        /* Get the size of the ImageView */
        int targetW = imageView_profile.getWidth();
        int targetH = imageView_profile.getHeight();
        /* Get the size of the image */
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into outWidth and outHeight, without
        // allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        /* Determine how much to scale down the image */
        int scaleFactor = 1;
        // The scale is the smaller of the two ratios. For a 2000 by 1500 photo and a 200 by 200
        // view, min(10, 7) = 7; the decoder rounds inSampleSize down to a power of two, so it
        // decodes at one quarter, 500 by 375. A view reporting 0 in both dimensions keeps factor
        // 1.
        if ((targetW > 0) || (targetH > 0)) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }

        /* Decode the JPEG file into a Bitmap */
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        imageView_profile.setImageBitmap(bitmap);
        // The sharp bitmap is set on the background view before that view is handed to
        // BlurBuilder.blur, and is then replaced by the result.
        imageView_profile2.setImageBitmap(bitmap);
        Bitmap blurBitmap = BlurBuilder.blur(imageView_profile2);
        imageView_profile2.setImageBitmap(blurBitmap);
        if (isPerformCrop) {
            performCrop();
        }
    }

    /**
     * If the file cannot be created, mCurrentPhotoPath becomes null and the camera still opens
     * without an output extra; handleBigCameraPhoto then does nothing on return.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        /* Create the File where the photo should go */
        File photoFile = null;
        try {
            photoFile = setUpPhotoFile();
            mCurrentPhotoPath = photoFile.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } catch (IOException e) {
            e.printStackTrace();
            mCurrentPhotoPath = null;
        }
        startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
    }

    /**
     * Runs only when a camera target path exists: it shows and crops the photo, then asks the
     * media scanner to index the file.
     */
    private void handleBigCameraPhoto() {
        if (mCurrentPhotoPath != null) {
            setPic(true);
            galleryAddPic();
        }
    }

    /**
     * Requests a 1:1, 100 by 100 crop of the camera file. It is answered as RESULT_CAMERA_CROP,
     * which uploads mCurrentPhotoPath; without a crop activity only a toast appears.
     */
    private void performCrop() {
        try {
            Uri photoURI = Uri.fromFile(new File(mCurrentPhotoPath));
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(photoURI, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("outputX", 100);
            cropIntent.putExtra("outputY", 100);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, RESULT_CAMERA_CROP);
        } catch (ActivityNotFoundException ex) {
            Toast toast = Toast.makeText(this, "This device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The name is IMG_, a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile appends
     * random digits and .jpg, so two shots in the same second still get different files; a null
     * album directory makes it use the system temp directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir();
        File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
        return imageF;
    }

    /**
     * Broadcasts a media-scan request for mCurrentPhotoPath so the photo is indexed by the media
     * store.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_editPhoto) {

            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Profile", "Edit","Photo", -1L);
            new TrackerData(this).firebaseEventFired1("Profile", "Edit","Photo","Profile",-1L);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean hasPermission = (hasWriteExternalStoragePermission
                        == PackageManager.PERMISSION_GRANTED);
                if (!hasPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_WRITE_STORAGE);
                    }
                } else {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
    }

    /**
     * Shows the image at Config1.userImage in the avatar and a blurred copy in the background;
     * used to put the server picture back after an upload does not go through.
     */
    public void setProfilePicView(String imgUrl) {
        ImageLoader.getInstance().displayImage(Config1.userImage, imageView_profile, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView_profile2.setImageBitmap(loadedImage);
                Bitmap blurBitmap = BlurBuilder.blur(imageView_profile2);
                imageView_profile2.setImageBitmap(blurBitmap);
            }
        });
    }

    /**
     * super.onBackPressed runs first, then Config1.isback is set and backActivityTrasaction is
     * called; any exception in these steps is swallowed.
     */
    @Override
    public void onBackPressed() {

        try {
            super.onBackPressed();

            Config1.isback = Boolean.TRUE;
            Config1.backActivityTrasaction(MyProfileActivity.this);
        } catch (Exception ex) {

        }
    }

    /**
     * On upload failure, restores the last server picture over the locally shown one and tells the
     * user.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        setProfilePicView(Config1.userImage);
        Toast.makeText(MyProfileActivity.this, "Image uploading failed!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Upload success only shows a toast; Config1.userImage and the preferences change only through
     * a later updateUserInfo.
     */
    @Override
    public void onResponse(String response) {
        //handle success here
        Toast.makeText(MyProfileActivity.this, "Image Saved!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Upload progress is not shown.
     */
    @Override
    public void transferred(long num, int progress) {
    }


    /**
     * Uploads mCurrentPhotoPath after a crop; when uploadFile1 reports false, the server picture
     * is shown again.
     */
    public void uploadCropPicture() {
        etype = 1;
        try {
            if (!uploadFile1(mCurrentPhotoPath)) {
                setProfilePicView(Config1.userImage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves what the avatar view currently draws as Pictures/Indobeats/<Config1.id>.jpg and
     * uploads that file. The bitmap comes from the view's drawing cache, so it has the view's size
     * and circular shape rather than the original image. A failure to create the folder or write
     * the file stops before the upload, and write errors also restore the server picture.
     */
    public void uploadPicture() {
        etype = 1;
        File direct = getDir();
        if (!direct.exists()) {
            if (!direct.mkdirs()) {
                String errorMessage = getResources().getString(R.string.create_directory_error_msg);
                Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        }
        String mPath = Config1.id + ".jpg";
        String fPath = direct.getPath() + File.separator + mPath;

        File file = new File(fPath);
        imageView_profile.setDrawingCacheEnabled(true);
        Bitmap bitmap = imageView_profile.getDrawingCache();

        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            try {
                // PNG ignores the quality value of 90, so the file holds PNG data under a .jpg
                // name. A null cache or a false compress is turned into an IOException so that
                // both share one recovery path.
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 90, ostream)) {
                    throw new IOException("Image could not be written");
                }
            } finally {
                ostream.close();
            }
            // The drawing cache is turned off again on success and on each error path.
            imageView_profile.invalidate();
            imageView_profile.setDrawingCacheEnabled(false);
        } catch (IOException e) {
            e.printStackTrace();
            imageView_profile.setDrawingCacheEnabled(false);
            setProfilePicView(Config1.userImage);
            return;
        }catch (Exception ex){
            ex.printStackTrace();
            imageView_profile.setDrawingCacheEnabled(false);
            setProfilePicView(Config1.userImage);
            return;
        }
        if (!uploadFile1(file.getAbsolutePath())) {
            setProfilePicView(Config1.userImage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialog.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 90, writes it to the file .jpg inside
     * Indobeats/profile_ on external storage (replacing the previous copy each time) and queues a
     * media scan. Returns the absolute path, or an empty string when writing fails; the mkdirs
     * result is not checked and a failure surfaces as that IOException.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/Indobeats", "profile_");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File file = new File(wallpaperDirectory, ".jpg");
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the camera thumbnail with its blurred background, writes it through saveImage and
     * uploads the path returned by the second saveImage call; both calls write the same file.
     */
    private void uploadImageHigherVersion(Bitmap bitmap) {
        imageView_profile.setImageBitmap(bitmap);
        imageView_profile2.setImageBitmap(bitmap);
        Bitmap blurBitmap = BlurBuilder.blur(imageView_profile2);
        imageView_profile2.setImageBitmap(blurBitmap);
        saveImage(bitmap);
        etype = 1;
        if (!uploadFile1(saveImage(bitmap))) {
            setProfilePicView(Config1.userImage);
        }
    }

    /**
     * Finds the media-store content URI for a file by matching its DATA path. A file that is not
     * yet indexed but exists is inserted as a new row, and a missing file gives null.
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }


    /**
     * Sends the file as the multipart part uploaded_file to GetUrl() + uploadUserImage, with
     * header type "8", a multipart content type, an x-api-key header, request id 111 and no text
     * fields. The activity fills the last three listener arguments, so the outcome arrives later
     * in onResponse or onErrorResponse. The return value reports only whether building and
     * dispatching threw: without a network nothing is sent and true is still returned.
     */
    public boolean uploadFile1(String sourceFileUri) {
        try {
            HashMap<String, File> SendObject = new HashMap<>();
            Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("8");
            header.put("Content-Type", "multipart/form-data");
            header.put("x-api-key", "YOUR_API_KEY");
            SendObject.put("uploaded_file", new File(sourceFileUri));
            Map<String, String> SendTextData = new HashMap<>();
            if (Network.HaveNetworkConnection(this)) {
                Utilities.uploadFile(this, 111, Config1.GetUrl() + "uploadUserImage", SendObject, "", header, SendTextData, this, this, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Fetches the profile from the userinfo endpoint with header type "6", using the stored
     * Config1.number in the body, and fills the form, the gender radios and the avatar from the
     * reply. It also refreshes subscription, play-counter and pop-up values in Config1 and in
     * SharedPreferences.
     */
    private void GetUserInfo(String usrid, final EditText edit_name, final EditText edit_mobile, final EditText editText_email) {
        ProgressDialogClass.showProgressDialog(MyProfileActivity.this, getResources().getString(R.string.Loading));
        Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("6");
        JSONObject body = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        final Context ctx = this;
        VolleyRequest.RequestJsonToServerForJsonRquest(this, header, body, "userinfo", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();

                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        JSONObject userinfo = result.getJSONObject("userinfo");

                        // The subscription block is optional, but when it is present all seven of
                        // its fields must be there, or a JSONException ends the fill.
                        if (userinfo.has("userSubscriptionStatus")) {
                            JSONObject userSubscriptionStatus = userinfo.getJSONObject("userSubscriptionStatus");
                            Config1.subscriptionUserType = userSubscriptionStatus.getString("status");
                            Config1.statusMessage = userSubscriptionStatus.getString("statusMessage");
                            Config1.title = userSubscriptionStatus.getString("title");
                            Config1.leftMenuButtonTitle = userSubscriptionStatus.getString("leftMenueTitle");
                            Config1.alertType = userSubscriptionStatus.getString("alertType");
                            Config1.button = userSubscriptionStatus.getString("button");
                            Config1.alertAction = userSubscriptionStatus.getString("alertAction");
                        }
                        // playCounter arrives as a string and is parsed to int before storing; it
                        // is written together with popUpMsg and popUpAction in a single apply.
                        Config1.playCounter = Integer.parseInt(userinfo.getString("playCounter"));
                        Config1.popUpAction = userinfo.getString("popUpAction");
                        Config1.popUpMsg = userinfo.getString("popUpMsg");

                        SharedPreferences sharedPref = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        sharedPref.edit().putInt("playCounter", Config1.playCounter).putString("popUpMsg", Config1.popUpMsg).putString("popUpAction", Config1.popUpAction).apply();

                        if (userinfo.get("name") != null) {
                            edit_name.setText(userinfo.getString("name"));
                        }

                        if (userinfo.get("msisdn") != null) {
                            String msisdn = userinfo.getString("msisdn");
                            // Same dialing-code stripping as in onCreate, so the field shows only
                            // the national part.
                            if (msisdn.startsWith(Config1.DialingCode)) {
                                msisdn = msisdn.substring(Config1.DialingCode.length());
                            }
                            edit_mobile.setText(msisdn);
                        }
                        if (userinfo.get("email") != null) {
                            editText_email.setText(userinfo.getString("email"));
                        }

                        // Any gender value other than "1" selects the female option and sets
                        // gender to 2.
                        if (userinfo.get("gender").toString().equals("1")) {
                            imageView_maleOption.setBackgroundResource(R.drawable.radio_btn);
                            imageView_femaleOption.setBackgroundResource(R.drawable.radio_btn_inactive);
                            gender = 1;
                        } else {
                            imageView_maleOption.setBackgroundResource(R.drawable.radio_btn_inactive);
                            imageView_femaleOption.setBackgroundResource(R.drawable.radio_btn);
                            gender = 2;
                        }
                        Config1.userImage = userinfo.getString("image");
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The image URL is evicted from both caches before loading, so a picture
                        // replaced on the server under the same URL is fetched fresh.
                        MemoryCacheUtils.removeFromCache(Config1.userImage, imageLoader.getMemoryCache());
                        DiskCacheUtils.removeFromCache(Config1.userImage, imageLoader.getDiskCache());
                        imageLoader.displayImage(Config1.userImage, imageView_profile, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                imageView_profile2.setImageBitmap(loadedImage);
                                Bitmap blurBitmap = BlurBuilder.blur(imageView_profile2);
                                imageView_profile2.setImageBitmap(blurBitmap);
                            }
                        });

                    } else {
                        // A non-zero code shows the server message, and its button also leaves the
                        // screen.
                        alertBoxUtil.confirmationAlert(MyProfileActivity.this, "", "" + result.getString("message"), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                                MyProfileActivity.this.onBackPressed();
                            }
                        });

                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(VolleyError errorVol) {
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(ctx, errorVol, false);
                }
            }
        });
    }
}

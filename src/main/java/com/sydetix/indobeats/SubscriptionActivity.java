/*
 * Shows a subscription web page in a WebView and turns specially marked links on that page into
 * app actions. onCreate builds the page address from static Config1 values and intent extras.
 * Depending on Config1.subLinkOpenAction, it then either loads the address in the WebView or hands
 * it to an external browser. CustomWebViewClient intercepts navigations and passes markers such as
 * mailto:, downloadsong: or logout: to MyJavaScriptInterface methods, which open other screens,
 * start downloads, log out or record a charge. The isSuccess, isError, isShow and isGoback flags
 * are shared by these callbacks and the back handling, and decide whether back leaves the screen
 * or steps through WebView history.
 */
package com.sydetix.indobeats;

import com.sydetix.indobeats.util.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.firebase.FirebaseUtils;
import com.sydetix.indobeats.interfacee.LogoutCallback;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.PrefsManager;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends AppCompatActivity {
    public WebView myBrowser;
    /**
     * isError latches true on the first load error, after which no URL is intercepted and later
     * errors are ignored. isSuccess becomes true once the page reports a charge, and from then on
     * back leaves the screen instead of stepping through history.
     */
    public Boolean isError = false, isSuccess = false;
    /**
     * isShow records that the loading dialog is up, so repeated page starts don't stack dialogs.
     * isGoback suppresses the dialog for a page start caused by a back step.
     */
    public boolean isShow = false, isGoback = false;
    public String url = "";
    public Bundle bundle;
    /**
     * Counts finished page loads. While it is 0, navigation is left to the WebView even when
     * subLinkOpenAction is 2.
     */
    public int openUrlCount = 0;
	/**
	 * Read from the intent extra of the same name; subscriptionPlaydirect acts on it once and then
	 * clears it.
	 */
	public boolean issubscriptionPlaydirect;
	/**
	 * Static so the nested WebView client can set it; it is assigned in onCreate only inside the
	 * action bar branch.
	 */
	public static TextView textView_nav_title;
	private String download_option;

    /**
     * Clears the signed-in user from the Config1 statics and the saved prefs and resets the footer
     * views. It then starts the login screen and finishes this one. Any exception is swallowed, so
     * a failure part-way leaves the later steps undone.
     */
    public void calllogout() {
        try {
            ProgressDialogClass.dismissProgressDialog();
			PrefsManager prefsManager = new PrefsManager(this);
			prefsManager.saveLoggedOut();
            Config1.userType = 1;
            Config1.isFBLogin = Config1.isGPlusLogin = Boolean.valueOf(false);
            Config1.permanentPassword = "";
            Config1.emaiId = "";
            Config1.number = "";
            Config1.userId = "0";
            Config1.userName = "";
            Config1.userGender = "1";
            Config1.userImage = "";
            Config1.subscriptionUserType = "1";
            Config1.setCustomeDimensionValue();
            Intent i = new Intent();
            i.putExtra("IsClose", false);
            Config1.favRcodeArray.clear();
            // After logout the footer is shown only when subscriptions are offered; the premium
            // name row is hidden in both branches.
            if (Config1.IsSubscriptionAvailable) {
                if (BaseFragmentActivity.lay_footer != null) {
                    BaseFragmentActivity.lay_footer.setVisibility(View.VISIBLE);
                }
                if (BaseFragmentActivity.premium_name_lay != null) {
                    BaseFragmentActivity.premium_name_lay.setVisibility(View.GONE);
                }
            } else {
                if (BaseFragmentActivity.lay_footer != null) {
                    BaseFragmentActivity.lay_footer.setVisibility(View.GONE);
                }
                if (BaseFragmentActivity.premium_name_lay != null) {
                    BaseFragmentActivity.premium_name_lay.setVisibility(View.GONE);
                }
            }
            // The result intent carries IsClose=false back to whoever started this activity.
            setResult(-1, i);
            FlurryAgent.logEvent("SIGNOUT", true);
            new DatabaseHelper(SubscriptionActivity.this).openDataBaseForWrite();
            Intent intent = new Intent(SubscriptionActivity.this, LoginActivity_New.class);
            intent.addFlags(268468224);
            startActivity(intent);
            finish();
            // When playback needs a login, the running song service is stopped, its player is
            // released, and the static PlayerActivity views are reset to a stopped state at 0:00.
            if (Config1.isPlayLoginRequired) {
                if (Config1.isServiceRunning(SongService.class.getName(), SubscriptionActivity.this)) {
                    // Only the player type chosen by AppConfig.IS_EXO_PLAYER_ENABLED is released.
                    // Nulling the static keeps later code from reusing a released player.
                    if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                        if (Config1.exoPlayer != null) {
                            Config1.exoPlayer.release();
                            Config1.exoPlayer = null;
                        }
                    } else {
                        if (Config1.mediaPlayer != null) {
                            Config1.mediaPlayer.release();
                            Config1.mediaPlayer = null;
                        }
                    }
                    SubscriptionActivity.this.getSharedPreferences("Setting", MODE_PRIVATE).edit().putBoolean("isRadio", false).apply();
                    stopService(new Intent(SubscriptionActivity.this, SongService.class));
                }
                Config1.SONG_PAUSED = true;
                PlayerActivity.btnPlay.setImageResource(R.drawable.play);
                PlayerActivity.btnPlay1.setImageResource(R.drawable.play);
                PlayerActivity.songCurrentDurationLabel.setText("0:00");
                PlayerActivity.songCurrentDurationLabel1.setText("0:00");
                PlayerActivity.songProgressBar.setProgress(0);
                PlayerActivity.songProgressBar1.setProgress(0);
                PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * After a successful charge, back clears history and returns to BaseFragmentActivity instead
     * of revisiting payment pages. Otherwise it steps back in WebView history while it can, and
     * only then leaves. In both leaving cases subscriptionPlaydirect runs for a subscribed user.
     */
    @Override
    public void onBackPressed() {
        Config1.isback = true;
        if (isSuccess) {
            myBrowser.clearHistory();
            Intent i = new Intent(this, BaseFragmentActivity.class);
            i.setFlags(603979776);
            startActivity(i);
            Config1.backActivityTrasaction(this);
            if (UserStatus.isUserStatusSubscribed()) {
                subscriptionPlaydirect();
            }
        } else if (myBrowser.canGoBack()) {
            // Marks the coming page start as a back step so onPageStarted shows no loading dialog.
            isGoback = true;
            myBrowser.goBack();
        } else {
            // When the screen came from a push subscription, BaseFragmentActivity is started
            // before the default back handling. The flag is cleared first so this applies once.
            if (Config1.isPushSubscription) {
                Config1.isPushSubscription = false;
                startActivity(new Intent(SubscriptionActivity.this, BaseFragmentActivity.class));
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
            Config1.backActivityTrasaction(this);
            if (UserStatus.isUserStatusSubscribed()) {
                subscriptionPlaydirect();
            }
        }
    }

    /**
     * Action handlers that CustomWebViewClient calls with values parsed from marker URLs; each one
     * acts on the enclosing activity.
     */
    public class MyJavaScriptInterface {
        public Context mContext;

        public MyJavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * The title must be non-null; an empty title makes the call do nothing. rCode arrives
         * already URL-decoded by the caller.
         */
        public void downloadSong(String title, String rCode) {
            if (title.length() <= 0) {
                return;
            }
            Config1.deviceDownload(SubscriptionActivity.this, title, rCode);
        }

        /**
         * The success and failure callbacks both end in calllogout, so the local session is
         * cleared even when the server call fails. Only success also signs out through
         * FirebaseUtils.
         */
        public void logout() {
            new LogoutApi(SubscriptionActivity.this).logout(SubscriptionActivity.this, new LogoutCallback() {
                @Override
                public void onlogout() {

                }

                @Override
                public void onLoginRequestSuccess(JSONObject object) {
                    FirebaseUtils.logout();
                    try {
                        calllogout();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onLoginFailure(VolleyError error) {
                    try {
                        calllogout();
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        /**
         * Opens the account screen and finishes this one, so back from the account screen does not
         * return here.
         */
        public void openAccountPage() {
            Intent intent = new Intent(SubscriptionActivity.this, MyAccountActivity.class);
            intent.setFlags(67108864);
            startActivity(intent);
            Config1.backActivityTrasaction(SubscriptionActivity.this);
            finish();
        }

        /**
         * The address goes into EXTRA_EMAIL as a one-element array and the decoded query text into
         * EXTRA_SUBJECT. The chooser lets the user pick a mail app.
         */
        public void openMailComposer(String mailInstruction, String body) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{mailInstruction});
            email.putExtra(Intent.EXTRA_SUBJECT, body);
            email.setType("text/html");
            startActivity(Intent.createChooser(email, "Send mail"));
        }

        /**
         * subscriptionPlaydirect runs before leaving, but it only acts when the intent asked for
         * direct play.
         */
        public void openHomePage() {
            if (UserStatus.isUserStatusSubscribed()) {
                subscriptionPlaydirect();
            }
            Intent i = new Intent(SubscriptionActivity.this, BaseFragmentActivity.class);
            i.setFlags(603979776);
            startActivity(i);
            Config1.backActivityTrasaction(SubscriptionActivity.this);
            finish();
        }

        /**
         * isSuccess is set for any code, so back leaves the screen from then on. Only codes 241
         * and 231 also clear history and store subscriptionUserType 3. For example,
         * successfulcharging=241 takes the storing branch, while successfulcharging=500 only sets
         * isSuccess.
         */
        public void successfulCharging(String code) {
            boolean z;
            isSuccess = true;
            if (code.equals("241") || code.equals("231")) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                myBrowser.clearHistory();
                Config1.subscriptionUserType = "3";
                Config1.setCustomeDimensionValue();
                // Written to the Setting prefs as well as to Config1, so both hold the new type.
                SharedPreferences.Editor editor = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                editor.putString("subscriptionUserType", Config1.subscriptionUserType);
                editor.apply();
            }
        }
    }

    /**
     * Routes navigations by isError and Config1.subLinkOpenAction, drives the loading dialog and
     * the title, and swaps in a blank page on a load error.
     */
    public class CustomWebViewClient extends WebViewClient {

        private CustomWebViewClient() {
        }

        /**
         * Returns true when the app handled the URL and false to let the WebView load it. With
         * action 1, marker URLs are dispatched and plain URLs load; without a network connection
         * an alert shows and true is returned. With action 2, every navigation after the first
         * finished page opens externally and closes this screen. Any other action leaves all URLs
         * to the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            String strmsg = "";
            String rCode = "";
            if (!isError) {
                if (Config1.subLinkOpenAction.equals("1")) {
                   getSharedPreferences("Setting", MODE_PRIVATE).edit().putBoolean("isSubscriptionOpen", true).apply();
				   // Markers are tested with contains in a fixed order, so a URL holding two
				   // markers is handled by the first one checked.
				   if (Network.HaveNetworkConnection(SubscriptionActivity.this)) {
                    // Links from the subscription page carry app actions as URL markers
                    if (url.contains("mailto:")) {
                        String mailbody = "";
                        // The address is the text after mailto: up to ?subject=, or to the end
                        // when there is no subject; the subject is URL-decoded. For example,
                        // mailto:help?subject=Hi%20there gives help and Hi there.
                        int position = url.indexOf("mailto:");
                        int startsubject = url.indexOf("?subject=");
                        String instruction = url.substring(position + 7, startsubject < 0 ? url.length() : startsubject);
                        mailbody = startsubject < 0 ? "" : url.substring(startsubject + 9, url.length());
                        try {
                            mailbody = URLDecoder.decode(mailbody, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        new MyJavaScriptInterface(SubscriptionActivity.this).openMailComposer(instruction, mailbody);
                    } else if (url.contains("openaccountpage:")) {
                        new MyJavaScriptInterface(SubscriptionActivity.this).openAccountPage();
                    } else if (url.contains("openhomepage:")) {
                        new MyJavaScriptInterface(SubscriptionActivity.this).openHomePage();
                    } else if (url.contains("downloadsong:")) {
                        // The title lies between downloadsong: and eltit: and is not decoded; the
                        // part after eltit: is decoded into the code. For example,
                        // downloadsong:Song1eltit:R%2012 gives title Song1 and code R 12. Without
                        // eltit:, indexOf returns -1 and substring throws.
                        int pos = url.indexOf("downloadsong:");
                        int episodePosition = url.indexOf("eltit:");
                        String title = url.substring(pos + 13, episodePosition);
                        rCode = url.substring(episodePosition + 6, url.length());
                        try {
                            rCode = URLDecoder.decode(rCode, "UTF-8");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        }
                        new MyJavaScriptInterface(SubscriptionActivity.this).downloadSong(title, rCode);
                    } else if (url.contains("logout:")) {
                        new MyJavaScriptInterface(SubscriptionActivity.this).logout();
                    } else if (!url.contains("successfulcharging=")) {
                        return false;
                    } else {
                        // Everything after successfulcharging= becomes the code, including any
                        // text that follows it in the URL.
                        strmsg = url.substring(url.indexOf("successfulcharging=") + 19, url.length());
                        new MyJavaScriptInterface(SubscriptionActivity.this).successfulCharging(strmsg);
                    }
                } else {
                    final AlertBoxUtil boxUtil = new AlertBoxUtil();
                    boxUtil.confirmationAlert(SubscriptionActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boxUtil.release();
                        }
                    });
                }
                    return true;
                } else if (openUrlCount == 0 || !Config1.subLinkOpenAction.equals("2")) {
                    return false;
                } else {
					// isSubscriptionOpen is saved before the URL goes to an external VIEW intent
					// and this screen closes.
					getSharedPreferences("Setting", MODE_PRIVATE).edit().putBoolean("isSubscriptionOpen", true).apply();
					Uri uriSubscription = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uriSubscription);
                    startActivity(intent);
                    finish();
                    return true;
                }
            } else {
                return false;
            }
        }

        /**
         * Counts the load, which enables external opening for action 2, and shows the page title
         * in the bar. It dismisses the dialog unless the activity is finishing, and resets isShow
         * so the next start can show the dialog again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            openUrlCount++;
            SubscriptionActivity.textView_nav_title.setText(view.getTitle());
            if (!isFinishing()) {
                ProgressDialogClass.dismissProgressDialog();
            }
            isShow = false;
        }

        /**
         * The routing runs again here, so URLs that skip shouldOverrideUrlLoading, such as one
         * passed to loadUrl, are also handled and their loading stopped.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (shouldOverrideUrlLoading(view, url)) {
                view.stopLoading();
            }
            // The dialog shows only when none is up, the start is not a back step and the activity
            // is not finishing. isGoback is then reset, so only one start is skipped.
            if (!(isShow || isGoback || isFinishing())) {
                ProgressDialogClass.showProgressDialog(SubscriptionActivity.this, SubscriptionActivity.this.getResources().getString(R.string.Loading));
                isShow = true;
            }
            isGoback = false;
        }

        /**
         * Acts only on the first error. It sets isError, replaces the page with about:blank and
         * resets the title according to subscriptionUserType. It then shows an alert whose button
         * closes the screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (!isError) {
                isError = Boolean.valueOf(true);
                view.loadUrl("about:blank");
                if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
                    textView_nav_title.setText(getString(R.string.title_purchase_song));
                } else {
                    textView_nav_title.setText(getString(R.string.title_mziiki_premium));
                }
                final AlertBoxUtil boxUtil = new AlertBoxUtil();
                String title = getResources().getString(R.string.network_title);
                String msg = getResources().getString(R.string.network_message);
                // Codes -2 and -8 keep the network title and message; any other code gets the
                // unknown-error title with an empty message.
                if (errorCode == -2 || errorCode == -8) {
                    title = getResources().getString(R.string.network_title);
                    msg = getResources().getString(R.string.network_message);
                } else {
                    title = getResources().getString(R.string.unknownMsg);
                    msg = "";
                }
                boxUtil.confirmationAlert(SubscriptionActivity.this, title, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubscriptionActivity.this.finish();
                        boxUtil.release();
                    }
                });
            }
        }

    }

    /**
     * Reads the song data, direct-play flag and download option from the extras, sets up the
     * custom action bar, and builds the subscription URL. With subLinkOpenAction 3 it opens that
     * URL externally and finishes; otherwise it loads the URL in place. getExtras() is used
     * without a check at the start, so the activity must be started with extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription);
        bundle = getIntent().getExtras();
        download_option=getIntent().getExtras().getString("download_option");
		String downloadoption = "";
       // A requested both is narrowed by the availability flags. It is kept when subscription and
       // download are both available. When only download is available it becomes AppConfig's paid
       // or alacarte option, and otherwise it is left as both.
       if("both".equals(download_option)) {
		   if (Config1.IsSubscriptionAvailable && Config1.IsDownloadAvailable) {
			   download_option = "both";
		   } else if (Config1.IsDownloadAvailable) {
			   if(AppConfig.IS_PAID_DOWNLOAD){
				   download_option = AppConfig.DOWNLOAD_OPTION_PAID;
			   }else {
				   download_option = AppConfig.DOWNLOAD_OPTION_ALACARTE;
			   }
		   }
	   }
		new TrackerData(SubscriptionActivity.this).sendGoogleAnalyticScreenName(new StringBuilder(String.valueOf(Config1.ayc_prifix)).append("Subscription").toString());
        Config1.isback = true;
        FlurryAgent.logEvent("Subscription", true);
        // Device and version details are filled in only when missing, because the URL below
        // carries them.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(SubscriptionActivity.this);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setCustomView(viewGroup);
            Config1.actionBarPPadding(this, viewGroup);
            Config1.customActionbarImg(actionBar, this);
            textView_nav_title = (TextView) findViewById(R.id.textView_nav_title);
            textView_nav_title.setText(getString(R.string.title_mziiki_premium));


            // The toolbar back button steps through history until a charge succeeds, then defers
            // to onBackPressed, which also handles leaving the screen.
            ImageButton but_back = (ImageButton) findViewById(R.id.but_back);
            but_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myBrowser.canGoBack() && !isSuccess) {
                        isGoback = true;
                        myBrowser.goBack();
                    } else {
                        onBackPressed();
                    }
                }
            });
        }
        String songTitle = "", rcode = "";
        String downloadOption = "";
        try {
            // Only rcode and title are kept, but missing artist, albumtitle or image keys still
            // throw JSONException. The catch then skips reading the later extras in this block.
            if (getIntent().getExtras().containsKey("SongData")) {
                JSONObject object = new JSONObject(getIntent().getExtras().getString("SongData"));
                rcode = object.getString("rcode");
                songTitle = object.getString("title");
                object.getString("artist");
                object.getString("albumtitle");
                object.getString("image");

            }
            if (getIntent().hasExtra("issubscriptionPlaydirect")) {
                issubscriptionPlaydirect = getIntent().getExtras().getBoolean("issubscriptionPlaydirect");
            }
            getIntent().getExtras().getString("UserId");
            // Narrows both again, this time into the local downloadOption that goes into the URL.
            // Here download-only maps to the literal alacarte, and any other value passes through
            // unchanged.
            if (getIntent().hasExtra("download_option")) {
                downloadoption = getIntent().getExtras().getString("download_option");
                if (downloadoption.equals("both")) {
                    if (Config1.IsSubscriptionAvailable && Config1.IsDownloadAvailable) {
                        downloadOption = "both";
                    } else if (Config1.IsDownloadAvailable) {
                        downloadOption = "alacarte";
                    } else {
                        downloadOption = downloadoption;
                    }
                } else {
                    downloadOption = downloadoption;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
        }
        myBrowser = (WebView) findViewById(R.id.mybrowser);
        myBrowser.requestFocusFromTouch();
        myBrowser.setWebViewClient(new CustomWebViewClient());
        // The cache is cleared so the page is fetched fresh on each visit.
        myBrowser.clearCache(true);
        String TempNumber = "";
        try {
            // If encoding or number creation fails, TempNumber stays empty and the URL carries an
            // empty msisdn.
            TempNumber = URLEncoder.encode(Config1.createValidNumber(Config1.number), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception ignored) {
        }

        String url;
        // Both branches format the same query. Only msisdn is URL-encoded; the other values,
        // songTitle included, are inserted as they are.
        if (rcode.equals("")) {
            url = String.format(Config1.subscriptionUrl+"msisdn=%s&platform=app&userid=%s&download_option=%s&ocid=%s&os=%s&osv=%s&model=%s&devid=%s&appv=%s&udevid=%s&devpin=%s&languageCode=%s&title=%s",
                    new Object[]{
                            TempNumber,
                            Config1.userId,
							downloadOption,
                            Config1.OCID,
                            Config1.OS_NAME,
                            Config1.myVersion,
                            Config1.myDeviceModel,
                            Config1.myDeviceId,
							Config1.AppVersion,
                            Config1.userdevid,
                            Config1.RId,
                            Config1.languageCode,
                            songTitle
                    });
        } else {
            url = String.format(Config1.subscriptionUrl+"msisdn=%s&platform=app&userid=%s&download_option=%s&ocid=%s&os=%s&osv=%s&model=%s&devid=%s&appv=%s&udevid=%s&devpin=%s&languageCode=%s&title=%s",
                    new Object[]{
                            TempNumber,
                            Config1.userId,
							downloadOption,
                            Config1.OCID,
                            Config1.OS_NAME,
                            Config1.myVersion,
                            Config1.myDeviceModel,
                            Config1.myDeviceId,
							Config1.AppVersion,
                            Config1.userdevid,
                            Config1.RId,
                            Config1.languageCode,
                             songTitle
                    });
        }
        // A subscriptionUrl extra replaces the built URL entirely.
        if (getIntent().hasExtra("subscriptionUrl")) {
            url = getIntent().getStringExtra("subscriptionUrl");
        }
        // Without a connection nothing loads, and the alert's button runs onBackPressed.
        if (Network.HaveNetworkConnection(SubscriptionActivity.this)) {
            if (Config1.subLinkOpenAction.equals("3")) {
				getSharedPreferences("Setting", MODE_PRIVATE).edit().putBoolean("isSubscriptionOpen", true).apply();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                finish();
            } else {
                myBrowser.loadUrl(url);
            }
        } else {
            final AlertBoxUtil boxUtil = new AlertBoxUtil();
            boxUtil.confirmationAlert(SubscriptionActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionActivity.this.onBackPressed();
                    boxUtil.release();
                }
            });
        }
        // MyJavaScriptInterface is not registered with the WebView, so its methods are reached
        // only through the marker URLs in CustomWebViewClient.
        myBrowser.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Config1's pause hook runs before super, matching onStop, while the start hook runs after
     * super.
     */
    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A Flurry session starts here and ends in onStop, so each visible period counts as one
     * session.
     */
    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }

	/**
	 * Plays the first song in the PlayerActivity found at fragmentRight, but only when the intent
	 * asked for direct play. Clearing the flag first makes later calls from back or home do
	 * nothing.
	 */
	public void subscriptionPlaydirect() {
		PlayerActivity playSongFragment;
		if (!issubscriptionPlaydirect) {
			return;
		}
		issubscriptionPlaydirect = false;
		playSongFragment = (PlayerActivity) getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
		if (playSongFragment != null) {
			playSongFragment.playSong(0);
		}
	}
}

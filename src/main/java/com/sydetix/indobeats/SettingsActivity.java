/*
 * Runs the settings screen: streaming-quality choice, the language picker, account and promo-code
 * actions, help and legal links, and the app version line. onCreate binds every control to the
 * shared mClickListener or to a small inline listener, then restores the quality state from the
 * "Setting" preferences through setAudioSettings. Quality choices are written back to those
 * preferences and to Config1.quality, which is global state. The promo flow runs from the promo
 * button, or from onResume when a PROMO_CODE extra started the screen: it asks a logged-out user
 * to log in, then shows promoCode's dialog and posts the code through sendPromoCode.
 */
package com.sydetix.indobeats;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the spinner's item listener, so a language change is handled in onItemSelected on
 * this activity.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public ImageButton imagebutton_auto;
    public ImageView imageView_low;
    public ImageView imageView_med;
    public ImageView imageView_high;
    public LinearLayout layout_low, layout_med, layout_high;
    public TextView low_text, med_text, high_text;
    /**
     * Quality code mirrored into the "Quality" preference: 0 is auto, 1 low, 2 medium, 3 high.
     * setAudioSettings may overwrite it, so click handlers must read it only after that call.
     */
    public int audioStatus;
    /**
     * The "Setting" preferences file. It holds "Quality", the last manual level "tempState", and
     * "NewAppVersion" for the version line.
     */
    public SharedPreferences prefs;
    /**
     * Flipped on every setAudioSettings(0) call. A false value on entry makes that call switch to
     * auto; a true value makes it restore the manual level saved in tempState.
     */
    public Boolean autoEnable;
    public Button updatenow;

    public LinearLayout audio_settings_btn_layout, audio_btns_line;

    public TextView textView_new_version, textView_version;
    public Spinner spinner_language;
    /**
     * Language codes indexed in the same order as the spinner entries and the "languages" display
     * names, so one position picks out the same language in both arrays.
     */
    public String[] language_code_array;
    /**
     * Set once this activity has sent a logged-out user to login for a pushed promo code, so a
     * second resume without login gives up instead of looping.
     */
    private boolean promoLoginRequested = false;

    /**
     * One listener serves most of the screen's controls and dispatches on the view id. Ids it does
     * not list fall through to default and do nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_rate:
                    try {
                        new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Manage", "Rate IMBeats", -1);
                        new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Manage", "Rate IMBeats", "Setting", -1);

                        // The editor is taken before the store launch but written only after it.
                        // If no store app can handle the market URI, startActivity throws first,
                        // and "dontshowagain" stays unset.
                        SharedPreferences.Editor editor = getSharedPreferences(
                                "apprater", 0).edit();

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + getApplicationContext()
                                        .getPackageName())));

                        editor.putBoolean("dontshowagain", true);

                        editor.commit();

                        // When no playback has started yet, the foreground service is started with
                        // the current album and song names, and Config1.isBackground is set.
                        if (!Config1.isPlayerStarted) {
                            Intent intent = new Intent(
                                    "com.sydetix.android.apis.FOREGROUND");
                            intent.setClass(SettingsActivity.this,
                                    ForegroundService.class);
                            intent.putExtra("AlbumName", Config1.albumName);
                            intent.putExtra("SongName", Config1.songName);
                            startService(intent);
                            Config1.isBackground = true;
                        }
                    } catch (ActivityNotFoundException e) {
                        // A missing store app ends this case here, and any other exception is
                        // dropped silently, so the rate button never crashes the screen.
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                    break;

                // Tapping the version text behaves exactly like the back button.
                case R.id.textView_version:
                case R.id.but_back:
                    onBackPressed();
                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Click", "Back", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Click", "Back", "Setting", -1);

                    break;

                case R.id.textView_terms:
                    // The terms, privacy and FAQ pages each use a URL path that includes
                    // Config1.languageCode, so they open in the language chosen in the spinner
                    // below.
                    String url_term = "https://operator.example/" + Config1.languageCode + "/personal/producttariff/im3/syarat-ketentuan";
                    Intent i_term = new Intent(Intent.ACTION_VIEW, Uri.parse(url_term));
                    startActivity(i_term);
                    break;

                case R.id.textView_privacy:
                    String url_privacy = "https://operator.example/" + Config1.languageCode + "/personal/privacy-policy";
                    Intent i_privacy = new Intent(Intent.ACTION_VIEW, Uri.parse(url_privacy));
                    startActivity(i_privacy);
                    break;

                case R.id.button_faq:
                    String url = "https://operator.example/" + Config1.languageCode + "/personal/faq";
                    Intent i_faq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i_faq);
                    break;

                // Each forward navigation here is paired with Config1.pushActivityTrasaction, just
                // as onBackPressed pairs the return with backActivityTrasaction.
                case R.id.button_feedback:
                    startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
                    Config1.pushActivityTrasaction(SettingsActivity.this);
                    break;
                case R.id.button_virality:
                    startActivity(new Intent(SettingsActivity.this, ViralitySettingsActivity.class));
                    Config1.pushActivityTrasaction(SettingsActivity.this);
                    break;
                case R.id.button_music_quality:
                    startActivity(new Intent(SettingsActivity.this, MusicQualityActivity.class));
                    Config1.pushActivityTrasaction(SettingsActivity.this);
                    break;
                case R.id.button_promo_code:

                    // A userId of "0" is treated as logged out, so the user is sent to login with
                    // request code 3 instead of seeing the promo dialog.
                    if (!Config1.userId.equalsIgnoreCase("0")) {
                        promoCode(SettingsActivity.this);
                    } else {
                        Intent intent = new Intent(SettingsActivity.this, LoginActivity_New.class);
                        startActivityForResult(intent, 3);
                        Config1.pushActivityTrasaction(SettingsActivity.this);
                    }
                    break;

                case R.id.imagebutton_auto:

                    // Calling with 0 toggles auto mode rather than simply selecting it. For
                    // example, with auto on and tempState 3, this sets audioStatus to 3, and 3 is
                    // then stored as "Quality". Tapping again stores 0.
                    audioStatus = 0;
                    setAudioSettings(audioStatus);
                    prefs.edit().putInt("Quality", audioStatus).commit();

                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Streaming Quality", "Auto", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Streaming Quality", "Auto", "Setting", -1);

                    break;

                // Manual levels are written both as "Quality" and as "tempState". tempState is
                // what setAudioSettings restores when auto is switched off later.
                case R.id.btn_low:
                    audioStatus = 1;
                    setAudioSettings(audioStatus);
                    prefs.edit().putInt("Quality", audioStatus).commit();
                    prefs.edit().putInt("tempState", audioStatus).commit();

                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Streaming Quality", "Low", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Streaming Quality", "Low", "Setting", -1);


                    break;
                case R.id.btn_med:
                    audioStatus = 2;
                    setAudioSettings(audioStatus);
                    prefs.edit().putInt("Quality", audioStatus).commit();
                    prefs.edit().putInt("tempState", audioStatus).commit();

                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Streaming Quality", "Medium", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Streaming Quality", "Medium", "Setting", -1);
                    break;
                case R.id.btn_high:
                    audioStatus = 3;
                    setAudioSettings(audioStatus);
                    prefs.edit().putInt("Quality", audioStatus).commit();
                    prefs.edit().putInt("tempState", audioStatus).commit();

                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Streaming Quality", "High", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Streaming Quality", "High", "Setting", -1);
                    break;

                // The forgot-password and update-password entries are never both visible, as
                // onCreate shows one of them depending on the userId.
                case R.id.button_forgotPwd:
                    startActivity(new Intent(SettingsActivity.this, ForgotPasswordActivity.class));
                    Config1.pushActivityTrasaction(SettingsActivity.this);

                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Manage", "Forgot Password", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Manage", "Forgot Password", "Setting", -1);
                    break;
                case R.id.button_updateProfile:
                    startActivity(new Intent(SettingsActivity.this, UpdatePasswordActivity.class));
                    Config1.pushActivityTrasaction(SettingsActivity.this);

                    new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Manage", "Update Password", -1);
                    new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Manage", "Update Password", "Setting", -1);
                    break;

                // A tap on the auto row only prompts when subscription is available and the user
                // type is neither "3" nor "4". For those users, onCreate locks quality to auto,
                // and this offers the subscription screen instead.
                case R.id.rel_auto:

                    if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        alertBoxUtil.confirmationAlert1(SettingsActivity.this, "", getResources().getString(R.string.non_subcribed_user), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The alert is released before navigating, so the dialog does not
                                // stay open behind the subscription screen.
                                alertBoxUtil.release();
                                // Open the subscription screen

                                Intent intent = new Intent(SettingsActivity.this, SubscriptionActivity.class);
                                intent.putExtra("download_option", "premium");
                                intent.putExtra("UserId", Config1.userId);
                                startActivity(intent);
                                Config1.pushActivityTrasaction(SettingsActivity.this);
                            }
                        }, SettingsActivity.this.getResources().getString(R.string.buy_now));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Config1.isback is set before anything else so that code which runs during the back
        // navigation can see it.
        Config1.isback = true;

        // When the screen was reached with Config1.isPush set, the main BaseFragmentActivity is
        // started before this one finishes, so back lands on the main screen. The flag is cleared
        // so this happens only once.
        if (Config1.isPush) {
            Config1.isPush = false;
            startActivity(new Intent(this, BaseFragmentActivity.class));
        }
        super.onBackPressed();
        // This runs after super.onBackPressed, so the back transaction follows the finish that the
        // framework starts.
        Config1.backActivityTrasaction(SettingsActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout uses it.
        Config1.customTimeforTheme(true, SettingsActivity.this);
        setContentView(R.layout.manage_settings);


        // Device and app information is loaded on demand when either the OCID or the version value
        // has not been filled yet.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }

        // The custom action bar view holds the back button, so but_back is found and wired only
        // when an action bar exists.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(SettingsActivity.this, v);
            actionBar.setCustomView(v);

            Config1.customActionbarImg(actionBar, SettingsActivity.this);
            ImageButton but_back = (ImageButton) findViewById(R.id.but_back);
            but_back.setOnClickListener(mClickListener);
        }

        new TrackerData(SettingsActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Setting");
        FlurryAgent.logEvent("SETTINGS", true);

        RelativeLayout rel_auto = (RelativeLayout) findViewById(R.id.rel_auto);
        rel_auto.setOnClickListener(mClickListener);

        imagebutton_auto = (ImageButton) findViewById(R.id.imagebutton_auto);
        imagebutton_auto.setOnClickListener(mClickListener);

        low_text = (TextView) findViewById(R.id.textView_low);
        med_text = (TextView) findViewById(R.id.textView_med);
        high_text = (TextView) findViewById(R.id.textView_high);


        audio_settings_btn_layout = (LinearLayout) findViewById(R.id.audio_settings_btn);
        layout_low = (LinearLayout) findViewById(R.id.btn_low);
        layout_med = (LinearLayout) findViewById(R.id.btn_med);
        layout_high = (LinearLayout) findViewById(R.id.btn_high);

        audio_btns_line = (LinearLayout) findViewById(R.id.audio_btns_line);

        layout_low.setOnClickListener(mClickListener);
        layout_med.setOnClickListener(mClickListener);
        layout_high.setOnClickListener(mClickListener);

        imageView_low = (ImageView) findViewById(R.id.imageView_low);
        imageView_med = (ImageView) findViewById(R.id.imageView_med);
        imageView_high = (ImageView) findViewById(R.id.imageView_high);

        // autoEnable must be false before the first setAudioSettings call. With a stored Quality
        // of 0, that call then shows auto and flips the flag to true. With 1 to 3, the flag stays
        // false.
        autoEnable = false;

        prefs = SettingsActivity.this.getSharedPreferences("Setting", 0);
        // Defaults to 0, so a first launch with no saved value starts in auto mode.
        audioStatus = prefs.getInt("Quality", 0); //0 for auto, 1 for low, 2 for medium, and 3 for high;
        setAudioSettings(audioStatus);

        // For subscription-gated users, quality is forced to auto and the auto toggle stops
        // responding. The forced value is not written to prefs, so a saved manual level survives
        // until the user becomes eligible.
        if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
            Config1.quality = "auto";
            imagebutton_auto.setClickable(false);
            // When the stored value was already 0, autoEnable is true here and auto is already
            // displayed. When it was 1 to 3, this block hides the manual buttons and overrides the
            // display.
            if (!autoEnable) {
                imagebutton_auto.setBackgroundResource(R.drawable.quality_on);
                layout_low.setEnabled(false);
                layout_med.setEnabled(false);
                layout_high.setEnabled(false);
                audio_settings_btn_layout.setVisibility(View.GONE);
                audio_btns_line.setVisibility(View.GONE);
                audioStatus = 0;
                Config1.quality = "auto";
            }
        } else {
            imagebutton_auto.setClickable(true);
        }


        LinearLayout forgotPassword = (LinearLayout) findViewById(R.id.password_layout);

        // Social-login accounts never see the password row.
        if (Config1.isFBLogin || Config1.isGPlusLogin) {
            forgotPassword.setVisibility(View.GONE);
        }

        //Update Password

        TextView updateProfile = (TextView) findViewById(R.id.button_updateProfile);
        updateProfile.setOnClickListener(mClickListener);

        //ForgotPassword
        TextView forgotPass = (TextView) findViewById(R.id.button_forgotPwd);
        forgotPass.setOnClickListener(mClickListener);

        // A logged-out user ("0") sees only forgot-password. A logged-in user sees only
        // update-password.
        if (Config1.userId.equals("0")) {
            updateProfile.setVisibility(View.GONE);
            forgotPass.setVisibility(View.VISIBLE);
        } else {
            updateProfile.setVisibility(View.VISIBLE);
            forgotPass.setVisibility(View.GONE);
        }

        TextView virality = (TextView) findViewById(R.id.button_virality);
        TextView promo_code = (TextView) findViewById(R.id.button_promo_code);

        virality.setOnClickListener(mClickListener);
        promo_code.setOnClickListener(mClickListener);

        TextView faq = (TextView) findViewById(R.id.button_faq);
        faq.setOnClickListener(mClickListener);

        TextView feedback = (TextView) findViewById(R.id.button_feedback);
        feedback.setOnClickListener(mClickListener);

        findViewById(R.id.button_music_quality).setOnClickListener(mClickListener);

        TextView rateIMB = (TextView) findViewById(R.id.button_rate);
        rateIMB.setOnClickListener(mClickListener);

        TextView terms = (TextView) findViewById(R.id.textView_terms);
        terms.setOnClickListener(mClickListener);

        TextView privacy = (TextView) findViewById(R.id.textView_privacy);
        privacy.setOnClickListener(mClickListener);

        textView_version = (TextView) findViewById(R.id.textView_version);

        try {
            PackageManager manager = this.getPackageManager();
            manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LinearLayout lay_stickey = (LinearLayout) findViewById(R.id.lay_stickey);

        // The virality entry stays visible only when sticky icons are enabled and the platform is
        // API 21 or lower.
        if (!Config1.showStickyIcon || Build.VERSION.SDK_INT > 21) {
            virality.setVisibility(View.GONE);
        }

        updatenow = (Button) findViewById(R.id.updatenow);

        updatenow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The store link is built from Config1.Play_Link followed by "id=" and the package
                // name held in Config1.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Config1.Play_Link + "id=" + Config1.AppPagkName));
                startActivity(intent);
            }
        });
        textView_new_version = (TextView) findViewById(R.id.textView_new_version);
        String appVersion = prefs.getString("NewAppVersion", "");
        // Config1.updateRequired equal to "1" shows the version with the "latest" label and hides
        // the update button. Any other value marks the version outdated and shows the
        // "NewAppVersion" value read from prefs, which is empty if never saved.
        if (Config1.updateRequired.equals("1")) {
            textView_new_version.setVisibility(View.GONE);
            updatenow.setVisibility(View.GONE);
            textView_version.setText(getString(R.string.version) + " " + Config1.AppVersion + " " + getString(R.string.latest));
        } else {
            textView_new_version.setVisibility(View.VISIBLE);
            updatenow.setVisibility(View.VISIBLE);
            textView_version.setText(getString(R.string.version) + " " + Config1.AppVersion + " " + getString(R.string.outdated));
            textView_new_version.setText(getString(R.string.new_version) + " " + appVersion + " " + getString(R.string.available));
        }

        ImageView imageViewFB = (ImageView) findViewById(R.id.imageView_fb);
        ImageView imageViewTwitter = (ImageView) findViewById(R.id.imageView_twitter);
        ImageView imageViewYouTube = (ImageView) findViewById(R.id.imageView_youtube);

        // Each of the three social icons opens its fixed web page through an ACTION_VIEW intent.
        imageViewFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.facebook.com/examplemusic"));
                SettingsActivity.this.startActivity(intent);
            }
        });

        imageViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://twitter.com/examplemusic"));
                SettingsActivity.this.startActivity(intent);
            }
        });

        imageViewYouTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.youtube.com/user/examplemusictube"));
                SettingsActivity.this.startActivity(intent);
            }
        });

        // Finds the spinner position of the current Config1.languageCode. An unmatched code leaves
        // position 0 selected.
        int selection = 0;
        language_code_array = getResources().getStringArray(R.array.languages_code);

        spinner_language = (Spinner) findViewById(R.id.spinner_language);
        for (int i = 0; i < language_code_array.length; i++) {
            if (Config1.languageCode.equals(language_code_array[i])) {
                selection = i;
                break;
            }
        }
        spinner_language.setSelection(selection);
        // The listener is attached after the initial selection. Any callback for that position
        // still reaches onItemSelected, where the equality check makes it do nothing.
        spinner_language.setOnItemSelectedListener(this);

        // Only whether the extra is present matters, not its value. onResume, which runs right
        // after onCreate, consumes the flag.
        Config1.isPushPROMO_CODE = getIntent().hasExtra("PROMO_CODE");

    }

    /**
     * Drops the view references and resets the quality state fields after the framework teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        layout_low = null;
        layout_med = null;
        layout_high = null;

        imagebutton_auto = null;

        imageView_low = null;
        imageView_med = null;
        imageView_high = null;

        autoEnable = false;

        audioStatus = 0;
    }

    /**
     * Updates the quality controls and Config1.quality for one status code, and may rewrite
     * audioStatus. Codes 1 to 3 highlight one level: that level's icon is shown, its text gets the
     * accent colour, and the others turn black. Code 0 depends on autoEnable: when false, it hides
     * and disables the manual buttons and sets quality "auto"; when true, it re-enables them and
     * restores tempState. Any other code changes nothing.
     */
    public void setAudioSettings(int status) {
        int tempStatus;
        switch (status) {
            case 0:
                // Auto Selected
                if (autoEnable) { // On
                    imagebutton_auto.setBackgroundResource(R.drawable.quality_off);
                    layout_low.setEnabled(true);
                    layout_med.setEnabled(true);
                    layout_high.setEnabled(true);
                    audio_settings_btn_layout.setVisibility(View.VISIBLE);

                    // tempState defaults to 2, so leaving auto with no earlier manual choice
                    // selects medium. Any stored value other than 1 or 3 also falls to medium.
                    tempStatus = prefs.getInt("tempState", 2);
                    if (tempStatus == 1) {
                        //low
                        imageView_med.setVisibility(View.GONE);
                        med_text.setTextColor(Color.parseColor("#000000"));
                        imageView_low.setVisibility(View.VISIBLE);
                        low_text.setTextColor(Color.parseColor("#51c5e6"));
                        imageView_high.setVisibility(View.GONE);
                        high_text.setTextColor(Color.parseColor("#000000"));
                        audio_btns_line.setVisibility(View.VISIBLE);
                        audioStatus = 1;
                        Config1.quality = "low";
                    } else if (tempStatus == 3) {
                        //high
                        imageView_med.setVisibility(View.GONE);
                        med_text.setTextColor(Color.parseColor("#000000"));
                        imageView_low.setVisibility(View.GONE);
                        low_text.setTextColor(Color.parseColor("#000000"));
                        imageView_high.setVisibility(View.VISIBLE);
                        high_text.setTextColor(Color.parseColor("#51c5e6"));
                        audio_btns_line.setVisibility(View.VISIBLE);
                        audioStatus = 3;
                        Config1.quality = "high";
                    } else {
                        //medium
                        imageView_med.setVisibility(View.VISIBLE);
                        med_text.setTextColor(Color.parseColor("#51c5e6"));
                        imageView_low.setVisibility(View.GONE);
                        low_text.setTextColor(Color.parseColor("#000000"));
                        imageView_high.setVisibility(View.GONE);
                        high_text.setTextColor(Color.parseColor("#000000"));
                        audio_btns_line.setVisibility(View.VISIBLE);
                        audioStatus = 2;
                        Config1.quality = "medium";
                    }

                } else { // off
                    imagebutton_auto.setBackgroundResource(R.drawable.quality_on);
                    layout_low.setEnabled(false);
                    layout_med.setEnabled(false);
                    layout_high.setEnabled(false);
                    audio_settings_btn_layout.setVisibility(View.GONE);
                    audio_btns_line.setVisibility(View.GONE);
                    audioStatus = 0;
                    Config1.quality = "auto";
                }
                // The flip happens after either branch, so two calls in a row return the screen to
                // its starting mode.
                autoEnable = !autoEnable;
                break;

            // Manual cases do not touch autoEnable. A later tap on auto with the flag still false
            // therefore switches to auto, which matches leaving a manual level.
            case 1:
                // Low Selected
                audio_settings_btn_layout.setVisibility(View.VISIBLE);
                audio_btns_line.setVisibility(View.VISIBLE);
                imageView_med.setVisibility(View.GONE);
                med_text.setTextColor(Color.parseColor("#000000"));
                imageView_low.setVisibility(View.VISIBLE);
                low_text.setTextColor(Color.parseColor("#51c5e6"));
                imageView_high.setVisibility(View.GONE);
                high_text.setTextColor(Color.parseColor("#000000"));
                audioStatus = 1;
                Config1.quality = "low";
                break;

            case 2:
                // Medium Selected
                audio_settings_btn_layout.setVisibility(View.VISIBLE);
                audio_btns_line.setVisibility(View.VISIBLE);
                imageView_med.setVisibility(View.VISIBLE);
                med_text.setTextColor(Color.parseColor("#51c5e6"));
                imageView_low.setVisibility(View.GONE);
                low_text.setTextColor(Color.parseColor("#000000"));
                imageView_high.setVisibility(View.GONE);
                high_text.setTextColor(Color.parseColor("#000000"));
                audioStatus = 2;
                Config1.quality = "medium";
                break;

            case 3:
                // High Selected
                audio_settings_btn_layout.setVisibility(View.VISIBLE);
                audio_btns_line.setVisibility(View.VISIBLE);
                imageView_med.setVisibility(View.GONE);
                med_text.setTextColor(Color.parseColor("#000000"));
                imageView_low.setVisibility(View.GONE);
                low_text.setTextColor(Color.parseColor("#000000"));
                imageView_high.setVisibility(View.VISIBLE);
                high_text.setTextColor(Color.parseColor("#51c5e6"));
                audioStatus = 3;
                Config1.quality = "high";
                break;
        }
    }

    /**
     * The Config1 start hook runs before the analytics session opens. onStop closes them in
     * reverse order before calling super.
     */
    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(SettingsActivity.this);
        FlurryAgent.onStartSession(this);

    }

    @Override
    public void onStop() {

        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(SettingsActivity.this);
        super.onStop();
    }

    /**
     * While Config1.isPushPROMO_CODE is true, a resume opens the promo flow. A logged-out user
     * goes to login with request code 3. After returning logged in, the next resume shows the
     * promo dialog; returning still logged out clears the flag instead.
     */
    @Override
    public void onResume() {
        // The promo flag is checked on every resume, including the one right after onCreate and
        // the one after the login screen returns.
        super.onResume();
        if (Config1.isPushPROMO_CODE) {
            if (!Config1.userId.equalsIgnoreCase("0")) {
                Config1.isPushPROMO_CODE = false;
                promoCode(SettingsActivity.this);
            } else if (promoLoginRequested) {
                Config1.isPushPROMO_CODE = false;
            } else {
                // The flag is set before launching login, so the next resume can tell that login
                // was already offered.
                promoLoginRequested = true;
                Intent intent = new Intent(SettingsActivity.this, LoginActivity_New.class);
                startActivityForResult(intent, 3);
                Config1.pushActivityTrasaction(SettingsActivity.this);
            }
        }
    }

    /**
     * Handles a spinner pick. A different language opens a confirm dialog: OK applies the language
     * only when the network is available, and Cancel moves the spinner back to the active
     * language.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, final int pos, long arg3) {

        // Tints the shown spinner text white. getChildAt(0) may be null or not a TextView, and
        // that failure is ignored.
        try {
            ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.white));
        }catch (Exception e){

        }

        // Selecting the language that is already active, including the callback from a revert
        // below, shows no dialog.
        if (!Config1.languageCode.equals(language_code_array[pos])) {

            String[] stringsArray = new String[]{getString(R.string.ok), getString(R.string.cancel)};
            final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            String[] languages = getResources().getStringArray(R.array.languages);
            // The message takes its name from the "languages" array at the same position, which
            // relies on that array matching language_code_array index for index.
            String message = String.format(getResources().getString(R.string.chnage_language_msg), languages[pos]);
            alertBoxUtil.decisionAlert(SettingsActivity.this, getResources().getString(R.string.chnage_language_title),
                    message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Config1.languageCode changes only when a network connection exists
                            // and the user confirms. Config1.updateLanguage then applies it.
                            if (Network.HaveNetworkConnection(SettingsActivity.this)) {
                                Config1.languageCode = language_code_array[pos];
                                new TrackerData(SettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Change Language", Config1.languageCode.toString(), -1);
                                new TrackerData(SettingsActivity.this).firebaseEventFired1("Setting", "Change Language", Config1.languageCode, "Language", -1);
                                Config1.updateLanguage(SettingsActivity.this, true);
                                alertBoxUtil.release();
                            } else {
                                // Offline, an error alert is shown, and its button closes both it
                                // and the language dialog. Config1.languageCode stays unchanged.
                                final AlertBoxUtil alertBoxObj = new AlertBoxUtil();
                                alertBoxObj.confirmationAlert(SettingsActivity.this, SettingsActivity.this.getResources().getString(R.string.network_title), SettingsActivity.this.getResources().getString(R.string.network_message), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertBoxObj.release();
                                        alertBoxUtil.release();
                                    }
                                });
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Revert the spinner to the current language

                            int selection = 0;
                            // Searches the same way as onCreate, so the spinner returns to the
                            // active language, or to position 0 if no code matches.
                            for (int i = 0; i < language_code_array.length; i++) {
                                if (Config1.languageCode.equals(language_code_array[i])) {
                                    selection = i;
                                    break;
                                }
                            }
                            // This setSelection fires onItemSelected again, but the code now
                            // matches, so no second dialog appears.
                            spinner_language.setSelection(selection);
                            alertBoxUtil.release();
                        }
                    }, stringsArray);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * The Config1 pause hook runs before the framework pause.
     */
    @Override
    public void onPause() {
        new Config1().onPauseCustome(SettingsActivity.this);
        super.onPause();
    }

    /**
     * Shows a cancellable, untitled promo-code dialog with a transparent window background. Its OK
     * button validates the input and hands the code to sendPromoCode.
     */
    public void promoCode(final Context _context) {
        final Dialog dialog = new Dialog(_context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.promocode_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView lable = (TextView) dialog.findViewById(R.id.lable);
        final EditText ed_promocode = (EditText) dialog.findViewById(R.id.ed_promocode);
        Button btn_promo_cancel = (Button) dialog.findViewById(R.id.btn_promo_cancel);
        Button btn_promo_ok = (Button) dialog.findViewById(R.id.btn_promo_ok);

        // The network is checked before anything else. Then a logged-in user and non-empty text
        // are required. Only a successful send closes the dialog.
        btn_promo_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Network.HaveNetworkConnection(_context)) {
                    try {
                        if (!Config1.userId.equalsIgnoreCase("0") && ed_promocode.getText().toString().length() > 0) {
                            sendPromoCode(Config1.countryCode, ed_promocode.getText().toString(), _context);
                            dialog.dismiss();
                        } else {
                            // Empty input, or a userId of "0", keeps the dialog open and shows the
                            // "enter promo code" toast.
                            Toast.makeText(_context, "" + _context.getString(R.string.enter_promocode), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception from the send path is printed and the dialog stays open.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(_context, SettingsActivity.this.getResources().getString(R.string.network_message), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancel only closes the dialog. It sends nothing and changes no state.
        btn_promo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The promo code is sent as a query value and as the promocode field of the body.
     */
    public void sendPromoCode(String _countrycode, String promocode, final Context ctx) {

        // The progress dialog opened here is closed in both the success and failure callbacks.
        ProgressDialogClass.showProgressDialog(ctx, ctx.getResources().getString(R.string.Loading));

        Map<String, String> headerParam = CreateRequestClass.CreateMapGetInstallingRequest(_countrycode, promocode, "2");
        // "etype" is taken out of the header map and put into the JSON body below with the value
        // "2".
        headerParam.remove("etype");
        // The body starts from the normalised Config1.number. "action" is set to "MANUAL" next to
        // the code. A failed put is ignored and the partial body is sent.
        JSONObject objParam = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            objParam.put("action", "MANUAL");
            objParam.put("promocode", promocode);
            objParam.put("etype", "2");
        } catch (JSONException e) {
        }

        // One alert helper serves both outcomes of the request.
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

        // Posts the request to the "applicationInstallViaShare" action, and the reply comes back
        // through the callbacks.
        VolleyRequest.RequestJsonToServerForJsonRquest(ctx, headerParam, objParam, "applicationInstallViaShare", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {

                ProgressDialogClass.dismissProgressDialog();
                try {
                    // Alerts are shown only while the activity is not finishing, so no dialog is
                    // attached to a screen that is closing.
                    if (!SettingsActivity.this.isFinishing()) {
                        // The server's "message" text is shown as it is. If the field is missing,
                        // getString throws, and the generic unknown-message alert is shown
                        // instead.
                        String message = object.getString("message");
                        alertBoxUtil.messageAlert(ctx, "", message);
                    }

                } catch (JSONException e) {
                    if (!SettingsActivity.this.isFinishing()) {
                        alertBoxUtil.confirmationAlert(ctx, "", SettingsActivity.this.getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtil.release();

                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // On failure, the progress dialog is always closed; the error alert is shown only
                // while the activity is still running.
                //Dismiss Progress dialog
                ProgressDialogClass.dismissProgressDialog();
                // The error is passed to Config1.showJsonError, whose third argument here is
                // false.
                if (!SettingsActivity.this.isFinishing()) {
                    //If any call failed then show error message.
                    Config1.showJsonError(ctx, error, false);
                }
            }
        });
    }

}

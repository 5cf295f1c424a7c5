/*
 * Shows one checkbox for the share bubble, set from the saved choice. Each change is saved to the
 * preferences first, then reported to analytics, and then the bubble service is started or stopped
 * at once, so the stored setting and the running service stay in step. Back always sets
 * Config1.isback, and may open the main screen before the usual back transition. The lifecycle
 * hooks hand off to Config1, and Flurry opens a session on start and ends it on stop.
 */
package com.sydetix.indobeats;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.tracking.TrackerData;

/**
 * Turns the share bubble (ChatHeadService, which opens the share keyboard) on or off. The choice
 * is kept as "isChatHeadEnabled" in the "Setting" preferences, which ChatHeadService reads.
 */
public class ViralitySettingsActivity extends AppCompatActivity {

    /**
     * Key of the bubble choice in the "Setting" preferences.
     */
    public static final String PREF_CHAT_HEAD = "isChatHeadEnabled";

    /**
     * Opened from the share keyboard with Config1.isPush set, back leads to the main screen
     * instead of closing the app.
     */
    @Override
    public void onBackPressed() {
        Config1.isback = true;
        if (Config1.isPush) {
            // isPush is cleared before the main screen starts, so a later back press here does not
            // open it a second time.
            Config1.isPush = false;
            startActivity(new Intent(this, BaseFragmentActivity.class));
        }
        // The main screen is started before this activity finishes, so it comes up in this
        // screen's place.
        super.onBackPressed();
        Config1.backActivityTrasaction(ViralitySettingsActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        setContentView(R.layout.virality_settings_activity);
        // Shared info is loaded again only while OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            ViewGroup mCustomView = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(this, mCustomView);
            mActionBar.setCustomView(mCustomView);
            Config1.customActionbarImg(mActionBar, this);
        }
        TextView text = findViewById(R.id.textView_nav_title);
        text.setText(getString(R.string.virality_settings_title));
        ImageButton ib_back = findViewById(R.id.but_back);
        ib_back.setOnClickListener(v -> onBackPressed());

        new TrackerData(ViralitySettingsActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Virality Settings");

        final SharedPreferences prefs = getSharedPreferences("Setting", MODE_PRIVATE);
        CheckBox checkBox = findViewById(R.id.checkbox_chat_head);
        // With nothing saved yet, the box starts checked.
        checkBox.setChecked(prefs.getBoolean(PREF_CHAT_HEAD, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() writes to disk in the background, but later reads of the same
                // preferences see the new value at once.
                prefs.edit().putBoolean(PREF_CHAT_HEAD, isChecked).apply();
                new TrackerData(ViralitySettingsActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Setting", "Virality", isChecked ? "On" : "Off", -1);
                Intent chatHead = new Intent(getApplication(), ChatHeadService.class);
                // Starting a service that is already running hands it another start request, and
                // stopping one that is not running does nothing, so repeated toggles are harmless.
                if (isChecked) {
                    startService(chatHead);
                } else {
                    stopService(chatHead);
                }
            }
        });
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
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        // Tracking ends before Config1's stop hook and the framework's onStop, the reverse of
        // onStart, where it begins after them.
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}

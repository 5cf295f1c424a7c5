/*
 * Builds the screen in onCreate: a custom action bar, the package id from the intent, a message
 * that grows with each unsubscription method Config1 holds, a dial button for the USSD code and an
 * OK button. The back arrow, the OK button and the system back all end in onBackPressed, which
 * sets Config1.isback and runs Config1's back step. The lifecycle methods pair Config1's start,
 * stop and pause hooks with a Flurry session opened in onStart and closed in onStop.
 */
package com.sydetix.indobeats;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.tracking.TrackerData;

/**
 * Shown once the user has confirmed the unsubscription of the package in the "PackageId" extra.
 * The operator ends a package by its USSD code or SMS keyword (Config1.unsubUssdString and
 * Config1.unsubKeyword, loaded with the user's subscribed package); this screen gives them and
 * opens the dialer with the USSD code. The account screen reloads the plan when the user is back.
 */
public class UnsubscribeSuccessfulActivity extends AppCompatActivity {

    /**
     * Stays "" when the intent has no PackageId or a null one.
     */
    public String packageId = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config1.isback = true;
        Config1.backActivityTrasaction(UnsubscribeSuccessfulActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        setContentView(R.layout.unsubscribe_successful_activity);
        new TrackerData(UnsubscribeSuccessfulActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Unsbuscribe Successful");

        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(UnsubscribeSuccessfulActivity.this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflator1 = this.getLayoutInflater();
            ViewGroup v1 = (ViewGroup) inflator1.inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(UnsubscribeSuccessfulActivity.this, v1);
            actionBar.setCustomView(v1);
            Config1.customActionbarImg(actionBar, UnsubscribeSuccessfulActivity.this);
            // The title and back button are found through the activity because the inflated custom
            // view is now part of its window.
            TextView title = (TextView) findViewById(R.id.textView_nav_title);
            title.setText(getString(R.string.unsbuscribe_title));
            ImageButton but_back = (ImageButton) findViewById(R.id.but_back);
            but_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (getIntent().hasExtra("PackageId") && getIntent().getStringExtra("PackageId") != null) {
            packageId = getIntent().getStringExtra("PackageId");
        }
        // The second argument makes this a timed event.
        FlurryAgent.logEvent("Unsubscribe Successful", true);

        TextView textView_message = (TextView) findViewById(R.id.textView_message);
        // With both values set, the message is the base text, a blank line, the USSD line, a blank
        // line and the keyword line; with neither, it is the base text alone.
        StringBuilder message = new StringBuilder(getString(R.string.unsubscribe_successful_msg));
        // Each way to end the package is listed only when the operator gave one.
        if (!TextUtils.isEmpty(Config1.unsubUssdString)) {
            message.append("\n\n").append(String.format(getString(R.string.unsubscribe_successful_ussd), Config1.unsubUssdString));
        }
        if (!TextUtils.isEmpty(Config1.unsubKeyword)) {
            message.append("\n\n").append(String.format(getString(R.string.unsubscribe_successful_keyword), Config1.unsubKeyword));
        }
        textView_message.setText(message.toString());

        Button button_dial = (Button) findViewById(R.id.button_positive);
        // Without a USSD code the dial button is hidden, so its listener is never reached with an
        // empty code.
        if (TextUtils.isEmpty(Config1.unsubUssdString)) {
            button_dial.setVisibility(View.GONE);
        }
        button_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer is only filled in; the user places the call. '#' must be encoded in a
                // tel: Uri.
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(Config1.unsubUssdString))));
                } catch (Exception e) {
                    // A failure to start the dialer, such as no app for ACTION_DIAL, is caught and
                    // the screen stays open.
                    e.getMessage();
                }
            }
        });

        Button button_ok = (Button) findViewById(R.id.btn_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the screen the same way as back.
                onBackPressed();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        // The Flurry session opens after Config1's start hook and closes in onStop before its stop
        // hook, in mirrored order.
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }
}

/*
 * Asks the user to confirm unsubscribing from a package, showing the benefit text passed in the
 * "Benafit" extra and an email contact line. Yes forwards the "PackageId" extra to
 * UnsubscribeSuccessfulActivity and finishes with RESULT_OK; no, the action-bar back button and
 * system back all take the normal back path. The benefit text is stored in onSaveInstanceState and
 * read back from the saved state on recreation, and from the launching intent otherwise.
 */
package com.sydetix.indobeats;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
 * Activity class for UnsubscribeActivity UX
 */

public class UnsubscribeActivity extends AppCompatActivity {
    public TextView textview_benafit;

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first; the shared back flag and the exit
        // transition are set after it.
        super.onBackPressed();
        Config1.isback = true;
        Config1.backActivityTrasaction(UnsubscribeActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unscubscribe);
        new TrackerData(UnsubscribeActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Unsbuscribe");

        FlurryAgent.logEvent("Unsubscribe", true);

        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(UnsubscribeActivity.this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflator1 = (LayoutInflater) this
                    .getLayoutInflater();
            ViewGroup v1 = (ViewGroup) inflator1.inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);

            Config1.actionBarPPadding(UnsubscribeActivity.this, v1);

            actionBar.setCustomView(v1);
            Config1.customActionbarImg(actionBar, UnsubscribeActivity.this);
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

        textview_benafit = (TextView) findViewById(R.id.textview_benafit);

        Button button_yes = (Button) findViewById(R.id.button_yes);

        Button button_no = (Button) findViewById(R.id.button_no);

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        button_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(UnsubscribeActivity.this, UnsubscribeSuccessfulActivity.class);
                Bundle extras = getIntent().getExtras();
                // The package id comes from the launching intent, so the caller must supply the
                // "PackageId" extra; it is passed on unchanged.
                String pakeccid = extras.getString("PackageId");

                intent.putExtra("PackageId", pakeccid);

                startActivity(intent);

                Config1.pushActivityTrasaction(UnsubscribeActivity.this);
                // RESULT_OK is set before finish, so a caller that started this screen for a
                // result learns that the user confirmed.
                setResult(RESULT_OK);
                finish();
            }
        });
        //TextView_email
        final TextView tv = (TextView) findViewById(R.id.TextView_email);
        String mailtxt = tv.getText().toString();
        // Only English text is styled: from the first occurrence of the help-desk address to the
        // end, the text turns red and underlined. If the address is not found, indexOf returns -1,
        // setSpan throws, and the catch leaves the text plain.
        if (Config1.languageCode.equals("en")) {
            try {
                SpannableString ss = new SpannableString(mailtxt);

                int indextomail = mailtxt.indexOf(getResources().getString(R.string.help_desk_email_id));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), indextomail, mailtxt.length(), 0);
                ss.setSpan(new UnderlineSpan(), indextomail, mailtxt.length(), 0);
                tv.setText(ss);

            } catch (Exception e) {
            }

        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through a chooser so the user picks the mail app; the recipient and subject
                // come from string resources.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.help_desk_email_id)});
                Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_desk_email_subject));
                Email.setType("text/html");
                startActivity(Intent.createChooser(Email, "Send mail"));
            }
        });
        String backbenify;
        // On recreation the value comes from the bundle written in onSaveInstanceState; on first
        // launch it comes from the intent extras.
        if (savedInstanceState != null) {
            backbenify = savedInstanceState.getString("Benafit");
        } else {
            backbenify = getIntent().getExtras().getString("Benafit");
        }
        textview_benafit.setText(backbenify);
    }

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

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the value again from the launching intent rather than from the view, so the
        // restored text matches what the caller passed.
        outState.putString("Benafit", getIntent().getExtras().getString("Benafit"));
    }
}

/*
 * Settings screen that shows the streaming, download and equalizer quality choices saved in the
 * "Setting" preferences, plus a headphone auto toggle. Tapping a row opens a picker with request
 * code 1 (download), 2 (stream) or 3 (equalizer). onActivityResult saves the raw "quality" extra
 * under the matching key and shows its display text from Config1.QualityKeyValues. The toggle
 * saves "headphonestatus" and swaps equalizer settings through InBackground. Whenever the
 * "profile" active value is 1, the equalizer label is forced to the "Off" text: in onResume, after
 * the toggle, and after a result with no data.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.equalizer.EQAdapter;
import com.sydetix.indobeats.musicquality.DownloadQualityActivity;
import com.sydetix.indobeats.musicquality.EqualizerQualityActivity;
import com.sydetix.indobeats.musicquality.StreamQualityActivity;
import com.sydetix.indobeats.tracking.TrackerData;

public class MusicQualityActivity extends AppCompatActivity {


    /**
     * Boxed flag set in onResume from "headphonestatus" (default true); the toggle handler flips
     * it, so it must be loaded first.
     */
    public Boolean autoEnable;
    public ImageButton imagebutton_auto;
    public SharedPreferences prefs;
    public TextView txt_download, txt_equalizer, txt_streaming;
    /**
     * These hold display text already passed through QualityKeyValues, not the raw keys stored in
     * prefs.
     */
    public String download_result, eq_result, stream_result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout uses it.
        Config1.customTimeforTheme(true, this);

        setContentView(R.layout.music_quality);


        int layout = R.layout.action_bar_settings;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(layout, null);

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);

            Config1.actionBarPPadding(this, viewGroup);

            actionBar.setCustomView(viewGroup);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.header_bg));

            // The title and back button are looked up through the activity after setCustomView has
            // attached the inflated bar, so they are skipped when there is no action bar.
            TextView text = (TextView) findViewById(R.id.textView_nav_title);
            text.setText(getString(R.string.music_quality));

            ImageButton button = (ImageButton) findViewById(R.id.but_back);
            button.setOnClickListener(mClickListener);
        }
        /***** Google Analytic ******/
        TrackerData googleNews = new TrackerData(MusicQualityActivity.this);
        googleNews.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Music Quality");

        /*****Flurry Analytic *******/
        FlurryAgent.logEvent("Music Quality", true);

        imagebutton_auto = (ImageButton) findViewById(R.id.imagebutton_auto);
        imagebutton_auto.setOnClickListener(mClickListener);

        RelativeLayout rel_streaming = (RelativeLayout) findViewById(R.id.rel_streaming);
        rel_streaming.setOnClickListener(mClickListener);

        RelativeLayout rel_download = (RelativeLayout) findViewById(R.id.rel_download);
        rel_download.setOnClickListener(mClickListener);

        RelativeLayout rel_equalizer = (RelativeLayout) findViewById(R.id.rel_equalizer);
        rel_equalizer.setOnClickListener(mClickListener);

        txt_equalizer = (TextView) findViewById(R.id.txt_equalizer);
        txt_download = (TextView) findViewById(R.id.txt_download);
        txt_streaming = (TextView) findViewById(R.id.txt_streaming);

        // Mode 0 is MODE_PRIVATE. Keys that were never saved fall back to "Auto" (stream), "Good"
        // (download) and "Off" (equalizer) before they are turned into display text.
        prefs = getSharedPreferences("Setting", 0);
        stream_result = prefs.getString("stream_result", "Auto");
        stream_result = Config1.QualityKeyValues(MusicQualityActivity.this, stream_result);

        download_result = prefs.getString("download_result", "Good");
        download_result = Config1.QualityKeyValues(MusicQualityActivity.this, download_result);

        txt_download.setText(download_result);
        txt_streaming.setText(stream_result);

        eq_result = prefs.getString("eq_result", "Off");
        eq_result = Config1.QualityKeyValues(MusicQualityActivity.this, eq_result);
        txt_equalizer.setText(eq_result);
    }

    /**
     * One listener serves the back button, the three rows and the toggle, and dispatches on the
     * view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i;
            switch (v.getId()) {
                case R.id.but_back:
                    onBackPressed();
                    break;

                case R.id.rel_streaming:
                    i = new Intent(MusicQualityActivity.this, StreamQualityActivity.class);
                    // Request codes 1, 2 and 3 must match the branches in onActivityResult, which
                    // decide which pref key is written.
                    startActivityForResult(i, 2);
                    break;

                case R.id.rel_download:
                    i = new Intent(MusicQualityActivity.this, DownloadQualityActivity.class);
                    startActivityForResult(i, 1);
                    break;
                case R.id.rel_equalizer:

                    i = new Intent(MusicQualityActivity.this, EqualizerQualityActivity.class);
                    startActivityForResult(i, 3);
                    break;
                case R.id.imagebutton_auto:
                    // Order matters: flip the flag, update the icon and save it, swap the
                    // equalizer tables, then read the active profile that the swap may just have
                    // set.
                    autoEnable = !autoEnable;
                    setHeadphoneMode(autoEnable);
                    InBackground(MusicQualityActivity.this, autoEnable);

                    EQAdapter eqAdapter = new EQAdapter(MusicQualityActivity.this);
                    // getActive returns a Long, which is unboxed for the == 1 comparison.
                    Long profile_active = eqAdapter.getActive("profile");

                    if (profile_active == 1) {
                        eq_result = "Off";
                        eq_result = Config1.QualityKeyValues(MusicQualityActivity.this, eq_result);
                        txt_equalizer.setText(eq_result);
                    }

                    break;
            }
        }
    };

    /**
     * Saves the current settings into the table being left ("profile" when headphone mode turns on,
     * "headphone" when it turns off). It then loads the "headphone" settings and marks "Off" as the
     * active profile, or reloads the saved profile. Afterwards it closes the shared database adapter.
     */
    public static void InBackground(Context context, boolean autoEnable) {
        EQAdapter eqAdapter = new EQAdapter(context);
        // Saving comes before loading so the current values are kept before they are overwritten
        // by the other table.
        eqAdapter.saveSettings(autoEnable ? "profile" : "headphone");
        if (autoEnable) {
            eqAdapter.loadSettings("headphone");
            eqAdapter.setActive((long) 1, "profile");
        } else {
            eqAdapter.loadSettings("profile");
        }
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        dbHelper.getAdapter().close();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so returning from a picker refreshes the toggle and the
        // equalizer label.
        autoEnable = prefs.getBoolean("headphonestatus", true);
        setHeadphoneMode(autoEnable);
        EQAdapter eqAdapter = new EQAdapter(MusicQualityActivity.this);
        Long profile_active = eqAdapter.getActive("profile");

        if (profile_active == 1) {
            eq_result = "Off";
            eq_result = Config1.QualityKeyValues(MusicQualityActivity.this, eq_result);
            txt_equalizer.setText(eq_result);
        }

    }


    /**
     * Updates the icon and saves the choice with commit, so the value is written before the method
     * returns.
     */
    public void setHeadphoneMode(boolean autoEnable) {
        if (autoEnable) {
            imagebutton_auto.setBackgroundResource(R.drawable.quality_on);
            prefs.edit().putBoolean("headphonestatus", true).commit();
        } else {
            imagebutton_auto.setBackgroundResource(R.drawable.quality_off);
            prefs.edit().putBoolean("headphonestatus", false).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imagebutton_auto = null;
    }

    /**
     * Replaces the content of the fragmentLeft container, optionally adds the change to the back
     * stack, and sets Config1.isback.
     */
    public void changeFragment(Fragment fragment, Boolean backstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (backstack)
            transaction.addToBackStack(null);

        transaction.replace(R.id.fragmentLeft, fragment);
        transaction.commit();
        Config1.isback = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // data is null when a picker closes without result data, for example on back; then
            // only the equalizer label is checked.
            if (data != null) {
                String datas = data.getStringExtra("quality");
                datas = Config1.QualityKeyValues(MusicQualityActivity.this, datas);
                if (requestCode == 1) {
                    // The raw extra is stored rather than the display text, so onCreate can
                    // convert it again through QualityKeyValues.
                    prefs.edit().putString("download_result", data.getStringExtra("quality")).commit();
                    txt_download.setText(datas);
                } else if (requestCode == 2) {
                    prefs.edit().putString("stream_result", data.getStringExtra("quality")).commit();
                    txt_streaming.setText(datas);
                } else if (requestCode == 3) {
                    prefs.edit().putString("eq_result", data.getStringExtra("quality")).commit();
                    txt_equalizer.setText(datas);
                }
            } else {


                EQAdapter eqAdapter = new EQAdapter(MusicQualityActivity.this);
                Long profile_active = eqAdapter.getActive("profile");

                if (profile_active == 1) {
                    eq_result = "Off";
                    eq_result = Config1.QualityKeyValues(MusicQualityActivity.this, eq_result);
                    txt_equalizer.setText(eq_result);
                }

            }
        } catch (Exception e) {
            // Any exception while handling the result is dropped here, so a bad result leaves the
            // labels as they were.
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Config1.isback is set after the activity has already begun finishing.
        Config1.isback = true;
    }

}

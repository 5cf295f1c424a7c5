/*
 * Lets the user pick a streaming quality from three rows and keeps the choice in the "Quality"
 * preference. onCreate maps the stored value to a row index, and each row tap uses that same
 * index. Both paths call the same two methods in order: setCursorValue rebuilds the list with that
 * row flagged, then setAudioSettings sets Config1.quality, stores the matching preference value,
 * logs analytics events and sets the activity result. When the activity finishes, the caller
 * receives the label under "quality" with result code RESULT_FIRST_USER + 1.
 */
package com.sydetix.indobeats.musicquality;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.adapter.StreamAdapter;
import com.sydetix.indobeats.tracking.TrackerData;

public class StreamQualityActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ListView mList;
    public SharedPreferences prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.setLocale(this,Config1.languageCode);
        setContentView(R.layout.activity_equalizerquality);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            @SuppressLint("InflateParams") ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(this,v);
            actionBar.setCustomView(v);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.header_bg));

            // Screen tracking, the title and the back button are set up only when an action bar
            // exists.
            new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Stream Quality");
            FlurryAgent.logEvent("Stream Quality", true);
            TextView nav_share_text = findViewById(R.id.textView_nav_title);
            nav_share_text.setText(getString(R.string.streaming));

            ImageButton back = findViewById(R.id.but_back);
            back.setOnClickListener(mClickListener);
        }
        mList = findViewById(R.id.profile_list);
        prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // An unset preference falls back to 0, the automatic row. "Quality" holds 0 auto, 1 low,
        // 2 medium, 3 high (as Config1.setInformation and SettingsActivity read it); the rows have
        // no low, so low shows as the automatic row.
        int qualityValue = Math.max(0, prefs.getInt("Quality",0) - 1);
        // For a stored 3 the row is 2 (best); for 2 it is 1 (good); for 0 or 1 it is 0.
        setCursorValue(qualityValue);
        // Saving at startup writes the value back in its row form, so a stored 1 becomes 0. It
        // also logs the analytics events on every visit.
        setAudioSettings(qualityValue);
        startManagingCursor(((SimpleCursorAdapter)mList.getAdapter()).getCursor());
        mList.setOnItemClickListener(this);
    }
    private View.OnClickListener mClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.but_back:
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * Positions 0 to 2 match the row indexes built in setCursorValue.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        setCursorValue(position);
        setAudioSettings(position);
    }

    public void setAudioSettings(int audioQuality){
        String analytics="auto";
        // For a value outside 0–2, Config1.quality keeps its previous value while "auto" is
        // reported and the value plus one is stored.
        switch (audioQuality) {
            case 0:
                Config1.quality="auto";
                analytics="Auto";
                break;
            case 1:
                Config1.quality="medium";
                analytics="Good";
                break;
            case 2:
                Config1.quality="high";
                analytics="Best";
                break;
        }
        // Row 0 stores 0, row 1 stores 2 and row 2 stores 3, the inverse of the mapping in
        // onCreate. commit() writes synchronously, unlike apply() in the download screen.
        prefs.edit().putInt("Quality",audioQuality == 0 ? 0 : audioQuality + 1).commit();
        new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting","Streaming Quality", analytics, -1L);
        new TrackerData(this).firebaseEventFired1("Setting","Streaming Quality",""+analytics,"Setting",-1L);
        Intent output = new Intent();
        output.putExtra("quality", analytics);
        // Each call replaces the pending result, so the last choice made is the one returned.
        setResult(Activity.RESULT_FIRST_USER+1, output);
    }
    public void setCursorValue(int position){
        //Create cursor with dummy values
        String[] columnNames = { "_id", "profile_name", "selected" };
        // A new in-memory cursor is built on every call; "_id" is the column the cursor adapter
        // needs.
        MatrixCursor extras = new MatrixCursor(columnNames);
        startManagingCursor(extras);
        String[] keys = new String[]{getString(R.string.automatic_recommend), getString(R.string.good_mini), getString(R.string.best)};
        // Row i shows keys[i] and gets selected = 1 only when i equals position; for position 2
        // only the best row is flagged.
        for (int i =0 ; i<=2; i++) {
            int isActive=0;
            if(position==i)
                isActive=1;
            extras.addRow(new Object[] { i, keys[i], isActive });
        }
        final StreamAdapter.ListAdapter adapter = new StreamAdapter.ListAdapter(this, R.layout.row_streaming_quality, extras);
        mList.setAdapter(adapter);
    }


}

/*
 * Lets the user pick one of two download quality levels from a list and keeps the choice in the
 * "Setting" preferences. onCreate reads the stored "DownloadQuality" index, and each row tap uses
 * the same index. Both paths call the same two methods in order: setCursorValue rebuilds the list
 * with the chosen row flagged, then setDownloadSetting stores the index, updates
 * Config1.downloadquality, logs analytics events and sets the activity result. When the activity
 * finishes, the caller receives the latest label under the "quality" extra with result code
 * RESULT_FIRST_USER.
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
import com.sydetix.indobeats.adapter.DownloadAdapter;
import com.sydetix.indobeats.tracking.TrackerData;

public class DownloadQualityActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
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

            // Screen tracking, the title text and the back button are set up only when a support
            // action bar exists; without one, none of them run.
            new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Download Quality");
            FlurryAgent.logEvent("Download Quality", true);
            TextView nav_share_text = findViewById(R.id.textView_nav_title);
            nav_share_text.setText(getString(R.string.download));

            ImageButton back = findViewById(R.id.but_back);
            back.setOnClickListener(mClickListener);
        }
        mList = findViewById(R.id.profile_list);
        prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // With no stored value this is 0, the first row. A stored value other than 0 or 1 flags no
        // row, and setDownloadSetting then reports "Good" but writes the value back unchanged.
        int downloadQualityValue = prefs.getInt("DownloadQuality",0);
        setCursorValue(downloadQualityValue);
        // Running the save path at startup stores the value just read again and also sends the
        // analytics events each time the screen opens.
        setDownloadSetting(downloadQualityValue);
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
     * The row position equals the row's index in keys and its "_id", so it is saved as the quality
     * value directly.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        setCursorValue(position);
        setDownloadSetting(position);
    }
    /**
     * Replaces the list adapter with a fresh in-memory cursor on every call instead of updating
     * the old one; the "_id" column is the one a cursor adapter requires.
     */
    public void setCursorValue(int position){
        //Create cursor with dummy values
        String[] columnNames = { "_id", "profile_name", "selected" };
        MatrixCursor extras = new MatrixCursor(columnNames);
        startManagingCursor(extras);
        String[] keys = new String[]{getString(R.string.good_mini), getString(R.string.best)};
        for (int i =0 ; i<=1; i++) {
            int isActive=0;
            // Exactly one row gets selected = 1 when position is 0 or 1: for position 1 the rows
            // are (0, good, 0) and (1, best, 1).
            if(position==i)
                isActive=1;
            extras.addRow(new Object[] { i, keys[i], isActive });
        }
        final DownloadAdapter.ListAdapter adapter = new DownloadAdapter.ListAdapter(this, R.layout.row_streaming_quality, extras);
        mList.setAdapter(adapter);
    }
    public void setDownloadSetting(int downloadQuality){
        String analytics="Good";
        // Any value other than 0 and 1 keeps the default label "Good".
        switch (downloadQuality) {
            case 0:
                analytics="Good";
                break;
            case 1:
                analytics="Best";
                break;
        }
        Config1.downloadquality = downloadQuality;
        SharedPreferences mPrefs = prefs;
        // apply() writes asynchronously, so the method returns before the value reaches disk.
        mPrefs.edit().putInt("DownloadQuality",downloadQuality).apply();
        new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting","Download Quality", analytics, -1L);
        new TrackerData(this).firebaseEventFired1("Setting","Download Quality",""+analytics,"Setting",-1L);

        Intent output = new Intent();
        output.putExtra("quality", analytics);
        // Each stored choice replaces the pending result. RESULT_FIRST_USER marks it as coming
        // from this screen; the stream and equalizer screens use +1 and +2.
        setResult(Activity.RESULT_FIRST_USER, output);
    }
}

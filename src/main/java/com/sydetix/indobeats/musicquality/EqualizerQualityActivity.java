/*
 * Shows the equalizer profiles from EQAdapter in a list and makes a tapped profile the active one.
 * A tap starts ListUpdateAsync. In the background it saves the current profile's settings, marks
 * the tapped id active and loads that profile's settings. Back on the main thread it calls
 * profileSelected and refresh, so the list shows a fresh cursor. Meanwhile getvalue sets the
 * activity result to the tapped profile's name; on opening, it sets the result to the stored
 * "eq_result" string. The click flag, set by any tap, lets onBackPressed clear the
 * "headphonestatus" preference when the active profile is not 1.
 */
package com.sydetix.indobeats.musicquality;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.equalizer.EQAdapter;
import com.sydetix.indobeats.equalizer.lib.EqualizerProfile;
import com.sydetix.indobeats.tracking.TrackerData;

public class EqualizerQualityActivity extends EqualizerProfile implements AdapterView.OnItemClickListener {
    /**
     * Stays false until the first row tap during this visit; it gates the preference change in
     * onBackPressed.
     */
    public boolean click = false;

    public EQAdapter mProfile;
    public ListView mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizerquality);
        mProfile = new EQAdapter(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            @SuppressLint("InflateParams") ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(this,v);
            actionBar.setCustomView(v);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.header_bg));

            new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Equalizer Quality");
            FlurryAgent.logEvent("Equalizer Quality", true);
            TextView nav_share_text = findViewById(R.id.textView_nav_title);
            nav_share_text.setText(getString(R.string.equalizer));

            ImageButton back = findViewById(R.id.but_back);
            back.setOnClickListener(mClickListener);
        }

        mList = findViewById(R.id.profile_list);
        // The list is bound to a cursor supplied by EQAdapter, unlike the hand-built cursors of
        // the stream and download screens.
        mList.setAdapter(mProfile.getAdapter(R.layout.profile_entry));
        startManagingCursor(((SimpleCursorAdapter)mList.getAdapter()).getCursor());

        mList.setOnItemClickListener(this);

        // -1 asks getvalue for the stored label without logging any event.
        getvalue(-1);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The check runs after super.onBackPressed, and only when a row was tapped during this
        // visit.
        if(click) {
            SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
            if (mProfile.getActive("profile") != 1)
                prefs.edit().putBoolean("headphonestatus", false).apply();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is passed on, since setActive and getName both take it.
        // getvalue reads the name at once on the main thread while the task may still be switching
        // profiles.
        new ListUpdateAsync(mProfile,mList).execute(id);
        getvalue(id);
        click = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        if (mList != null) {
            // The old cursor is unregistered before changeCursor, which closes it, so the activity
            // no longer manages a closed cursor.
            stopManagingCursor(((EQAdapter.ListAdapter) mList.getAdapter()).getCursor());
            ((EQAdapter.ListAdapter) mList.getAdapter()).changeCursor(mProfile.getProfileList("profile"));
            // The new cursor from getProfileList is registered so the activity handles it along
            // with its own lifecycle.
            startManagingCursor(((EQAdapter.ListAdapter) mList.getAdapter()).getCursor());
        }
    }
    /**
     * Its fields shadow the activity's fields of the same names, but onItemClick hands it the same
     * objects.
     */
    public class ListUpdateAsync extends AsyncTask<Long, Long, Long> {
        public EQAdapter mProfile;
        public ListView mList;

        public ListUpdateAsync(EQAdapter mProfile, ListView mList) {
            this.mProfile = mProfile;
            this.mList = mList;
        }

        @Override
        public Long doInBackground(Long... params) {
            // The order matters: the outgoing profile's settings are saved before setActive
            // changes which profile is active, and only then are the new profile's settings
            // loaded.
            beforeProfileSelected();
            mProfile.saveSettings("profile");
            mProfile.setActive(params[0], "profile");
            mProfile.loadSettings("profile");
            // Returns the id unchanged; onPostExecute does not use it.
            return params[0];
        }

        @Override
        public void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // Runs on the main thread after the background work, so refresh touches the list from
            // the thread that owns it.
            profileSelected();
            refresh();
        }
    }
    private void getvalue(long position){

        SharedPreferences setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        Intent output = new Intent();
        // -1 is the startup case. The label comes from the stored "eq_result" string, falling back
        // to the value under "OFF" in the map that Config1.Keyvalues builds from the localized off
        // text.
        if(position==-1){
            String equalizerValue = setting.getString("eq_result",(String) Config1.Keyvalues("OFF", getString(R.string.off)).get("OFF"));
            output.putExtra("quality", equalizerValue);

        }else{
            // Any other value is a row id; the name lookup and both analytics events happen on
            // each tap.
            String equalizerValue = mProfile.getName(position,"profile");
            output.putExtra("quality", equalizerValue);
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting","Equalizer Quality", ""+equalizerValue.toString(), -1L);
            new TrackerData(this).firebaseEventFired1("Setting","Equalizer Quality",""+equalizerValue,"Setting",-1L);
        }

        // RESULT_FIRST_USER + 2 marks the result as coming from the equalizer screen.
        setResult(Activity.RESULT_FIRST_USER+2, output);
    }
}

package com.sydetix.indobeats.popup;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.Constants;
import com.sydetix.indobeats.MusicQualityActivity;
import com.sydetix.indobeats.R;

/**
 * Brief notice of headphone state that also switches the equalizer settings, then closes itself.
 */
public class HeadPhonePopup extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(this).setOrientation();

        setContentView(R.layout.popup_headphone);

        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null here. This extra chooses the text, the icon and the equalizer
        // profile.
        Boolean headphone_plugged = bundle.getBoolean("headphone_plugged", false);

        ImageView img_headset = (ImageView) findViewById(R.id.img_headset);
        TextView txt_headset = (TextView) findViewById(R.id.txt_headset);

        // The same switch as the one made without this prompt while the app is in the background.
        MusicQualityActivity.InBackground(this, headphone_plugged);
        // Closes after 3000 ms, or earlier in onPause when the user leaves.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);

        if (headphone_plugged) {
            txt_headset.setText(getString(R.string.headphone_enabled));
            img_headset.setImageResource(R.drawable.headphone_enable3);
        } else {
            img_headset.setImageResource(R.drawable.headphone_disable3);
            txt_headset.setText(getString(R.string.headphone_disabled));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        finish();
    }
}

/*
 * Hosts FreeOfflineFeatureFragment in its own activity, under a custom action bar whose back
 * button calls onBackPressed. The fragment is added only on first creation and gets an
 * "isNewActivity" argument, which makes it hide its download button.
 */
package com.sydetix.indobeats.refferral;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;

public class FreeOfflineFeatureFragmentActivity extends AppCompatActivity {
    /**
     * Only the but_back view triggers Back; clicks from any other view are ignored.
     */
    private View.OnClickListener mClickListener = view -> {

        if (view.getId() == R.id.but_back) {

            onBackPressed();

        }

    };

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_offline);

        final ActionBar ab = getSupportActionBar();

        if (ab != null) {

            // The action_bar_settings layout becomes the action bar's custom view, replacing the
            // default title and logo.
            ViewGroup abLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);

            ab.setDisplayShowTitleEnabled(false);

            ab.setDisplayShowCustomEnabled(true);

            ab.setDisplayUseLogoEnabled(false);

            Config1.actionBarPPadding(this, abLayout);

            ab.setCustomView(abLayout);

            Config1.customActionbarImg(ab, this);

            // but_back is looked up after setCustomView so it is found inside the custom bar; if
            // the layout lacks it, setting the listener throws.
            ImageButton back_but = (ImageButton)findViewById(R.id.but_back);

            back_but.setOnClickListener(mClickListener);
        }


        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would place a second copy in fragmentLeft.
        if (savedInstanceState != null) {
            return;
        }

        FreeOfflineFeatureFragment offlineFeatureFragment = new FreeOfflineFeatureFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();


        // Tells the fragment it is hosted in its own activity
        Bundle args = new Bundle();
        args.putBoolean("isNewActivity",true);
        offlineFeatureFragment.setArguments(args);

        // The fragment is added on first creation only, without a back-stack entry.
        fragmentTransaction.add(R.id.fragmentLeft, offlineFeatureFragment);
        fragmentTransaction.commit();

    }


}

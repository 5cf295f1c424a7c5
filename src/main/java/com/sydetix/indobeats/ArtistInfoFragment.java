/*
 * Shows an artist's name and description, read from the launching intent's extras under artist and
 * aboutArtist. Both the back key and the OK button leave through onBackPressed, which also runs
 * Config1.backActivityTrasaction.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ArtistInfoFragment extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config1.backActivityTrasaction(ArtistInfoFragment.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(ArtistInfoFragment.this).setOrientation();
        Config1.setLocale(ArtistInfoFragment.this, Config1.languageCode);
        setContentView(R.layout.fragment_artis_info);

        TextView artistName = (TextView) findViewById(R.id.txt_artist_name);
        TextView artistDesc = (TextView) findViewById(R.id.txt_artist_desc);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        Intent intent1 = getIntent();
        // The launching intent must carry extras, since getExtras() is read without a null check.
        artistName.setText(intent1.getExtras().getString("artist"));
        artistDesc.setText(intent1.getExtras().getString("aboutArtist"));

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }
}

package com.sydetix.indobeats;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog-styled screen for a server message about an offline download. It is an activity so
 * that code without a screen of its own (Config1's download request, MultiOfflineDownload) can
 * show it; the message comes in the "Msg" extra.
 */
public class serviceDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_dialog);
        setFinishOnTouchOutside(false);

        String msg = getIntent().getStringExtra("Msg");
        TextView txt_msg = (TextView) findViewById(R.id.txt_msg);
        txt_msg.setText(msg == null ? getString(R.string.unknownMsg) : msg);

        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows a popup whose heading, message and button label come from the launching Intent's extras,
 * then acts on the button according to the "alertAction" extra. Action "0" forwards to
 * SubscriptionActivity. Action "1" posts a billing request through VolleyRequest when a network is
 * available. Any other value just closes the popup. The issuccessPlaydirect flag is read in
 * onCreate and only carried on to SubscriptionActivity, and the close icon always ends with
 * finish().
 */
package com.sydetix.indobeats.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.Constants;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPopup extends FragmentActivity {

    /**
     * Stays false unless the launching Intent carries an "issuccessPlaydirect" extra; only the "0"
     * button action reads it.
     */
    public boolean issuccessPlaydirect = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is applied before setContentView so the layout is inflated for it.
        new Constants(SubscriptionPopup.this).setOrientation();
        setContentView(R.layout.popup_subscription);

        Bundle inten = getIntent().getExtras();
        String heading = inten.getString("title");
        String content = inten.getString("msg");
        inten.getString("alertType");
        String buttonText = inten.getString("button");
        String alertAction = inten.getString("alertAction");
        // Config1.getPrfes runs only when a non-empty title was passed.
        if (heading.length() > 0) {
            Config1.getPrfes(SubscriptionPopup.this);

        }
        // The hasExtra guard keeps the false default when the caller omits the flag.
        if (getIntent().hasExtra("issuccessPlaydirect")) {
            issuccessPlaydirect = getIntent().getExtras().getBoolean("issuccessPlaydirect");
        }
        final RelativeLayout Ll_mainrel = (RelativeLayout) findViewById(R.id.mainrel);
        final TextView txtheadr = (TextView) findViewById(R.id.txt_header);
        final TextView text = (TextView) findViewById(R.id.txt_header_child);
        final Button btnMain = (Button) findViewById(R.id.btn);

        txtheadr.setText(heading);
        text.setText(content);
        btnMain.setText(buttonText);


        btnMain.setOnClickListener(v -> {
            // alertAction is compared as a string, so "0" and "1" must arrive exactly; an action
            // of "2" or "" falls to the last branch and just closes the popup.
            if (alertAction.equals("0")) {
                Intent intent = new Intent(SubscriptionPopup.this, SubscriptionActivity.class);
                intent.putExtra("download_option", "premium");
                intent.putExtra("UserId", Config1.userId);
                // The flag is added only when true, so in every other case SubscriptionActivity
                // finds the extra absent rather than false.
                if (issuccessPlaydirect) {
                    intent.putExtra("issuccessPlaydirect", issuccessPlaydirect);
                }
                startActivity(intent);
                Config1.pushActivityTrasaction(SubscriptionPopup.this);
                // Calling finish() after starting SubscriptionActivity removes the popup from the
                // back stack.
                finish();
            } else if (alertAction.equals("1")) {
                //immediate billing
                if (Network.HaveNetworkConnection(SubscriptionPopup.this)) {
                    immediateBilling();
                } else {
                    String res= ""+getString(R.string.no_network_title);
                    Toast.makeText(SubscriptionPopup.this, res, Toast.LENGTH_SHORT).show();
                }

            } else {
                finish();
            }
        });

        ((ImageView) findViewById(R.id.close_popup)).setOnClickListener(v -> {
            if (Ll_mainrel.getVisibility() == View.VISIBLE) {
                Ll_mainrel.setVisibility(View.GONE);
            }
            finish();
        });


    }


    /**
     * Sends a request built from header id "218" and a body holding the number from
     * Config1.createValidNumber(Config1.number). A response code of 248 or 100001 shows the
     * server's message in a confirmation alert, whose button closes the popup and releases the
     * alert. Any other code, a parsing error or a request failure leaves the popup open without
     * feedback.
     */
    public void immediateBilling() {

        Map<String, String> HeaderName = CreateRequestClass.CreateMapHeaderRequest("218");
        JSONObject jsonObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));


        VolleyRequest.RequestJsonToServerForJsonRquest(SubscriptionPopup.this, HeaderName, jsonObject, "immediateBilling", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 248 || code == 100001) {
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        alertBoxUtil.confirmationAlert(SubscriptionPopup.this, "", message, v -> {
                            SubscriptionPopup.this.finish();
                            alertBoxUtil.release();
                        });
                    }
                } catch (JSONException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
            }
        });

    }
}

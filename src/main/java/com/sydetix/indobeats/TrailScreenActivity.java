/*
 * Shows an offer screen whose texts, image, button behaviour and visible controls come from a JSON
 * string passed in the "optScreenConfig" extra. onCreate parses that JSON into the public fields,
 * which keep their defaults for anything not read, then binds them to the views and sets up the
 * button, info and skip handlers. Depending on buttonAction, the main button either calls the
 * billing API through hitApi or opens SubscriptionActivity. Skip, back and every billing outcome
 * end the same way: they start BaseFragmentActivity in a fresh task that replaces this screen.
 */
package com.sydetix.indobeats;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.interfacee.BillingCallback;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import org.json.JSONObject;

public class TrailScreenActivity extends AppCompatActivity {
    public JSONObject optScreenConfig = null;
    public String title = "";
    public String buttonText = "";
    public String packageId = "";
    public String infoText = "";
    public String screenScript = "";
    public String imageUrl = "";
    /**
     * Used when the config has no infoType, because infoUrl is read only together with that key.
     */
    public String infoUrl = "https://operator.example/personal/privacy-policy";
    public int infoType = 1;// 1 for text message ,2 for externl link
    public String buttonAction = "2"; //1 billing api //2 Subscription packagescreen
    public ImageView background_image;
    /**
     * Stays false unless the config sets it, so skip and info are hidden when the flags are
     * missing or parsing fails.
     */
    public boolean isSkipVisiblity;
    public boolean isInfoVisiblity;
    public View line;
    private TextView message;
    private TextView skip;
    private ImageView info;
    private TextView trail_title;
    private TextView trailButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_period);
        Config1.IntializeImageLoaderInstance(TrailScreenActivity.this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setCustomView(v);
            actionBar.hide();
        }
        /*** for google analytCs ***/
        new TrackerData(TrailScreenActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Free Trail Screen");
        Bundle b = getIntent().getExtras();
        if (b != null) {

            // getString returns null when the extra is missing; building the JSONObject then
            // fails, the exception is swallowed, and optScreenConfig stays null with every field
            // at its default.
            String screenConfig = (String) b.getString("optScreenConfig");
            try {
                optScreenConfig = new JSONObject(screenConfig);

            } catch (Exception e) {
            }
        }
        if (optScreenConfig != null) {
            // getString throws on the first absent key, so reading stops there and every later
            // field keeps its default. For example, a config without "screenScript" still sets the
            // title, button text, action and info text, but leaves infoType at 1, packageId and
            // imageUrl empty, and both visibility flags false.
            try {
                title = optScreenConfig.getString("title");
                buttonText = optScreenConfig.getString("buttonText");
                buttonAction = optScreenConfig.getString("buttonAction");
                infoText = optScreenConfig.getString("infoText");
                screenScript = optScreenConfig.getString("screenScript");
                // infoUrl is read only when infoType is present; a non-numeric infoType makes
                // parseInt throw, and parsing ends here as well.
                if (optScreenConfig.has("infoType")) {
                    infoType = Integer.parseInt(optScreenConfig.getString("infoType"));
                    infoUrl = optScreenConfig.getString("infoUrl");
                }
                packageId = optScreenConfig.getString("packageId");
                imageUrl = optScreenConfig.getString("imageUrl");
                // parseBoolean gives true only for the text "true" in any letter case; any other
                // value hides the control.
                isSkipVisiblity = Boolean.parseBoolean(optScreenConfig.getString("skipVisibility"));
                isInfoVisiblity = Boolean.parseBoolean(optScreenConfig.getString("infoVisibility"));

            } catch (Exception e) {
            }
        }
        background_image = (ImageView) findViewById(R.id.background_image);
        // The empty default, and any URL of five characters or fewer, skips the image load and
        // keeps the layout's own background.
        if (imageUrl.length() > 5) {
            ImageLoader.getInstance().displayImage(imageUrl, background_image);
        }
        skip = (TextView) findViewById(R.id.skip);
        info = (ImageView) findViewById(R.id.info);
        trailButton = (TextView) findViewById(R.id.trail_button);
        message = (TextView) findViewById(R.id.trail_message);
        trail_title = (TextView) findViewById(R.id.trail_title);
        line = (View) findViewById(R.id.line);


        message.setText(screenScript);
        trail_title.setText(title);
        trailButton.setText(buttonText);
        skip.setText(getString(R.string.skip_underline));

        if(isSkipVisiblity){
            skip.setVisibility(View.VISIBLE);
        }else {skip.setVisibility(View.GONE);}

        // The divider line is shown and hidden together with the info icon.
        if(isInfoVisiblity) {
            info.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else { info.setVisibility(View.GONE);
            line.setVisibility(View.GONE);}
        trailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "1" and "2" are handled; any other buttonAction value leaves the button
                // doing nothing.
                if (buttonAction.equalsIgnoreCase("1")) {
                    hitApi();
                } else if (buttonAction.equalsIgnoreCase("2")) {
                    Intent subscription = new Intent(TrailScreenActivity.this, SubscriptionActivity.class);
                    subscription.putExtra("download_option", "premium");
                    subscription.putExtra("UserId", Config1.userId);
                    subscription.putExtra("issubscriptionPlaydirect", true);
                    startActivity(subscription);
                    // Finishing after the start removes the offer screen, so back from the
                    // subscription screen does not return here.
                    finish();
                }

            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 shows infoText in an alert and type 2 opens infoUrl in an external
                // viewer. Either does nothing when its string is empty, and other types are
                // ignored.
                if (infoType == 1) {
                    if (infoText.length() > 0) {
                        AlertBoxUtil alertBoxUtil=new AlertBoxUtil();
                        alertBoxUtil.messageAlert(TrailScreenActivity.this,"",infoText);
                    }
                } else if (infoType == 2) {
                    if(infoUrl.length()>0){
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(infoUrl));
                        startActivity(intent);
                    }


                }
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TrackerData(TrailScreenActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Skip", "Clicked", "", -1);
                new TrackerData(TrailScreenActivity.this).firebaseEventFired1("Trail Screen", "Clicked", "", "Subscription", -1);
                Intent intent=new Intent(TrailScreenActivity.this,BaseFragmentActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task before
                // BaseFragmentActivity starts, and that removes this activity without a call to
                // finish.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Config1.pushActivityTrasaction(TrailScreenActivity.this);
            }
        });
    }

    /**
     * Shows a loading dialog, then submits a billing request for packageId on Config1.number. Each
     * of the three callbacks dismisses the dialog, logs the outcome as "Success", "Failure" or
     * "Failed", and opens BaseFragmentActivity in a new task, so the result changes only the
     * tracked label and not where the user lands.
     */
    private void hitApi() {
        ProgressDialogClass.showProgressDialog(TrailScreenActivity.this, getString(R.string.loading));
        BillingApi billingApi = new BillingApi(TrailScreenActivity.this);
        billingApi.billing(TrailScreenActivity.this, Config1.number, packageId, new BillingCallback() {
            @Override
            public void onBillingRequestSuccess() {
                ProgressDialogClass.dismissProgressDialog();
                new TrackerData(TrailScreenActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Free Trail", "Success", "", -1);
                new TrackerData(TrailScreenActivity.this).firebaseEventFired1("Free Trail", "Success", "", "Subscription", -1);
                Intent intent=new Intent(TrailScreenActivity.this,BaseFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Config1.pushActivityTrasaction(TrailScreenActivity.this);
            }

            @Override
            public void onBillingFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                new TrackerData(TrailScreenActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Free Trail", "Failure", "", -1);
                new TrackerData(TrailScreenActivity.this).firebaseEventFired1("Free Trail", "Failure", "", "Subscription", -1);
                Intent intent=new Intent(TrailScreenActivity.this,BaseFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Config1.pushActivityTrasaction(TrailScreenActivity.this);
            }

            @Override
            public void onBillingRequestFailed(String message) {
                ProgressDialogClass.dismissProgressDialog();
                new TrackerData(TrailScreenActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Free Trail", "Failed", "", -1);
                new TrackerData(TrailScreenActivity.this).firebaseEventFired1("Free Trail", "Failed", "", "Subscription", -1);
                Intent intent=new Intent(TrailScreenActivity.this,BaseFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Config1.pushActivityTrasaction(TrailScreenActivity.this);
            }
        });

    }

    /**
     * Back does not return to the previous screen; like skip, it logs the event and restarts
     * BaseFragmentActivity in a fresh task.
     */
    @Override
    public void onBackPressed() {
        new TrackerData(TrailScreenActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Back", "Clicked", "", -1);
        new TrackerData(TrailScreenActivity.this).firebaseEventFired1("Trail Screen", "Back", "", "Subscription", -1);
        Intent intent=new Intent(TrailScreenActivity.this,BaseFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Config1.pushActivityTrasaction(TrailScreenActivity.this);

    }
}

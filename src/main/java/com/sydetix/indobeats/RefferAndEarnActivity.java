/*
 * Shows the referral screen: it displays the user's promo code and lets the user copy it or share
 * an invitation message with a link. onCreate starts a server request for the screen's texts and
 * banner, and in the same pass resolves the invitation link. The link comes from a stored value
 * or, if none is stored, from a new Firebase short dynamic link, which is then stored. The server
 * reply arrives in onSuccess or onFailure, and onSuccess builds refferAndEarModel and fills the
 * views. The two results arrive in either order, so both share paths check shared state and show a
 * network error until the model is loaded.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.model.RefferAndEarnModel;
import com.sydetix.indobeats.prefs.RefferenceManager;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONObject;

public class RefferAndEarnActivity extends AppCompatActivity implements View.OnClickListener, VolleyCallback {


    /**
     * Set by generateRefferalLink from storage or from the dynamic-link result; it stays null
     * while that request is pending or if it fails.
     */
    private String mInvitationUrl;
    /**
     * Built in onSuccess from the server reply and null until then; the share paths treat null as
     * a network error.
     */
    private RefferAndEarnModel refferAndEarModel;

    /**
     * Copies only the promo code, not the invitation link, through the legacy android.text
     * clipboard API.
     */
    private void copyToClipBoard() {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String promoCode = "" + Config1.promoCode;
        clipboard.setText("" + promoCode);
    }

    /**
     * A stored link is reused, so the dynamic-link request runs only when storage holds nothing
     * usable by isNotNull's rules; a successful request stores its link, so later visits skip it.
     */
    private void generateRefferalLink() {
        RefferenceManager refferenceManager = new RefferenceManager();
        String storedshareLink = refferenceManager.getShareLink_Data(RefferAndEarnActivity.this);
        if (isNotNull(storedshareLink)) {
            mInvitationUrl = storedshareLink;
            findViewById(R.id.btn_invite).setVisibility(View.VISIBLE);
        } else {
            // deeplinkUrl is used as a format string; the promo code fills its first format
            // specifier.
            String refUrl = String.format(Config1.deeplinkUrl, Config1.promoCode);
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(refUrl))
                    .setDomainUriPrefix(Config1.share_URI_PREFIX)
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.sydetix.indobeats").build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("com.sydetix.indobeats")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .build())
                    .setGoogleAnalyticsParameters(
                            new DynamicLink.GoogleAnalyticsParameters.Builder()
                                    .setSource("link")
                                    .setMedium("social")
                                    .setCampaign("invite")
                                    .build())
                    .buildShortDynamicLink().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // After a failure mInvitationUrl stays null and this path never makes the
                    // invite button visible; the banner tap then shows the network error toast.
                    Toast.makeText(RefferAndEarnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            })
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            // Runs asynchronously and may finish before or after the server config
                            // reply.
                            mInvitationUrl = shortDynamicLink.getShortLink().toString();
                            RefferenceManager refferenceManager = new RefferenceManager();
                            refferenceManager.setShareLinkData(RefferAndEarnActivity.this, mInvitationUrl);
                            findViewById(R.id.btn_invite).setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private boolean isNotNull(String data) {
        // Returns false for null, for the empty string and for the text "null" in any case, so a
        // stored "null" counts as no link.
        return data != null && !data.equalsIgnoreCase("") && !data.equalsIgnoreCase("null");
    }


    private void setUpImageMatrix() {
        int width, height;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // Sizes the banner to half the screen width, a 2:1 shape; for example, a width of 1080 px
        // gives a height of 540 px.
        int imgHeight = (int) (width * .5f);
        findViewById(R.id.image_banner).getLayoutParams().height = imgHeight;
    }

    private void setupView() {
        // Called only from onSuccess once the model is set; the "" + prefixes turn a null getter
        // result into the text "null" instead of throwing.
        ImageLoader.getInstance().displayImage(refferAndEarModel.getBannerUrl(), (ImageView) findViewById(R.id.image_banner));
        ((TextView) findViewById(R.id.reffer_msg)).setText("" + refferAndEarModel.getMsg());
        ((TextView) findViewById(R.id.tv_details)).setText("" + refferAndEarModel.getTncTitle());
        ((TextView) findViewById(R.id.tv_share_referral)).setText("" + refferAndEarModel.getTitle());
        // The terms link is visible only when the terms message is non-empty and is not the
        // placeholder "-".
        if (refferAndEarModel != null && !TextUtils.isEmpty(refferAndEarModel.getTncMessage()) && !refferAndEarModel.getTncMessage().equals("-")) {
            ((TextView) findViewById(R.id.tv_details)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tv_details)).setVisibility(View.GONE);
        }
    }


    /**
     * Needs both the model and the link. The server's share message is a format string: the promo
     * code fills its first specifier and the link fills its second.
     */
    public void invitationLink() {
        String invitationLink = mInvitationUrl;
        if (refferAndEarModel != null && invitationLink != null) {
            String inviteMsg = String.format("" + refferAndEarModel.getShareMessage(), Config1.promoCode, invitationLink);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer");
            sendIntent.putExtra(Intent.EXTRA_TEXT, inviteMsg);
            sendIntent.setType("text/plain");
            // resolveActivity returns null when no installed app handles text/plain sends, and
            // then nothing is started.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                copyToClipBoard();
                Toast.makeText(this, "Copy to clipboard", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_details:
                // A terms message containing "http" anywhere, in any case, is opened as a URL in
                // TermsActivity; any other text is shown in a dialog whose button only releases
                // it.
                if (isNotNull(refferAndEarModel.getTncMessage())) {
                    if (refferAndEarModel.getTncMessage().toLowerCase().contains("http")) {
                        Intent intent = new Intent(RefferAndEarnActivity.this, TermsActivity.class);
                        intent.putExtra("title", refferAndEarModel.getTncTitle());
                        intent.putExtra("url", refferAndEarModel.getTncMessage());
                        startActivity(intent);
                        Config1.pushActivityTrasaction(this);
                    } else {
                        final AlertBoxUtil alert = new AlertBoxUtil();
                        alert.confirmationAlert(this, refferAndEarModel.getTncTitle(), refferAndEarModel.getTncMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alert.release();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, RefferAndEarnActivity.this);
        setContentView(R.layout.activity_reffer_and_earn);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.action_bar_settings,
                    null);

            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            // The banner sizing runs only when an action bar exists.
            setUpImageMatrix();

            actionBarLayout.findViewById(R.id.but_back)
                    .setOnClickListener(v -> onBackPressed());
            ((TextView) actionBarLayout.findViewById(R.id.textView_nav_title)).setText(R.string.invite_friend);
            Config1.actionBarPPadding(this, actionBarLayout);
            actionBar.setCustomView(actionBarLayout);
            Config1.customActionbarImg(actionBar,RefferAndEarnActivity.this);
        }
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_details).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_referral_code)).setText("" + Config1.promoCode);
        ((ImageView) findViewById(R.id.image_banner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationLink();
            }
        });
        // The server request and generateRefferalLink run concurrently; the progress dialog shown
        // here is dismissed in onSuccess or onFailure.
        Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("238");
        JSONObject jsRequest = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        VolleyRequest.RequestJsonToServerForJsonRquest(RefferAndEarnActivity.this, headerParams, jsRequest, "PromotionShareConfig", this);
        generateRefferalLink();
        // Unlike invitationLink, this checks only the model. The button is made visible in
        // generateRefferalLink only after a link is known.
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String invitationLink = mInvitationUrl;
                if (refferAndEarModel != null) {
                    String inviteMsg = String.format("" + refferAndEarModel.getShareMessage(), Config1.promoCode, invitationLink);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, inviteMsg);
                    sendIntent.setType("text/plain");
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(sendIntent);
                    }
                } else {
                    Toast.makeText(RefferAndEarnActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onFailure(VolleyError error) {
        // Only the dialog is dismissed; the model stays null, so both share paths show the network
        // error.
        ProgressDialogClass.dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home item still reaches super after onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(JSONObject result) {
        ProgressDialogClass.dismissProgressDialog();
        if (result != null) {
            // A null result leaves the views unfilled and the model null.
            refferAndEarModel = new RefferAndEarnModel(result);
            setupView();
        }
    }
}

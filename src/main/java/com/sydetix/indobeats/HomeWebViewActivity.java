/*
 * Shows one web page, whose address comes in the launching intent under "clickUrl", in a WebView
 * with a hidden custom action bar. The nested client keeps http and https navigation inside the
 * WebView and hands other schemes to the system. It uses the shared isShow flag to show one
 * progress dialog per load. On back, a page opened on the push-news path (Config1.isPushNews)
 * brings BaseFragmentActivity forward before this screen closes.
 */
package com.sydetix.indobeats;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.ProgressDialogClass;

@SuppressWarnings("deprecation")
public class HomeWebViewActivity extends AppCompatActivity {

    public TextView textView_nav_title;
    /**
     * Stays empty when the intent carries no extras at all.
     */
    public String clickUrl = "";
    public Bundle bundle;
    public WebView myBrowser;
    /**
     * True while the loading dialog is up. onPageStarted sets it and onPageFinished clears it, so
     * redirects that fire onPageStarted again do not stack a second dialog.
     */
    public boolean isShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the layout inflates with strings for
        // Config1.languageCode.
        Config1.setLocale(this, Config1.languageCode);
        setContentView(R.layout.subscription);
        bundle = getIntent().getExtras();
        if (bundle != null)
            clickUrl = bundle.getString("clickUrl");

        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Home WebView");
        Config1.isback = true;
        // Fills the shared Config1 values only when OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) Config1.setInformation(this);

        ActionBar bar = getSupportActionBar();
        if (null != bar) {
            ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayUseLogoEnabled(false);
            // The custom bar is still built and attached, but it is hidden, so none of it shows on
            // screen.
            bar.hide();
            Config1.actionBarPPadding(this, v);
            bar.setCustomView(v);
            Config1.customActionbarImg(bar, HomeWebViewActivity.this);
        }

        textView_nav_title = findViewById(R.id.textView_nav_title);

        myBrowser = findViewById(R.id.mybrowser);
        myBrowser.requestFocusFromTouch();
        myBrowser.setWebViewClient(new CustomWebViewClient());
        // Clearing the cache with true also drops disk files, so each visit fetches the page
        // afresh.
        myBrowser.clearCache(true);
        myBrowser.loadUrl(clickUrl);
        myBrowser.getSettings().setJavaScriptEnabled(true);

    }

    public class CustomWebViewClient extends WebViewClient {
        private CustomWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, telling the WebView this method handled the navigation
            // itself. A URL with no scheme or with http/https is loaded again in the same view.
            // Any other scheme, such as tel:, goes out as ACTION_VIEW to another app.
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the scheme, the error is only logged and the
                // current page stays.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog is shown only when none is up yet, so a second onPageStarted before
            // onPageFinished adds nothing.
            if (!isShow)
                ProgressDialogClass.showProgressDialog(HomeWebViewActivity.this, getResources().getString(R.string.Loading));
            isShow = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismissal is skipped once the activity is finishing. isShow is reset either way, so
            // the next load can show the dialog again.
            if (!isFinishing()) {
                ProgressDialogClass.dismissProgressDialog();
            }
            isShow = false;
        }
    }

    @Override
    public void onBackPressed() {
        Config1.isback = true;
        // After a push-news open, this clears the flag and the browser history and brings
        // BaseFragmentActivity forward. CLEAR_TOP with SINGLE_TOP reuses an existing instance and
        // removes the activities above it instead of stacking a new one.
        if (Config1.isPushNews) {
            Config1.isPushNews = false;
            myBrowser.clearHistory();
            Intent in = new Intent(HomeWebViewActivity.this, BaseFragmentActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(in);
            Config1.backActivityTrasaction(HomeWebViewActivity.this);
        }

        // Runs in both cases; back never steps through the WebView's own page history here.
        super.onBackPressed();
    }
}

/*
 * Displays the page at Config1.artistOnBoardUrl in a WebView, with a loading dialog while pages
 * load. Orientation and locale are applied before the layout is set. Config1.setInformation runs
 * first when OCID or myVersion is empty. The custom client keeps every link inside the same
 * WebView and uses isShow, so a chain of page starts opens only one dialog.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.sydetix.indobeats.util.ProgressDialogClass;

public class ArtistOnBoardActivity extends Activity {
    /**
     * True between a page start and the next page finish, so redirects do not open a second
     * progress dialog.
     */
    public boolean isShow = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Constants(this).setOrientation();
        Config1.setLocale(this, Config1.languageCode);
        setContentView(R.layout.activity_policy);
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        WebView webView1 = (WebView) findViewById(R.id.webView1);
        webView1.setWebViewClient(new CustomWebViewClient());
        webView1.loadUrl(Config1.artistOnBoardUrl);
        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    public class CustomWebViewClient extends WebViewClient {

        private CustomWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Skips dismissing the dialog when the activity is already closing.
            if (!isFinishing()) {
                ProgressDialogClass.dismissProgressDialog();
            }
            isShow = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (!isShow) {

                ProgressDialogClass.showProgressDialog(ArtistOnBoardActivity.this,
                        getResources().getString(R.string.Loading));
            }
            isShow = true;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}

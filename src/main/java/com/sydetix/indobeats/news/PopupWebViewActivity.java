/*
 * Shows an HTML string, passed in the "longDescription" intent extra, in a WebView on a dark
 * background. Its back button closes the screen.
 */
package com.sydetix.indobeats.news;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sydetix.indobeats.R;

public class PopupWebViewActivity extends Activity {
    public Bundle bundle;
    public String longDescription = "";
    public String title = "";
    public WebView webView;
    public static RelativeLayout actionbar_layout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_webview);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both strings become null if the extras lack these keys. Without any extras, they
            // keep their empty defaults.
            longDescription = bundle.getString("longDescription");
            title = bundle.getString("title");

        }
        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(Color.parseColor("#052439"));

        // The page is loaded with no base URL or history URL.
        webView.loadDataWithBaseURL(null, longDescription, "text/html", "utf-8", null);
        findViewById(R.id.but_back).setOnClickListener(mClickListener);

    }
    /**
     * Handles only the back button and does nothing for any other view id.
     */
    private View.OnClickListener mClickListener = v -> {
        if (v.getId() == R.id.but_back) {
            onBackPressed();
        }

    };

}

/*
 * Shows the help and FAQ page in a WebView whose address includes the current language code, under
 * the shared custom action bar whose back button acts like the system back key.
 * CustomWebViewClient keeps every link inside the same WebView and shows a loading dialog while
 * pages load. It uses isShow to keep a single dialog across back-to-back page starts. The
 * lifecycle hooks pair Config1's custom callbacks with Flurry analytics sessions.
 */
package com.sydetix.indobeats;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.util.ProgressDialogClass;

/**
 * This class shows the help and FAQ page in a web view.
 * 
 */
public class FAQActivity extends AppCompatActivity {
	public boolean isShow = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed, so the flag and the transition follow the finish begun by
		// the default back handling.
		Config1.isback = true;
		Config1.backActivityTrasaction(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.setLocale(this, Config1.languageCode);
		setContentView(R.layout.activity_terms);
		// Refills the shared Config1 values when the OCID or OS version is still empty.
		if (Config1.OCID.equals("")  || Config1.myVersion.equals("")) {
			Config1.setInformation(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {

			ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(
					R.layout.action_bar_settings, null);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			Config1.actionBarPPadding(this, viewGroup);
			actionBar.setCustomView(viewGroup);
			Config1.customActionbarImg(actionBar, this);

		}
		((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.help_faq));

		((ImageButton) findViewById(R.id.but_back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new CustomWebViewClient());
		webView.loadUrl("https://music.example/" + Config1.languageCode + "/app/faqs");
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onPause() {
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		new Config1().onStartCustome(this);
		FlurryAgent.onStartSession(this);
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}

	public class CustomWebViewClient extends WebViewClient {
		private CustomWebViewClient() {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A redirect can start a new page before the last one finished, and isShow stops a
			// second dialog from being opened on top.
			if (!isShow) {
				ProgressDialogClass.showProgressDialog(FAQActivity.this,
						getResources().getString(R.string.Loading));
			}
			isShow = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Skips the dismiss once the activity is finishing; isShow is reset either way.
			if (!FAQActivity.this.isFinishing()) {
				ProgressDialogClass.dismissProgressDialog();

			}
			isShow = false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView and returns true, so the WebView never hands
			// the link to another app.
			view.loadUrl(url);
			return true;
		}

	}
}

/*
 * Shows the terms page in a WebView under a custom action bar, in the app's current language.
 * CustomWebViewClient keeps every link inside the WebView and shows a progress dialog while pages
 * load, using isShow so overlapping page starts open only one dialog. Start and stop also open and
 * close a Flurry session and call Config1's lifecycle hooks.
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

public class TermsActivity extends AppCompatActivity {

	/**
	 * True from the first onPageStarted until onPageFinished; it blocks a second progress dialog.
	 */
	public boolean isShow=false;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Config1.isback = true;
		Config1.backActivityTrasaction(TermsActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is applied before the layout is inflated, and the same language code is used
		// in the page path below.
		Config1.setLocale(TermsActivity.this, Config1.languageCode);
		setContentView(R.layout.activity_terms);
		if(Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(TermsActivity.this);
		}

		ActionBar actionBar =getSupportActionBar();
		if (null != actionBar) {
			final ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			Config1.actionBarPPadding(this,actionBarLayout);
			actionBar.setCustomView(actionBarLayout);
			Config1.customActionbarImg(actionBar,TermsActivity.this);
			TextView textView_Title = (TextView) findViewById(R.id.textView_nav_title);
			textView_Title.setText(getString(R.string.title_activity_terms_of_use));
			ImageButton but_back = (ImageButton) findViewById(R.id.but_back);
			but_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		WebView mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.setWebViewClient(new CustomWebViewClient());
		// The path embeds Config1.languageCode, so the page matches the locale set above.
		String strsyaratKetentuan="https://telco.example/"+Config1.languageCode+"/personal/producttariff/im3/syarat-ketentuan";
		mWebView.loadUrl(strsyaratKetentuan);
		mWebView.getSettings().setJavaScriptEnabled(true);

	}
	@Override
	public void onPause() {
		new Config1().onPauseCustome(TermsActivity.this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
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
		new Config1().onStopCustome(TermsActivity.this);
		super.onStop();

	}

	/**
	 * An inner class, so it can call isFinishing and update isShow on this activity.
	 */
	public class CustomWebViewClient extends WebViewClient {
		private CustomWebViewClient() {}

		// Load the URL that user clicks from this app.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the link here keeps it from being handed to another
			// app.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// The dialog is only dismissed while the activity is alive; isShow is reset either
			// way.
			if (!isFinishing()) {
				ProgressDialogClass.dismissProgressDialog();
			}
			isShow=false;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Redirects can start several pages before one finishes; the flag lets only the first
			// start show a dialog.
			if(!isShow)
			ProgressDialogClass.showProgressDialog(TermsActivity.this, getResources().getString(R.string.Loading));
		isShow=true;

		}

	}
}

/*
 * Shows the privacy policy page in an embedded WebView, under a custom action bar whose back
 * button leaves the screen. The page address includes Config1.languageCode, and the same code is
 * applied as the locale before the layout is set. The nested web client keeps every navigation
 * inside the WebView. It uses the shared isShow flag to show one progress dialog while a page
 * loads and to dismiss it when loading ends.
 */
package com.sydetix.indobeats;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class PolicyActivity extends AppCompatActivity
{

	/**
	 * isShow is true between onPageStarted and onPageFinished. It keeps redirects, which can start
	 * several loads before one finishes, from opening a second dialog.
	 */
	public boolean isShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The locale from Config1.languageCode is applied before setContentView, so it is in place
		// before the layout and title strings load.
		Config1.setLocale(this, Config1.languageCode);
		setContentView(R.layout.activity_policy);
		final ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			LayoutInflater inflator = getLayoutInflater();
			ViewGroup v = (ViewGroup) inflator.inflate(R.layout.action_bar_settings, null);

			// Hide Actionbar Title
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);

			// Left and Right padding from screen Edge
			Config1.actionBarPPadding(this, v);

			actionBar.setCustomView(v);
			Config1.customActionbarImg(actionBar, this);

			TextView textViewTitle = (TextView) findViewById(R.id.textView_nav_title);
			textViewTitle.setText(getString(R.string.title_activity_policy));

			// BackTo Previous Activity
			ImageButton imageButtonBack = (ImageButton) findViewById(R.id.but_back);
			imageButtonBack.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}

		if(Config1.OCID.equals("") || Config1.myVersion.equals(""))
		{
			Config1.setInformation(this);
		}

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new CustomWebViewClient());
		// The language code is a path segment, so the policy page requested matches the app's
		// current language.
		webView.loadUrl("https://operator.example/" + Config1.languageCode + "/personal/privacy-policy");
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Config1.backActivityTrasaction(this);
	}

	public class CustomWebViewClient extends WebViewClient
	{

		private CustomWebViewClient()
		{
		}

		/**
		 * Loading the url in the same view and returning true keeps links and redirects inside
		 * this WebView instead of handing them to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if(!isShow)
			{
				ProgressDialogClass.showProgressDialog(PolicyActivity.this, getResources().getString(R.string.Loading));
			}
			isShow = true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// The dialog is dismissed only while the activity is open, but isShow is reset either
			// way, so the next page load can show it again.
			if(!PolicyActivity.this.isFinishing())
			{
				ProgressDialogClass.dismissProgressDialog();
			}
			isShow = false;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		new Config1().onStartCustome(this);
		// The analytics session opened here is closed in onStop, matching the time the page is
		// visible.
		FlurryAgent.onStartSession(this);

	}

	@Override
	public void onStop()
	{
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}
}

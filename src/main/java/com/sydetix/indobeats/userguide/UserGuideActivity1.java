/*
 * Shows a single ShowcaseView tip over one of two images and closes on any click. The imgcount
 * extra picks the target: 0, the default, highlights img with the tour_left title, and any other
 * value highlights premium with the tour_get_mziiki_premium title, with the other image hidden.
 * Closing runs onBackPressed, which also sets Config1 flags.
 */
package com.sydetix.indobeats.userguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.Constants;
import com.sydetix.indobeats.R;

public class UserGuideActivity1 extends Activity
{
	/**
	 * Given both to the builder and to the built view, so either click path ends the activity
	 * through onBackPressed.
	 */
	public View.OnClickListener	onclickListener	=	new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onBackPressed();
		}
	};
	public View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			onBackPressed();
			return false;
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Config1.setLocale(this, Config1.languageCode);
		new Constants(this).setOrientation();
		
		setContentView(R.layout.activity_userguide1);
		
		int imgcount=getIntent().getIntExtra("imgcount",0);
		ImageView img=(ImageView)findViewById(R.id.img);
		ImageView premium=(ImageView)findViewById(R.id.premium);
		
		ShowcaseView.Builder builder;
		ShowcaseView showcaseView;
		
		// Any non-zero count, for example 2, takes the premium branch, the same as 1.
		if(imgcount==0)
		{
			premium.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			
			builder=new ShowcaseView.Builder(this).setTarget(new ViewTarget(findViewById(R.id.img)))
					.setStyle(R.style.CustomShowcaseTheme2).setOnClickListener(onclickListener);
			
			showcaseView=builder.build();	
			showcaseView.setButtonText(getString(R.string.got_it));
			showcaseView.setOnClickListener(onclickListener);
			showcaseView.setContentTitle(getResources().getString(R.string.tour_left));
			
		}
		else
		{
			premium.setVisibility(View.VISIBLE);
			img.setVisibility(View.GONE);
			
			builder=new ShowcaseView.Builder(this).setTarget(new ViewTarget(findViewById(R.id.premium)))
					.setStyle(R.style.CustomShowcaseTheme2).setOnClickListener(onclickListener);
			showcaseView=builder.build();
			
			showcaseView.setButtonText(getString(R.string.got_it));
			
			showcaseView.setOnClickListener(onclickListener);
			
			showcaseView.setContentTitle(getResources().getString(R.string.tour_get_mziiki_premium));
			
		}
	
	}
	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		Config1.isback = true;
		Config1.backActivityTrasaction(this);
	
	}
	
}

/*
 * Shows a tap-through tour of full-screen images for one screen. Image names are built as
 * tour_<screen>_<index>, with an id prefix on the screen when the language code is id, and data()
 * looks them up as drawables. The count extra sets how many images to show. Each image shown
 * decrements count and each tap advances to the next index. The tour closes through onBackPressed
 * when count reaches zero, or finishes at once when an image is missing.
 */
package com.sydetix.indobeats.userguide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.Constants;
import com.sydetix.indobeats.R;

public class UserGuideActivity extends Activity {
	public ImageView img_userscreen,swimg_userscreen;
	public SharedPreferences mPreferences;
	public String className;
	public int count;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.setLocale(this, Config1.languageCode);
		new Constants(this).setOrientation();
		
		setContentView(R.layout.activity_userguide);

		img_userscreen = (ImageView) findViewById(R.id.img_userscreen);
		swimg_userscreen = (ImageView) findViewById(R.id.swimg_userscreen);
		mPreferences = getSharedPreferences("Setting", 0);

		className = getIntent().getStringExtra("ScreenName");

		if(Config1.languageCode.equals("id"))
		{
			className="id"+className;

			swimg_userscreen.setVisibility(View.VISIBLE);
			img_userscreen.setVisibility(View.GONE);
		}
		else
		{
			swimg_userscreen.setVisibility(View.GONE);
			img_userscreen.setVisibility(View.VISIBLE);
		}		
		count=getIntent().getIntExtra("count",1);
		
		tourScreen(className, 1);
		
		img_userscreen.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(count<=0)
				{					
					onBackPressed();
				}
				else
				{
					// The index is recomputed from the original count extra. Example: with count
					// extra 3 and screen home, tour_home_1 is shown first (count 2), then taps
					// show index 3-2+1=2 and then 3, and the next tap, with count 0, goes back.
					tourScreen(className, getIntent().getIntExtra("count",1) - count + 1);
				}
				return false;
			}
		});

		Button gotit=(Button)findViewById(R.id.gotit);
		gotit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		

	}

	//function for tour
	private void tourScreen(String screenName,int tourIndex)
	{		
		// getIdentifier returns 0 when no drawable has that name, so a missing image ends the
		// activity instead of advancing.
		if(data("tour_"+screenName+"_"+tourIndex)!=0)
		{
			count-=1;
			int screenHeight = getWindow().getAttributes().y;
							
			if (Build.VERSION.SDK_INT >= 21) {
				
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// On API 21 and up the status bar is made translucent, so the image is pushed down
				// by the status bar height to stay below it.
				params.setMargins(0, Config1.getStatusBarHeight(this), 0, 0);
				img_userscreen.setLayoutParams(params);
			}
		}
		else
		{
			finish();
		}

	}
		//// It is using for finding drawable one by one  
				public int data(String extraKey) {
					int id=0;
					try
					{
					Context context = img_userscreen.getContext();
				    id = context.getResources().getIdentifier(extraKey, "drawable", context.getPackageName());
				    img_userscreen.setImageResource(id);
					}
					catch(Exception ee)
					{
						ee.printStackTrace();
						return 0;
					}
					return id;

				}

				
				@Override
				public void onBackPressed() {
					
					super.onBackPressed();
					Config1.isback = true;
					Config1.istourVisible=true;
					Config1.backActivityTrasaction(this);
										
				}
}

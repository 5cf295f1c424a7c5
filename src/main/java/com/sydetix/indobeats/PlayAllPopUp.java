/*
 * Shows a dialog-like screen with add-to-queue, replace and cancel choices for playing a whole
 * list. The choice is reported either through global flags in Config1 or through an activity
 * result. The intent extras isHomeFav and isHomeOflline select the global flags. Otherwise a
 * RESULT_OK intent carries IsAdd or IsRemove for the caller. Every button closes the screen
 * through onBackPressed.
 */
package com.sydetix.indobeats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlayAllPopUp extends Activity implements View.OnClickListener {

	public ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		new Constants(this).setOrientation();
		
		setContentView(R.layout.play_all_popup);
		
		Button Add_To_Queue = (Button) findViewById(R.id.button_add_to_queue);  
		Button Replace = (Button) findViewById(R.id.button_replace);
		Button Close = (Button) findViewById(R.id.button_cancel);
		
		Add_To_Queue.setOnClickListener(this);
		Replace.setOnClickListener(this);
		Close.setOnClickListener(this);
		
		// Consumes touches on the background
		RelativeLayout background = (RelativeLayout) findViewById(R.id.rel_background);
		background.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
					return true;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// The result intent is filled and set only in the non-offline branches. Cancel sets no
		// result, so the caller receives the default canceled result and the global
		// isNormalPlayPress is reset to false.
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.button_add_to_queue :
			if (getIntent().hasExtra("isHomeFav") && getIntent().getBooleanExtra("isHomeFav", false))
			{
				// When isHomeFav is true, the add-all choice is recorded in a global flag rather
				// than returned as a result.
				Config1.isHomeFavAddAll = true;
				onBackPressed();
			}
			// An IsAdd result is sent only when the isHomeOflline extra is absent or false.
			if (getIntent().getBooleanExtra("isHomeOflline", false))
			{
				Config1.isHomeOfflineAddAll = true;
				onBackPressed();
			}
			else {
				intent.putExtra("IsAdd", true);
				setResult(Activity.RESULT_OK, intent);
				onBackPressed();
			}
			break;
		// Replace mirrors add: the same extras select isHomeFavReplaceAll or
		// isHomeOfflineReplaceAll, and otherwise IsRemove is returned.
		case R.id.button_replace :
			if (getIntent().hasExtra("isHomeFav") && getIntent().getBooleanExtra("isHomeFav", false))
			{
				Config1.isHomeFavReplaceAll = true;
				onBackPressed();
			}
			if (getIntent().getBooleanExtra("isHomeOflline", false))
			{
				Config1.isHomeOfflineReplaceAll = true;
				onBackPressed();
			}
			else
			{
				intent.putExtra("IsRemove", true);
				setResult(Activity.RESULT_OK, intent);
				onBackPressed();
			}
			break;
		case R.id.button_cancel :
			Config1.isNormalPlayPress = false;
			onBackPressed();
			break;
		default :
			break;
		}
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
	}

	@Override
	public void onStop()
	{
		new Config1().onStopCustome(this);
		super.onStop();
	}

}

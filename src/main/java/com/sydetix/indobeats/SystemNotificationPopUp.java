/*
 * Shows the text of the Notification extra in a popup whose single button closes it. onCreate
 * takes the text from saved state when recreated, else from the intent, and onSaveInstanceState
 * stores the intent's value so it survives recreation. Start, stop and pause are passed on to
 * Config1.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SystemNotificationPopUp extends Activity implements  View.OnClickListener {

	@Override
	public void onPause()
	{
		new Config1().onPauseCustome( this);
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The stored value comes from the launching intent, not from the TextView.
		outState.putString("Notification", getIntent().getStringExtra("Notification"));
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		new Config1().onStartCustome( this);
	}

	@Override
	public void onStop()
	{
		new Config1().onStopCustome( this);
		super.onStop();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.button_cancel:
			onBackPressed();
			break;
		 
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Constants objConstants = new Constants(this);
		// Orientation is set before the layout is inflated.
		objConstants.setOrientation();

		setContentView(R.layout.system_notification_popup);

		TextView textViewAlertMessage = (TextView)this.findViewById(R.id.textView2);
		
		Button ok = (Button)this.findViewById(R.id.button_cancel);
		ok.setOnClickListener(this);		
		
		String string_notification = savedInstanceState != null ? savedInstanceState.getString("Notification") : getIntent().getStringExtra("Notification");			

		textViewAlertMessage.setText(string_notification);

	}

}

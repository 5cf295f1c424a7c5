/*
 * Listens for headset plug broadcasts while the "headphonestatus" setting is on, which is the
 * default. It passes the plug state to unplugged. That method either opens HeadPhonePopup or hands
 * off to MusicQualityActivity when Config1 marks the app as in the background. A
 * "headsetFirstTime" flag set to true swallows one event and is then cleared.
 */
package com.sydetix.indobeats.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.MusicQualityActivity;
import com.sydetix.indobeats.popup.HeadPhonePopup;

public class HeadphoneReceiver extends BroadcastReceiver {
	public SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Preferences are reloaded on every broadcast and kept in the field because unplugged
		// reads and writes them.
		prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

		boolean headphonestatus=prefs.getBoolean("headphonestatus", true);

		if (headphonestatus) {

		if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {

			// 0 = unplugged, 1 = plugged
			int state = intent.getIntExtra("state", -1);

			// Any state other than 0 or 1, including the -1 default for a missing extra, matches
			// no case and is ignored.
			switch (state) {

				case 0:
					unplugged(context,false);
					break;
				case 1:
					unplugged(context,true);
					break;
			}

		}
	}

	}

	/**
	 * Handles both plugging and unplugging despite its name; the boolean says which one happened
	 * and is forwarded to the popup or background handler.
	 */
	public void unplugged(Context c,boolean headphone_plugged) {

		if(!prefs.getBoolean("headsetFirstTime", false)) {

			if (!Config1.isBackgroundApp) {
				c.startActivity(new Intent(c, HeadPhonePopup.class).putExtra("headphone_plugged",headphone_plugged));

			} else {

				MusicQualityActivity.InBackground(c,headphone_plugged);

			}
		}
		else{

			// commit writes synchronously, so the cleared flag is on disk before the next
			// broadcast reads it.
			prefs.edit().putBoolean("headsetFirstTime", false).commit();

		}
	}

}

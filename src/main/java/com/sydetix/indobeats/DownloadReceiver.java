package com.sydetix.indobeats;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class opens the system downloads screen when its broadcast is received.
 * 
 */
public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent arg1) {
		try {
			Intent actIntent = new Intent();
			actIntent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
			// NEW_TASK is required because the context here is not an activity.
			actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(actIntent);
		} catch (NoClassDefFoundError | Exception e) {

		}

	}

}

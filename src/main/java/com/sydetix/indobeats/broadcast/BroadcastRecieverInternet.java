/*
 * On each connectivity broadcast, records in the shared Config1 flags whether any network is
 * present. When none is, it marks downloads as cancelled and purges every in-progress offline
 * rcode whose download status is "2" or "3", deleting its "Offline_new" row and broadcasting
 * "notifyAll" after each removal.
 */
package com.sydetix.indobeats.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.NotificationHelper;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.OfflineDownloadStatus;

public class BroadcastRecieverInternet extends BroadcastReceiver {

    public NotificationHelper mNotificationHelper;

    private static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null) {
            activeNetInfo.isConnected();
        }

        // Any one of the three Network checks is enough to count as online, and going online also
        // clears the cancel flag that the offline branch sets.
        if (Network.HaveNetworkConnection(context) || Network.isConnectedWifi(context) || Network.isConnectedMobile(context)) {
            Config1.isDownloadCancelled = false;
            Config1.isNetwork = true;
        } else {
            Config1.isNetwork = false;
            // With no network, only rcodes still listed in offlineProcessRcodeArray are examined,
            // and entries with any other status stay in the list.
            if (Config1.offlineProcessRcodeArray.size() > 0) {
                for (int i = 0; i < Config1.offlineProcessRcodeArray.size(); i++) {
                    Config1.isDownloadCancelled = true;
                    String downStatus = OfflineDownloadStatus.downloadStatusbyRcode(context, Config1.offlineProcessRcodeArray.get(i));
                    // Example: with list [a, b] and a's status "2", a is deleted at i = 0, then
                    // i-- and the loop's i++ bring i back to 0, so b is checked next.
                    if (downStatus.equalsIgnoreCase("2") || downStatus.equalsIgnoreCase("3")) {
                        Config1.deleteRcodeFromTable(context, "Offline_new", Config1.offlineProcessRcodeArray.get(i));
                        Config1.offlineProcessRcodeArray.remove(Config1.offlineProcessRcodeArray.get(i));
                        Config1.sendBrodcast("notifyAll", context);
                        // the list shifted left, so check the same index again
                        i--;
                    }
                }
            }

        }
    }
}

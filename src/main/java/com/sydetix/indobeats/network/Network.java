/*
 * Static helpers that ask Android's ConnectivityManager and TelephonyManager whether the device is
 * online and what kind of link it uses. CheckNetworkType turns the active connection into a label
 * ("wifi", "gprs", "3G" or "NA"). HaveNetworkConnection calls it and stores that label in the
 * shared Config1.NetworkType before returning the connected flag. getNetworkInfo supplies the
 * active connection to isConnectedWifi, isConnectedMobile and isConnectedFast, and isConnectedFast
 * grades the connection's type and subtype through isConnectionFast.
 */
package com.sydetix.indobeats.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sydetix.indobeats.Config1;

public class Network {

    public static boolean isNetwork = false;

    /**
     * Labels the active link. Wifi gives "wifi" and no connected network gives "NA". For mobile,
     * EDGE, CDMA and GPRS give "gprs" and UMTS gives "3G". Any other mobile type, such as LTE,
     * keeps the initial "wifi" label. Exceptions are swallowed and the label reached so far is
     * returned.
     */
    public static String CheckNetworkType(Context context, NetworkInfo info) {
        String networkType = "wifi";
        try {
            // A null argument makes the method look up the active network itself, so callers may
            // pass null.
            if (info == null) {
                ConnectivityManager debugInfo = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                info = debugInfo.getActiveNetworkInfo();
            }

            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                    Log.v("CheckNetworkType", "WIFI");

                } else {
                    // The mobile generation comes from TelephonyManager.getNetworkType(), not from
                    // the NetworkInfo subtype.
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
                        Log.v("CheckNetworkType", "2G or GSM");
                        networkType = "gprs";

                    } else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
                        Log.v("CheckNetworkType", "2G or CDMA");
                        networkType = "gprs";

                    } else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                        Log.v("CheckNetworkType", "3G Network available.");
                        networkType = "3G";

                    } else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
                        Log.v("CheckNetworkType", "GPRS Network available.");
                        networkType = "gprs";
                    }
                }
            } else {
                // "NA" covers both a null active network and one that exists but is not connected.
                networkType = "NA";
            }
        } catch (Exception e) {

        }
        return networkType;
    }

    /**
     * Returns true only when the active network is connected. A null context returns false without
     * touching Config1.NetworkType.
     */
    public static boolean HaveNetworkConnection(Context context) {
        boolean HaveConnectedWifi = false;

        if (context != null) {
            ConnectivityManager cm;
            NetworkInfo ni;
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
            // Every call refreshes the shared Config1.NetworkType. Passing ni spares
            // CheckNetworkType a second lookup unless ni is null.
            Config1.NetworkType = Network.CheckNetworkType(context, ni);
            if (ni != null && ni.isConnected()) {
                HaveConnectedWifi = true;
            }
        }
        return HaveConnectedWifi;
    }

    /**
     * Looks only at the mobile interface, whichever network is active, so it can report true while
     * wifi carries the traffic.
     */
    public static boolean checkConnectivityTypeMobile(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected = mobileInfo != null && mobileInfo.isConnected();
        Log.d("DEBUG_TAG", "Mobile connected: " + isConnected);
        return isConnected;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Reads the mobile and wifi interface states separately. Wifi is tested last, so it wins when
     * both are connected or connecting, and "" means neither is. An exception, for example when
     * getNetworkInfo returns null for a type and getState() throws, is raised before the label is
     * reset, so it returns "wifi".
     */
    public static String getNetworkType(Context context) {
        String networkType = "wifi";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo Mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State Mobile1 = Mobile.getState();

            NetworkInfo Wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State Wiif = Wifi.getState();

            networkType = "";
            if (Mobile1 == NetworkInfo.State.CONNECTED || Mobile1 == NetworkInfo.State.CONNECTING)
                networkType = "mobile_data";

            if (Wiif == NetworkInfo.State.CONNECTED || Wiif == NetworkInfo.State.CONNECTING)
                networkType = "wifi";

        } catch (Exception e) {

        }
        return networkType;
    }

    /**
     * Uses the active network only, so a connected but inactive wifi interface gives false.
     */
    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = Network.getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = Network.getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Check if there is a fast active connection
     *
     * @param context the application context
     * @return true if connected and the connection is considered fast
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = Network.getNetworkInfo(context);
        return (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
    }

    /**
     * Check if connection is fast
     *
     * @param type    The type of connection
     * @param subType The sub type of connection
     * @return true if the connection is considered fast; non-mobile types always count as fast
     */
    public static boolean isConnectionFast(int type, int subType) {
        // Wifi is always fast. Mobile subtypes are split into slow (1xRTT, CDMA, EDGE, GPRS, IDEN,
        // GSM, TD_SCDMA, unknown) and fast (EVDO, HSPA family, UMTS, EHRPD, LTE). Any subtype code
        // not listed falls to the default and counts as slow.
        if (type == ConnectivityManager.TYPE_WIFI) {
            // fast
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return false;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return false;

                default:
                    return false;
            }
        } else {
            // Types other than wifi and mobile, for example ethernet, are treated as fast.
            return true;
        }
    }
}

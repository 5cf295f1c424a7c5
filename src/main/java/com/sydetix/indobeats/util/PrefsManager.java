/*
 * Stores user settings in the private SharedPreferences file "Setting". saveLoggedIn writes the
 * profile and login fields and also copies them into Config1's static fields, then calls
 * Config1.setCustomeDimensionValue. saveLoggedOut resets the same keys to fixed defaults but
 * leaves Config1 unchanged. getSavedValue and storevalue read and write single string entries.
 */
package com.sydetix.indobeats.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydetix.indobeats.Config1;

public class PrefsManager {

    private static final String PREFS_NAME = "Setting";

    public SharedPreferences mPreferences;
    private Context mContext;

    public PrefsManager(Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public String getSavedValue(String key) {

        // Returns "NA" for a missing key; it only suits string entries, as getString throws
        // ClassCastException for keys stored as int or boolean.
        String subscriptionUser = mPreferences.getString(key, "NA");
        return subscriptionUser;
    }

    public void saveLoggedIn(String emailId, String password, String userId, String promocode, String userName, String usergender, String userImage, String number, String subscriptionUserType, boolean isFB, boolean isGPlus, int playCounter, String popUpAction, String popUpMsg) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("EmailId", emailId);
        editor.putString("Password", password);
        editor.putString("UserId", userId);
        editor.putString("PromoCode", promocode);
        editor.putString("UserName", userName);
        editor.putString("Gender", usergender);
        editor.putString("UserImage", userImage);
        editor.putString("Number", number);
        editor.putString("subscriptionUserType", subscriptionUserType);
        editor.putBoolean("isFBLogin", isFB);
        editor.putBoolean("isGPlusLogin", isGPlus);
        editor.putInt("playCounter", playCounter);
        editor.putString("popUpAction", popUpAction);
        editor.putString("popUpMsg", popUpMsg);
        // apply writes to disk asynchronously; the Config1 copies below are set at once, so the
        // in-memory values are current before the file is.
        editor.apply();
        Config1.popUpMsg = popUpMsg;
        Config1.popUpAction = popUpAction;
        Config1.playCounter = playCounter;
        Config1.permanentPassword = password;
        Config1.emaiId = emailId;
        Config1.number = number;
        Config1.userId = userId;
        Config1.promoCode = promocode;
        Config1.userName = userName;
        Config1.userGender = usergender;
        Config1.userImage = userImage;
        Config1.subscriptionUserType = subscriptionUserType;
        Config1.setCustomeDimensionValue();
    }

    public void saveLoggedOut() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("EmailId", "");
        editor.putString("Password", "");
        // Logged-out defaults are UserId "0", Gender "1" and subscriptionUserType "1"; commit
        // writes synchronously before returning.
        editor.putString("UserId", "0");
        editor.putString("PromoCode", "");
        editor.putString("UserName", "");
        editor.putString("Gender", "1");
        editor.putString("UserImage", "");
        editor.putString("Number", "");
        editor.putString("subscriptionUserType", "1");
        editor.putBoolean("isFBLogin", false);
        editor.putBoolean("isGPlusLogin", false);
        editor.putInt("playCounter", 0);
        editor.putString("popUpAction", "");
        editor.putString("popUpMsg", "");
        editor.commit();
    }

    /**
     * Writes one string synchronously with commit, overwriting any existing value under the key.
     */
    public void storevalue(String key, String value) {

        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putString(key, value);
        editor.commit();
    }

}

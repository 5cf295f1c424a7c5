/*
 * Answers whether a screen's user guide should show: true only on the first query for a screen
 * name, because a missing key defaults to true and every call stores false synchronously with
 * commit.
 */
package com.sydetix.indobeats.userguide;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefrences
{
    public static boolean userGuidePrefs(Context mContext,String screenName)
    {
        SharedPreferences mPreferences=mContext.getSharedPreferences("UserGuide", Context.MODE_PRIVATE);
        if(mPreferences.getBoolean(screenName, true))
        {           
            mPreferences.edit().putBoolean(screenName, false).commit();             
            return true;
        }
        else
        {           
            mPreferences.edit().putBoolean(screenName, false).commit();
            return false;
        }
    }
}

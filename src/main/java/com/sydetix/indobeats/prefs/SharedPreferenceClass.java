/*
 * Static helpers that read and write single string, boolean and int values in a named private
 * SharedPreferences file, opening that file again on every call. Writes use apply(), so they
 * update memory at once and reach disk asynchronously.
 */
package com.sydetix.indobeats.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceClass {
   /**
    * Every helper overwrites this field, so it only ever holds the file most recently opened by
    * any caller.
    */
   public static SharedPreferences prefs;

    public static void  saveShardPrefs(Context context, String PREF_NAME, String KEY_NAME, String VALUE) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_NAME, VALUE).apply();
    }
    public static void  deleteShardPrefs(Context context, String PREF_NAME, String KEY_NAME, String VALUE) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Android performs an editor's clear() before its other edits when applying, so every key
        // in PREF_NAME is removed and then KEY_NAME is written with VALUE.
        SharedPreferences.Editor edit= prefs.edit().putString(KEY_NAME, VALUE);
        edit.clear().apply();
    }

    public static String retriveSharedPrefs(Context context, String PREF_NAME, String KEY_NAME, String Default_value) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns Default_value when the key is absent; a key stored with another type makes
        // getString throw ClassCastException.
        return prefs.getString(KEY_NAME, Default_value);
    }

    public static void saveShardPrefs(Context context, String PREF_NAME, String KEY_NAME, Boolean VALUE) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_NAME, VALUE).apply();
    }

    public static boolean retriveSharedPrefs(Context context, String PREF_NAME, String KEY_NAME, boolean Default_value) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_NAME, Default_value);
    }

    public static void saveShardPrefs(Context context, String PREF_NAME, String KEY_NAME, int VALUE) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_NAME, VALUE).apply();
    }

    public static void retriveSharedPrefs(Context context, String PREF_NAME, String KEY_NAME, int Default_value) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.getInt(KEY_NAME, Default_value);
    }


}

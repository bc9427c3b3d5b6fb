package com.drasato.spt.tk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single string values in a named SharedPreferences file (the app keeps its
 * login state in the file "login").
 */
public class PreferencesUtil {

    private PreferencesUtil() {
    }

    /**
     * Returns the stored value, or "" when the key was never written.
     */
    public static String readPreferences(Context context, String fileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static void writePreferences(Context context, String fileName, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }
}

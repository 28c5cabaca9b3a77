/*
 * Thin wrappers that open the named prefs file in private mode on every call. Writes use apply,
 * which updates the in-memory copy at once and saves to disk later, so a read right after a write
 * sees the new value. A missing key returns the given default, and reading a key stored under
 * another type throws ClassCastException.
 */
package com.renlenix.four.qul.utils;

import android.content.Context;

public class PreferenceUtility {

    public static void setBoolPreference(Context context, String prefsName, String key, boolean value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreference(Context context, String prefsName, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setIntPreference(Context context, String prefsName, String key, int value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getIntPreference(Context context, String prefsName, String key, int defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}

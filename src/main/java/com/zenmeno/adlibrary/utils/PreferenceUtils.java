/*
 * Lazily created shared wrapper over a private preference file that holds string values. It keeps
 * the application context of the first caller, so later callers' contexts are ignored and no
 * activity is held; Set writes asynchronously through apply.
 */
package com.zenmeno.adlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad library's own preferences. */
public final class PreferenceUtils {
    private static PreferenceUtils instance;
    private final SharedPreferences prefs;

    private PreferenceUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("adlibrary", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstence(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public String Get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void Set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

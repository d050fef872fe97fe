/*
 * A single shared instance over the SharedPreferences file named configure, with typed getters and
 * setters plus overloaded get and put shortcuts that only delegate. Writes use apply, so they
 * return before reaching disk, while reads through the same SharedPreferences see the new value at
 * once.
 */
package com.renvenix.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The program's settings, kept in one SharedPreferences file so that they survive restarts. */
public class PreferenceHelper {
	public static final String PREFS_NAME = "configure";
	static final String ALL_DOWNLOAD_FLAG = "all_download_flag";

	private static PreferenceHelper instance;

	/**
	 * Public, so callers may read or edit the SharedPreferences directly.
	 */
	public final SharedPreferences preferences;
	private final Context appContext;

	private PreferenceHelper(Context context) {
		// The application context is kept so the instance holds no Activity; the given context is
		// used only when it has none.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance(Context context) {
		// A new instance is built on first use and whenever a different application context is
		// passed.
		if (instance == null || (context.getApplicationContext() != null && instance.appContext != context.getApplicationContext())) {
			instance = new PreferenceHelper(context);
		}
		return instance;
	}

	public static PreferenceHelper get(Context context) {
		return getInstance(context);
	}

	public static int getAllDownloadFlag() {
		// Static, so it returns 0 until getInstance has been called at least once.
		return instance == null ? 0 : instance.getInt(ALL_DOWNLOAD_FLAG, 0);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public String getStringOrDefault(String key, String defValue) {
		String value = getString(key, defValue);
		// Unlike getString, a stored empty string also yields the default.
		return value == null || value.length() == 0 ? defValue : value;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public String get(String key) {
		return getString(key);
	}

	public String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public boolean get(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public int get(String key, int defValue) {
		return getInt(key, defValue);
	}

	public long get(String key, long defValue) {
		return getLong(key, defValue);
	}

	public void putString(String key, String value) {
		// apply queues the write to disk in the background and does not report failure.
		preferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public void put(String key, int value) {
		putInt(key, value);
	}

	public void put(String key, long value) {
		putLong(key, value);
	}
}

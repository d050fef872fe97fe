/*
 * Wraps PreferenceHelper so callers reach the same key-value settings under the name
 * PreferenceManager. Each method passes its arguments straight to the wrapped helper and returns
 * its result unchanged, so reads, defaults and writes behave exactly as in PreferenceHelper. The
 * wrapper keeps no state of its own besides that helper.
 */
package com.renvenix.common.config;

import android.content.Context;

/** The same settings as {@link PreferenceHelper}, under the name some callers use. */
public class PreferenceManager {
	private final PreferenceHelper helper;

	private PreferenceManager(Context context) {
		helper = PreferenceHelper.getInstance(context);
	}

	/**
	 * Builds a new wrapper on every call, so two results are distinct objects; whatever they share
	 * comes only from the helper each one wraps.
	 */
	public static PreferenceManager getInstance(Context context) {
		return new PreferenceManager(context);
	}

	public String getString(String key) {
		return helper.getString(key);
	}

	public String getString(String key, String defValue) {
		return helper.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return helper.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return helper.getInt(key, defValue);
	}

	public String get(String key) {
		return helper.get(key);
	}

	public String get(String key, String defValue) {
		return helper.get(key, defValue);
	}

	public boolean get(String key, boolean defValue) {
		return helper.get(key, defValue);
	}

	public void putString(String key, String value) {
		helper.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		helper.putBoolean(key, value);
	}

	public void put(String key, String value) {
		helper.put(key, value);
	}

	public void put(String key, boolean value) {
		helper.put(key, value);
	}
}

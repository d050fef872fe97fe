/*
 * Forwards every read and write to the PreferenceHelper for a context, and adds one method that
 * stores a User's identity. getInstance builds a new thin wrapper on each call. Every wrapper
 * reaches whatever instance PreferenceHelper.getInstance returns, and nothing is cached here.
 */
package com.renvenix.framework.common;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;

/** The same settings as {@link PreferenceHelper}, under the name some callers use. */
public class PreferencesManager {
	private final PreferenceHelper helper;

	private PreferencesManager(Context context) {
		helper = PreferenceHelper.getInstance(context);
	}

	public static PreferencesManager getInstance(Context context) {
		return new PreferencesManager(context);
	}

	public String getString(String key) {
		return helper.getString(key);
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

	public long get(String key, long defValue) {
		return helper.get(key, defValue);
	}

	public int get(String key, int defValue) {
		return helper.get(key, defValue);
	}

	public void put(String key, int value) {
		helper.put(key, value);
	}

	public void put(String key, String value) {
		helper.put(key, value);
	}

	public void put(String key, boolean value) {
		helper.put(key, value);
	}

	/** Keeps the signed-in user's identity under the keys that the login writes. */
	public void put(com.renvenix.x431pro.module.user.model.User user) {
		// The keys user_id, token and login_username are written one after another; a null user
		// throws before any of them is written.
		helper.put("user_id", user.getUser_id());
		helper.put("token", user.getToken());
		helper.put("login_username", user.getUser_name());
	}
}

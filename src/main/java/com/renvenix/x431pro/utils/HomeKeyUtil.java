package com.renvenix.x431pro.utils;

import android.content.Context;

/** Whether the home key returns to this app (set while the home page is in front). */
public final class HomeKeyUtil {

	private static final String PREFS = "home_key";
	private static final String KEY = "home_key_enabled";

	private HomeKeyUtil() {
	}

	public static void setHomeKeyEnabled(Context context, boolean enabled) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
	}

	public static boolean isHomeKeyEnabled(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
	}
}

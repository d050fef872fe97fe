/*
 * Stores and reads strings by key in one private preferences file, through a single shared
 * instance.
 */
package com.renvenix.newgolo.data.shared;

import android.content.Context;

/** The preferences of the IM part. */
public class SharedPreference {
	private static final String NAME = "golo_shared";
	private static final SharedPreference instance = new SharedPreference();

	public static SharedPreference getInstance() {
		return instance;
	}

	public void saveString(Context context, String key, String value) {
		// apply writes to disk in the background, but getString sees the new value at once.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public String getString(Context context, String key) {
		// A key that was never saved reads as the empty string, not null.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}

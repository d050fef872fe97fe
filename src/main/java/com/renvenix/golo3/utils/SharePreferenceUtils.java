/*
 * Keeps values for one user in a private preferences file named after the user id, so each user id
 * gets its own file.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences of one IM user. */
public class SharePreferenceUtils {
	private final SharedPreferences sp;

	public SharePreferenceUtils(Context context, String userId) {
		sp = context.getSharedPreferences("golo_user_" + userId, Context.MODE_PRIVATE);
	}

	public void saveLastMessageTime(long time) {
		// apply() updates the in-memory values at once and writes them to disk in the background.
		sp.edit().putLong("last_message_time", time).apply();
	}
}

/*
 * Writes error and info messages to android.util.Log only while isDebug is true, which it is at
 * start.
 */
package com.renvenix.physics.utils;

import android.util.Log;

public class MLog {
	public static boolean isDebug = true;

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}

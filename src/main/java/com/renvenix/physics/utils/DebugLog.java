/*
 * Thin wrappers over android.util.Log: log and d write at debug level and info at info level, each
 * on every call.
 */
package com.renvenix.physics.utils;

import android.util.Log;

public class DebugLog {
	public static boolean isDebug = false;
	public static boolean enabled = false;

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}

/*
 * Forwards messages to the Android log at debug, info, warn or verbose level; d and log are
 * further names for debug.
 */
package com.renvenix.common.utils;

import android.util.Log;

/** Writes log lines to the Android log. */
public class LogUtils {
	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into the text "null", so a line is still written.
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}

/*
 * Sends log lines to android.util.Log at debug, info, verbose, warn and error levels. Most methods
 * are aliases that forward to debug, info, verbose, warn or error, and the calls without a tag use
 * the fixed default tag.
 */
package com.renvenix.framework.utils;

import android.util.Log;

/** Writes the program's log lines to the Android log. */
public class Logger {
	private static final String DEFAULT_TAG = "X431";

	/**
	 * Concatenates the parts without separators, so ("a", 1, null) gives "a1null"; a null array
	 * gives an empty string.
	 */
	private static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object part : parts) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into "null" instead of handing null to Log.
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, Object... parts) {
		Log.d(tag, join(parts));
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		debug(tag, msg);
	}

	public static void print(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String msg) {
		debug(DEFAULT_TAG, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, Object... parts) {
		Log.i(tag, join(parts));
	}

	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		info(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		verbose(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void logWarn(String tag, String msg) {
		warn(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(Throwable e) {
		// Passing the throwable as the third argument adds its stack trace to the log line.
		Log.e(DEFAULT_TAG, String.valueOf(e), e);
	}

	public static void logException(Throwable e) {
		error(e);
	}
}

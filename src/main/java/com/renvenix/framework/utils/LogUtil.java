/*
 * Writes one debug line; a null message is logged as "null".
 */
package com.renvenix.framework.utils;

import android.util.Log;

/** Debug log line. */
public class LogUtil {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}

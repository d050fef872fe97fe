package com.renvenix.golo3.utils;

import android.util.Log;

/** Logging of the golo screens. */
public class LogUtils {
	public static void ii(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}

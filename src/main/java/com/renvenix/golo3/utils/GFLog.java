package com.renvenix.golo3.utils;

import android.util.Log;

/** The log of the golo part. */
public class GFLog {
	private static final String TAG = "golo";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}

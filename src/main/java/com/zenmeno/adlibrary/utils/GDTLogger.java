/*
 * Logs under one tag; a null message is written as the text null.
 */
package com.zenmeno.adlibrary.utils;

import android.util.Log;

/** Log of the ad library. */
public final class GDTLogger {
    private static final String TAG = "adlibrary";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

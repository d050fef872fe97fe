/*
 * Converts dp to pixels rounding to nearest, e.g. 3 dp at density 1.5 gives 5, and reports the
 * screen width.
 */
package com.zenmeno.adlibrary.utils;

import android.content.Context;

public final class DisplayUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Converts dp to pixels using the screen density.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

/** Screen unit conversion. */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	public static int dp2px(float dp, Context context) {
		// Adding 0.5 before the int cast rounds positive values: 3 dp at density 1.5 gives 4.5 +
		// 0.5, so 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

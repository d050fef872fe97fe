/*
 * Converts dp to pixels with the system density, rounded to the nearest pixel (10 dp at density
 * 1.5 gives 15), and gives an activity's screen size as {width, height}.
 */
package com.renvenix.golo3.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes and unit conversions. */
public final class WindowUtils {
	private WindowUtils() {
	}

	public static int dpToPx(float dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}

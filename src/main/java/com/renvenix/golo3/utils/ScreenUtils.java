/*
 * Converts dp to pixels with the system display density, and reads an activity's screen size in
 * pixels.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen sizes and dp conversions of the golo screens. */
public class ScreenUtils {
	public static int dpToPx(float dp) {
		// The cast truncates: at density 1.5, 3 dp gives 4.5 and so 4 px, where scaleDpToPx rounds
		// the same value to 5.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int scaleDpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width comes first, then height.
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}

package com.renvenix.base.display;

import android.content.Context;

import com.renvenix.base.util.DeviceUtils;

/** Screen layout checks. */
public class DisplayUtils {
	/** Large screens show a list and its page side by side. */
	public static boolean isSplitLayout(Context context) {
		return DeviceUtils.isLargeScreen(context);
	}
}

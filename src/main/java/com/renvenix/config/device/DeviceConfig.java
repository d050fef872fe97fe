package com.renvenix.config.device;

import android.content.Context;

import com.renvenix.base.util.DeviceUtils;

/** Screen-dependent settings of the device. */
public class DeviceConfig {
	/** True where the host shows the title, so a page sets none of its own. */
	public static boolean hasCustomTitle(Context context) {
		return DeviceUtils.isTitleHidden(context);
	}
}

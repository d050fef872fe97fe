package com.renvenix.physics.utils;

import android.content.Context;

public class ChannelUtils {

	/** Whether the software list of this connector needs the extra queries. */
	public static boolean supportsExtraRequests(Context context, String serialNo) {
		return DeviceChecker.needExtraQuery(context, serialNo);
	}
}

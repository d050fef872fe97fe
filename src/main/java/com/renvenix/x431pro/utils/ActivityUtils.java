/*
 * Static helpers for launching an activity in its own task, reading the multi-window setting,
 * testing strings for emptiness and checking whether a scan activity can be resolved.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;

public final class ActivityUtils {
	public static void startActivityWithFlags(Context context, Intent intent) {
		// A null context makes the launch do nothing, and the intent is left without the extra
		// flags.
		if (context == null) {
			return;
		}

		new StringBuilder("startActivity---context=").append(context)
				.append(", intent=").append(intent).append(", type=2")
				.append(", deleteRecordOnFinished=").append(true);
		// FLAG_ACTIVITY_NEW_DOCUMENT and FLAG_ACTIVITY_MULTIPLE_TASK
		intent.addFlags(0x80000);
		intent.addFlags(0x8000000);

		context.startActivity(intent);
	}

	public static boolean isMultiWindowEnabled() {
		boolean flag = false;
		try {
			// Only a case-insensitive "true" gives true, and any exception while reading the
			// parameter is swallowed, leaving false.
			flag = Boolean.parseBoolean(NetworkUtils
					.getParam(GDApplication.getAppContext(), "multi_window"));
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean isEmpty(String s) {
		// Null counts as empty, but a string of only spaces does not.
		return s == null || s.length() == 0;
	}

	/** Whether the scan app that DeviceUtils.startScanner starts is installed. */
	public static boolean isScanAvailable(Context context, int requestCode, int mode) {
		// Resolving the scan intent against the package manager tells whether any installed
		// activity can handle it.
		return context != null && new Intent(com.renvenix.base.util.DeviceUtils.ACTION_SCAN)
				.resolveActivity(context.getPackageManager()) != null;
	}
}

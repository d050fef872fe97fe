/*
 * Checks through the PackageManager whether a package is installed.
 */
package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemAppTools {

	public static boolean getAppsIsExist(Context context, String packageName) {
		try {
			// Returns true as soon as getPackageInfo returns; only NameNotFoundException counts as
			// absent, so any other exception propagates.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

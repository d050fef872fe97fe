package com.renvenix.x431pro.activity.upgrade.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvenix.x431pro.activity.GDApplication;

/** Whether packages can be installed without the user: only with the system's install permission. */
public final class InstallHelper {
	public static boolean isSilentInstallSupported() {
		Context context = GDApplication.getAppContext();
		return context != null && context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
	}
}

package com.renvenix.x431pro.account;

import android.content.Context;

/** Access checks of paid features: the user must be logged in (type as in PermissionChecker.checkLogin). */
public class FeatureAccessChecker {
	public static boolean checkPermission(Context context, int type) {
		return PermissionChecker.checkLogin(context, type);
	}
}

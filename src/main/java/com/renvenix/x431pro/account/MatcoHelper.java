package com.renvenix.x431pro.account;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

/** Whether the Matco entries show, read again at each refresh. */
public final class MatcoHelper {
	private static boolean visible = AppUtils.isMatcoMode() || GDApplication.isMatcoStyle();

	private MatcoHelper() {
	}

	public static boolean isMatcoVisible() {
		return visible;
	}

	public static void refresh() {
		visible = AppUtils.isMatcoMode() || GDApplication.isMatcoStyle();
	}
}

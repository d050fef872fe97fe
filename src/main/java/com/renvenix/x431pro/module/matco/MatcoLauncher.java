package com.renvenix.x431pro.module.matco;

import com.renvenix.x431pro.utils.AppUtils;

/** The Matco database, offered only in the Matco edition. */
public final class MatcoLauncher {
	private MatcoLauncher() {
	}

	public static boolean isMatcoAvailable() {
		return AppUtils.isMatcoMode();
	}
}

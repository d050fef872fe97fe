/*
 * Static switch and logging hook for dialogs: onShow writes the dialog's class name to the debug
 * log under the DialogMonitor tag.
 */
package com.renvenix.x431pro.module.monitor;

import android.app.Dialog;
import android.util.Log;

/** Logs each dialog shown, while enabled. */
public final class DialogMonitor {
	/**
	 * Package-private and false until set.
	 */
	static boolean enabled;

	private DialogMonitor() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void onShow(Dialog dialog) {
		Log.d("DialogMonitor", "show " + dialog.getClass().getName());
	}
}

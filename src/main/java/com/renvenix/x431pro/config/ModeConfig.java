package com.renvenix.x431pro.config;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;

/** Modes of the app kept in its preferences. */
public final class ModeConfig {

	private ModeConfig() {
	}

	/** When set, a signed-in user sees only the serial numbers bound to the account. */
	public static boolean isBoundSerialOnly(Context context) {
		return PreferenceHelper.getInstance(context).getBoolean("bound_serial_only", false);
	}
}

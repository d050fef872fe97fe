package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.module.IRepair.IRepairActivity;

/** The open repair guide screen; released when the repair state is reset. */
public final class RepairActivityHolder {
	private static IRepairActivity activity;

	private RepairActivityHolder() {
	}

	public static synchronized void hold(IRepairActivity repairActivity) {
		activity = repairActivity;
	}

	public static synchronized void release() {
		activity = null;
	}
}

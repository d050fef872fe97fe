package com.renvenix.x431pro.utils.vehicle;

import android.app.Activity;

import com.renvenix.x431pro.module.hirepurchase.HirePurchaseConfig;

/** Goes on to the permission check when the hire-purchase state is clear; a locked device does not start. */
final class HirePurchaseCheckCallback implements HirePurchaseConfig.StatusCallback {
	final DiagnoseManager manager;
	final Activity activity;
	final int code;
	final int diagnoseType;
	final int diagDevices;

	HirePurchaseCheckCallback(DiagnoseManager manager, Activity activity, int code, int diagnoseType, int diagDevices) {
		this.manager = manager;
		this.activity = activity;
		this.code = code;
		this.diagnoseType = diagnoseType;
		this.diagDevices = diagDevices;
	}

	@Override
	public void onStatus(int state) {
		if (state == 0) {
			manager.checkDiagnosePermission(activity, code, diagnoseType, diagDevices);
		}
	}
}

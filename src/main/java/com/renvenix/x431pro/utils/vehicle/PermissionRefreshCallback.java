/*
 * Runs once the cloud vehicle refresh ends and starts diagnosis through the static
 * DiagnoseManager.startDiagnose only if the activity is still open and AppUtils now reports the
 * permission. The success flag passed in is not used. Without the permission it returns without
 * any action.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.callback.CloudVehiclesCallback;
import com.renvenix.x431pro.utils.AppUtils;

/** Checks the diagnosis permission again once the account's vehicle list is fetched, and starts or refuses. */
final class PermissionRefreshCallback implements CloudVehiclesCallback {
	final DiagnoseManager manager;
	final Activity activity;
	final int type;
	final int diagnosticStyle;
	final int diagType;

	PermissionRefreshCallback(DiagnoseManager manager, Activity activity, int type, int diagnosticStyle, int diagType) {
		this.manager = manager;
		this.activity = activity;
		this.type = type;
		this.diagnosticStyle = diagnosticStyle;
		this.diagType = diagType;
	}

	@Override
	public void onFinished(boolean success) {
		// A finishing activity cannot host the diagnosis screen, so the result is dropped.
		if (activity.isFinishing()) {
			return;
		}
		if (AppUtils.hasDiagnosePermission(activity)) {
			DiagnoseManager.startDiagnose(activity, type, diagnosticStyle, diagType);
		}
	}
}

/*
 * Ends the VIN look-up: both outcomes first dismiss the manager's identify dialog. A success then
 * passes the bundle to onResult, and a failure calls onDiagnoseReady with no data.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.module.callback.ActionCallback;

/** Closes the identify dialog of {@link DiagnoseManager#queryVehicleInfo} and hands the cloud result on. */
final class VinQueryCallback implements ActionCallback {
	final DiagnoseManager manager;
	final DiagnoseResultListener listener;

	VinQueryCallback(DiagnoseManager manager, DiagnoseResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	/**
	 * The null check covers the case where the manager never created the dialog.
	 */
	private void closeDialog() {
		if (manager.identifyDialog != null) {
			manager.identifyDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Bundle bundle) {
		closeDialog();
		if (listener != null) {
			listener.onResult(bundle);
		}
	}

	@Override
	public void onFailure(int code) {
		closeDialog();
		if (listener != null) {
			listener.onDiagnoseReady();
		}
	}
}

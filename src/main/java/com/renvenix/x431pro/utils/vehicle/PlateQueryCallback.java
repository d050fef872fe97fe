/*
 * Applies the plate look-up result and records on the manager whether a plate was set.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.callback.ActionCallback;

/** Takes the VIN found for the plate of {@link DiagnoseManager#queryPlate} into the current vehicle. */
final class PlateQueryCallback implements ActionCallback {
	final DiagnoseManager manager;
	final Activity activity;

	PlateQueryCallback(DiagnoseManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		String vin = data.getString("vin");
		if (!TextUtils.isEmpty(vin)) {
			// The VIN goes first into the shared static DiagnoseConstants.VIN_CODE and then to the
			// manager.
			DiagnoseConstants.VIN_CODE = vin;
			manager.updateVin(vin);
		}
		// Any success sets the flag, even one whose bundle holds no VIN; only onFailure clears it.
		manager.isPlateSet = true;
	}

	@Override
	public void onFailure(int code) {
		manager.isPlateSet = false;
	}
}

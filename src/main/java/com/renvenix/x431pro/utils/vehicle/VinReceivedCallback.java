package com.renvenix.x431pro.utils.vehicle;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;

/** Fills the vehicle of the running diagnosis from the cloud answer to the VIN read from the car. */
final class VinReceivedCallback implements DiagnoseResultListener {
	final DiagnoseManager manager;

	VinReceivedCallback(DiagnoseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDiagnoseReady() {
		manager.refreshVehicleDisplay();
	}

	@Override
	public void onResult(Bundle bundle) {
		if (manager.vehicleInfo == null || bundle == null) {
			return;
		}
		// Several candidate vehicles are ambiguous: nothing is applied.
		if (bundle.containsKey("vehicles_list") && bundle.getParcelableArrayList("vehicles_list").size() > 1) {
			return;
		}
		String model = bundle.getString("market_car_model");
		if (!TextUtils.isEmpty(model)) {
			manager.vehicleInfo.setModel(model);
			manager.onServiceModelReturned();
		}
		String year = bundle.getString("year");
		if (!TextUtils.isEmpty(year)) {
			manager.vehicleInfo.setYear(year);
			manager.onServiceYearReturned();
		}
		manager.refreshVehicleDisplay();
	}
}

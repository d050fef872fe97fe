package com.renvenix.x431pro.module.cloud.model;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.module.history.manager.HistoryManager2;

/** The vehicle details kept on this device for a VIN, under the keys of a vehicle query's answer. */
public class VehicleInfoStore {

	public static Bundle getVehicleInfo(Context context, String vin) {
		VehicleRecord record = HistoryManager2.getInstance(context).queryByVin(vin, true);
		if (record == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("carBrand", record.getCar_brand());
		bundle.putString("market_car_model", record.getModel());
		bundle.putString("year", record.getYear());
		bundle.putString("plate", record.getPlate());
		bundle.putString("engine", record.getEngine());
		bundle.putString("cylinders", record.getCylinders());
		bundle.putString("camshaft", record.getCamshaft());
		bundle.putString("displacement", record.getDisplacement());
		return bundle;
	}
}

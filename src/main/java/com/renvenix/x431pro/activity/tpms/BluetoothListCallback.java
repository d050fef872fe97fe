/*
 * Scan callbacks for BluetoothListActivity: each found device rebuilds the shown list, and the end
 * of a scan unlocks the scan button.
 */
package com.renvenix.x431pro.activity.tpms;

import com.renvenix.physics.entity.BluetoothDeviceDto;
import com.renvenix.physics.listener.BluetoothCallback;

/** Refreshes the device list of the activity from the connector's scan results. */
final class BluetoothListCallback implements BluetoothCallback {
	final BluetoothListActivity activity;

	BluetoothListCallback(BluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeviceFound(BluetoothDeviceDto device) {
		// The found device itself is not used. The list is rebuilt from every scanned device
		// through filterDevices, and it is cleared first so no entry appears twice.
		activity.deviceDtos.clear();
		activity.deviceDtos.addAll(activity.filterDevices(activity.connector.scannedDevices, activity.serialNo, 100));
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onScanFinished() {
		if (activity.scanButton != null) {
			activity.scanButton.setEnabled(true);
		}
	}
}

package com.renvenix.physics.listener;

import com.renvenix.physics.entity.BluetoothDeviceDto;

/** Told of each device a Bluetooth scan finds and of the end of the scan. */
public interface BluetoothCallback {
	void onDeviceFound(BluetoothDeviceDto device);

	void onScanFinished();
}

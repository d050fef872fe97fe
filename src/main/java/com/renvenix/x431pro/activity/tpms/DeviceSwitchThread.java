package com.renvenix.x431pro.activity.tpms;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.entity.BluetoothDeviceDto;

/** Closes the link in use, then asks the list to connect the chosen device. */
final class DeviceSwitchThread extends Thread {
	final BluetoothListActivity activity;
	final BluetoothDeviceDto dto;

	DeviceSwitchThread(BluetoothListActivity activity, BluetoothDeviceDto dto) {
		this.activity = activity;
		this.dto = dto;
	}

	@Override
	public final void run() {
		activity.disconnectTpmsGun();
		DiagnoseStateManager.getInstance().disconnect();
		try {
			sleep(500);
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.obtainMessage(5632, dto).sendToTarget();
	}
}

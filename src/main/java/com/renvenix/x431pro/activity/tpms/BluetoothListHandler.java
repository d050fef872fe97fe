/*
 * Handles only message 5632 and drops it once the activity is finishing. It turns the message's
 * BluetoothDeviceDto into a new link opened by the device name.
 */
package com.renvenix.x431pro.activity.tpms;

import android.os.Handler;
import android.os.Message;

import com.renvenix.physics.bluetooth.BluetoothLinkManager;
import com.renvenix.physics.entity.BluetoothDeviceDto;
import com.renvenix.x431pro.module.tpms.TpmsManager;

/** Message 5632 connects the device it carries, as a tap on its row would. */
final class BluetoothListHandler extends Handler {
	final BluetoothListActivity activity;

	BluetoothListHandler(BluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 5632 || activity.isFinishing()) {
			return;
		}
		BluetoothDeviceDto dto = (BluetoothDeviceDto) msg.obj;
		BluetoothLinkManager connection = new BluetoothLinkManager(activity.context,
				activity.isDiagModel ? false : activity.fixMode, dto.name, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
		// The link is stored on the shared TpmsManager before connecting, so screens that check
		// TpmsManager's device, such as DownloadBinActivity, find it. In the diagnostic model the
		// fix mode passed is always false.
		TpmsManager.getInstance(activity.context).device = connection;
		activity.connectDevice(connection, dto);
	}
}

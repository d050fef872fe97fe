/*
 * Link callbacks for BluetoothListActivity. Either may arrive off the main thread, so each posts
 * its work to the UI thread before touching views or ending the screen.
 */
package com.renvenix.x431pro.activity.tpms;

import android.app.Activity;
import android.view.View;

import com.renvenix.physics.bluetooth.BluetoothLinkManager;

/** Ends the list with RESULT_OK once the link is made, or unlocks it and shows the failure panel. */
final class TpmsConnectListener implements BluetoothLinkManager.ConnectListener {
	final BluetoothListActivity activity;

	TpmsConnectListener(BluetoothListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnected(BluetoothLinkManager link) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.connectSucceeded = true;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		});
	}

	@Override
	public final void onConnectError(BluetoothLinkManager link) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.errorTips != null) {
					// The failure panel and the auto-connect flag are set together, and only when
					// the panel exists. The scan button is unlocked so a new scan can start.
					activity.isAutoConnectDevice = true;
					activity.errorTips.setVisibility(View.VISIBLE);
				}
				if (activity.scanButton != null) {
					activity.scanButton.setEnabled(true);
				}
			}
		});
	}
}

/*
 * Runnable that calls the dialog's updateConfirmEnabled when run, so the refresh can be scheduled
 * instead of called directly.
 */
package com.renvenix.x431pro.activity.setting.wifi;

final class ConfirmStateUpdater implements Runnable {
	final AddWifiDialog dialog;

	ConfirmStateUpdater(AddWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.updateConfirmEnabled();
	}
}

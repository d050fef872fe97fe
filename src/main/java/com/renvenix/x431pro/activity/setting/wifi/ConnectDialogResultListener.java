package com.renvenix.x431pro.activity.setting.wifi;

import com.renvenix.physics.listener.ConnectResultListener;

/** Brings the connector's answer from the switching thread to the dialog's handler. */
final class ConnectDialogResultListener implements ConnectResultListener {
	final WifiConnectDialog dialog;

	ConnectDialogResultListener(WifiConnectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConnectResult(int code, int linkMode) {
		dialog.handler.obtainMessage(code, linkMode, 0).sendToTarget();
	}
}

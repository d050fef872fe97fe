package com.renvenix.x431pro.activity.setting.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Closes the dialog when the switch has ended and tells the link settings the connector's answer. */
final class ConnectDialogHandler extends Handler {
	final WifiConnectDialog dialog;

	ConnectDialogHandler(WifiConnectDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog.callback != null) {
			dialog.callback.onLinkModeResult(msg.what, msg.arg1);
		}
	}
}

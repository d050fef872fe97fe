/*
 * A message dialog that starts a WiFi connection. connect stores the caller's listener and starts
 * a WifiConnectTask, which reports to a ConnectDialogResultListener built on this dialog. A
 * ConnectDialogHandler, also built on this dialog, is kept alongside the settings callback.
 * setMessage rewrites the shown text.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.renvenix.physics.device.DeviceConnection;
import com.renvenix.physics.listener.ConnectResultListener;
import com.renvenix.physics.wifi.WifiConnectListener;
import com.renvenix.physics.wifi.WifiConnectTask;
import com.renvenix.x431pro.widget.dialog.BaseMessageDialog;

/**
 * wifi连接结果对话框
 */
@SuppressLint("HandlerLeak")
public final class WifiConnectDialog extends BaseMessageDialog {
	DPUWiFiLinkModeSettings.Callback callback;
	/**
	 * WiFi连接监听器
	 */
	WifiConnectListener connectListener;
	ConnectResultListener resultListener = new ConnectDialogResultListener(this);
	Handler handler = new ConnectDialogHandler(this);

	public WifiConnectDialog(Context context, String message, DPUWiFiLinkModeSettings.Callback callback) {
		super(context, message);
		this.callback = callback;
	}

	public final void connect(DeviceConnection device, WifiConnectListener listener, int linkMode) {
		// The listener is stored before the task starts, so it is already set when results can
		// arrive.
		this.connectListener = listener;
		new WifiConnectTask(device, resultListener, linkMode).start(listener);
	}

	public final void setMessage(String text) {
		TextView messageView = (TextView) findViewById(android.R.id.message);
		// The message view may not exist yet, and in that case the text is silently dropped.
		if (messageView != null) {
			messageView.setText(text);
		}
	}
}

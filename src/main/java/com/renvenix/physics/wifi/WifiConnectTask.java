/*
 * Runs the link mode switch on its own thread: command 2117 carries the wanted mode as one byte,
 * and the first reply byte tells whether the connector agreed. Only on agreement is
 * DiagnoseStateManager.linkMode changed, and that happens before either listener hears the result.
 */
package com.renvenix.physics.wifi;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.bin.BinVersionReader;
import com.renvenix.physics.device.DeviceConnection;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.listener.ConnectResultListener;

/**
 * Switches the connector's link mode (DiagnoseStateManager.LINK_MODE_*) with command 2117; when
 * the connector agrees, the app's link mode follows.
 */
public class WifiConnectTask {
	private final DeviceConnection device;
	private final ConnectResultListener resultListener;
	private final int linkMode;

	public WifiConnectTask(DeviceConnection device, ConnectResultListener resultListener, int linkMode) {
		this.device = device;
		this.resultListener = resultListener;
		this.linkMode = linkMode;
	}

	public void start(final WifiConnectListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// code is 0 when the connector agreed, 1 when it answered otherwise, and -1 when
				// nothing could be sent or no reply came.
				int code = switchMode();
				if (code == 0) {
					DiagnoseStateManager.getInstance().linkMode = linkMode;
				}
				if (resultListener != null) {
					resultListener.onConnectResult(code, linkMode);
				}
				if (listener != null) {
					listener.onFinished(code == 0);
				}
			}
		}, "wifi_connect").start();
	}

	private int switchMode() {
		// No device, link or output stream means nothing can be sent, reported as -1.
		if (device == null || device.getLink() == null || device.getLink().getOutputStream() == null) {
			return -1;
		}
		// The mode is cast to a byte, so only its low 8 bits go out.
		AnalysisData data = BinVersionReader.exchange(device.getLink(),
				DpuOrderUtils.hostOrder(0x2117, new byte[]{(byte) linkMode}));
		if (data == null) {
			return -1;
		}
		byte[] params = data.getParameters();
		// An empty parameter list counts as a refusal, e.g. params {0x00} gives 0, while {0x01} or
		// {} gives 1.
		return params.length > 0 && params[0] == 0x00 ? 0 : 1;
	}
}

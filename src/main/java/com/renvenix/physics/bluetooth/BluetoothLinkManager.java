package com.renvenix.physics.bluetooth;

import android.content.Context;

import com.renvenix.physics.BluetoothModeConfig;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;

/**
 * The Bluetooth link to one connector: a classic serial link, or the BLE or TI link when the
 * mode config allows them. The link in use is the one the request hands calls to.
 */
public class BluetoothLinkManager extends ConnectRequest {
	/** Told when the link to the connector is made or could not be made. */
	public interface ConnectListener {
		void onConnected(BluetoothLinkManager link);

		void onConnectError(BluetoothLinkManager link);
	}

	public final boolean isBle;
	public final boolean fixMode;
	public final String deviceName;
	public BluetoothManager classicBluetooth;
	public BluetoothManager bleBluetooth;
	public BluetoothManager tiBluetooth;
	public ConnectListener connectListener;

	public BluetoothLinkManager(Context context, boolean fixMode, String deviceName, String uuid) {
		super(null);
		BluetoothModeConfig config = BluetoothModeConfig.getInstance();
		this.fixMode = fixMode;
		this.deviceName = deviceName;
		this.isBle = config.bleEnabled;
		setIsFix(fixMode);
		if (isBle) {
			bleBluetooth = new BluetoothManager(context, uuid);
			link = bleBluetooth;
		} else {
			classicBluetooth = new BluetoothManager(context, BluetoothManager.DEFAULT_UUID);
			link = classicBluetooth;
			if (config.tiBluetoothEnabled) {
				tiBluetooth = new BluetoothManager(context, BluetoothManager.DEFAULT_UUID);
				link = tiBluetooth;
			}
		}
		((BluetoothManager) link).owner = this;
		DiagnoseStateManager.getInstance().connector = this;
	}

	public void onConnectError() {
		setState(0);
		if (connectListener != null) {
			connectListener.onConnectError(this);
		}
	}

	public void onConnected() {
		DiagnoseStateManager.getInstance().setCurrentRequest(this, deviceName);
		if (connectListener != null) {
			connectListener.onConnected(this);
		}
	}
}

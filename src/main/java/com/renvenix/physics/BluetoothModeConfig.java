/*
 * Holds two Bluetooth switches, both off until set, in one lazily created instance; getInstance is
 * synchronized so concurrent first calls share one object.
 */
package com.renvenix.physics;

/** Which Bluetooth links the app may use. */
public class BluetoothModeConfig {
	private static BluetoothModeConfig instance;
	public boolean tiBluetoothEnabled = false;
	public boolean bleEnabled = false;

	public static synchronized BluetoothModeConfig getInstance() {
		if (instance == null) {
			instance = new BluetoothModeConfig();
		}
		return instance;
	}
}

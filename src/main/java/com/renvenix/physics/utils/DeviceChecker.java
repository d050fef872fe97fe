package com.renvenix.physics.utils;

/**
 * What kind of connector is linked, from the device information it answered to 2103: name,
 * hardware version, serial number, production date, and the link modes it offers.
 */
public class DeviceChecker {
	private static String[] deviceInfo = new String[0];

	public static synchronized void setDeviceInfo(String[] info) {
		deviceInfo = info == null ? new String[0] : info;
	}

	public static synchronized String[] getDeviceInfo() {
		return deviceInfo;
	}

	public static synchronized String getSerialNo() {
		return deviceInfo.length > 2 ? deviceInfo[2] : "";
	}

	/** Older connectors answer 2103 with fewer than five items. */
	public static synchronized boolean isLegacyDevice() {
		return deviceInfo.length > 0 && deviceInfo.length < 5;
	}

	/** A connector offering both Bluetooth and Wi-Fi links. */
	public static synchronized boolean isDualMode() {
		return deviceInfo.length > 4 && deviceInfo[4].contains("BT") && deviceInfo[4].contains("WIFI");
	}
}

package com.renvenix.physics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.physics.DiagnoseStateManager;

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

	/** One of the connectors registered in this app: the car, heavy-duty or current serial number. */
	public static boolean isRegisteredDevice(Context context, String serialNo) {
		if (TextUtils.isEmpty(serialNo)) {
			return false;
		}
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		return serialNo.equals(prefs.getString("serialNo", "")) || serialNo.equals(prefs.getString("carSerialNo", ""))
				|| serialNo.equals(prefs.getString("heavydutySerialNo", ""));
	}

	/** Whether the app's link in use is connected to this connector. */
	public static boolean isInUse(Context context, String serialNo) {
		DiagnoseStateManager state = DiagnoseStateManager.getInstance();
		return state.state == 3 && serialNo != null && serialNo.equals(state.currentDevice);
	}

	/** A connector that reported its device information and is not a legacy one. */
	public static synchronized boolean isSupported(Context context, String serialNo) {
		return !isLegacyDevice() && serialNo != null && serialNo.equals(getSerialNo());
	}

	/** The heavy-duty connector's software list needs the extra queries. */
	public static boolean needExtraQuery(Context context, String serialNo) {
		return !TextUtils.isEmpty(serialNo) && serialNo.equals(PreferenceHelper.getInstance(context).getString("heavydutySerialNo", ""));
	}
}

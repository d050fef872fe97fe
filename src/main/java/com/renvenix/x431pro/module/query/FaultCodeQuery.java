package com.renvenix.x431pro.module.query;

import android.content.Context;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

/** Opens the server's help page of a fault code for a device and vehicle. */
public final class FaultCodeQuery {

	public static final String URL_KEY = "faultcode/query";

	private FaultCodeQuery() {
	}

	public static String buildUrl(String serialNo, String vin, String faultCode) {
		return NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.ConfigStore.getUrl(URL_KEY),
				"serial_no", serialNo, "vin", vin, "fault_code", faultCode);
	}

	public static void query(Context context, String serialNo, String vin, String faultCode) {
		AppUtils.openUrl(context, buildUrl(serialNo, vin, faultCode));
	}
}

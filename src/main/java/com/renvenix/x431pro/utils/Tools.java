package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers of the list screens and the config request. */
public final class Tools {

	private Tools() {
	}

	/** The measurement unit setting: 0 metric, 1 imperial. */
	public static int getApplicationMeasuresion(Context context) {
		return AppUtils.getMeasureUnit(context);
	}

	public static String getDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** Today's messages show HH:mm, older ones MM-dd HH:mm. */
	public static String getTime(long millis) {
		String day = getDate(millis, "yyyyMMdd");
		boolean today = day.equals(getDate(System.currentTimeMillis(), "yyyyMMdd"));
		return getDate(millis, today ? "HH:mm" : "MM-dd HH:mm");
	}

	public static boolean isNotNull(String text) {
		return !TextUtils.isEmpty(text) && !"null".equalsIgnoreCase(text);
	}

	public static boolean isUSAProject() {
		return Locale.US.getCountry().equals(Locale.getDefault().getCountry());
	}

	/** Whether the server config is chosen by the country of this device's IP address. */
	public static boolean isGetConfigByIP() {
		return true;
	}

	public static boolean checkIpSuccess(String ip) {
		return ip != null && ip.trim().matches("(\\d{1,3}\\.){3}\\d{1,3}");
	}
}

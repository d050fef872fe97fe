package com.renvenix.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvenix.common.utils.model.AutoSearchResult;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Checks on the device and its screen, on text, repeated taps, and the start of the scan app. */
public class DeviceUtils {
	/** The action the separate scan app (VIN, number plate, driving licence) answers. */
	public static final String ACTION_SCAN = "com.renvenix.scan.action.SCAN";
	public static final String EXTRA_SCAN_MODE = "scan_mode";

	private static final Map<Integer, Long> LAST_CALLS = new HashMap<Integer, Long>();
	private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String join(List<String> list) {
		return list == null ? "" : TextUtils.join(",", list);
	}

	/** A file name without path separators or characters that file systems refuse. */
	public static boolean isValidName(String name) {
		if (isBlank(name)) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < ' ' || INVALID_NAME_CHARS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	public static String formatSoftId(String softId) {
		return softId == null ? "" : softId.trim();
	}

	public static String toSoftName(String packageId) {
		return formatSoftId(packageId);
	}

	public static String getDeviceCode(String softPackageId) {
		return formatSoftId(softPackageId);
	}

	/** A package that names no vehicle: none at all, or the demo software. */
	public static boolean isSpecialPackage(String packageId) {
		return isBlank(packageId) || packageId.trim().toUpperCase(java.util.Locale.ENGLISH).startsWith("DEMO");
	}

	public static boolean isLargeScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isPad(Context context) {
		return isLargeScreen(context);
	}

	public static boolean isTablet(Context context) {
		return isLargeScreen(context);
	}

	public static boolean isPadDevice(Context context) {
		return isLargeScreen(context);
	}

	/** On a large screen the host shows the title, so a page sets none of its own. */
	public static boolean isTitleHidden(Context context) {
		return !isLargeScreen(context);
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isLandscapeDevice(Context context) {
		return isLandscape(context);
	}

	public static boolean isActivityValid(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	/** True when the same call (by id) came again within the interval, in milliseconds. */
	public static boolean isFastClick(long interval, int id) {
		long now = SystemClock.elapsedRealtime();
		synchronized (LAST_CALLS) {
			Long last = LAST_CALLS.get(id);
			if (last != null && now - last < interval) {
				return true;
			}
			LAST_CALLS.put(id, now);
			return false;
		}
	}

	public static boolean isRepeatedWithin(long interval, int id) {
		return isFastClick(interval, id);
	}

	public static boolean isRepeatedCall(long interval, int id) {
		return isFastClick(interval, id);
	}

	public static AutoSearchResult parseVinResult(String json) {
		AutoSearchResult result = parse(json, AutoSearchResult.class);
		return result != null ? result : new AutoSearchResult();
	}


	private static <T> T parse(String json, Class<T> type) {
		if (isBlank(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * Starts the scan app for a result; mode 0 reads a VIN, 1 a number plate, 2 a driving licence.
	 * False when the app is not installed.
	 */
	public static boolean startScanner(Activity activity, int requestCode, int mode) {
		if (activity == null) {
			return false;
		}
		Intent intent = new Intent(ACTION_SCAN);
		intent.putExtra(EXTRA_SCAN_MODE, mode);
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return false;
		}
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** Opens the installed seller app. */
	public static void openSellerApp(Context context) {
		String pkg = AppUtils.getSellerAppPackage(context);
		Intent intent = isEmpty(pkg) ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static boolean startScan(Activity activity, int requestCode, int mode) {
		return startScanner(activity, requestCode, mode);
	}

	public static boolean startScanActivity(Activity activity, int requestCode, int mode) {
		return startScanner(activity, requestCode, mode);
	}

	public static boolean startLicensePlateScan(Activity activity, int requestCode, int mode) {
		return startScanner(activity, requestCode, mode);
	}

	public static boolean launchScanApp(Activity activity, int requestCode, int mode) {
		return startScanner(activity, requestCode, mode);
	}

	public static boolean launchPlateScanner(Activity activity, int requestCode, int mode) {
		return startScanner(activity, requestCode, mode);
	}
}

package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.renvenix.common.config.PreferenceHelper;

/** Helpers of the home page entries. */
public final class CommonUtils {

	/** Set when the precheck of the login-only entries has passed. */
	public static final String KEY_PRECHECK_PASSED = "precheck_passed";

	private CommonUtils() {
	}

	public static String getStatisticsId(Context context) {
		return AppUtils.getStatisticsKey(context);
	}

	public static boolean isFeatureLocked(Context context) {
		return AppUtils.isDiagnoseLocked(context);
	}

	public static boolean hasPassedPrecheck(Context context) {
		return PreferenceHelper.getInstance(context).getBoolean(KEY_PRECHECK_PASSED, false);
	}

	public static void openDocument(Context context, String path) {
		AppUtils.openFile(context, path);
	}

	/** Makes sure the report folder exists before a report is saved. */
	public static void prepareReport() {
		StoragePaths.getReportDir();
	}

	public static boolean useImOnlineService(Context context) {
		return AppUtils.isImLogin(context);
	}

	public static Bitmap createQrCode(String content, int width, int height) {
		return AppUtils.createQrCode(content, width, height);
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		AppUtils.startActivity(activity, cls, null);
	}

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isHirePurchaseEnabled(Context context) {
		return AppUtils.isHirePurchaseEnabled(context);
	}

	/** The configuration names a page that takes the serial number forwarded in a QR code. */
	public static boolean isSerialForwardSupported(Context context) {
		try {
			return !android.text.TextUtils.isEmpty(com.renvenix.x431pro.module.config.ConfigManager.getInstance(context)
					.getUrlByKey("forward_serial_no_4_li_hua"));
		} catch (Exception e) {
			return false;
		}
	}

	/** Whether a compact yyyyMMddHHmmss time is shown converted: the code names no setting for it, so on every device. */
	public static boolean isDateConvertNeeded(Context context) {
		return true;
	}
}

/*
 * Static helpers for an Android app. They read connectivity from ConnectivityManager's active
 * network, read resource and screen metrics, hide the keyboard, launch the installer and look up
 * configuration values. Configuration lookups read the app_config preferences first and fall back
 * to ConfigDBManager's table, which ConfigStore.getUrl also asks before it builds a URL from the
 * base address. ConfigStore passes query pairs to UrlBuilder for encoding. Every caller shares
 * class-wide mutable state: the last click time, the busy flag, the paid-order map and the open
 * login dialog.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Network state, screen metrics and the app's configuration settings. */
public class NetworkUtils {

	private static final String CONFIG_PREFS = "app_config";
	private static final String TMP_PREFS = "app_config_tmp";
	/**
	 * The window of isFastClick, in milliseconds.
	 */
	private static final long FAST_CLICK_INTERVAL = 800;
	private static long lastClickTime;
	private static volatile boolean busy;

	private NetworkUtils() {
	}

	/** The link in use is connected to the connector with this serial number. */
	public static boolean isDeviceMatched(com.renvenix.physics.connect.ConnectRequest request, String serialNo, String dataPath) {
		// Besides the request's state code being 3, the serial number must be non-empty and equal
		// DiagnoseStateManager's currentDevice. A null request gives false.
		return request != null && request.getState() == 3 && !TextUtils.isEmpty(serialNo)
				&& serialNo.equals(com.renvenix.physics.DiagnoseStateManager.getInstance().currentDevice);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean checkNetwork(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean checkNetworkState(Context context) {
		return isNetworkAvailable(context);
	}

	/** 1 for WiFi, 0 for mobile data, -1 when offline. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected type other than WiFi yields 0, not only mobile data.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	public static boolean isWifiAvailable(Context context) {
		return getNetworkType(context) == 1;
	}

	/** The automatic download switch of the settings (auto_download_select: 0, the default, is on). */
	public static boolean isAutoUpgradeEnabled(Context context) {
		return com.renvenix.common.config.PreferenceHelper.getInstance(context).getInt("auto_download_select", 0) == 0;
	}

	/** Firmware packages only upgrade what the connector already has: they are not offered for a first install. */
	public static boolean isUpgradeOnlySoft(String softPackageId) {
		// Both checks ignore case: an id that begins with download in any case, or contains
		// firmware anywhere, counts. Null gives false.
		return softPackageId != null && (softPackageId.toUpperCase(java.util.Locale.ROOT).startsWith("DOWNLOAD")
				|| softPackageId.toLowerCase(java.util.Locale.ROOT).contains("firmware"));
	}

	/** The orders paid in this run, by purchase type. */
	static final java.util.Map<Integer, java.util.List<String>> paidOrders = new java.util.HashMap<Integer, java.util.List<String>>();

	/**
	 * Synchronized on the class, so only one thread at a time creates or appends to the map and
	 * its lists. A repeated order number is appended again, not merged.
	 */
	public static synchronized void onOrderPaid(int type, String orderSn) {
		java.util.List<String> orders = paidOrders.get(type);
		if (orders == null) {
			orders = new java.util.ArrayList<String>();
			paidOrders.put(type, orders);
		}
		orders.add(orderSn);
	}

	public static boolean isLoggedIn(Context context) {
		return AppUtils.isLogin(context);
	}

	/**
	 * lastClickTime starts at 0, so the first call returns false. It moves only on accepted
	 * clicks: calls at t, t+500 and t+900 ms return false, true, false, because the second call is
	 * not recorded and the third comes 900 ms after the first.
	 */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isBusy() {
		return busy;
	}

	public static void setBusy(boolean value) {
		// The flag is volatile, so a write on one thread is seen by readers on others; it is a
		// plain flag with no lock or check-and-set.
		busy = value;
	}

	// ---- settings ----

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The login dialog on screen, so that only one is shown at a time. */
	public static android.app.Dialog loginDialog;

	public static String getParam(Context context, String key) {
		return getConfigValue(context, key);
	}

	public static String getConfigValue(Context context, String key) {
		return getConfigValue(context, key, "");
	}

	/** The value set here, else that of the server's configuration table (ConfigDBManager). */
	public static String getConfigValue(Context context, String key, String defValue) {
		// A key stored in app_config wins even when its value is empty, because only null triggers
		// the table lookup.
		String value = prefs(context, CONFIG_PREFS).getString(key, null);
		if (value == null) {
			value = com.renvenix.x431pro.module.config.ConfigDBManager.getInstance(context).getUrlByKey(key);
		}
		return value != null ? value : defValue;
	}

	public static void setConfigValue(Context context, String key, String value) {
		// apply writes to disk later, but the in-memory preferences already hold the value, so an
		// immediate getConfigValue sees it.
		prefs(context, CONFIG_PREFS).edit().putString(key, value).apply();
	}

	public static String getSetting(Context context, String key) {
		return getConfigValue(context, key);
	}

	public static String getValue(Context context, String key) {
		return getConfigValue(context, key);
	}

	public static String readConfig(Context context, String key) {
		return getConfigValue(context, key);
	}

	public static String getTmpSetting(Context context, String key) {
		// Reads the separate app_config_tmp file, which getConfigValue never consults. A missing
		// key gives an empty string.
		return prefs(context, TMP_PREFS).getString(key, "");
	}

	public static boolean isAppendMode() {
		return false;
	}

	public static boolean isNumeric(String text) {
		return StringUtils.isNumeric(text);
	}

	// ---- screen ----

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDimensionPixel(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	public static int getDimensionPixelSize(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	public static int getDimenSize(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	public static float getDimension(Context context, int resId) {
		return context.getResources().getDimension(resId);
	}

	public static float getDimensionValue(Context context, int resId) {
		return context.getResources().getDimension(resId);
	}

	public static float getTextSize(Context context, int resId) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Converts a pixel dimension back to scaled units: 24 px with a scaledDensity of 1.5 gives
		// 16.
		return context.getResources().getDimension(resId) / dm.scaledDensity;
	}

	public static void adjustDisplay(Activity activity) {
		activity.getWindow().getDecorView().requestLayout();
	}

	public static void hideKeyboard(Activity activity) {
		// With no activity or no focused view there is no window token to hide the keyboard from,
		// so the call does nothing.
		View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void installApk(Context context, String path, Bundle extras) {
		File file = new File(path);
		// A missing file makes the call return without any notice.
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	public static void restartApp() {
		Process.killProcess(Process.myPid());
	}

	/** The server addresses, by key: the URL table's, else a path on the base address, a setting that points at this machine by default. */
	public static class ConfigStore {

		public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";
		/** Set by setBaseUrl; until then the setting renvenix.server, else the server replacement beside the app (server.base). */
		private static String baseUrl;
		private static String theme = "default";

		public static void setBaseUrl(String url) {
			baseUrl = url;
		}

		public static String getBaseUrl() {
			// A value from setBaseUrl wins; setBaseUrl(null) falls back to the system properties
			// and then to the default.
			return baseUrl != null ? baseUrl : System.getProperty("renvenix.server", System.getProperty("server.base", DEFAULT_BASE_URL));
		}

		public static String getValue(String key) {
			return getUrl(key);
		}

		public static String getUrl(String key) {
			if (TextUtils.isEmpty(key)) {
				return getBaseUrl();
			}
			if (key.startsWith("http://") || key.startsWith("https://")) {
				return key;
			}
			String url = com.renvenix.x431pro.module.config.ConfigDBManager.getInstance(com.renvenix.x431pro.activity.GDApplication.getAppContext()).getUrlByKey(key);
			if (url != null) {
				return url;
			}
			return getBaseUrl() + (key.startsWith("/") ? key : "/" + key);
		}

		public static String getUrl(String... parts) {
			return getUrl(false, parts);
		}

		public static String getUrl(boolean secure, String... parts) {
			StringBuilder sb = new StringBuilder(secure ? getBaseUrl().replaceFirst("^http:", "https:") : getBaseUrl());
			for (String part : parts) {
				if (!TextUtils.isEmpty(part)) {
					sb.append(part.startsWith("/") ? "" : "/").append(part);
				}
			}
			return sb.toString();
		}

		public static String getServiceUrl(boolean secure, String... parts) {
			return getUrl(secure, parts);
		}

		public static String buildUrl(String key, String... params) {
			// The key is resolved through getUrl before the name/value pairs are appended.
			return UrlBuilder.buildUrl(false, getUrl(key), params);
		}

		public static String buildUrl(boolean secure, String... urlAndParams) {
			// With no arguments the base address is returned, rewritten to https when secure is
			// set. Otherwise the first element is the URL and the rest are name/value pairs.
			if (urlAndParams.length == 0) {
				return getUrl(secure);
			}
			return UrlBuilder.buildUrl(secure, urlAndParams[0], java.util.Arrays.copyOfRange(urlAndParams, 1, urlAndParams.length));
		}

		public static String buildPostUrl(String key) {
			return getUrl(key);
		}

		public static String getTheme() {
			return theme;
		}
	}

	/** Appends name/value pairs to a URL as an encoded query. */
	public static class UrlBuilder {

		public static String buildUrl(boolean secure, String url, String... params) {
			StringBuilder sb = new StringBuilder(secure ? url.replaceFirst("^http:", "https:") : url);
			for (int i = 0; i + 1 < params.length; i += 2) {
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(encode(params[i])).append('=').append(encode(params[i + 1]));
			}
			return sb.toString();
		}

		private static String encode(String s) {
			try {
				// Null becomes an empty string. URLEncoder turns spaces into + and escapes other
				// reserved characters.
				return URLEncoder.encode(s == null ? "" : s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return s;
			}
		}
	}
}

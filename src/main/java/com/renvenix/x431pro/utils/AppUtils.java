/*
 * Static helpers with no instances; many methods are aliases that delegate to a few core helpers.
 * State is read from preferences (the current serial number under "serialNo", the car and
 * heavy-duty serial numbers, login state), the serial number table, the server URL table and the
 * package store. The only state this class keeps itself is the last accepted click time and a
 * dialog flag. The diagnosis launchers store the VIN and package in static holders before starting
 * DiagnoseActivity by class name. Many edition flags return constants, and the others follow
 * edition checks, the URL table or preferences.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** App-wide helpers: edition flags, theme attributes, activity launching, installed apps and QR bitmaps. */
public class AppUtils {

	/**
	 * Milliseconds that isFastDoubleClick requires between two accepted clicks.
	 */
	private static final int FAST_CLICK_INTERVAL = 500;
	/**
	 * Largest number of entries saveHistory keeps in one list, counting the new value.
	 */
	private static final int HISTORY_SIZE = 10;
	/**
	 * Time of the last click that isFastClick accepted. It is shared by every caller in the
	 * process, so a tap on one button can make a tap on another button within the interval count
	 * as fast.
	 */
	private static long lastClickTime;
	private static boolean dialogShowing;

	private AppUtils() {
	}

	// ---- theme attributes ----

	public static int getAttrResId(Context context, int attr) {
		// Resolving with references followed gives the final resource id. A theme attribute that
		// holds a literal value leaves resourceId at 0, the same result as an attribute the theme
		// lacks, so callers cannot tell those two cases apart.
		TypedValue value = new TypedValue();
		return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
	}

	/**
	 * This method and the next four return getAttrResId unchanged. resolveAttrDrawable further
	 * down does the same.
	 */
	public static int getAttrResourceId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getThemeAttr(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getThemeResourceId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int resolveAttrResource(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getAttrDrawableResId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getAttrColor(Context context, int attr) {
		TypedValue value = new TypedValue();
		// An attribute the theme does not define yields opaque black rather than 0, which would be
		// transparent.
		if (!context.getTheme().resolveAttribute(attr, value, true)) {
			return Color.BLACK;
		}
		// A reference to a color resource is loaded from resources. Otherwise data holds the color
		// itself as ARGB, as for an inline color value in the theme.
		if (value.resourceId != 0) {
			return context.getResources().getColor(value.resourceId);
		}
		return value.data;
	}

	public static int getThemeColor(Context context, int attr) {
		return getAttrColor(context, attr);
	}

	// ---- drawables ----

	public static StateListDrawable createButtonBackground(Context context, Object... states) {
		// A StateListDrawable uses the first entry whose states all match. Pressed is therefore
		// checked before disabled, and the empty state set matches anything, so it must come last
		// or it would hide the other entries.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFCCCCCC));
		// A negative attribute means the state is absent, so this entry matches a view that is not
		// enabled.
		drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFFE0E0E0));
		drawable.addState(new int[]{}, new ColorDrawable(0xFFF5F5F5));
		return drawable;
	}

	public static StateListDrawable createButtonBackground(Context context, boolean highlighted) {
		// createButtonBackground(context) resolves here to the varargs overload with no states,
		// not to this boolean overload, so there is no recursion.
		return highlighted ? createAltButtonBackground(context) : createButtonBackground(context);
	}

	/**
	 * Blue counterpart of the grey background, with its entries in the same order for the same
	 * reason.
	 */
	public static StateListDrawable createAltButtonBackground(Context context) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF1565C0));
		drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFF90CAF9));
		drawable.addState(new int[]{}, new ColorDrawable(0xFF1E88E5));
		return drawable;
	}

	public static Drawable createBackgroundDrawable(Context context) {
		return createButtonBackground(context);
	}

	/**
	 * Each call builds a new drawable, so two views never share one instance or its pressed state.
	 */
	public static Drawable createBottomButtonBackground(Context context, Object... states) {
		return createButtonBackground(context, states);
	}

	public static Drawable getButtonBackground(Context context, Object... states) {
		return createButtonBackground(context, states);
	}

	public static Drawable getSelectDrawable(Context context, Object... states) {
		return createAltButtonBackground(context);
	}

	/**
	 * Only the checked state is colored; any other state, unchecked included, draws transparent.
	 */
	public static Drawable getCheckBoxBackground(Context context) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(0xFF1E88E5));
		drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
		return drawable;
	}

	// ---- QR codes ----

	public static Bitmap createQrCode(String content, int width, int height) {
		// Empty content and non-positive sizes get null up front, because only WriterException is
		// caught below.
		if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
			return null;
		}
		try {
			// UTF-8 lets non-ASCII text encode. A margin of 1 module keeps a thin quiet zone
			// instead of the writer's wider default.
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// The matrix is produced at the requested size. Pixels are laid out row by row, so
			// pixel (x, y) sits at index y * width + x; for example, (3, 2) in a 100-wide image is
			// index 203.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// The stride equals width because each row in the array holds exactly width entries.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			return null;
		}
	}

	/**
	 * Both aliases return createQrCode's result unchanged, its null cases included.
	 */
	public static Bitmap createQrBitmap(String content, int width, int height) {
		return createQrCode(content, width, height);
	}

	public static Bitmap createQrCodeBitmap(String content, int width, int height) {
		return createQrCode(content, width, height);
	}

	public static Bitmap loadBitmap(String url) throws IOException {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Anything not starting with "http" is read as a local file path; that prefix also covers
		// "https". decodeFile returns null when the file is missing or is not an image.
		if (!url.startsWith("http")) {
			return BitmapFactory.decodeFile(url);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect phase is bounded, at 10 seconds. The call blocks, so it must run
			// off the main thread, where Android throws NetworkOnMainThreadException.
			conn.setConnectTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data that is not an image. IOExceptions from the
				// connection propagate to the caller, unlike in saveUrlToFile.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			// The connection is released whether decoding succeeded or threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Downloads url into dir/name, creating dir as needed and replacing any file with that name.
	 * Any failure, such as a bad URL, an HTTP error or a write error, returns null instead of
	 * throwing.
	 */
	public static File saveUrlToFile(String url, String dir, String name) {
		HttpURLConnection conn = null;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(folder, name);
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// ---- activities and apps ----

	public static void startActivity(Activity activity, Class<?> cls, Intent intent) {
		// A caller's intent keeps its extras and flags, but setClass replaces any component it
		// already named.
		Intent target = intent == null ? new Intent() : intent;
		target.setClass(activity, cls);
		activity.startActivity(target);
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void launchActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void launchActivity(Activity activity, Class<?> cls, Intent intent) {
		startActivity(activity, cls, intent);
	}

	public static void openActivity(Activity activity, Class<?> cls, Intent intent) {
		startActivity(activity, cls, intent);
	}

	public static void showActivity(Activity activity, Class<?> cls, Intent intent) {
		startActivity(activity, cls, intent);
	}

	public static void startActivityInGroup(Activity activity, Class<?> cls, Intent intent) {
		startActivity(activity, cls, intent);
	}

	public static void startNewActivity(Activity activity, Class<?> cls, Intent intent) {
		startActivity(activity, cls, intent);
	}

	public static void startActivityWithExtras(Activity activity, Class<?> cls, android.os.Bundle extras) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(activity, cls, intent);
	}

	public static void switchActivity(Activity activity, Class<?> cls, Intent intent) {
		Intent target = intent == null ? new Intent() : intent;
		// With REORDER_TO_FRONT, an instance of cls already in the task is moved to the top
		// instead of a new one being created.
		target.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(activity, cls, target);
	}

	/** Leaves {@code from} (when it is the activity given) for {@code to}. */
	public static void switchActivity(Activity activity, Class<?> from, Class<?> to) {
		// The target starts before the caller finishes. The finish happens only when the caller
		// really is a from, so a call from any other screen leaves that screen open.
		switchActivity(activity, to, (Intent) null);
		if (from.isInstance(activity)) {
			activity.finish();
		}
	}

	public static void startActivityClearTop(Activity activity, Class<?> cls, Intent intent) {
		Intent target = intent == null ? new Intent() : intent;
		// CLEAR_TOP finishes everything above an existing cls instance, and SINGLE_TOP makes that
		// instance receive the intent in onNewIntent instead of being recreated.
		target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(activity, cls, target);
	}

	public static void moveToFront(Activity activity, Class<?> cls) {
		switchActivity(activity, cls, (Intent) null);
	}

	public static void returnToActivity(Activity activity, Class<?> cls) {
		startActivityClearTop(activity, cls, null);
		// The caller is finished explicitly, so it leaves even when it was not above cls in the
		// task, for example when a new cls instance was created.
		activity.finish();
	}

	public static void returnToMain(Activity activity) {
		// getLaunchIntentForPackage yields null when the app has no launcher activity. Nothing is
		// started then, but the caller still finishes.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		activity.finish();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isAppInstalled(context, packageName, 0);
	}

	/** Installed at version code minVersion or later. */
	public static boolean isAppInstalled(Context context, String packageName, int minVersion) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// With minVersion 0, any installed package passes the check.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersion;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isActivityRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || className == null) {
			return false;
		}
		// Only the top activity of each of up to 20 tasks is compared, so an activity lower in a
		// task's stack is not found. On Android 5.0 and later, getRunningTasks returns only the
		// caller's own tasks.
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(20)) {
			ComponentName top = task.topActivity;
			if (top != null && className.equals(top.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static String getLauncherPackage(Context context) {
		return context.getPackageName();
	}

	/** The seller app: the golo business manager, under the package that SoftVersionChecker names for it. */
	public static String getSellerAppPackage(Context context) {
		return "com.renvenix.golo3.seller.oversea.pro";
	}

	public static String getApkVersion(Context context) {
		return getVersionName(context);
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A versionName missing from the manifest becomes "", so callers can concatenate
			// without a null check.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity Context, such as a service or the application, start the
		// viewer; without the flag such a call throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openFile(Context context, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		String ext = MimeTypeMap.getFileExtensionFromUrl(path);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openHelpFile(Context context, String path, String description) {
		openFile(context, path);
	}

	public static void showTip(Activity activity, String message) {
		showToast(activity, message);
	}

	public static void showToast(Context context, String message) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	// ---- clicks ----

	public static synchronized boolean isFastDoubleClick() {
		return isFastClick(FAST_CLICK_INTERVAL);
	}

	public static synchronized boolean isFastClick(long interval) {
		// Example with interval 500: a click accepted at t=1000 is the reference. A click at
		// t=1300 is fast (300 < 500) and does not move lastClickTime; a click at t=1600 is not
		// fast (600) and becomes the new reference. synchronized keeps this read-and-update atomic
		// across threads.
		long now = System.currentTimeMillis();
		if (now - lastClickTime < interval) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isFastClick(long interval, int unused) {
		return isFastClick(interval);
	}

	public static boolean isQueryIntervalPassed(long lastTime) {
		// True once more than a full day (86,400,000 ms) has passed since lastTime; exactly 24
		// hours still gives false.
		return System.currentTimeMillis() - lastTime > 24L * 60 * 60 * 1000;
	}

	public static void setDialogShowing(Context context, boolean showing) {
		dialogShowing = showing;
	}

	// ---- network and device ----

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as disconnected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	/** Whether any network interface other than loopback is up. */
	public static boolean isNetworkConnected() {
		try {
			java.util.Enumeration<java.net.NetworkInterface> all = java.net.NetworkInterface.getNetworkInterfaces();
			while (all != null && all.hasMoreElements()) {
				java.net.NetworkInterface ni = all.nextElement();
				// Any non-loopback interface that is up counts, even one with no route to the
				// internet, so this can be true while isConnected is false.
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (java.net.SocketException e) {
			return false;
		}
		return false;
	}

	public static String getWifiId(Context context) {
		// The application context is used for WifiManager so that no activity is held by the
		// service.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		// The platform reports a known SSID wrapped in double quotes, which are stripped here. An
		// unknown SSID comes back as "<unknown ssid>" and is passed through unchanged.
		return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
	}

	public static String getSimSerialNumber(Context context) {
		return "";
	}

	public static boolean isTablet(Context context) {
		// screenLayout packs several fields; the mask keeps the size bits, and comparing against
		// LARGE counts both large and xlarge screens.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTabletDevice(Context context) {
		return isTablet(context);
	}

	public static boolean isTabletLayout(Context context) {
		return isTablet(context);
	}

	public static boolean isLargeScreen(Context context) {
		// smallestScreenWidthDp is the narrower side in dp and does not change with rotation.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
	}

	public static boolean isSmallScreen(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
	}

	public static boolean isNarrowScreen(Context context) {
		// screenWidthDp is the current width, so the result can flip on rotation. For example, a
		// 540x960 dp screen is narrow in portrait but not in landscape.
		return context.getResources().getConfiguration().screenWidthDp < 600;
	}

	/** 2 when the make's software is not bought for that serial number (the current one when empty), else 1. */
	public static int getPurchaseState(Context context, String serialNo, String softPackageId) {
		// The purchase flag comes from the package store for that package and serial number.
		// getSoftInfo takes the package id first.
		return com.renvenix.x431pro.utils.area.PackageAreaKeys.getInstance(context).getSoftInfo(softPackageId, serialNo).purchased ? 1 : 2;
	}

	/** The highest installed version of a package of the current serial number, "" when none. */
	public static String getSoftVersion(Context context, String softPackageId) {
		String version = com.renvenix.x431pro.utils.area.PackageAreaKeys.getInstance(context).getVersion("", softPackageId);
		return version == null ? "" : version;
	}

	/** Runs a bought package (in the diagnosis host that asks, see runSoftPackage); 2 when it is not bought for that serial number. */
	public static int checkPurchase(Activity activity, String softPackageId, String serialNo) {
		// A package that is not bought stops here without being started. Otherwise it runs through
		// runSoftPackage, so the result is only ever 0 or 2.
		if (getPurchaseState(activity, serialNo, softPackageId) == 2) {
			return 2;
		}
		runSoftPackage(activity, softPackageId);
		return 0;
	}

	/** checkPurchase, asked by a screen in diagnosis mode diagnoseMode. */
	public static int checkPurchaseForMode(Activity activity, String serialNo, String softPackageId, int diagnoseMode) {
		return checkPurchase(activity, softPackageId, serialNo);
	}

	public static boolean isMute(Context context) {
		// The music stream at volume 0 counts as mute, whatever the ringer mode is.
		return ((android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(android.media.AudioManager.STREAM_MUSIC) == 0;
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isLandscapeOnly(Context context) {
		return false;
	}

	// ---- language and region ----

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCurrentLanguage() {
		return getLanguage();
	}

	public static String getLanguageCode() {
		String lan = getLanguage();
		// Chinese maps to "CN"; any other language code is upper-cased, e.g. "en" gives "EN".
		return "zh".equals(lan) ? "CN" : lan.toUpperCase(Locale.US);
	}

	public static String getLanguageSuffix() {
		return getLanguageCode();
	}

	public static boolean isEnglish() {
		// These language tests read only the default locale's language, so a change of device
		// language changes their results. For example, zh_TW counts as Chinese.
		return "en".equals(getLanguage());
	}

	public static boolean isChineseVersion(Context context) {
		return "zh".equals(getLanguage());
	}

	public static boolean isDomesticUser(Context context) {
		return "zh".equals(getLanguage());
	}

	public static void saveWalletAddress(Context context, String address) {
		PreferenceHelper.getInstance(context).putString("wallet_address", address);
	}

	/**
	 * isDomesticVersion is false in this build, so the domestic aliases below are false and the
	 * overseas aliases are true.
	 */
	public static boolean isDomesticVersion() {
		return false;
	}

	public static boolean isDomesticBuild() {
		return isDomesticVersion();
	}

	public static boolean isDomesticEdition() {
		return isDomesticVersion();
	}

	public static boolean isOverseasBuild() {
		return !isDomesticVersion();
	}

	public static boolean isOverseasVersion(Context context) {
		return !isDomesticVersion();
	}

	public static boolean isExportEdition() {
		return !isDomesticVersion();
	}

	public static boolean isUsDateFormat(Context context) {
		// Only country codes are compared, so any locale with country US, such as es_US, counts.
		return Locale.US.getCountry().equals(Locale.getDefault().getCountry());
	}

	public static boolean usesUsDateFormat(Context context) {
		return isUsDateFormat(context);
	}

	public static String getCurrencySymbol(int currencyId) {
		// Ids 1 to 3 give their own signs; 0, negative ids and any other id fall back to "$".
		switch (currencyId) {
			case 1:
				return "¥";
			case 2:
				return "€";
			case 3:
				return "£";
			default:
				return "$";
		}
	}

	// ---- formatting ----

	public static String formatTime(long seconds, String pattern) {
		// The argument is in seconds and is scaled to milliseconds. It is formatted in the
		// device's time zone and default locale.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
	}

	public static String formatFileSize(long size) {
		// Zero and negative sizes give "0B".
		if (size <= 0) {
			return "0B";
		}
		// The thresholds are powers of 1024, and "#.00" always writes two decimals. For example,
		// 1536 gives "1.50K", 5,242,880 gives "5.00M", and 1000 stays "1000B".
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	public static String formatMileage(Context context, String mileage, Boolean withUnit) {
		// The literal text "null" is treated like a missing value.
		if (TextUtils.isEmpty(mileage) || "null".equals(mileage)) {
			return "";
		}
		// A null withUnit counts as false. Unit 1 appends " mile", and any other unit appends "
		// km"; for example, "1200" with unit 0 gives "1200 km". The number itself is never
		// converted.
		return Boolean.TRUE.equals(withUnit) ? mileage + (getMeasureUnit(context) == 1 ? " mile" : " km") : mileage;
	}

	public static int getMeasureUnit(Context context) {
		// Stored under the key "Measuresion" with default 0, so a device that never set it shows
		// kilometres.
		return PreferenceHelper.getInstance(context).getInt("Measuresion", 0);
	}

	public static String getLocalizedSoftName(Context context, String softName) {
		// Only underscores change, e.g. "A_B_C" gives "A B C".
		return softName == null ? "" : softName.replace('_', ' ');
	}

	public static String formatSoftName(Context context, String softName) {
		return getLocalizedSoftName(context, softName);
	}

	public static byte[] hexToBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		// Spaces are removed first, and an odd digit count gets a leading 0. For example, "A BC"
		// becomes "0ABC" and then {0x0A, 0xBC}. A non-hex character throws NumberFormatException.
		String s = hex.replace(" ", "");
		if (s.length() % 2 != 0) {
			s = "0" + s;
		}
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// parseInt gives 0 to 255 for two hex digits, and the byte cast maps 128 to 255 onto
			// -128 to -1.
			out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	public static byte[] toBytes(String text) {
		// Encodes with the platform default charset, which is UTF-8 on Android.
		return text == null ? new byte[0] : text.getBytes();
	}

	// ---- serial numbers and keys ----

	public static String getSerialNo(Context context) {
		// Many aliases below return this value, among them getSerialNumber, getAdasFileName,
		// getStatisticsKey and getReportId. Switching the serial number therefore changes all of
		// them at once.
		return PreferenceHelper.getInstance(context).getString("serialNo");
	}

	public static String getSerialNumber(Context context) {
		return getSerialNo(context);
	}

	public static String getCurrentSerialNo(Context context) {
		return getSerialNo(context);
	}

	/** The ADAS package is named after the serial number it is activated for. */
	public static String getAdasFileName(Context context) {
		return getSerialNo(context);
	}

	public static String getDeviceSerial(Context context) {
		return getSerialNo(context);
	}

	/** A serial number of the user's, as the login stored it (a row of the serial number table). */
	public static boolean isValidSerialNo(String serialNo, Context context) {
		// The format check runs first, so a malformed value never reaches the database. After
		// that, the whole serial number list is read and scanned on every call.
		if (!com.renvenix.x431pro.utils.InputValidator.isValidSerialNo(serialNo)) {
			return false;
		}
		for (com.renvenix.x431pro.utils.db.GunRecord record : com.renvenix.x431pro.utils.db.manager.DbManager.getInstance(context).daoSession.serialNumberDao.getSerialNumberList()) {
			if (serialNo.equals(record.serialNo)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isCarSerialNo(String serialNo, Context context) {
		return isValidSerialNo(serialNo, context);
	}

	public static boolean isHeavySerialNo(String serialNo, Context context) {
		// isValidSerialNo must also hold, so a heavy-duty number stored in preferences but missing
		// from the table is rejected.
		return isValidSerialNo(serialNo, context) && PreferenceHelper.getInstance(context).getString("heavydutySerialNo", "").equals(serialNo);
	}

	public static boolean isHeavyDutySerialNo(String serialNo, Context context) {
		return isHeavySerialNo(serialNo, context);
	}

	public static boolean isCarAndHeavySerialNo(String serialNo, Context context) {
		// isCarSerialNo is the same test as isValidSerialNo, which isHeavySerialNo already
		// applies. This therefore returns exactly what isHeavySerialNo returns, at the cost of a
		// second table scan.
		return isCarSerialNo(serialNo, context) && isHeavySerialNo(serialNo, context);
	}

	public static boolean isConnectorSerialNo(String serialNo, Context context) {
		// These three check format only: they accept any well-formed number, whether or not it is
		// on this account, unlike isValidSerialNo.
		return com.renvenix.x431pro.utils.InputValidator.isValidSerialNo(serialNo);
	}

	public static boolean isDeviceSerialNo(String serialNo, Context context) {
		return com.renvenix.x431pro.utils.InputValidator.isValidSerialNo(serialNo);
	}

	public static boolean isProductSerialNo(String serialNo, Context context) {
		return com.renvenix.x431pro.utils.InputValidator.isValidSerialNo(serialNo);
	}

	/** The car connector serial number of this account. */
	public static boolean isMainSerialNo(String serialNo, Context context) {
		// A null serialNo gives false, even when no car serial number is stored.
		return serialNo != null && serialNo.equals(PreferenceHelper.getInstance(context).getString("carSerialNo"));
	}

	/** The heavy-duty connector serial number of this account. */
	public static boolean isSubSerialNo(String serialNo, Context context) {
		return serialNo != null && serialNo.equals(PreferenceHelper.getInstance(context).getString("heavydutySerialNo"));
	}

	/** The serial number in use when it is neither the car nor the heavy-duty one. */
	public static boolean isExtraSerialNo(String serialNo, Context context) {
		// Example: with "A" current, carSerialNo "B" and heavydutySerialNo "C", "A" is extra. If
		// "A" were also the car number, it would not be.
		return serialNo != null && serialNo.equals(getSerialNo(context))
				&& !isMainSerialNo(serialNo, context) && !isSubSerialNo(serialNo, context);
	}

	public static int resolveAttrDrawable(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static boolean isTpmsGunSerial(String serialNo) {
		// Requires exactly 12 decimal digits not starting with "98". For example, "123456789012"
		// passes, while "980000000001" and the 11-digit "12345678901" fail.
		return serialNo != null && serialNo.matches("\\d{12}") && !serialNo.startsWith("98");
	}

	public static boolean isTpmsGunSerialNo(String serialNo) {
		return isTpmsGunSerial(serialNo);
	}

	/** The key of a package's online configuration: the serial number of the connector. */
	public static String getDecryptKey(Context context, String packageName, String softPackageId) {
		return PreferenceHelper.getInstance(context).getString("serialNo", "");
	}

	public static String getStatisticsKey(Context context) {
		return getSerialNo(context);
	}

	public static String getAnalyticsKey(Context context) {
		return getSerialNo(context);
	}

	public static String getStatisticsLabel(Context context) {
		return getSerialNo(context);
	}

	public static String getPageName(Activity activity) {
		return activity.getClass().getSimpleName();
	}

	public static String getReportId(Context context) {
		return getSerialNo(context);
	}

	public static String getCarUpgradeKey() {
		return "car_upgrade_count";
	}

	public static String getCarUpgradeCountKey() {
		return getCarUpgradeKey();
	}

	public static String getHeavyDutyUpgradeKey() {
		return "heavyduty_upgrade_count";
	}

	public static String getHeavyDutyUpgradeCountKey() {
		return getHeavyDutyUpgradeKey();
	}

	public static boolean isLogin(Context context) {
		// Logged in only when the stored state is exactly "1"; a missing value defaults to "0".
		return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
	}

	// ---- input history ----

	public static void saveHistory(Context context, String value, String key) {
		// Empty values are never stored, so an empty input leaves the list unchanged.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		// A null or empty key stores under "vin_list".
		String listKey = TextUtils.isEmpty(key) ? "vin_list" : key;
		String saved = PreferenceHelper.getInstance(context).getString(listKey, "");
		List<String> items = new ArrayList<String>();
		// The new value goes first and its older copy is skipped, so the list runs most recent
		// first with no duplicates. For example, saved "A,B,C" plus "B" stores "B,A,C". At most
		// HISTORY_SIZE entries survive, with the oldest dropped. Values are joined with commas, so
		// a value containing a comma is read back as two entries.
		items.add(value);
		if (!TextUtils.isEmpty(saved)) {
			for (String item : saved.split(",")) {
				if (!item.equals(value) && items.size() < HISTORY_SIZE) {
					items.add(item);
				}
			}
		}
		PreferenceHelper.getInstance(context).putString(listKey, TextUtils.join(",", items));
	}

	public static void saveInputHistory(Context context, String value, String key) {
		saveHistory(context, value, key);
	}

	public static void saveVinHistory(Context context, String value, String key) {
		saveHistory(context, value, key);
	}

	public static void addToList(Context context, String value, String key) {
		saveHistory(context, value, key);
	}

	// ---- soft package merge info ("parent:child1,child2") ----

	public static List<String> getMergeChildIds(String mergeInfo, String softPackageId) {
		List<String> result = new ArrayList<String>();
		if (TextUtils.isEmpty(mergeInfo) || softPackageId == null) {
			return result;
		}
		// Groups are separated by ";" and each group is "parent:child,child". The parent match
		// ignores case and surrounding spaces; children are trimmed, and empty ones are dropped.
		// For example, "P1:C1, C2;P2:C3" with id "p1" gives [C1, C2]. A group with no colon or
		// with more than one is skipped, and a parent listed twice adds both child lists.
		for (String group : mergeInfo.split(";")) {
			String[] parts = group.split(":");
			if (parts.length == 2 && softPackageId.equalsIgnoreCase(parts[0].trim())) {
				for (String child : parts[1].split(",")) {
					if (child.trim().length() > 0) {
						result.add(child.trim());
					}
				}
			}
		}
		return result;
	}

	public static String getMergeParentId(String serialNo, String mergeInfo) {
		if (TextUtils.isEmpty(mergeInfo)) {
			return "";
		}
		// Only the first group is read, e.g. "P1:C1;P2:C2" gives "P1". Text without a colon
		// returns its first group whole, trimmed.
		String[] parts = mergeInfo.split(";")[0].split(":");
		return parts[0].trim();
	}

	public static boolean isMergeChild(String softPackageId, String mergeInfo) {
		if (TextUtils.isEmpty(mergeInfo) || softPackageId == null) {
			return false;
		}
		for (String group : mergeInfo.split(";")) {
			String[] parts = group.split(":");
			// Unlike getMergeChildIds, the child match is case-sensitive and the parent is
			// ignored. Spaces around commas are dropped by the split pattern, so "P1: C1 , C2"
			// makes C2 a child.
			if (parts.length == 2 && Arrays.asList(parts[1].trim().split("\\s*,\\s*")).contains(softPackageId)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHighlightPosition(int position) {
		return false;
	}

	// ---- diagnosis entry checks ----

	/** A diagnosis needs the registered connector serial number of this account. */
	public static boolean hasDiagnosePermission(Activity activity) {
		// Uses the current serial number; a format failure and a number absent from the serial
		// number table both deny.
		return isValidSerialNo(getSerialNo(activity), activity);
	}

	public static boolean isAppValid(Activity activity) {
		// A null or finishing activity counts as invalid, so a caller can stop before showing
		// dialogs on a closing screen.
		return activity != null && !activity.isFinishing();
	}

	public static boolean isDiagTypeSupported(Activity activity, int diagType) {
		return diagType >= 0;
	}

	// ---- edition and feature flags of this build (the standard edition: all off) ----

	public static boolean hasBackArrow(Context context) {
		// Most flags from here on are constants of this build. The rest follow GDApplication
		// edition checks, the server URL table through hasConfigUrl, preferences or FeatureFlags.
		// Changing a constant changes the behavior on every screen that asks for that flag.
		return false;
	}

	public static boolean hasFeature() {
		return false;
	}

	public static boolean hasRepairMenu(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("repairinfo");
	}

	public static boolean hideDiagnosticLabels(Context context) {
		return false;
	}

	public static boolean hideFittingAndSearch(Context context) {
		return false;
	}

	public static boolean hideIconTips(Context context) {
		return false;
	}

	public static boolean hidesIconTips(Context context) {
		return false;
	}

	public static boolean isArtimniVersion(Context context) {
		return false;
	}

	public static boolean isBadgeHidden(Context context) {
		return false;
	}

	public static boolean isBlackIconTheme(Context context) {
		return false;
	}

	public static boolean isBoldTitleModel(Context context) {
		return false;
	}

	public static boolean isBrandOnlyTitle(Context context) {
		return false;
	}

	public static boolean isBrandedEdition() {
		return false;
	}

	public static boolean isCarIconGridMode(Context context) {
		return false;
	}

	public static boolean isCarIconTitleColored(Context context) {
		return false;
	}

	public static boolean isCarModelHidden(Context context) {
		return false;
	}

	public static boolean isChainMode(Context context) {
		return false;
	}

	public static boolean isChinaServer(Context context) {
		return false;
	}

	public static boolean isClassicInfoMode(Context context) {
		return false;
	}

	public static boolean isClassicStyle(Context context) {
		return false;
	}

	public static boolean isCnConfig(Context context) {
		return false;
	}

	public static boolean isCodeAssistSupported(Context context) {
		// True while the server URL table lists the code assist session token URL;
		// isDatabaseEnabled follows the same entry.
		return hasConfigUrl("getCodeAssistSessionTokenUrl");
	}

	public static boolean isCompactLayout() {
		return false;
	}

	public static boolean isCompactMode(Context context) {
		return false;
	}

	public static boolean isCompactNameStyle(Context context) {
		return false;
	}

	public static boolean isCompactScreen(Context context) {
		return false;
	}

	public static boolean isCompactVehicleInfo(Context context) {
		return false;
	}

	/** Whether the connector is linked, as a session finds it: the link in use, or the Wi-Fi link. */
	public static boolean isConnectorConnected(Context context) {
		// The current request counts when its state equals the Wi-Fi manager's connected constant.
		// Otherwise the Wi-Fi manager's own state is checked; && binds tighter than ||, so a null
		// request falls through to that check.
		com.renvenix.physics.connect.ConnectRequest request = com.renvenix.physics.DiagnoseStateManager.getInstance().currentRequest;
		return request != null && request.getState() == com.renvenix.physics.wifi.WLANManager.STATE_CONNECTED
				|| com.renvenix.physics.wifi.WLANManager.getInstance(context).getState() == com.renvenix.physics.wifi.WLANManager.STATE_CONNECTED;
	}

	public static boolean isConsultationHiddenModel(Context context) {
		return false;
	}

	public static com.renvenix.x431pro.module.shop.model.ShopInfo getShopInfo() {
		// Returns a new instance each call, so changes made to one are not seen by the next
		// caller.
		return new com.renvenix.x431pro.module.shop.model.ShopInfo();
	}

	public static boolean isCropSupported() {
		return false;
	}

	public static boolean isCustomBuild() {
		return false;
	}

	public static boolean isCustomEdition() {
		return false;
	}

	public static boolean isCustomLauncher(Context context) {
		return false;
	}

	public static boolean isCustomReport(Context context) {
		return false;
	}

	public static int getReportType(Context context) {
		return 0;
	}

	public static boolean isCustomSiteEnabled(Context context) {
		return false;
	}

	public static boolean isCustomStyle() {
		return false;
	}

	public static boolean isCustomerInfoMode(Context context) {
		return false;
	}

	public static boolean isCustomerInfoRequired(Context context) {
		return false;
	}

	public static boolean isCustomizedVersion(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isCustomizedEdition();
	}

	public static boolean isDarkStyle(Context context) {
		return false;
	}

	public static boolean isDatabaseEnabled(Context context) {
		return isCodeAssistSupported(context);
	}

	public static boolean isDatabaseSearchDisabled() {
		return false;
	}

	public static boolean isDealerEdition(Context context) {
		return false;
	}

	public static boolean isDiagnoseBlocked(Context context) {
		return false;
	}

	public static boolean isDiagnoseBusy(Context context) {
		return false;
	}

	/** The serial number is on the product service's blacklist, as the last query (account.SerialStateManager) stored it. */
	public static boolean isDiagnoseDiscontinued(Context context) {
		// A missing preference means allowed, since the default is false. isDiagnoseForbidden,
		// isDiagnoseLocked, isDiagnoseRestricted, isReadinessRestricted and checkConnector all
		// read this same flag.
		return PreferenceHelper.getInstance(context).getBoolean("serialNo_forbidden", false);
	}

	public static boolean isDiagnoseForbidden(Context arg0) {
		return isDiagnoseDiscontinued(arg0);
	}

	public static boolean isDiagnoseLocked(Context arg0) {
		return isDiagnoseDiscontinued(arg0);
	}

	public static boolean isDiagnoseRestricted(Context arg0) {
		return isDiagnoseDiscontinued(arg0);
	}

	public static boolean isDownloadChainBlocked(Context context) {
		return false;
	}

	public static boolean isEcologyDevice() {
		return false;
	}

	public static boolean isEnglishStyleForced(Context context) {
		return false;
	}

	public static boolean isEuroModel(Context context) {
		// This method and the two after it all ask for the "euro" edition, so they always agree.
		return com.renvenix.x431pro.activity.GDApplication.isEdition("euro");
	}

	public static boolean isEuroProLayout(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("euro");
	}

	public static boolean isEuroRepairMode(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("euro");
	}

	public static boolean isExtensionHidden(Context context) {
		return false;
	}

	public static boolean isExternalLauncher() {
		return false;
	}

	public static boolean isFaqHiddenModel(Context context) {
		return false;
	}

	public static boolean isFaqOnlyHandheldModel(Context context) {
		return false;
	}

	public static boolean isFaqOnlyMiniModel(Context context) {
		return false;
	}

	public static boolean isFaqOnlyModel(Context context) {
		return false;
	}

	public static boolean isFaqOnlyTabletModel(Context context) {
		return false;
	}

	public static boolean isFaxEnabled(Context context) {
		return false;
	}

	public static boolean isFilterDisabled(Context context) {
		return false;
	}

	public static boolean isFilterEnabled(Context context) {
		return false;
	}

	public static boolean isFixedMinWidth() {
		return false;
	}

	public static boolean isFlatStyle() {
		return false;
	}

	public static boolean isFourColumnModel(Context context) {
		return false;
	}

	public static boolean isFullWidthItem(Context context) {
		return false;
	}

	public static boolean isGlideIconStyle(Context context) {
		return false;
	}

	public static boolean isGoogleRegion(Context context) {
		return false;
	}

	public static boolean isGradientIconStyle(Context context) {
		return false;
	}

	public static boolean isHeadUnitMode() {
		return false;
	}

	public static boolean isHeavyDuty(Context context) {
		return false;
	}

	public static boolean isHelpDisabled(Context context) {
		return false;
	}

	public static boolean isHelpDisabledDevice(Context context) {
		return false;
	}

	public static boolean isHelpDisabledProduct(Context context) {
		return false;
	}

	public static boolean isHelpGuideHidden() {
		return false;
	}

	public static boolean isHelpHidden(Context context) {
		return false;
	}

	public static boolean isHelpHiddenModel(Context context) {
		return false;
	}

	public static boolean isHelpRestricted(Context context) {
		return false;
	}

	public static boolean isHideCarIcon(Context context) {
		return false;
	}

	public static boolean isHirePurchaseEnabled(Context context) {
		// Compares the stored product type with HirePurchaseConfig.PRODUCT_TYPE; with no stored
		// type, the empty default is what gets compared.
		return com.renvenix.x431pro.module.hirepurchase.HirePurchaseConfig.PRODUCT_TYPE.equals(getProductType());
	}

	public static boolean isHomeMenuHidden() {
		return false;
	}

	public static boolean isIconCheckEnabled(Context context) {
		return false;
	}

	public static boolean isImLogin(Context context) {
		return false;
	}

	public static boolean isIndexDisplayed(Context context) {
		return false;
	}

	public static boolean isJobNoMode(Context context) {
		return false;
	}

	public static boolean isLandscapeShareModel(Context context) {
		return false;
	}

	public static boolean isLargeIconMode(Context context) {
		return false;
	}

	public static boolean isLargeLayout(Context context) {
		return false;
	}

	public static boolean isLargeTextModel(Context context) {
		return false;
	}

	public static boolean isLaunchedFromOther(Context context) {
		return false;
	}

	public static boolean isLicensePlateEnabled() {
		return false;
	}

	public static boolean isLimitedEdition() {
		return false;
	}

	public static boolean isLiteEdition(Context context) {
		return false;
	}

	public static boolean isLiteVersion() {
		return false;
	}

	public static boolean isLogoHidden(Context context) {
		return false;
	}

	public static boolean isMakeModelYearOrder() {
		return false;
	}

	public static boolean isMatco() {
		return false;
	}

	public static boolean isMatco(Context context) {
		return isMatco();
	}

	public static boolean isMatcoLayout() {
		return false;
	}

	public static boolean isMatcoMode() {
		return false;
	}

	public static boolean isMatcoStyle() {
		return false;
	}

	public static boolean isMatcoTheme(Context context) {
		return false;
	}

	public static boolean isMeasurableCarTitle(Context context) {
		return false;
	}

	public static boolean isMineTabEnabled(Context context) {
		return false;
	}

	public static boolean isMiniDevice(Context context) {
		return false;
	}

	public static boolean isMm3Device() {
		return false;
	}

	public static boolean isNeutralEdition(Context context) {
		return false;
	}

	public static boolean isNewRedStyle(Context context) {
		// Asks for the "red" edition, like the seven red methods further down.
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isOemBrand(Context context) {
		return false;
	}

	public static boolean isOemEdition(Context context) {
		return false;
	}

	public static boolean isOemSkin(Context context) {
		return false;
	}

	public static boolean isOemSkinVariant(Context context) {
		return false;
	}

	public static boolean isOfflineMode(Context context) {
		return false;
	}

	public static boolean isOnlineFeatureEnabled() {
		// Both online service flags depend on the "online_service" entry of the server URL table,
		// so they follow that table's current contents.
		return hasConfigUrl("online_service");
	}

	public static boolean isOnlineServiceEnabled(Context context) {
		return hasConfigUrl("online_service");
	}

	public static boolean isPadLayout() {
		return false;
	}

	public static boolean isPagerModel(Context context) {
		return false;
	}

	public static boolean isPartnerEdition() {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("partner");
	}

	public static boolean isPartnerEdition(Context context) {
		return isPartnerEdition();
	}

	public static boolean isPartsServiceBlocked() {
		return false;
	}

	public static boolean isPartsServiceLimited() {
		return false;
	}

	public static boolean isPhoenixPro(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("phoenixpro");
	}

	public static boolean isPhoenixStyle(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("phoenixpro");
	}

	public static boolean isPinCardLogoHidden(Context context) {
		return false;
	}

	public static boolean isPinCardLogoHiddenForEdition(Context context) {
		return false;
	}

	public static boolean isPinCardLogoHiddenForRegion(Context context) {
		return false;
	}

	public static boolean isPlainNameStyle(Context context) {
		return false;
	}

	public static boolean isPlainRecordNameBrand(Context context) {
		return false;
	}

	public static boolean isPlainRecordNameDevice(Context context) {
		return false;
	}

	public static boolean isPlainRecordNameEdition(Context context) {
		return false;
	}

	public static boolean isPlainRecordNameProduct(Context context) {
		return false;
	}

	public static boolean isPlateDetectSupported() {
		return false;
	}

	public static boolean isPlateInputEnabled(Context context) {
		return false;
	}

	public static boolean isPlateScanOptional(Context context) {
		return false;
	}

	public static boolean isPlateVisible() {
		return false;
	}

	public static boolean isPlaybackModel(Context context) {
		return false;
	}

	public static boolean isPriceConfigExempt(Context context) {
		return false;
	}

	public static boolean isPriceSupported() {
		return false;
	}

	public static boolean isPriceVisible(Context context) {
		return false;
	}

	public static boolean isPrintHidden(Context context) {
		return false;
	}

	public static boolean isPrintMode(Context context) {
		// Follows the shop edition, as isShopReportMode does.
		return com.renvenix.x431pro.activity.GDApplication.isShopEdition();
	}

	public static boolean isPrivateLabelEdition(Context context) {
		return false;
	}

	public static boolean isQueryRenewHidden(Context context) {
		return false;
	}

	/** The readiness monitors that the emission check judges (catalyst, O2 sensor, its heater, EGR), by lower-case abbreviation. */
	public static List<String> getReadinessCheckList() {
		// Arrays.asList gives a fixed-size list: add and remove throw
		// UnsupportedOperationException, so callers must copy it before changing it.
		return Arrays.asList("cat", "o2s", "htr", "egr");
	}

	public static boolean isReadinessRestricted(Context arg0) {
		return isDiagnoseDiscontinued(arg0);
	}

	public static boolean isRedEdition(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isRedIconDevice(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isRedModel(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isRedStyle(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isRedTheme(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isRedVariant(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isRedVersion(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("red");
	}

	public static boolean isReducedIconHeight() {
		return false;
	}

	public static boolean isRegionalEdition(Context context) {
		return false;
	}

	public static boolean isRegistered(Context context) {
		return false;
	}

	public static boolean isRemoteDiagnoseSupported(Context context) {
		return false;
	}

	public static boolean isRemoteReportEnabled(Context context) {
		return false;
	}

	public static boolean isRemoteServiceOn(Context context) {
		return false;
	}

	public static boolean isRemoteSupportModel(Context context) {
		return false;
	}

	public static boolean isRepairHelpModel(Context context) {
		return false;
	}

	public static boolean isRepairInfoHidden(Context context) {
		return false;
	}

	public static boolean isRepairInfoListMode(Context context) {
		return false;
	}

	public static boolean isRepairMenuEnabled() {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("repairinfo");
	}

	public static boolean isReportInMine(Context context) {
		return false;
	}

	public static boolean isReportInfoSupported() {
		return false;
	}

	public static boolean isReportQrShareEnabled(Context context) {
		return false;
	}

	public static boolean isResellerEdition(Context context) {
		return false;
	}

	public static boolean isResetIconStyle(Context context) {
		return false;
	}

	public static boolean isRoxieSupported(Context context) {
		return false;
	}

	public static boolean isSearchBarEnabled(Context context) {
		return false;
	}

	public static boolean isSessionIconEnabled() {
		return false;
	}

	public static boolean isShareBlockedModel(Context context) {
		return false;
	}

	public static boolean isShareEnabled(Context context) {
		// Sharing is offered only while the server URL table has the upload address.
		return hasConfigUrl("sharefile_service.upload_file");
	}

	public static boolean isShareHiddenModel(Context context) {
		return false;
	}

	public static boolean isShareModel(Context context) {
		return false;
	}

	public static boolean isShopInfoLocked(Context context) {
		return false;
	}

	public static boolean isShopInfoRequired(Context context) {
		return false;
	}

	public static boolean isShopReportMode() {
		return com.renvenix.x431pro.activity.GDApplication.isShopEdition();
	}

	public static boolean isShortNameStyle(Context context) {
		return false;
	}

	public static boolean isShowAllSoftware(Context context) {
		return false;
	}

	public static boolean isShowHidden(Context context) {
		return false;
	}

	public static boolean isShowPlate() {
		return false;
	}

	public static boolean isSimpleMode(Context context) {
		return false;
	}

	public static boolean isSimpleReport(Context context) {
		return false;
	}

	public static boolean isSmallEcologyDiag(Context context) {
		return false;
	}

	public static boolean isSmallEcologyMode(Context context) {
		return false;
	}

	public static boolean isSmallLayout(Context context) {
		return false;
	}

	public static boolean isSpecialDevice(Context context) {
		return false;
	}

	public static boolean isSpecialMode() {
		return false;
	}

	public static boolean isSpecialUser(Context context) {
		return false;
	}

	public static boolean isStandaloneMode() {
		return false;
	}

	public static boolean isSubscriptionEnabled() {
		return false;
	}

	public static boolean isSupportAutoDetect(Context context) {
		return false;
	}

	public static boolean isSupportedDevice(Context context) {
		return false;
	}

	public static boolean isTechToTechEdition(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("techtotech");
	}

	public static boolean isTechToTechVariant(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("techtotech");
	}

	public static boolean isTextOnlyIcon(Context context) {
		return false;
	}

	public static boolean isThemeEnabled() {
		return false;
	}

	public static boolean isThemedCheckBox() {
		return false;
	}

	public static boolean isThrottle() {
		return false;
	}

	public static boolean isTitleColorCustomized(Context context) {
		return false;
	}

	public static boolean isTokenLoginMode() {
		return false;
	}

	public static boolean isToolUpdateBlocked(Context context) {
		return false;
	}

	public static boolean isToolUpdateEnabled(Context context) {
		return false;
	}

	public static boolean isToolbarModel(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isToolbarVersion();
	}

	public static boolean isToolboxFeedbackModel(Context context) {
		return com.renvenix.x431pro.activity.GDApplication.isEdition("toolbox");
	}

	public static boolean isTorqueStyle(Context context) {
		return false;
	}

	public static boolean isTransparentButton(Context context) {
		return false;
	}

	public static boolean isTransparentStyle(Context context) {
		return false;
	}

	public static boolean isUpgradeMoreIconEnabled(Context context) {
		return false;
	}

	public static boolean isVehicleInfoDisabled(Context context) {
		return false;
	}

	public static boolean isWebRemoteEnabled(Context context) {
		// Reads the static FeatureFlags field on each call; useWebRemote reads the same field.
		return com.renvenix.config.FeatureFlags.webRemoteEnabled;
	}

	public static boolean isWhiteListSupported() {
		return false;
	}

	public static boolean isWhiteTheme(Context context) {
		return false;
	}

	public static boolean isXiaoSVersion(Context context) {
		return false;
	}

	public static boolean needsExtraFields(Context context) {
		return false;
	}

	public static String getTestableModelsContent(Context context) {
		// list returns null when the vehicles folder is missing or unreadable, which yields a page
		// with an empty list. Names are sorted in plain string order, upper case before lower
		// case, and are HTML-escaped so characters such as < and & display as text.
		String[] names = new File(StoragePaths.getVehiclesPath(context, getSerialNo(context))).list();
		StringBuilder html = new StringBuilder("<html><body><ul>");
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				html.append("<li>").append(TextUtils.htmlEncode(name)).append("</li>");
			}
		}
		return html.append("</ul></body></html>").toString();
	}

	public static boolean needsPermissionCheck(Context context) {
		return com.renvenix.x431pro.account.LoginChecker.isLoginRequired(context);
	}

	public static boolean needsTitlePadding(Context context) {
		return false;
	}

	public static boolean shouldHideBrandName(Context context) {
		return false;
	}

	public static boolean shouldHighlightCarIcon(Context context) {
		return false;
	}

	public static boolean shouldSkipAdas(Context context) {
		return false;
	}

	public static boolean showAutoDetectItem(Context context) {
		return false;
	}

	public static boolean showsWhiteTitle(Context context) {
		return false;
	}

	public static boolean showsWrappedTitle(Context context) {
		return false;
	}

	public static boolean useAltCheckBoxStyle() {
		return false;
	}

	public static boolean useAltSearchIcon(Context context) {
		return false;
	}

	public static boolean useAlternateShopLogo(Context context) {
		return false;
	}

	public static boolean useAppNameTitle(Context context) {
		return false;
	}

	public static boolean useBrandShopPicture(Context context) {
		return false;
	}

	public static boolean useEnglishSearch(Context context) {
		return false;
	}

	public static boolean useGreyIconTip(Context context) {
		return false;
	}

	public static boolean useLocalizedSearch(Context context) {
		return false;
	}

	public static boolean useRedSearchIcon(Context context) {
		return false;
	}

	/** Whether the server's URL table names key, the address of a service it offers. */
	public static boolean hasConfigUrl(String key) {
		// Looked up through the application context on each call; a null or empty URL means the
		// service is absent.
		return !TextUtils.isEmpty(com.renvenix.x431pro.module.config.ConfigDBManager.getInstance(com.renvenix.x431pro.activity.GDApplication.getAppContext()).getUrlByKey(key));
	}

	public static boolean useWebRemote(Context context) {
		return com.renvenix.config.FeatureFlags.webRemoteEnabled;
	}

	/** The version of a Smartbox update file of a serial number (Version of its ini), or null when there is none. */
	public static String getSmartboxFile(Context context, String serialNo, String fileId) {
		// The path is the serial number's storage root followed by "Smartbox/<fileId>.ini", so the
		// root must end with a separator.
		File ini = new File(StoragePaths.getStorageRoot(context, serialNo) + "Smartbox/" + fileId + ".ini");
		if (!ini.isFile()) {
			return null;
		}
		// The ini is read as a Java properties file, so a line "Version=1.02" gives "1.02". A read
		// error or a missing Version key gives null, the same as a missing file.
		java.util.Properties properties = new java.util.Properties();
		try {
			java.io.FileInputStream in = new java.io.FileInputStream(ini);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (java.io.IOException e) {
			return null;
		}
		return properties.getProperty("Version");
	}

	/** Makes serialNo the current serial number and tells the handler (message what). */
	public static void switchSerialNo(String serialNo, Context context, android.os.Handler handler, int what) {
		// The new number is saved before the broadcast and the message, so receivers of
		// "login_change_serialno" and the handler already read it. The handler is optional.
		PreferenceHelper.getInstance(context).putString("serialNo", serialNo);
		context.sendBroadcast(new Intent("login_change_serialno"));
		if (handler != null) {
			handler.obtainMessage(what).sendToTarget();
		}
	}
	/** Whether a theme other than the standard one is in use. */
	/** True for a 17-character VIN of the allowed characters (letters but I, O and Q, and digits). */
	public static boolean checkVin(Context context, String vin) {
		// Null and any length other than 17 are rejected first. After that, any difference made by
		// VinFormatter.filter rejects the VIN.
		return vin != null && vin.length() == 17 && VinFormatter.filter(vin).equals(vin);
	}

	/** False, with a toast, while no serial number is stored. */
	public static boolean checkSerialNo(Activity activity) {
		// An empty stored serial number stops the caller with a short toast. True only means a
		// non-empty value exists, not that it is registered (hasDiagnosePermission checks that).
		if (TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString("serialNo"))) {
			com.renvenix.common.utils.ToastUtils.showShort(activity, com.renvenix.x431.diag.R.string.sos_serial_empty);
			return false;
		}
		return true;
	}

	/** False while the stored serial number is on the blacklist. */
	public static boolean checkConnector(Activity activity, int type) {
		return !isDiagnoseDiscontinued(activity);
	}

	/** The product type of this device, as stored under "productType". */
	public static String getProductType() {
		// Read through PreferencesManager with the application context, a different helper class
		// from the PreferenceHelper used elsewhere here; an unset type gives "".
		return com.renvenix.framework.common.PreferencesManager.getInstance(com.renvenix.x431pro.activity.GDApplication.getAppContext()).get("productType", "");
	}

	public static boolean checkThemeFlag(Context context) {
		// isMatcoTheme and isWhiteTheme return false in this build, so the result follows
		// isRedTheme.
		return isRedTheme(context) || isMatcoTheme(context) || isWhiteTheme(context);
	}

	public static String getCustomizedFlag(Context context) {
		return isCustomizedVersion(context) ? "1" : "0";
	}

	/**
	 * DiagnoseActivity is started by a class name string, so renaming or moving that class breaks
	 * these launches without a compile error.
	 */
	private static final String DIAGNOSE_ACTIVITY = "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity";

	/** Opens the smart diagnosis for a VIN (its auto search takes the VIN from the screen's intent, see openInputMode). */
	public static void startVinDiagnose(Activity activity, String vin) {
		startVinDiagnose(activity, vin, 0);
	}

	public static void startVinDiagnose(Activity activity, String vin, int diagnoseMode) {
		// The VIN is kept twice: in the static VIN_CODE, set before startActivity, and in the
		// VIN_CODE extra. openInputMode copies the extra back into the static, so the VIN survives
		// a later change of the static.
		com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE = vin;
		Intent intent = new Intent().setClassName(activity, DIAGNOSE_ACTIVITY);
		// diagnose_flag carries a fragment class name as text, so a typo is not caught at compile
		// time.
		intent.putExtra("diagnose_flag", "com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment");
		intent.putExtra("diagnose_mode", diagnoseMode);
		intent.putExtra("VIN_CODE", vin);
		activity.startActivity(intent);
	}

	/** Opens the version choice of a software given by package id or folder: 0 when opened, 2 when it is not on the device (not bought). */
	public static int openDiagnoseSoftware(Activity activity, String softName, String softPackage) {
		// An empty id counts as not present and returns 2, the same code as a missing folder.
		if (TextUtils.isEmpty(softPackage)) {
			return 2;
		}
		String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
		// A value containing the path separator is taken as the folder itself; otherwise the
		// folder is looked up under the current serial number's vehicle path. Either way the
		// folder name becomes the package id, e.g. "/x/P1" gives P1.
		File dir = softPackage.contains(File.separator) ? new File(softPackage)
				: new File(new StoragePaths(activity).getVehiclePath(serialNo, softPackage, ""));
		if (!dir.isDirectory()) {
			return 2;
		}
		android.os.Bundle version = new android.os.Bundle();
		version.putString("softpackageid", dir.getName());
		version.putString("serialNum", serialNo);
		// Both car names come from the package record for that id and serial number, and both
		// travel in the select_version bundle.
		com.renvenix.x431pro.utils.db.SoftPackage soft = com.renvenix.x431pro.utils.area.PackageAreaKeys.getInstance(activity).getSoftPackage(dir.getName(), serialNo);
		version.putString("carname", soft.carName);
		version.putString("carname_zh", soft.getCarNameZh(activity));
		activity.startActivity(new Intent().setClassName(activity, DIAGNOSE_ACTIVITY).putExtra("select_version", version));
		return 0;
	}

	public static int openDiagnoseByVehicleInfo(Activity activity, com.renvenix.x431pro.module.history.model.VehicleInfo carinfo, boolean quickTest) {
		// The VIN is set before opening, and the vehicle's UID is used as the package id or
		// folder.
		com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE = carinfo.getVIN();
		return openDiagnoseSoftware(activity, carinfo.getMark(), carinfo.getVehicleUID());
	}

	public static void updateVinCode(Activity activity, String vin) {
		// Both holders are updated together, so the diagnosis module and DiagnoseManager see the
		// same VIN.
		com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE = vin;
		com.renvenix.x431pro.utils.vehicle.DiagnoseManager.getInstance().vin = vin;
	}

	/** Runs the AUTOSEARCH package, which reads the VIN and the packages from the vehicle. */
	public static void startAutoSearch(Activity activity, String diagnoseMode) {
		runSoftPackage(activity, "AUTOSEARCH");
	}

	/** Starts the auto search of the AI diagnosis for its input type, with the VIN that startVinDiagnose gave. */
	public static void openInputMode(Activity activity, String inputType, int diagnoseMode) {
		// The static VIN is replaced only when the screen was opened with a VIN_CODE extra, as
		// startVinDiagnose does; otherwise the VIN already stored stays.
		if (activity.getIntent().hasExtra("VIN_CODE")) {
			com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE = activity.getIntent().getStringExtra("VIN_CODE");
		}
		startAutoSearch(activity, inputType);
	}

	/** 2 when the package is not bought for that serial number, else 1. */
	public static int getSoftStatus(Activity activity, String serialNo, String softPackageId, int status) {
		return getPurchaseState(activity, serialNo, softPackageId);
	}

	/** Marks a package of the current serial number downloaded when a version of it is installed. */
	public static void updateSoftStatus(Activity activity, String softPackageId) {
		com.renvenix.x431pro.utils.area.PackageAreaKeys keys = com.renvenix.x431pro.utils.area.PackageAreaKeys.getInstance(activity);
		// The lookup passes "" for the serial number, then uses the serial number on the found
		// record for the version check and the update. When no record exists or no version is
		// installed, nothing changes.
		com.renvenix.x431pro.utils.db.SoftPackage soft = keys.findPackage(softPackageId, "");
		if (soft != null && keys.getVersion(soft.serialNo, soft.softPackageId) != null) {
			// Both flags are set together, so they cannot disagree after this update.
			soft.isDownloaded = soft.installed = true;
			keys.updateSoftPackage(soft, soft.serialNo);
		}
	}

	public static String getCarSeriesName(Context context, String softPackageId) {
		return com.renvenix.x431pro.utils.area.PackageAreaKeys.getInstance(context).getCarBrand(softPackageId);
	}

	/** Runs the AUTOSEARCH package for a known VIN. */
	public static void startSearchByVin(Activity activity, String vin) {
		updateVinCode(activity, vin);
		runSoftPackage(activity, "AUTOSEARCH");
	}

	/** Runs a package: 0 started, 1 not downloaded, 2 not bought. */
	public static int launchDiagnose(Activity activity, String softPackageId, String diagnoseMode) {
		// Download is checked before purchase, so a package that is neither downloaded nor bought
		// returns 1.
		com.renvenix.x431pro.utils.db.SoftPackage soft = com.renvenix.x431pro.utils.area.PackageAreaKeys.getInstance(activity).getSoftInfo(softPackageId, "");
		if (!soft.downloaded) {
			return 1;
		}
		if (!soft.purchased) {
			return 2;
		}
		runSoftPackage(activity, softPackageId);
		return 0;
	}

	private static void runSoftPackage(Activity activity, String softPackageId) {
		String serialNo = getSerialNo(activity);
		// DiagnoseManager gets the serial number and package before either path starts, so both
		// paths see them.
		com.renvenix.x431pro.utils.vehicle.DiagnoseManager.getInstance().setSoftInfo(serialNo, softPackageId);
		// Inside the diagnosis screen, the package starts at once with the screen's fields filled
		// in. Anywhere else, the version choice screen opens instead through openDiagnoseSoftware.
		if (activity instanceof com.renvenix.x431pro.activity.diagnose.DiagnoseActivity) {
			com.renvenix.x431pro.activity.diagnose.DiagnoseActivity diagnose = (com.renvenix.x431pro.activity.diagnose.DiagnoseActivity) activity;
			diagnose.serialNo = serialNo;
			diagnose.softPackageId = softPackageId;
			diagnose.softVersion = getSoftVersion(activity, softPackageId);
			diagnose.startDiagnoseByName(softPackageId, -1);
		} else {
			openDiagnoseSoftware(activity, "", softPackageId);
		}
	}

	/** Opens the background diagnosis of the service edition. */
	public static void startHeadlessDiagnose(Activity activity) {
		Intent intent = new Intent().setClassName(activity, DIAGNOSE_ACTIVITY);
		// Opens the same screen as the other launchers, with the background diagnosis fragment
		// named in diagnose_flag.
		intent.putExtra("diagnose_flag", "com.renvenix.x431pro.activity.diagnose.fragment.AutoBackgroundDiagnoseFragment");
		activity.startActivity(intent);
	}

	public static android.app.Dialog createPopMenuDialog(final Activity activity, List<com.renvenix.x431pro.module.menu.PopMenuItem> items) {
		// Items are plain TextViews in a vertical LinearLayout, each with its icon on the left.
		final android.app.Dialog dialog = new android.app.Dialog(activity);
		android.widget.LinearLayout menu = new android.widget.LinearLayout(activity);
		menu.setOrientation(android.widget.LinearLayout.VERTICAL);
		menu.setId(com.renvenix.x431.diag.R.id.title_right_pop_menu_main);
		for (int i = 0; i < items.size(); i++) {
			android.widget.TextView item = new android.widget.TextView(activity);
			item.setText(items.get(i).getTextRes());
			item.setCompoundDrawablesWithIntrinsicBounds(items.get(i).getIconRes(), 0, 0, 0);
			// position is copied into a final local because the anonymous listener can only
			// capture final or effectively final values; using i there would not compile.
			final int position = i;
			item.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View v) {
					// The dialog closes before the click is forwarded, and the activity receives
					// the item's index in items. An activity that is not an IBottomClickListener
					// gets no callback.
					dialog.dismiss();
					if (activity instanceof com.renvenix.x431pro.callback.IBottomClickListener) {
						((com.renvenix.x431pro.callback.IBottomClickListener) activity).onClick(position, v);
					}
				}
			});
			menu.addView(item);
		}
		dialog.setContentView(menu);
		return dialog;
	}

	public static android.app.Dialog createShareMenuDialog(final Activity activity, int[] topMenuIcon, int[] menuItemIcon) {
		List<com.renvenix.x431pro.module.menu.PopMenuItem> items = new ArrayList<com.renvenix.x431pro.module.menu.PopMenuItem>();
		// Iteration follows menuItemIcon's length, so topMenuIcon needs at least as many entries
		// or an ArrayIndexOutOfBoundsException is thrown. Entry i of each array together builds
		// item i.
		for (int i = 0; i < menuItemIcon.length; i++) {
			items.add(new com.renvenix.x431pro.module.menu.PopMenuItem(topMenuIcon[i], menuItemIcon[i]));
		}
		return createPopMenuDialog(activity, items);
	}
	public static void checkPermissions(Context context) {
		// Runtime permissions exist from API 23 on, and a non-activity context cannot request
		// them, so both cases return without asking.
		if (!(context instanceof Activity) || android.os.Build.VERSION.SDK_INT < 23) {
			return;
		}
		String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
		for (String permission : permissions) {
			// One missing permission requests the whole list and stops. The answer arrives in the
			// activity's onRequestPermissionsResult with request code 40961.
			if (context.checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
				((Activity) context).requestPermissions(permissions, 40961);
				return;
			}
		}
	}

	/** The systems of two scans side by side; each fault code is marked 0 found only in the second, 1 cleared since the first, 2 in both. */
	public static ArrayList<BasicSystemStatusBean> mergeStatuses(ArrayList<BasicSystemStatusBean> before, ArrayList<BasicSystemStatusBean> after) {
		// LinkedHashMap keeps insertion order: systems of the second scan come first, in their
		// order, then systems found only in the first scan. Systems match by
		// "systemID/systemName".
		java.util.LinkedHashMap<String, BasicSystemStatusBean> merged = new java.util.LinkedHashMap<String, BasicSystemStatusBean>();
		java.util.Map<String, ArrayList<BasicFaultCodeBean>> earlier = new java.util.HashMap<String, ArrayList<BasicFaultCodeBean>>();
		// A null list counts as empty, and a system with no code list maps to an empty one, so
		// later lookups never see null.
		for (BasicSystemStatusBean system : before != null ? before : new ArrayList<BasicSystemStatusBean>()) {
			earlier.put(system.getSystemID() + "/" + system.getSystemName(), system.getSystemFaultCodeBean() != null ? system.getSystemFaultCodeBean() : new ArrayList<BasicFaultCodeBean>());
		}
		for (BasicSystemStatusBean system : after != null ? after : new ArrayList<BasicSystemStatusBean>()) {
			String key = system.getSystemID() + "/" + system.getSystemName();
			// A system that is new in the second scan is compared against an empty list, so all
			// its codes get 0.
			ArrayList<BasicFaultCodeBean> old = earlier.containsKey(key) ? earlier.get(key) : new ArrayList<BasicFaultCodeBean>();
			ArrayList<BasicFaultCodeBean> codes = new ArrayList<BasicFaultCodeBean>();
			for (BasicFaultCodeBean code : system.getSystemFaultCodeBean() != null ? system.getSystemFaultCodeBean() : new ArrayList<BasicFaultCodeBean>()) {
				// Codes of the second scan come first, marked 2 when the first scan had a code
				// with the same title. First-scan codes that are now missing are appended with 1.
				// For example, first [P1, P2] and second [P2, P3] give P2=2, P3=0, P1=1.
				codes.add(compareCopy(code, containsCode(old, code) ? 2 : 0));
			}
			for (BasicFaultCodeBean code : old) {
				// containsCode treats a null list as holding nothing, so a second-scan system with
				// no codes marks every earlier code 1.
				if (!containsCode(system.getSystemFaultCodeBean(), code)) {
					codes.add(compareCopy(code, 1));
				}
			}
			// This sets isAdd on the caller's bean in the after list; the copy made by
			// compareSystem does not carry it.
			system.setIsAdd(true);
			merged.put(key, compareSystem(system, codes));
		}
		for (BasicSystemStatusBean system : before != null ? before : new ArrayList<BasicSystemStatusBean>()) {
			String key = system.getSystemID() + "/" + system.getSystemName();
			// A system missing from the second scan keeps all its earlier codes, each marked 1.
			if (!merged.containsKey(key)) {
				ArrayList<BasicFaultCodeBean> codes = new ArrayList<BasicFaultCodeBean>();
				// earlier.get(key) is non-null because the first loop put every key of before.
				// When two first-scan systems share a key, the map holds the later one's codes,
				// and only the first system is added.
				for (BasicFaultCodeBean code : earlier.get(key)) {
					codes.add(compareCopy(code, 1));
				}
				merged.put(key, compareSystem(system, codes));
			}
		}
		return new ArrayList<BasicSystemStatusBean>(merged.values());
	}

	private static boolean containsCode(List<BasicFaultCodeBean> codes, BasicFaultCodeBean code) {
		if (codes != null) {
			for (BasicFaultCodeBean c : codes) {
				// Codes match by title alone, with null equal to null, so two different codes with
				// the same title count as one.
				if (TextUtils.equals(c.getTitle(), code.getTitle())) {
					return true;
				}
			}
		}
		return false;
	}

	private static BasicFaultCodeBean compareCopy(BasicFaultCodeBean code, int status) {
		// A fresh copy leaves the input beans unchanged. Only the listed fields are copied, and
		// the compare status is stored as the text "0", "1" or "2".
		BasicFaultCodeBean copy = new BasicFaultCodeBean();
		copy.setType(code.getType());
		copy.setId(code.getId());
		copy.setTitle(code.getTitle());
		copy.setContext(code.getContext());
		copy.setStatus(code.getStatus());
		copy.setHelp(code.getHelp());
		copy.setStaus_forCompare(String.valueOf(status));
		return copy;
	}

	private static BasicSystemStatusBean compareSystem(BasicSystemStatusBean system, ArrayList<BasicFaultCodeBean> codes) {
		// Type, id, name and system type are copied. currentNum counts every merged code, cleared
		// ones included, e.g. 3 in the P1/P2/P3 example.
		BasicSystemStatusBean copy = new BasicSystemStatusBean();
		copy.setType(system.getType());
		copy.setSystemID(system.getSystemID());
		copy.setSystemName(system.getSystemName());
		copy.setSystemType(system.getSystemType());
		copy.setSystemFaultCodeBean(codes);
		copy.setCurrentNum(codes.size());
		return copy;
	}
}


/*
 * Keeps a table from integer tool codes to ToolItem entries (title, package, optional class),
 * filled once in the constructor of the shared instance. launch looks up a code and opens its app.
 * The file manager, screen recorder and video player helpers instead try a list of packages in
 * order. Opening goes through open, which builds an explicit or launcher intent, then start; the
 * browser fallback calls start directly.
 */
package com.renvenix.x431pro.activity.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.tools.model.ToolItem;
import com.renvenix.x431pro.utils.AppUtils;

/** Starts the system and external tool apps by their tool codes. */
public class ToolLauncher {

	private static ToolLauncher instance;
	/**
	 * getToolItems returns this same SparseArray, so callers see, and can change, the live table.
	 */
	private final SparseArray<ToolItem> toolItems = new SparseArray<ToolItem>();

	public static synchronized ToolLauncher getInstance() {
		if (instance == null) {
			instance = new ToolLauncher();
		}
		return instance;
	}

	private ToolLauncher() {
		put(4, R.string.tool_item_name_team_viewer_qucicksupport, "com.teamviewer.quicksupport.market", "");
		// One package can serve several codes through different classes: the gallery here and for
		// the photograph code, and likewise the oscilloscope and sensor packages below.
		put(16, R.string.tool_item_name_album, "com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity");
		put(24, R.string.home_tablet_setting, "com.android.settings", "");
		put(32, R.string.tool_item_name_ota_upgrade, "com.renvenix.otaupgrade", "");
		put(48, R.string.tool_item_name_gmail, "com.google.android.gm", "");
		put(96, R.string.tool_item_name_battery_monitor, "com.renvenix.battery", "");
		put(128, R.string.tool_item_name_email, "com.android.email", "");
		put(256, R.string.tool_item_name_facebook, "com.facebook.katana", "");
		put(384, R.string.tool_item_name_ota_upgrade, "com.abupdate.fota_demo_iot", "");
		put(512, R.string.tool_item_name_gms_application, "com.google.android.gms", "");
		put(768, R.string.tool_item_name_google_keyboard, "com.google.android.inputmethod.latin", "");
		put(1024, R.string.tool_item_name_calculator, "com.android.calculator2", "");
		put(1536, R.string.tool_item_name_google_translate, "com.google.android.apps.translate", "");
		put(4096, R.string.tool_item_name_calendar, "com.android.calendar", "");
		put(6144, R.string.tool_item_name_adobe_acrobat, "com.adobe.reader", "");
		put(8192, R.string.tool_item_name_browser, "com.android.browser", "");
		put(12288, R.string.tool_item_name_google_gdrive, "com.google.android.apps.docs", "");
		put(262144, R.string.tool_item_name_oscillograph, "com.renvenix.oscilloscope", "com.renvenix.oscilloscope.OscilloscopeActivity");
		put(524288, R.string.tool_item_name_endoscope, "com.renvenix.endoscope", "");
		put(786432, R.string.tool_item_name_team_viewer, "com.teamviewer.teamviewer.market.mobile", "");
		put(1048576, R.string.tool_item_name_photograph, "com.android.gallery3d", "com.android.camera.CameraLauncher");
		put(1572864, R.string.music_player, "com.android.music", "");
		put(2097152, R.string.tool_item_name_sensor, "com.renvenix.sensor", "com.renvenix.sensor.SensorActivity");
		put(4194304, R.string.tool_item_name_multimeter, "com.renvenix.sensor", "com.renvenix.multimeter.MultimeterActivity");
		put(8388608, R.string.tool_item_name_battery_detection, "com.renvenix.batterytest", "com.renvenix.batterytest.BatteryTestActivity");
		put(16777216, R.string.tool_item_name_ignitionanalysis, "com.renvenix.oscilloscope", "com.renvenix.ignition.IgnitionActivity");
		put(268435456, R.string.tool_item_name_wechat, "com.tencent.mm", "");
		put(536870912, R.string.tool_item_name_wallet, "com.zenmeno.wallet", "com.zenmeno.wallet.ui.activity.common.LoginAndRegisterActivity");
	}

	/**
	 * An empty class name means open uses the package's own launch intent.
	 */
	private void put(int code, int titleRes, String pkg, String cls) {
		ToolItem item = new ToolItem();
		item.setTitleResid(titleRes);
		item.setPkgeName(pkg);
		item.setClsName(cls);
		toolItems.put(code, item);
	}

	public SparseArray<ToolItem> getToolItems() {
		return toolItems;
	}

	/** Opens the app of the tool code; the browser falls back to any app that views web pages. */
	public boolean launch(Context context, int code) {
		ToolItem item = toolItems.get(code);
		if (item == null) {
			return false;
		}
		// Only the browser code has a fallback: when its package is missing, ACTION_VIEW on a bare
		// http URI lets any installed app that views web pages handle it.
		if (code == 8192 && !AppUtils.isAppInstalled(context, item.getPkgeName())) {
			return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://")));
		}
		return open(context, item.getPkgeName(), item.getClsName());
	}

	public boolean openFileManager(Context context) {
		return openFirst(context, "com.renvenix.x431pro.tools.filemanager", "com.estrongs.android.pop",
				"com.android.documentsui");
	}

	public boolean openScreenRecorder(Context context) {
		return openFirst(context, "com.renvenix.x431pro.tools.screencast", "com.screeclibinvoke");
	}

	public boolean openVideoPlayer(Context context) {
		return openFirst(context, "com.mediatek.videoplayer", "com.android.gallery3d");
	}

	private boolean openFirst(Context context, String... packages) {
		for (String pkg : packages) {
			if (AppUtils.isAppInstalled(context, pkg)) {
				return open(context, pkg, "");
			}
		}
		// When none is installed, the first package is tried; it fails the install check in open
		// and shows the not-installed toast.
		return open(context, packages[0], "");
	}

	private boolean open(Context context, String pkg, String cls) {
		Intent intent;
		// A missing package is reported the same way as a package without a launch activity: null
		// intent, toast, false.
		if (!AppUtils.isAppInstalled(context, pkg)) {
			intent = null;
		} else if (!TextUtils.isEmpty(cls)) {
			intent = new Intent(Intent.ACTION_MAIN);
			// An explicit component starts that activity directly, even when it is not the
			// package's launcher entry.
			intent.setComponent(new ComponentName(pkg, cls));
		} else {
			intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		}
		if (intent == null) {
			ToastUtils.showToast(context, R.string.tool_app_not_installed);
			return false;
		}
		return start(context, intent);
	}

	private boolean start(Context context, Intent intent) {
		if (!(context instanceof android.app.Activity)) {
			// Starting an activity from a context that is not an Activity needs a new task, or the
			// platform throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			ToastUtils.showToast(context, R.string.tool_app_not_installed);
			return false;
		}
	}
}

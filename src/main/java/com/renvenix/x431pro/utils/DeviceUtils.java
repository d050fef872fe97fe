package com.renvenix.x431pro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.ApkSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

/**
 * The app updater: asks the software service for the newest version of this app among the public packages of the
 * serial number (the package named like the app), keeps it under apk_soft_info and offers the update. Its handler
 * receives MSG_LATEST, MSG_NEW_VERSION or MSG_FAILED.
 */
public class DeviceUtils {
	public static final int MSG_LATEST = 0;
	public static final int MSG_NEW_VERSION = 1;
	public static final int MSG_FAILED = -1;

	private static DeviceUtils instance;
	public final Context context;
	public Handler handler;
	private Context uiContext;
	private boolean showTip;
	private String apkUrl = "";
	private AlertDialog updateDialog;

	private DeviceUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceUtils(context);
		}
		instance.uiContext = context;
		return instance;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The number of this device for the message service: the serial number of its connector. */
	public static String getDeviceNo() {
		return instance == null ? "" : AppUtils.getSerialNo(instance.context);
	}

	/** Answers a result that the updater posted: shows the update, or with showTip says that the app is the latest. */
	public static void handleUpdateMessage(Context context, int what) {
		DeviceUtils updater = getInstance(context);
		if (what == MSG_NEW_VERSION) {
			updater.showUpdateDialog(false);
		} else if (what == MSG_LATEST && updater.showTip) {
			Toast.makeText(context, R.string.is_the_latest_apk, Toast.LENGTH_SHORT).show();
		}
	}

	public void checkNewVersion(boolean showTip) {
		this.showTip = showTip;
		final String serialNo = AppUtils.getSerialNo(context);
		new Thread() {
			@Override
			public void run() {
				send(query(serialNo));
			}
		}.start();
	}

	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private int query(String serialNo) {
		if (TextUtils.isEmpty(serialNo) || !NetworkUtils.isNetworkAvailable(context)) {
			return MSG_FAILED;
		}
		try {
			String lanId = String.valueOf(AndroidToLan.getLanId(AppUtils.getCurrentLanguage()));
			LatestPublicSoftsResponse response = new UpgradeAction(context).queryLatestPublicSofts(serialNo, lanId, lanId);
			if (response == null || response.getCode() != 0 || response.getX431PadSoftList() == null) {
				return MSG_FAILED;
			}
			for (PadSoftInfo soft : response.getX431PadSoftList()) {
				if (context.getPackageName().equalsIgnoreCase(soft.getSoftPackageID())) {
					ApkSoftInfo info = new ApkSoftInfo();
					info.setVersionNo(soft.getVersionNo());
					info.setVersionDetailId(soft.getVersionDetailId());
					apkUrl = soft.getUrl();
					PreferenceHelper prefs = PreferenceHelper.getInstance(context);
					prefs.putString("apk_soft_info", new Gson().toJson(info));
					boolean newer = !TextUtils.isEmpty(soft.getVersionNo()) && compareVersions(soft.getVersionNo(), getVersionName(context)) > 0;
					prefs.putBoolean("has_new_apk_version", newer);
					return newer ? MSG_NEW_VERSION : MSG_LATEST;
				}
			}
			return MSG_LATEST;
		} catch (Exception e) {
			return MSG_FAILED;
		}
	}

	/** Hands on the result; then the home page's event 39318 tells that the check is done. */
	private void send(final int what) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SingletonFactory.getInstance(EventNotifier.class).fireEvent(39318);
			}
		});
		if (handler != null) {
			handler.sendEmptyMessage(what);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					handleUpdateMessage(uiContext, what);
				}
			});
		}
	}

	/** Offers the stored new version; with {@code force} the update cannot be put off. */
	public void showUpdateDialog(boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(uiContext)
				.setTitle(R.string.remind_update_title)
				.setCancelable(!force)
				.setPositiveButton(R.string.remind_update_button_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!TextUtils.isEmpty(apkUrl)) {
							AppUtils.openUrl(context, apkUrl);
						}
					}
				});
		String stored = PreferenceHelper.getInstance(context).getString("apk_soft_info");
		if (!TextUtils.isEmpty(stored)) {
			ApkSoftInfo info = new Gson().fromJson(stored, ApkSoftInfo.class);
			if (info != null && !TextUtils.isEmpty(info.getVersionNo())) {
				builder.setMessage(info.getVersionNo());
			}
		}
		if (!force) {
			builder.setNegativeButton(R.string.remind_update_button_later, null);
		}
		updateDialog = builder.show();
	}

	/** Whether the update offer is on screen. */
	public boolean isShowing() {
		return updateDialog != null && updateDialog.isShowing();
	}
}

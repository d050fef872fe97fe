/*
 * Requests the software list for up to three serial numbers on a worker thread, trying serialNo,
 * then carSerialNo, then heavydutySerialNo, and skipping empty ones. The first answer with code 0
 * ends the loop. The loading dialog is shown in start, on the caller's thread, and the posted
 * runnable dismisses it before the callback runs.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.diagnose.callback.CloudVehiclesCallback;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Asks the software service again for the vehicle packages of the account's connectors; the first serial number that
 * it serves becomes the diagnosis serial number when none is set. The callback runs on the main thread.
 */
final class CloudVehiclesTask extends Thread {
	final DiagnoseManager manager;
	final Context context;
	final String carSerialNo;
	final String heavydutySerialNo;
	/**
	 * start and the posted runnable both read this flag, so every dialog that is shown has a
	 * matching dismissal.
	 */
	final boolean showProgress;
	final String serialNo;
	final CloudVehiclesCallback callback;

	CloudVehiclesTask(DiagnoseManager manager, Context context, String carSerialNo, String heavydutySerialNo,
			boolean showProgress, String serialNo, CloudVehiclesCallback callback) {
		this.manager = manager;
		this.context = context;
		this.carSerialNo = carSerialNo;
		this.heavydutySerialNo = heavydutySerialNo;
		this.showProgress = showProgress;
		this.serialNo = serialNo;
		this.callback = callback;
	}

	@Override
	public synchronized void start() {
		// Showing the dialog here, before super.start, puts it on the calling thread rather than
		// on the worker.
		if (showProgress) {
			LoadingDialog.showLoading(context);
		}
		super.start();
	}

	@Override
	public void run() {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		String userId = prefs.getString("user_id");
		// The same language id is passed as both language arguments of getPadSoftList.
		String lanId = String.valueOf(com.renvenix.diagnosemodule.utils.AndroidToLan.getLanId(AppUtils.getCurrentLanguage()));
		boolean success = false;
		// Example: with serialNo empty, carSerialNo answered with code 1 and heavydutySerialNo
		// answered with code 0, the loop skips the first, keeps going after the second, and
		// succeeds and stops on the third.
		for (String serial : new String[]{serialNo, carSerialNo, heavydutySerialNo}) {
			if (TextUtils.isEmpty(serial)) {
				continue;
			}
			// An exception on one serial only logs it and moves on, so a single failing request
			// does not end the loop early.
			try {
				PadSoftListResponse response = new UpgradeAction(context).getPadSoftList(userId, serial, lanId, lanId);
				if (response != null && response.getCode() == 0) {
					success = true;
					if (!AppUtils.isValidSerialNo(prefs.getString("serialNo"), context)) {
						prefs.putString("serialNo", serial);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The flag is copied into a final local so the anonymous runnable can read it.
		final boolean result = success;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (showProgress) {
					LoadingDialog.dismissLoading(context);
				}
				if (callback != null) {
					callback.onFinished(result);
				}
			}
		});
	}
}

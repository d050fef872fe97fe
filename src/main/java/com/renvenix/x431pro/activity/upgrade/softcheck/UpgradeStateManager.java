package com.renvenix.x431pro.activity.upgrade.softcheck;

import android.app.Dialog;
import android.content.Context;

/** The state of the running software upgrade: its progress dialog and whether it is installing. */
public final class UpgradeStateManager {
	private static UpgradeStateManager instance;

	public boolean isInstall = false;
	public Dialog progressDialog;

	private UpgradeStateManager() {
	}

	public static synchronized UpgradeStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradeStateManager();
		}
		return instance;
	}

	public boolean isProgressDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}
}

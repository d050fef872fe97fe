/*
 * Closes an upgrade check on the manager, then reports the outcome to the caller.
 */
package com.renvenix.x431pro.utils.vehicle;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftInfo;

import java.util.List;

/** Ends the upgrade check of {@link DiagnoseManager#checkUpgradeVersion}: the package is ready, or the caller hears why not. */
final class UpgradeCheckCallback implements SoftUpgradeChecker.Callback {
	final DiagnoseManager manager;
	final UpgradeCallback callback;

	UpgradeCheckCallback(DiagnoseManager manager, UpgradeCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onChecked(int result, List<UpgradeSoftInfo> pending) {
		// Read before the field is cleared below, so a failure report still names the package that
		// was checked.
		String packageId = manager.lastUpgradePackage;
		manager.upgradeModels = pending;
		// The cleanup comes before the null check on callback, so the wake lock, the pending list
		// and the dialog are reset even when nobody listens.
		manager.releaseWakeLock();
		manager.lastUpgradePackage = "";
		if (manager.downloadDialog != null) {
			manager.downloadDialog.finishProgress();
			manager.downloadDialog.dismiss();
		}
		if (callback == null) {
			return;
		}
		// Any result other than RESULT_READY is passed on together with its code.
		if (result == SoftUpgradeChecker.RESULT_READY) {
			callback.onReady();
		} else {
			callback.onUpgradeResult(packageId, result);
		}
	}
}

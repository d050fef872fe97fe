/*
 * Runs one package download and install at a time through DownloadManager2 and acts as its
 * listener. Each event goes on to the UpgradeCallback given to startUpgrade. It also sets the
 * shared UpgradeStateManager flag while installing. Any failed download or finished install clears
 * the current task.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import android.content.Context;

import com.renvenix.x431pro.activity.tpms.upgrade.DownloadManager2;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener;

/** Downloads and installs one vehicle package of a serial number in the background and reports it to the screen that shows it. */
public final class UpgradeManager implements SoftDownloadListener {
	private static UpgradeManager instance;
	private final Context context;
	/**
	 * The serial number of the running task; finish sets it back to null.
	 */
	public String serialNo;
	/**
	 * The id of the running task; hasTask compares against it and finish clears it.
	 */
	private String softPackageId;
	/**
	 * The callback is not cleared by finish, so it stays set until the next startUpgrade replaces
	 * it.
	 */
	public UpgradeCallback upgradeCallback;

	private UpgradeManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UpgradeManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradeManager(context);
		}
		return instance;
	}

	/**
	 * Case-sensitive test; a null id is never treated as running.
	 */
	public boolean hasTask(String softPackageId) {
		return softPackageId != null && softPackageId.equals(this.softPackageId);
	}

	/**
	 * Overwrites any current task and callback without checking whether one is running.
	 */
	public void startUpgrade(String serialNo, String softPackageId, UpgradeCallback callback) {
		this.serialNo = serialNo;
		this.softPackageId = softPackageId;
		this.upgradeCallback = callback;
		DownloadManager2.getInstance(context).download(true, serialNo, softPackageId, this);
	}

	/**
	 * Clears the installing flag and the current task, so hasTask becomes false.
	 */
	private void finish() {
		UpgradeStateManager.getInstance(context).isInstall = false;
		serialNo = null;
		softPackageId = null;
	}

	@Override
	public void onDownloadStarted(String packageId) {
	}

	@Override
	public void onDownloadProgress(String packageId, int progress) {
		if (upgradeCallback != null) {
			upgradeCallback.onDownloadProgress(packageId, progress);
		}
	}

	@Override
	public void onDownloadComplete(String packageId, int result) {
		// A non-zero result means the download failed; the task ends here because no install will
		// follow.
		if (result != 0) {
			finish();
		}
		if (upgradeCallback != null) {
			upgradeCallback.onDownloadComplete(packageId, result);
		}
	}

	@Override
	public void onInstallStarted(String packageId) {
		// Lets other code see that an install is under way until finish resets the flag.
		UpgradeStateManager.getInstance(context).isInstall = true;
	}

	@Override
	public void onInstallProgress(String packageId, int progress) {
		if (upgradeCallback != null) {
			upgradeCallback.onInstallProgress(packageId, progress);
		}
	}

	@Override
	public void onInstallComplete(String packageId, int result) {
		// The task is cleared before the callback runs, so hasTask is already false inside
		// onInstallComplete.
		finish();
		if (upgradeCallback != null) {
			upgradeCallback.onInstallComplete(packageId, result);
		}
	}
}

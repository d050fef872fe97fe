package com.renvenix.x431pro.activity.upgrade.callback;

/** Progress and result of bringing a vehicle software package up to date before it is used. */
public interface UpgradeCallback {
	void onReady();

	void onUpgradeResult(String packageId, int result);

	default void onDownloadProgress(String packageId, int progress) {
	}

	default void onDownloadComplete(String packageId, int result) {
	}

	default void onInstallProgress(String packageId, int progress) {
	}

	default void onInstallComplete(String packageId, int result) {
	}
}

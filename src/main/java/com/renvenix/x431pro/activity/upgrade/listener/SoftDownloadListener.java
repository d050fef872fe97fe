package com.renvenix.x431pro.activity.upgrade.listener;

/** Download and install events of a vehicle software package, by package id; a result of 0 is success. */
public interface SoftDownloadListener {
	void onDownloadStarted(String packageId);

	void onDownloadProgress(String packageId, int progress);

	void onDownloadComplete(String packageId, int result);

	void onInstallStarted(String packageId);

	void onInstallProgress(String packageId, int progress);

	void onInstallComplete(String packageId, int result);
}

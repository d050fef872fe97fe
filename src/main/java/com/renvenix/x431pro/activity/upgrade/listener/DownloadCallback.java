package com.renvenix.x431pro.activity.upgrade.listener;

/** Caller's view of one package download and install; a result of 0 is success, -200 low storage. */
public abstract class DownloadCallback {
	public void onStart() {
	}

	public void onDownloadBegin() {
	}

	public void onDownloadStart(String packageId) {
	}

	public void onDownloadProgress(String packageId, int progress) {
	}

	public void onDownloadResult(String packageId, int result) {
	}

	public void onInstallStart(String packageId) {
	}

	public void onInstallProgress(String packageId, int progress) {
	}

	public void onInstallResult(String packageId, int result) {
	}

	public void onSkipped() {
	}
}

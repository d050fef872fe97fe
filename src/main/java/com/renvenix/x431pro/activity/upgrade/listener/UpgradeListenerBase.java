/*
 * Turns the UpgradeCallback events into a simpler set of hooks. Both download and install progress
 * go to onProgress, both completions go to onStateChanged, and ready and the final result go to
 * onStart and onFinished. Subclasses override only the hooks they need.
 */
package com.renvenix.x431pro.activity.upgrade.listener;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/** An UpgradeCallback told as begin, progress, state changes and the final result of a package. */
public abstract class UpgradeListenerBase implements UpgradeCallback {
	public void onBegin(String packageId) {
	}

	public void onProgress(String packageId, int progress) {
	}

	public void onStateChanged(String packageId, int state) {
	}

	public void onStart() {
	}

	public void onFinished(String packageId, int state) {
	}

	@Override
	public void onReady() {
		onStart();
	}

	@Override
	public void onUpgradeResult(String packageId, int result) {
		onFinished(packageId, result);
	}

	@Override
	public void onDownloadProgress(String packageId, int progress) {
		// A download progress of 0 counts as the start of the package, so onBegin runs before the
		// first onProgress.
		if (progress == 0) {
			onBegin(packageId);
		}
		onProgress(packageId, progress);
	}

	@Override
	public void onDownloadComplete(String packageId, int result) {
		onStateChanged(packageId, result);
	}

	@Override
	public void onInstallProgress(String packageId, int progress) {
		// Install progress reuses onProgress without a begin hook, so a bar driven by onProgress
		// runs through download and then install.
		onProgress(packageId, progress);
	}

	@Override
	public void onInstallComplete(String packageId, int result) {
		// Both completions share onStateChanged, so a listener cannot tell download from install
		// by the hook alone.
		onStateChanged(packageId, result);
	}
}

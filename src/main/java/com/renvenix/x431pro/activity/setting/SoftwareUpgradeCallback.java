/*
 * Reflects the upgrade's progress in the host's download dialog. Download and install progress
 * update its text and bar, and a non-zero result from either step shows the failure state. A
 * successful install closes the dialog and reveals the car icon and the feedback form.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/** Shows the package download of the feedback screen in its dialog; once installed, the feedback form. */
final class SoftwareUpgradeCallback implements UpgradeCallback {
	final SendDiagnosticLogActivity1 activity;

	SoftwareUpgradeCallback(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onUpgradeResult(String packageId, int result) {
	}

	@Override
	public void onDownloadProgress(String packageId, int progress) {
		activity.downloadProgressDialog.setStateText(R.string.down_state_1);
		activity.downloadProgressDialog.setProgress(progress);
	}

	@Override
	public void onDownloadComplete(String packageId, int result) {
		// A zero result changes nothing here; the dialog stays open until onInstallComplete.
		if (result != 0) {
			fail();
		}
	}

	@Override
	public void onInstallProgress(String packageId, int progress) {
		activity.downloadProgressDialog.setStateText(R.string.down_state_7);
		activity.downloadProgressDialog.setProgress(progress);
	}

	@Override
	public void onInstallComplete(String packageId, int result) {
		if (result != 0) {
			fail();
			return;
		}
		// UI changes are posted with runOnUiThread, so they run on the main thread whichever
		// thread calls back.
		activity.runOnUiThread(() -> {
			activity.downloadProgressDialog.finishProgress();
			activity.downloadProgressDialog.dismiss();
			SendDiagnosticLogActivity1.showCarIcon(activity);
			activity.upgradeLayout.setVisibility(View.GONE);
			activity.feedbackLayout.setVisibility(View.VISIBLE);
		});
	}

	/**
	 * Shared by both failure paths: it sets the failure text, stops the bar and shows the result,
	 * and the feedback form stays hidden.
	 */
	private void fail() {
		activity.runOnUiThread(() -> {
			activity.downloadProgressDialog.setStateText(R.string.down_state_3);
			activity.downloadProgressDialog.finishProgress();
			activity.downloadProgressDialog.showResult();
		});
	}
}

/*
 * Starts the package download for the screen's own serial number and package id, then shows the
 * progress dialog that softwareUpgradeCallback keeps updated.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeManager;

/** Confirming downloads this serial number's package in place of the other one's. */
final class OtherSerialConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;

	OtherSerialConfirmListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UpgradeManager.getInstance(activity.activityContext).startUpgrade(activity.serialNo,
				activity.upgradeSoftPackageId, activity.softwareUpgradeCallback);
		activity.downloadProgressDialog.show();
	}
}

package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

/** The download of the vehicle's package from the feedback screen; skipping it goes on to the feedback form. */
final class SoftDownloadDialog extends DownloadProgressDialog {
	final SendDiagnosticLogActivity1 activity;

	SoftDownloadDialog(SendDiagnosticLogActivity1 activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSkipChoice(boolean skip) {
		if (skip) {
			activity.upgradeLayout.setVisibility(View.GONE);
			activity.feedbackLayout.setVisibility(View.VISIBLE);
		} else {
			show();
		}
	}
}

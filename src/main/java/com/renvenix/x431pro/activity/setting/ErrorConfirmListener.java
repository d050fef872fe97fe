package com.renvenix.x431pro.activity.setting;

import android.view.View;

/** Confirming the upload's closing message (its result or its error) closes the feedback screen. */
final class ErrorConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;

	ErrorConfirmListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

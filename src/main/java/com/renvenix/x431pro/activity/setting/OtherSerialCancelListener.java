package com.renvenix.x431pro.activity.setting;

import android.view.View;

/** Declining keeps the other serial number's download and shows the feedback form. */
final class OtherSerialCancelListener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;

	OtherSerialCancelListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.upgradeLayout.setVisibility(View.GONE);
		activity.feedbackLayout.setVisibility(View.VISIBLE);
	}
}

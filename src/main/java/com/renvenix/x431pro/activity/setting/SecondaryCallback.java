package com.renvenix.x431pro.activity.setting;

import android.view.View;

import com.renvenix.x431pro.callback.IBottomClickListener;

/** A title-bar button of the feedback screen closes it. */
final class SecondaryCallback implements IBottomClickListener {
	final SendDiagnosticLogActivity1 activity;

	SecondaryCallback(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position, View view) {
		activity.finish();
	}
}

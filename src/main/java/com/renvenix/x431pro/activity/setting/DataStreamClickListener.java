package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

/** A tap on the added data streams opens their choice again. */
final class DataStreamClickListener implements AdapterView.OnItemClickListener {
	final SendDiagnosticLogActivity1 activity;

	DataStreamClickListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showDataStreamDialog();
	}
}

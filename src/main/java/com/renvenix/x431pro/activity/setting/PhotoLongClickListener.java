package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

/** A long press on an added photo takes it out of the feedback. */
final class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {
	final SendDiagnosticLogActivity1 activity;

	PhotoLongClickListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.photoPaths.remove(position);
		activity.photoAdapter.notifyDataSetChanged();
		return true;
	}
}

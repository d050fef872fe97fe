package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

/** A tap on an offline feedback selects it for upload, or unselects it. */
final class OfflineItemClickListener implements AdapterView.OnItemClickListener {
	final FeedbackOfflineManagerFragment fragment;

	OfflineItemClickListener(FeedbackOfflineManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.listAdapter.toggle(position - 1);
	}
}

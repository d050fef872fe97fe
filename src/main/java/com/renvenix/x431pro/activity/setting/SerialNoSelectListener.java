package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;

/** Choosing another serial number on the feedback page shows its logs. */
final class SerialNoSelectListener implements SerialNoPopupMenu.PopupMenuListener {
	final FeedbackActivity activity;

	SerialNoSelectListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String serialNo) {
		activity.serialNo = serialNo;
		activity.updateSerialNoView();
		activity.refreshCurrentPage();
	}
}

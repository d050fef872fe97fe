/*
 * Runs on the main looper, so a message sent from any thread changes the fragment's buttons on the
 * UI thread.
 */
package com.renvenix.x431pro.activity.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** What 0 enables the bottom buttons again after a print ends. */
final class ReportUiHandler extends Handler {
	final HistoricalRecordsFragment fragment;

	ReportUiHandler(HistoricalRecordsFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Re-enables bottom buttons 0 and 1. Messages with any other what are ignored.
			for (int i = 0; i < 2; i++) {
				fragment.resetBottomRightEnable(i, true);
			}
		}
	}
}

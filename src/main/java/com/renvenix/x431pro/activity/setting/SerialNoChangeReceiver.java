package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A login or a serial number change rebuilds the feedback page's serial list. */
final class SerialNoChangeReceiver extends BroadcastReceiver {
	final FeedbackActivity activity;

	SerialNoChangeReceiver(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.serialNo = null;
		activity.loadSerialNumbers();
	}
}

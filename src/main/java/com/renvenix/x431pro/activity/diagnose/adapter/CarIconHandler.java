package com.renvenix.x431pro.activity.diagnose.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the icons on the main thread when a background change is posted. */
final class CarIconHandler extends Handler {
	final CarIconAdapter2 adapter;

	CarIconHandler(CarIconAdapter2 adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}
}

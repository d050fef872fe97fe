package com.renvenix.x431pro.activity.diagnose.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.List;

/** Redraws the icons on the main thread when a background change is posted; message 1 brings the search results. */
final class CarIconHandler extends Handler {
	final CarIconGridAdapter adapter;

	CarIconHandler(CarIconGridAdapter adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			adapter.setItems((List<SoftPackage>) msg.obj);
			return;
		}
		adapter.notifyDataSetChanged();
	}
}

/*
 * Forwards each message posted to the updater's handler to DeviceUtils.handleUpdateMessage,
 * passing only its what code and the presenter's current context.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.utils.DeviceUtils;

/**
 * 该类作用是： 主界面handler
 */
final class HomePageMessageHandler extends Handler {
	final HomePagePresenter presenter;

	HomePageMessageHandler(HomePagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void handleMessage(Message msg) {
		DeviceUtils.handleUpdateMessage(presenter.context, msg.what);
	}
}

package com.renvenix.x431pro.activity.diagnose;

import java.util.TimerTask;

/** Enables the version screen's buttons again once the wait after a start has passed. */
final class SoftVersionTimerTask extends TimerTask {
	final SoftVersionHandler handler;

	SoftVersionTimerTask(SoftVersionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage(291).sendToTarget();
	}
}

/*
 * Wraps a CountDownTimer around GoloLightManager: open turns the light on, and when a started
 * countdown ends, onFinish switches it off. open itself does not start the countdown.
 */
package com.renvenix.newgolo.model;

import android.os.CountDownTimer;

import com.renvenix.newgolo.manager.GoloLightManager;

/** Keeps the new-message light on until the countdown ends. */
public class LightDownTimer extends CountDownTimer {

	public LightDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void open() {
		GoloLightManager.open();
	}

	public void close() {
		GoloLightManager.close();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		close();
	}
}

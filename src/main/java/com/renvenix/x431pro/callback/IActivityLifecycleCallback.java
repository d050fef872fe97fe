package com.renvenix.x431pro.callback;

/** Receives the wheel events of the activity. */
public interface IActivityLifecycleCallback {
	void onWheelDown();

	void onWheelUp();
}

package com.renvenix.x431pro.activity.diagnose.callback;

/** Told when the serial number chosen in the serial input dialog has been saved. */
public interface SerialConfirmCallback {
	void onConfirmed();
}

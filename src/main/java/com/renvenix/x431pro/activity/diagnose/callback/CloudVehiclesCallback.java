package com.renvenix.x431pro.activity.diagnose.callback;

/** Told when the vehicle software list of the account's connectors has been fetched again. */
public interface CloudVehiclesCallback {
	void onFinished(boolean success);
}

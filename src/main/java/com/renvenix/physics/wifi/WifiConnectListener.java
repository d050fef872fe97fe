package com.renvenix.physics.wifi;

/** Told when a link mode switch has ended. */
public interface WifiConnectListener {
	void onFinished(boolean success);
}

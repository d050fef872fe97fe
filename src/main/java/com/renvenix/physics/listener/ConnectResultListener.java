package com.renvenix.physics.listener;

/** The connector's answer to a link mode switch: 0 done, 1 refused, -1 no answer. */
public interface ConnectResultListener {
	void onConnectResult(int code, int linkMode);
}

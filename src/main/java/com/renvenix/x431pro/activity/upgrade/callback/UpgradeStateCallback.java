package com.renvenix.x431pro.activity.upgrade.callback;

/** The end state of a software list query: 0 when the list came, else the error code. */
public interface UpgradeStateCallback {
	void onStateChanged(int state);
}

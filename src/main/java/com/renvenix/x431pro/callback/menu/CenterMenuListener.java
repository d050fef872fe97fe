package com.renvenix.x431pro.callback.menu;

/** Opens the host's center menu. */
public interface CenterMenuListener {
	void onMenuClick();
}

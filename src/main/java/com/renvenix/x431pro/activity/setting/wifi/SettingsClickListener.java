/*
 * Forwards each click to DPUWiFiLinkModeSettings.handleClick, passing the clicked view's id.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.view.View;

/**
 * 通用点击监听器
 */
final class SettingsClickListener implements View.OnClickListener {
	final DPUWiFiLinkModeSettings settings;

	SettingsClickListener(DPUWiFiLinkModeSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View view) {
		settings.handleClick(view.getId());
	}
}

package com.renvenix.x431pro.activity.WebRemote.model;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

/** Whether remote help opens the online service or the web remote screen, as the settings say. */
public final class WebRemoteConfigManager {
	public static final WebRemoteConfigManager instance = new WebRemoteConfigManager();

	public boolean isOnlineService;

	private WebRemoteConfigManager() {
	}

	public void refresh() {
		isOnlineService = PreferenceHelper.getInstance(GDApplication.getAppContext())
				.getBoolean("enable_home_page_online_service", false);
	}
}

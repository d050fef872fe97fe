package com.renvenix.x431pro.module.config;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;

/** The addresses of the services, by the keys of the configuration service. */
public class ConfigManager {
	private final ConfigDBManager db;

	private ConfigManager(Context context) {
		db = ConfigDBManager.getInstance(context);
	}

	public static ConfigManager getInstance(Context context) {
		return new ConfigManager(context);
	}

	/** The address configured under key, or null. */
	public String getUrlByKey(String key) throws RequestException {
		return db.getUrlByKey(key);
	}
}

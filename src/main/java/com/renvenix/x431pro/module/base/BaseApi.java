package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.config.ConfigManager;

/** Base of the clients of outside web services: their addresses come from the configuration. */
public class BaseApi {
	protected Context context;

	public BaseApi(Context context) {
		this.context = context;
	}

	public String getConfigValue(String key) throws RequestException {
		return ConfigManager.getInstance(context).getUrlByKey(key);
	}
}

package com.renvenix.x431pro.module.sale.action;

import android.content.Context;

import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.x431pro.module.config.ConfigManager;

/** Requests of the sales person service. */
public class SaleAction {
	public Context context;
	public HttpManager httpManager;

	public SaleAction(Context context) {
		this.context = context;
		this.httpManager = new HttpManager();
	}

	/** The URL that the configuration service gave under key, or null. */
	public String getConfigUrl(String key) {
		try {
			return ConfigManager.getInstance(context).getUrlByKey(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object parseJson(String json, Class<?> type) {
		return JsonMananger.getInstance().jsonToBean(json, type);
	}
}

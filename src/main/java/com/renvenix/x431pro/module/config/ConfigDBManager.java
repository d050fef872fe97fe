package com.renvenix.x431pro.module.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.InterfaceUrl;
import com.renvenix.x431pro.module.config.model.ConfigUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stored URL table of the configuration service. */
public class ConfigDBManager {
	private static ConfigDBManager instance;
	private final Context appContext;
	private final SharedPreferences store;

	private ConfigDBManager(Context context) {
		appContext = context.getApplicationContext();
		store = appContext.getSharedPreferences("config_urls", Context.MODE_PRIVATE);
		publish();
	}

	/** Hands the stored table to InterfaceDao, where the actions look their addresses up. */
	private void publish() {
		List<InterfaceUrl> urls = new ArrayList<InterfaceUrl>();
		for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
			InterfaceUrl url = new InterfaceUrl();
			url.setKey(entry.getKey());
			url.setValue(String.valueOf(entry.getValue()));
			urls.add(url);
		}
		InterfaceDao.getInstance().update(urls);
	}

	public static synchronized ConfigDBManager getInstance(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new ConfigDBManager(context);
		}
		return instance;
	}

	/** Whether the table must be fetched: nothing is stored yet. */
	public boolean isUpdateConfig() {
		return store.getAll().isEmpty();
	}

	public boolean saveConfig(List<ConfigUrl> urls) {
		if (urls == null) {
			return false;
		}
		SharedPreferences.Editor editor = store.edit().clear();
		for (ConfigUrl url : urls) {
			if (url.getKey() != null && url.getValue() != null) {
				editor.putString(url.getKey(), url.getValue());
			}
		}
		boolean saved = editor.commit();
		// the Euro repair data (InfoEuroFragment, FaultCodeAdapter) goes through the Haynes visit registration that the table names
		com.renvenix.common.config.PreferenceHelper.getInstance(appContext).putBoolean("show_haynes", store.contains("haynes_registration_service"));
		publish();
		return saved;
	}

	/** The address stored under key, or null. */
	public String getUrlByKey(String key) {
		String url = InterfaceDao.getInstance().queryValue(key);
		return url != null ? url : store.getString(key, null);
	}
}

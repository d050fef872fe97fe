package com.renvenix.golo3.dao;

import com.renvenix.golo3.dto.InterfaceUrl;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** The interface URL table (key to URL) that the configuration service hands out. */
public class InterfaceDao {
	private static final InterfaceDao instance = new InterfaceDao();
	private final ConcurrentHashMap<String, String> urls = new ConcurrentHashMap<String, String>();

	public static InterfaceDao getInstance() {
		return instance;
	}

	public void update(List<InterfaceUrl> list) {
		for (InterfaceUrl url : list) {
			if (url.getKey() != null && url.getValue() != null) {
				urls.put(url.getKey(), url.getValue());
			}
		}
	}

	/** The URL stored under key, or null. */
	public String queryValue(String key) {
		return key == null ? null : urls.get(key);
	}

	public String search(String key) {
		return queryValue(key);
	}
}

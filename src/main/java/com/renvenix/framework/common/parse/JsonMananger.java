/*
 * Keeps one Gson in a single shared instance and hands both calls straight to it, so a parse error
 * surfaces as Gson's own unchecked exception, not as a RequestException.
 */
package com.renvenix.framework.common.parse;

import com.google.gson.Gson;

/** Turns beans into JSON text and back. */
public class JsonMananger {
	private static final JsonMananger INSTANCE = new JsonMananger();

	private final Gson gson = new Gson();

	public static JsonMananger getInstance() {
		return INSTANCE;
	}

	public <T> T jsonToBean(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public String beanToJson(Object bean) {
		return gson.toJson(bean);
	}
}

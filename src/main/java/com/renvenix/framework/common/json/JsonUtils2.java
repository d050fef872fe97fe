package com.renvenix.framework.common.json;

import com.google.gson.Gson;

/** Turns objects into JSON text and back, with one shared Gson. */
public class JsonUtils2 {
	private static final JsonUtils2 INSTANCE = new JsonUtils2();
	private static Gson gson;

	public static JsonUtils2 getInstance() {
		init();
		return INSTANCE;
	}

	public static synchronized void init() {
		if (gson == null) {
			gson = new Gson();
		}
	}

	public static <T> T fromJson(String json, Class<T> type) {
		init();
		return gson.fromJson(json, type);
	}

	public static String toJson(Object object) {
		init();
		return gson.toJson(object);
	}
}

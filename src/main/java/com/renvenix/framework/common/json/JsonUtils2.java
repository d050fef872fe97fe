package com.renvenix.framework.common.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvenix.framework.network.http.RequestException;

/** Turns objects into JSON text and back, with one shared Gson; a text that does not parse is a RequestException. */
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

	public static <T> T fromJson(String json, Class<T> type) throws RequestException {
		init();
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			throw new RequestException(e);
		}
	}

	public static String toJson(Object object) throws RequestException {
		init();
		try {
			return gson.toJson(object);
		} catch (JsonParseException e) {
			throw new RequestException(e);
		}
	}
}

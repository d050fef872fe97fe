package com.renvenix.x431pro.module.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.config.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The cloud vehicle services: their configured addresses, the HTTP client and the JSON answers. */
public class CloudApi {
	public final Context context;
	public final HttpManager httpClient = new HttpManager();

	public CloudApi(Context context) {
		this.context = context;
	}

	/** The address configured under the key, or "" when the configuration has none. */
	public String getConfigUrl(String key) {
		try {
			String url = ConfigManager.getInstance(context).getUrlByKey(key);
			return url == null ? "" : url;
		} catch (RequestException e) {
			return "";
		}
	}

	public static <T> T parseJson(String json, Class<T> type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static String encodeParam(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}

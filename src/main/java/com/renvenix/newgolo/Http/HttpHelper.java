package com.renvenix.newgolo.Http;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.InterfaceConfig;
import com.renvenix.golo3.utils.SignatureTool;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.GoloConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Builds the IM server's URLs, parameters and signatures. */
public class HttpHelper {
	private static final HttpHelper instance = new HttpHelper();

	public static HttpHelper getInstance() {
		return instance;
	}

	/** The XMPP password of a user: the MD5 of the user id and the login token. */
	public String getLoginSign(String userId, String token) {
		return SignatureTool.signByMD5(userId + token);
	}

	public String getLoginUrl() {
		return InterfaceDao.getInstance().queryValue(InterfaceConfig.LOGIN);
	}

	public Map<String, String> getLoginParams(String name, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("login_key", name);
		params.put("password", password);
		params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		return params;
	}

	/**
	 * The URL of an interface with the user's id, the app id, the version, the arguments and a
	 * sign (the MD5 of the sorted parameters and the token).
	 */
	public String getURL(String functionName, Map<String, String> args) {
		String base = InterfaceDao.getInstance().queryValue(functionName);
		if (base == null) {
			return null;
		}
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (args != null) {
			params.putAll(args);
		}
		params.put("user_id", String.valueOf(GoloApplication.getUserId_2()));
		params.put("app_id", GoloConfig.APP_ID);
		params.put("ver", GoloConfig.APP_VERSION);
		StringBuilder signText = new StringBuilder();
		StringBuilder url = new StringBuilder(base);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			signText.append(entry.getKey()).append(entry.getValue());
			url.append(url.indexOf("?") < 0 ? "?" : "&").append(entry.getKey()).append('=').append(encodeValue(entry.getValue()));
		}
		signText.append(GoloApplication.getUserToken());
		url.append("&sign=").append(SignatureTool.signByMD5(signText.toString()));
		return url.toString();
	}

	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

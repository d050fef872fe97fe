package com.renvenix.golo3.utils;

import java.util.Map;
import java.util.TreeMap;

/** Request signs: MD5 hex of a text, or of the parameters sorted by name followed by the token. */
public class SignUtils {
	public static String sign(String text) {
		return SignatureTool.signByMD5(text);
	}

	public static String getSign(String token, Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			text.append(entry.getKey()).append(entry.getValue());
		}
		text.append(token);
		return SignatureTool.signByMD5(text.toString());
	}
}

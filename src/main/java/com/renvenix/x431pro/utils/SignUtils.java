/*
 * Turns request parameters into an MD5 hex signature: sign(token, params) joins the values in key
 * order plus the token, and sign(text) hashes the result.
 */
package com.renvenix.x431pro.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** MD5 request signatures: the parameter values in name order followed by the user token. */
public final class SignUtils {

	private SignUtils() {
	}

	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte positive, so %02x writes exactly two lowercase
				// hex digits, 32 in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String sign(String token, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// Keys are not included, the sign entry is left out and null values are skipped: b=2,
			// a=1, sign=x with token t hash the text 12t.
			if (!"sign".equals(e.getKey()) && e.getValue() != null) {
				sb.append(e.getValue());
			}
		}
		sb.append(token == null ? "" : token);
		return sign(sb.toString());
	}

	public static String createSign(String token, Map<String, String> params) {
		return sign(token, params);
	}
}

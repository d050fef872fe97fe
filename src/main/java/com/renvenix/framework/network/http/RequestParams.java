/*
 * Collects text values and files in insertion order, which the query string, the multipart body
 * and the sign content all follow. Text values are form-encoded only when getParamString builds
 * the string.
 */
package com.renvenix.framework.network.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a request, in the order they were put: text values and files to upload. */
public class RequestParams {
	protected final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
	protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		// A null key or value is dropped silently; putting an existing key replaces its value but
		// keeps its first position.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		// A null or missing file throws here, before the key is checked, so the failure comes at
		// put time rather than when the body is built.
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		if (key != null) {
			fileParams.put(key, file);
		}
	}

	public Map<String, String> getUrlParams() {
		// Returns the map itself, so a caller's changes change what is sent.
		return urlParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}

	/** The text parameters as an ordered map, for signing. */
	public LinkedHashMap<String, String> getSignContent() {
		return new LinkedHashMap<String, String>(urlParams);
	}

	public LinkedHashMap<String, String> toSignContent() {
		return getSignContent();
	}

	/** The text parameters as a URL-encoded query string ("a=1&b=2"). */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder uses form encoding: "a b&c" becomes "a+b%26c".
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	public String toQueryString() {
		return getParamString();
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getParamString();
	}
}

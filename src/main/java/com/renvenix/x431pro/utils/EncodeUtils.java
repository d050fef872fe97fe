package com.renvenix.x431pro.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Base64 text of UTF-8 strings. */
public final class EncodeUtils {

	private EncodeUtils() {
	}

	/** Decodes Base64 text; null or undecodable text gives "". */
	public static String decode(String text) {
		if (text == null) {
			return "";
		}
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (IllegalArgumentException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}

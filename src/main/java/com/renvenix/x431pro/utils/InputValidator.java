/*
 * Static checks of typed text. None throws on null: isEmpty gives true for it and the other two
 * give false.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

/** Checks of typed input. */
public final class InputValidator {

	private InputValidator() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isDigits(String text) {
		return !TextUtils.isEmpty(text) && text.matches("\\d+");
	}

	/** A connector serial number: 12 digits. */
	public static boolean isValidSerialNo(String text) {
		// matches needs the whole string to fit, so surrounding spaces or 13 digits fail.
		return text != null && text.matches("\\d{12}");
	}
}

/*
 * Rejects null, blank text and the literal text null, ignoring case and surrounding spaces.
 */
package com.renvenix.x431pro.utils;

/** Checks of server texts. */
public final class CheckUtils {

	private CheckUtils() {
	}

	public static boolean isValid(String text) {
		return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
	}
}

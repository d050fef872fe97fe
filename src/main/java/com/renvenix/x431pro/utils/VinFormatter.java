package com.renvenix.x431pro.utils;

import java.util.Locale;

/** Keeps only the characters a VIN may hold (letters but I, O and Q, and digits), upper-cased. */
public final class VinFormatter {

	private VinFormatter() {
	}

	public static String filter(String text) {
		if (text == null) {
			return "";
		}
		return text.toUpperCase(Locale.US).replaceAll("[^A-HJ-NPR-Z0-9]", "");
	}
}

/*
 * Maps a language or region code, compared case-insensitively, to the charset name used for
 * localized files; a null code is treated as empty. Any code that matches no branch, the empty one
 * included, falls back to windows-1252.
 */
package com.renvenix.x431pro.utils.localefile;

import java.util.Locale;

/** The text encoding of the localized files of each language code. */
public final class LanguageEncoding {

	private LanguageEncoding() {
	}

	public static String getEncoding(String language) {
		// Locale.US keeps upper-casing the same on every device, so a locale with its own casing
		// rules for letters such as 'i' cannot turn a code into a string that no branch matches.
		String lan = language == null ? "" : language.toUpperCase(Locale.US);
		if (lan.equals("CN") || lan.equals("ZH")) {
			return "GB2312";
		} else if (lan.equals("HK") || lan.equals("TW")) {
			return "BIG5";
		} else if (lan.equals("JP") || lan.equals("JA")) {
			return "SHIFT_JIS";
		} else if (lan.equals("KO") || lan.equals("KR") || lan.equals("KOREAN")) {
			return "EUC-KR";
		} else if (lan.equals("RU") || lan.equals("SR") || lan.equals("RS") || lan.equals("BG") || lan.equals("UK")) {
			return "windows-1251";
		} else if (lan.equals("AR") || lan.equals("EG") || lan.equals("ARABIC") || lan.equals("FA") || lan.equals("IR")) {
			return "windows-1256";
		} else if (lan.equals("GR") || lan.equals("EL")) {
			return "windows-1253";
		} else if (lan.equals("TR")) {
			return "windows-1254";
		} else if (lan.equals("PL") || lan.equals("CS") || lan.equals("CZ") || lan.equals("HU") || lan.equals("RO") || lan.equals("SK")) {
			return "windows-1250";
		} else if (lan.equals("TH")) {
			return "TIS-620";
		}
		return "windows-1252";
	}
}

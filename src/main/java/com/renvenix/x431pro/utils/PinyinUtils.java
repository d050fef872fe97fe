package com.renvenix.x431pro.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Pinyin of Chinese names, for sorting and searching the vehicle lists. */
public final class PinyinUtils {

	private static Transliterator transliterator;

	private PinyinUtils() {
	}

	private static synchronized String syllables(String text) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(text == null ? "" : text).toLowerCase(Locale.US);
	}

	/** The whole pinyin without spaces, e.g. "大众" gives "dazhong". */
	public static String toPinyin(String text) {
		return syllables(text).replace(" ", "");
	}

	/** The first letter of each syllable, e.g. "大众" gives "dz". */
	public static String toPinyinInitials(String text) {
		StringBuilder sb = new StringBuilder();
		for (String part : syllables(text).trim().split("\\s+")) {
			if (part.length() > 0) {
				sb.append(part.charAt(0));
			}
		}
		return sb.toString();
	}

	public static String toSearchPinyin(String text) {
		return toPinyin(text);
	}

	public static String toSearchInitials(String text) {
		return toPinyinInitials(text);
	}
}

package com.renvenix.gmap.map.util;

import com.renvenix.common.utils.locale.LocaleUtils;

import java.util.Locale;

/** The current language, for map and mail services. */
public class LanguageUtils {
	private static final String[] SUPPORTED = {"en", "zh"};

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isChineseLanguage() {
		return "zh".equalsIgnoreCase(getLanguage());
	}

	/** The language id the services show texts in ("EN", "CN", "TW", ...). */
	public static String getDisplayLanguage() {
		return LocaleUtils.getLanId(LocaleUtils.getCurrentLanguage());
	}

	public static boolean isSupportedLanguage() {
		String language = getLanguage();
		for (String s : SUPPORTED) {
			if (s.equalsIgnoreCase(language)) {
				return true;
			}
		}
		return false;
	}
}

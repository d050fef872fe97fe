package com.renvenix.common.util.locale;

import com.renvenix.common.utils.locale.LocaleUtils;

import java.util.Locale;

/** The current country and language. */
public class CountryUtils {
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** The current language, for Chinese with its variant (zh_CN, zh_TW, zh_HK). */
	public static String getLocaleName() {
		return LocaleUtils.getCurrentLanguage();
	}

	public static String convertLanguage(String language) {
		return LocaleUtils.getLanId(language);
	}
}

/*
 * Reports the default locale's language and country codes, and turns a language into its id
 * through LocaleUtils.
 */
package com.renvenix.framework.utils.lang;

import com.renvenix.common.utils.locale.LocaleUtils;

import java.util.Locale;

/** The current language and country. */
public class LangManager {
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getLangId(String language) {
		return LocaleUtils.getLanId(language);
	}
}

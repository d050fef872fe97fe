/*
 * Reads the current language and country from the default locale, from a context's configuration
 * or from the device's system configuration. getLanId reduces any language code to an upper-case
 * id, with Chinese split into CN, TW and HK, and the many other language-code methods delegate to
 * it, some after toLanguage has turned a Locale into a code. getFallbackLanguageCode picks the id
 * tried next. applyLanguage pushes the default locale into an activity's resources.
 */
package com.renvenix.common.utils.locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The current language and country, and the language ids ("EN", "DE", "CN", "TW", "HK") under
 * which the servers and the installed software name a language.
 */
public class LocaleUtils {
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static Locale getLocale(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// Takes the first locale of the configuration's list; an empty list, or a null first
		// entry, falls back to the default locale.
		Locale locale = config.getLocales().isEmpty() ? null : config.getLocales().get(0);
		return locale != null ? locale : Locale.getDefault();
	}

	public static String getLanguage(Context context) {
		return getLocale(context).getLanguage();
	}

	public static String getCountry(Context context) {
		return getLocale(context).getCountry();
	}

	public static String getSystemLanguage() {
		Configuration config = Resources.getSystem().getConfiguration();
		// Resources.getSystem holds the device's own configuration, which applyLanguage does not
		// change, so this can differ from getLanguage(context).
		return config.getLocales().isEmpty() ? getLanguage() : config.getLocales().get(0).getLanguage();
	}

	/** The current language; for Chinese one of zh_CN, zh_TW and zh_HK. */
	public static String getCurrentLanguage() {
		return toLanguage(Locale.getDefault());
	}

	public static String getLocaleString() {
		return Locale.getDefault().toString();
	}

	/** The language id of a language code ("de", "zh_TW", "TW", ...). */
	public static String getLanId(String language) {
		// Null or blank input is treated as the default language, giving "EN".
		if (language == null || language.trim().length() == 0) {
			return getLanId(LanguageConstants.DEFAULT_LANGUAGE);
		}
		// Normalises separators and case: "zh-tw" becomes "ZH_TW".
		String code = language.trim().replace('-', '_').toUpperCase(Locale.ENGLISH);
		// Traditional forms are checked before the general Chinese rule below, so "zh_TW" and
		// "zh-Hant" give "TW" rather than "CN".
		if (code.equals("TW") || code.endsWith("_TW") || code.endsWith("_HANT")) {
			return "TW";
		}
		// Macau ("_MO") is grouped with Hong Kong: "zh_MO" gives "HK".
		if (code.equals("HK") || code.endsWith("_HK") || code.endsWith("_MO")) {
			return "HK";
		}
		// Any other Chinese form, such as "zh" or "zh_SG", gives "CN".
		if (code.equals("CN") || code.equals("ZH") || code.startsWith("ZH_")) {
			return "CN";
		}
		// Otherwise only the part before the first underscore is kept: "de_DE" gives "DE", "pt"
		// gives "PT"; a code starting with an underscore is kept whole.
		int sep = code.indexOf('_');
		return sep > 0 ? code.substring(0, sep) : code;
	}

	public static String getLanguageCode() {
		return getLanId(getCurrentLanguage());
	}

	public static String getLanguageCode(String language) {
		return getLanId(language);
	}

	public static String getLanguageCode(Locale locale) {
		return getLanId(toLanguage(locale));
	}

	public static String toLanguageId(String language) {
		return getLanId(language);
	}

	public static String toLocaleCode(String language) {
		return getLanId(language);
	}

	public static String mapLanguage(String language) {
		return getLanId(language);
	}

	/** The language tried when a software has none in the given one: simplified Chinese for Chinese, else English. */
	public static String getFallbackLanguageCode(String language) {
		String lanId = getLanId(language);
		// "zh_TW" maps to "TW" and falls back to "CN"; "CN" itself, or "de", falls back to "EN".
		return lanId.equals("TW") || lanId.equals("HK") ? "CN" : getLanId(LanguageConstants.DEFAULT_LANGUAGE);
	}

	public static String getDefaultLanguageCode(String language) {
		return getLanId(LanguageConstants.DEFAULT_LANGUAGE);
	}

	public static String getLanguageByLanId(String lanId) {
		return getLanId(lanId);
	}

	public static String getAltLanguageByLanId(String lanId) {
		return getFallbackLanguageCode(lanId);
	}

	/** Gives the activity's resources the program's current language before its views are built. */
	public static void applyLanguage(Activity activity) {
		Resources res = activity.getResources();
		// The configuration is copied, so the resources' own one is not altered before the update.
		Configuration config = new Configuration(res.getConfiguration());
		Locale locale = Locale.getDefault();
		// The update runs only when the default locale differs from the activity's current one.
		if (!locale.equals(getLocale(activity))) {
			config.setLocale(locale);
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	public static void applyLocale(Activity activity) {
		applyLanguage(activity);
	}

	static String toLanguage(Locale locale) {
		String language = locale.getLanguage();
		// A language other than Chinese is returned unchanged, such as "de".
		if (!LanguageConstants.CHINESE.equalsIgnoreCase(language)) {
			return language;
		}
		String country = locale.getCountry();
		// Hong Kong and Macau are checked before the script, so a Traditional-script locale from
		// Hong Kong gives zh_HK.
		if ("HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
			return LanguageConstants.ZH_HK;
		}
		// Taiwan, or Traditional script in any other region, gives zh_TW; plain "zh" with no
		// country falls through to zh_CN.
		if ("TW".equalsIgnoreCase(country) || "Hant".equalsIgnoreCase(locale.getScript())) {
			return LanguageConstants.ZH_TW;
		}
		return LanguageConstants.ZH_CN;
	}
}

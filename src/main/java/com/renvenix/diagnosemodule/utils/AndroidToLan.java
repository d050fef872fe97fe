package com.renvenix.diagnosemodule.utils;

/** Maps Android language codes to the vehicle software's language codes and ids. */
public class AndroidToLan {
	private static final String[][] LANGUAGES = {
			{"en", "EN"}, {"zh_CN", "CN"}, {"zh_TW", "HK"}, {"zh_HK", "HK"}, {"zh", "CN"},
			{"de", "DE"}, {"fr", "FR"}, {"es", "ES"}, {"it", "IT"}, {"pt", "PT"},
			{"ru", "RU"}, {"ja", "JP"}, {"ko", "KR"}, {"pl", "PL"}, {"tr", "TR"},
			{"nl", "NL"}, {"ar", "AR"}, {"fa", "FA"}, {"el", "GR"}, {"hu", "HU"}};
	private static final String[] IDS = {"EN", "CN", "HK", "DE", "FR", "ES", "IT", "PT", "RU", "JP", "KR", "PL", "TR",
			"NL", "AR", "FA", "GR", "HU"};

	/** The vehicle software language of an Android language ("zh_TW", "de", "de_DE"...), EN if none. */
	public static String languages(String androidLanguage) {
		if (androidLanguage == null) {
			return "EN";
		}
		for (String[] pair : LANGUAGES) {
			if (pair[0].equalsIgnoreCase(androidLanguage)) {
				return pair[1];
			}
		}
		String lang = androidLanguage.split("[_-]")[0];
		for (String[] pair : LANGUAGES) {
			if (pair[0].equalsIgnoreCase(lang)) {
				return pair[1];
			}
		}
		return "EN";
	}

	/** The language id sent to the servers, 1 for English. */
	public static int getLanId(String androidLanguage) {
		String code = languages(androidLanguage);
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i].equals(code)) {
				return i + 1;
			}
		}
		return 1;
	}
}

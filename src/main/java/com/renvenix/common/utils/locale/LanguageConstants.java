package com.renvenix.common.utils.locale;

/** Language codes the program uses: Android language codes, with the three Chinese variants apart. */
public class LanguageConstants {
	public static final String DEFAULT_LANGUAGE = "en";
	public static final String DEFAULT = DEFAULT_LANGUAGE;
	public static final String CHINESE = "zh";
	public static final String ZH_CN = "zh_CN";
	public static final String ZH_TW = "zh_TW";
	public static final String ZH_HK = "zh_HK";
	public static final String CN = ZH_CN;
	public static final String TW = ZH_TW;
	public static final String HK = ZH_HK;
	public static final String TAIWAN_LANGUAGE = ZH_TW;
	public static final String HONG_KONG_LANGUAGE = ZH_HK;
	/** Chinese outside Taiwan and Hong Kong. */
	public static final String OTHER_LANGUAGE = ZH_CN;
}

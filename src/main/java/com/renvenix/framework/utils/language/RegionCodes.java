/*
 * Re-exports three Chinese variant constants of LanguageConstants under this package; their values
 * are whatever LanguageConstants holds.
 */
package com.renvenix.framework.utils.language;

import com.renvenix.common.utils.locale.LanguageConstants;

/** The Chinese language variants. */
public class RegionCodes {
	public static final String ZH_CN = LanguageConstants.ZH_CN;
	public static final String ZH_TW = LanguageConstants.ZH_TW;
	public static final String ZH_HK = LanguageConstants.ZH_HK;
}

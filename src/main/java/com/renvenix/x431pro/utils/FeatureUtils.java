/*
 * Reports whether ADAS and IM readiness reports are supported, answering from ReportUtil.
 */
package com.renvenix.x431pro.utils;

/** Report kinds this build supports. */
public final class FeatureUtils {

	private FeatureUtils() {
	}

	public static boolean isAdasEnabled() {
		return ReportUtil.isSupportAdasReport();
	}

	public static boolean isImReadinessEnabled() {
		return ReportUtil.isSupportImReport();
	}
}

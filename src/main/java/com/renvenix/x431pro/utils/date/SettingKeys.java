/*
 * Date and time patterns for reports and records; DateUtils.parse reads fourteen-digit text with
 * TIME_FORMAT.
 */
package com.renvenix.x431pro.utils.date;

/** Date patterns of reports and records. */
public final class SettingKeys {

	public static final String REPORT_DATE_FORMAT = "yyyy-MM-dd";
	public static final String REPORT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_FORMAT = "yyyyMMddHHmmss";
	public static final String TIME_FORMAT_ALT = "yyyy-MM-dd HH:mm";

	private SettingKeys() {
	}
}

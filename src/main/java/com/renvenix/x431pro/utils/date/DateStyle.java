/*
 * Holds the fourteen-digit yyyyMMddHHmmss pattern, with no separators.
 */
package com.renvenix.x431pro.utils.date;

/** Date patterns. */
public final class DateStyle {

	public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

	private DateStyle() {
	}
}

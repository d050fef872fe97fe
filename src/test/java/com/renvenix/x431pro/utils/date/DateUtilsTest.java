/*
 * Pins the default locale and time zone to US and UTC so DateUtils results do not depend on the
 * machine. It then checks formatting from seconds and from milliseconds, formatting a compact time
 * string, parsing back to milliseconds, and handling text that is not a date.
 */
package com.renvenix.x431pro.utils.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
	@Test
	public void orderAndWarningDatesAreFormattedAndParsedAsTheirCallersGiveThem() {
		Locale.setDefault(Locale.US);
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

		assertEquals("2026-12-16 09:30:00", DateUtils.formatDate(SettingKeys.REPORT_TIME_FORMAT, "1797413400"));
		// The same instant given in seconds or in milliseconds formats identically, so formatDate
		// tells the two apart from the string itself.
		assertEquals("2026-12-16 09:30:00", DateUtils.formatDate(SettingKeys.REPORT_TIME_FORMAT, "1797413400000"));
		assertEquals("2026-12-16", DateUtils.formatDate(1797413400000L));
		// the readiness header gives the compact time first and the pattern last
		assertEquals("2026-12-16 09:30", DateUtils.formatDate("20261216093000", SettingKeys.TIME_FORMAT_ALT));
		assertEquals(1797413400000L, DateUtils.getTimestamp("2026-12-16 09:30:00"));
		// Unparsable input is returned unchanged, and getTimesDate falls back to time zero.
		assertEquals("not a date", DateUtils.formatDate(SettingKeys.REPORT_TIME_FORMAT, "not a date"));
		assertEquals(0L, DateUtils.getTimesDate("garbled").getTime());
	}
}

/*
 * Checks that NetworkUtils.toXmlGregorianCalendar reads a local date-time string in the given
 * zone, keeping its year and hour and attaching that zone's offset.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;

public class NetworkUtilsTest {
	@Test
	public void aDateStringInAZoneEastOfUtcKeepsItsDateAndTakesTheZonesOffset() {
		XMLGregorianCalendar calendar = NetworkUtils.toXmlGregorianCalendar("2020-05-01T10:00:00",
				TimeZone.getTimeZone("GMT+08:00"), new Date(0));
		assertEquals(2020, calendar.getYear());
		assertEquals(10, calendar.getHour());
		// The offset is in minutes: eight hours east of UTC gives 8 × 60 = 480.
		assertEquals(480, calendar.getTimezone());
	}
}

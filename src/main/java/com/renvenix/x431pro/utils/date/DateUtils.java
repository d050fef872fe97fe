package com.renvenix.x431pro.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting and parsing. */
public final class DateUtils {

	private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private DateUtils() {
	}

	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	public static String getCurrentTime(String pattern) {
		return getCurrentDate(pattern);
	}

	/** Formats epoch milliseconds as yyyy-MM-dd. */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * Formats a date: a number is taken as epoch seconds (10 digits), milliseconds (11-13) or
	 * yyyyMMddHHmmss (14), other text is parsed with the default pattern. Unparsable text is returned unchanged.
	 * The first commit's callers disagree on the order: OrderDetailFragment and PaymentModeFragment give the
	 * pattern first, IMReadinessFragment gives it last, so the pattern is the argument that holds "yy".
	 */
	public static String formatDate(String first, String second) {
		boolean patternFirst = first != null && first.contains("yy");
		String pattern = patternFirst ? first : second;
		String date = patternFirst ? second : first;
		Date d = parse(date);
		return d == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
	}

	private static Date parse(String date) {
		if (date == null) {
			return null;
		}
		String s = date.trim();
		if (s.matches("\\d{1,10}")) {
			return new Date(Long.parseLong(s) * 1000L);
		}
		String pattern = s.matches("\\d{14}") ? SettingKeys.TIME_FORMAT : DEFAULT_FORMAT;
		if (s.matches("\\d{11,13}")) {
			return new Date(Long.parseLong(s));
		}
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Epoch seconds now, as text. */
	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	/** Epoch milliseconds of a yyyy-MM-dd HH:mm:ss date, or 0. */
	public static long getTimestamp(String date) {
		Date d = parse(date);
		return d == null ? 0L : d.getTime();
	}

	/** The Date of a yyyy-MM-dd HH:mm:ss date, or the epoch. */
	public static Date getTimesDate(String date) {
		Date d = parse(date);
		return d == null ? new Date(0L) : d;
	}
}

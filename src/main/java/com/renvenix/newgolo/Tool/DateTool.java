/*
 * Turns millisecond timestamps into short display strings relative to the current day, with a
 * separate Chinese-language layout built from resource strings. One lazily created instance keeps
 * a single Calendar, plus the locale and language read from the application context when it is
 * built. Each public method overwrites that Calendar before reading it. The private helpers add a
 * day-period prefix and two-digit padding.
 */
package com.renvenix.newgolo.Tool;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.GoloApplication;

import java.util.Calendar;
import java.util.Locale;

public class DateTool {
	private static DateTool instance;
	private Calendar calendar;
	private Locale locale;
	private String language;

	private DateTool() {
		// The locale is read once, so a language change after the instance exists is not
		// reflected.
		locale = GoloApplication.context.getResources().getConfiguration().locale;
		language = locale.getLanguage();
		calendar = Calendar.getInstance();
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static DateTool getInstance() {
		if (instance == null) {
			instance = new DateTool();
		}
		return instance;
	}

	/**
	 * 格式化时间：非今年为 "1999/12/12"，今天为 "时段12:12"，昨天为 "昨天时段"，其余为 "12/12 时段08:08"
	 */
	public String format(long millisecond) {
		// The target's fields must be read before the same Calendar is reset to now on the
		// following lines.
		calendar.setTimeInMillis(millisecond);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		calendar.setTimeInMillis(System.currentTimeMillis());
		int now_year = calendar.get(Calendar.YEAR);
		int now_month = calendar.get(Calendar.MONTH) + 1;
		int now_day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar rolls the month and year back as needed, so on Jan 1 2024 "yesterday" becomes
		// Dec 31 2023.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int yesterday_year = calendar.get(Calendar.YEAR);
		int yesterday_month = calendar.get(Calendar.MONTH) + 1;
		int yesterday_day = calendar.get(Calendar.DAY_OF_MONTH);
		String formatted;
		// Yesterday is tested before the year check, so a Dec 31 timestamp viewed on Jan 1 still
		// gets the yesterday label. This form shows only the period name and no clock time, and
		// outside Chinese the period is empty.
		if (year == yesterday_year && month == yesterday_month && day == yesterday_day) {
			formatted = new StringBuilder(String.valueOf(GoloApplication.context.getString(R.string.yesterday2))).append(getTime(hour))
					.toString();
		} else if (year != now_year) {
			if (language.endsWith("zh")) {
				formatted = new StringBuilder(String.valueOf(year))
						.append(GoloApplication.context.getString(R.string.amount_years)).append(month)
						.append(GoloApplication.context.getString(R.string.amount_month)).append(day)
						.append(GoloApplication.context.getString(R.string.day)).toString();
			} else {
				formatted = new StringBuilder(String.valueOf(year)).append("/").append(month).append("/").append(day).toString();
			}

		} else {
			// A timestamp from today gives the period plus HH:mm. For example, 8:05 in Chinese
			// gives the morning string followed by "08:05".
			if (month == now_month && day == now_day) {
				formatted = new StringBuilder(String.valueOf(getTime(hour))).append(addZero(hour)).append(":")
						.append(addZero(minute)).toString();
			} else {
				if (language.endsWith("zh")) {
					formatted = new StringBuilder(String.valueOf(month)).append(GoloApplication.context.getString(R.string.amount_month))
							.append(day).append(GoloApplication.context.getString(R.string.day)).append(" ").append(getTime(hour))
							.append(addZero(hour)).append(":").append(addZero(minute)).toString();
				} else {
					formatted = new StringBuilder(String.valueOf(month)).append("/").append(day).append(" ").append(getTime(hour))
							.append(addZero(hour)).append(":").append(addZero(minute)).toString();
				}

			}
		}
		return formatted;
	}

	/**
	 * Gives the period plus HH:mm:ss and ignores the date. The Calendar is reset to now
	 * afterwards.
	 */
	public String formatLog(long millisecond) {
		calendar.setTimeInMillis(millisecond);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		calendar.setTimeInMillis(System.currentTimeMillis());
		return new StringBuilder(String.valueOf(getTime(hour))).append(addZero(hour)).append(":").append(addZero(minute))
				.append(":").append(addZero(second)).toString();
	}

	/**
	 * 根据传入的小时获取他的时间段
	 */
	private String getTime(int hour) {
		String time = "";
		// Only language codes ending in "zh" get a period. Every other language gets an empty
		// string, so the formats above then have no prefix. The hour bands are 0–4, 5–10, 11–12,
		// 13–16, 17–18, and anything else.
		if (language.endsWith("zh")) {
			if (hour >= 0 && hour < 5) {
				time = GoloApplication.context.getString(R.string.before_dawn);
			} else if (hour >= 5 && hour < 11) {
				time = GoloApplication.context.getString(R.string.morning);
			} else if (hour >= 11 && hour < 13) {
				time = GoloApplication.context.getString(R.string.noon);
			} else if (hour >= 13 && hour < 17) {
				time = GoloApplication.context.getString(R.string.afternoon);
			} else if (hour >= 17 && hour < 19) {
				time = GoloApplication.context.getString(R.string.nightfall);
			} else {
				time = GoloApplication.context.getString(R.string.night);
			}
		}
		return time;

	}

	/**
	 * 如果时间数字小于10，则在前面补0
	 */
	private String addZero(int number) {
		String result = String.valueOf(number);
		// Pads to at least two characters, so 7 becomes "07" while 12 stays "12".
		while (result.length() < 2) {
			result = new StringBuilder("0").append(result).toString();
		}
		return result;
	}
}

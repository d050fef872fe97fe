/*
 * Builds the country list from a string array resource and formats each entry for display. The
 * constructor is package-private, so getAll is the way other packages obtain instances.
 */
package com.renvenix.x431pro.module.wallet.model;

import android.content.Context;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A country's telephone calling code, by locale (e.g. "en_US", "1"), from the table R.array.country_phone_codes. */
public class CountryCode {
	private final String locale;
	private final String code;

	CountryCode(String locale, String code) {
		this.locale = locale;
		this.code = code;
	}

	public static List<CountryCode> getAll(Context context) {
		List<CountryCode> list = new ArrayList<CountryCode>();
		for (String row : context.getResources().getStringArray(R.array.country_phone_codes)) {
			// Each row must be the locale and the code separated by one space, e.g. "en_US 1"
			// gives locale "en_US" and code "1". A row without a space throws
			// ArrayIndexOutOfBoundsException.
			String[] parts = row.split(" ");
			list.add(new CountryCode(parts[0], parts[1]));
		}
		return list;
	}

	public String getLocale() {
		return locale;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		// Language and country are split at "_", and the country name is shown in the device's
		// default language. For example, "en_US" with code "1" gives "United States +1" under an
		// English locale.
		String[] parts = locale.split("_");
		return new Locale(parts[0], parts[1]).getDisplayCountry() + " +" + code;
	}
}

/*
 * Static string checks, Base64 storage of string lists and version comparison. Most format checks
 * trim their input and match precompiled patterns, and all give false for null. serialize and
 * deserialize mirror each other over Java object serialization and turn any failure into an empty
 * result rather than an exception.
 */
package com.renvenix.x431pro.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

/** String checks and the Base64 serialization of the saved input lists. */
public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * An optional + then 6 to 20 digits, dashes or spaces, so 555-0100 passes and any letter
	 * fails.
	 */
	private static final Pattern PHONE = Pattern.compile("^\\+?[0-9\\- ]{6,20}$");
	private static final Pattern US_ZIP = Pattern.compile("^\\d{5}(-\\d{4})?$");
	/**
	 * Letter, digit, letter, an optional single space, then digit, letter, digit, in either case,
	 * as in K1A 0B1.
	 */
	private static final Pattern CA_ZIP = Pattern.compile("^[A-Za-z]\\d[A-Za-z] ?\\d[A-Za-z]\\d$");
	/**
	 * Optional minus sign, digits, optional fraction: -3.5 matches, while 3., .5, +3 and 1e5 do
	 * not.
	 */
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

	private StringUtils() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isNumeric(String text) {
		return text != null && NUMBER.matcher(text.trim()).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}

	public static boolean isValidEmail(String text) {
		return isEmail(text);
	}

	public static boolean isValidPhone(String text) {
		return text != null && PHONE.matcher(text.trim()).matches();
	}

	/** 6 to 20 characters, letters and digits both present. */
	public static boolean isValidPassword(String text) {
		// The input is not trimmed and other characters are allowed, so a leading space counts
		// toward the length.
		return text != null && text.length() >= 6 && text.length() <= 20
				&& text.matches(".*[A-Za-z].*") && text.matches(".*\\d.*");
	}

	public static boolean isAmericaZipCode(String text) {
		return text != null && US_ZIP.matcher(text.trim()).matches();
	}

	public static boolean isCanadaZipCode(String text) {
		return text != null && CA_ZIP.matcher(text.trim()).matches();
	}

	public static String serialize(ArrayList<String> list) {
		if (list == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(list);
			oos.close();
			// NO_WRAP gives one line without breaks, which fits a single preference value. Any
			// failure gives an empty string.
			return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String serializeObject(ArrayList<String> list) {
		return serialize(list);
	}

	public static String objectToString(ArrayList<String> list) {
		return serialize(list);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<String> deserialize(String text) {
		if (isEmpty(text)) {
			return new ArrayList<String>();
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			try {
				Object obj = ois.readObject();
				// Empty, badly encoded or non-list input all yield a new empty list, so callers
				// never get null.
				return obj instanceof ArrayList ? (ArrayList<String>) obj : new ArrayList<String>();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	public static ArrayList<String> deserializeObject(String text) {
		return deserialize(text);
	}

	public static ArrayList<String> stringToObject(String text) {
		return deserialize(text);
	}

	/** True when latest is a newer version than current, or nothing is installed (current empty). */
	public static boolean isNewerVersion(String latest, String current) {
		if (isBlank(latest)) {
			return false;
		}
		if (isBlank(current)) {
			return true;
		}
		// Every character except digits and dots is dropped before the split, so V1.10.2 against
		// V1.9 compares 1,10,2 with 1,9 and returns true since 10 > 9.
		String[] x = latest.replaceAll("[^0-9.]", "").split("\\.");
		String[] y = current.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing or empty parts count as 0, so 1.0 and 1 are equal and give false. A part too
			// large for int makes parseInt throw NumberFormatException, which is not caught here.
			int p = i < x.length && x[i].length() > 0 ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].length() > 0 ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}
}

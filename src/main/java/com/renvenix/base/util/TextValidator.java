package com.renvenix.base.util;

/** Text checks. */
public class TextValidator {
	/** A text with something other than blanks in it. */
	public static boolean isValid(String text) {
		return text != null && text.trim().length() > 0;
	}
}

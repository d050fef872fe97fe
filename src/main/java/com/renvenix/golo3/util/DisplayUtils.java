package com.renvenix.golo3.util;

/** Screen size conversions. */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	/** A dimension in pixels, as a float, rounded to whole pixels. */
	public static int toPixels(float pixels) {
		return Math.round(pixels);
	}
}

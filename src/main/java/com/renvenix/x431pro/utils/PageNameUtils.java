package com.renvenix.x431pro.utils;

/** Page names of the statistics: the class name without its Activity or Fragment suffix. */
public final class PageNameUtils {

	private PageNameUtils() {
	}

	public static String getPageName(String className) {
		if (className == null) {
			return "";
		}
		return className.replaceAll("(Activity|Fragment)$", "");
	}
}

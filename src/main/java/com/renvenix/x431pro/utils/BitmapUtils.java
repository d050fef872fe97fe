/*
 * Returns a help document's path by passing the name and the localized flag straight to
 * StoragePaths.getFilePath.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

/** Paths of the help documents. */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	public static String getHelpDocPath(Context context, String name, boolean localized) {
		return StoragePaths.getFilePath(context, name, localized);
	}
}

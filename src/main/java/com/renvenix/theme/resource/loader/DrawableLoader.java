package com.renvenix.theme.resource.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads a drawable from a theme's resources. Without theme resources it gives null and the
 * caller uses the program's own drawable.
 */
public class DrawableLoader {
	public static final class Holder {
		public static final DrawableLoader INSTANCE = new DrawableLoader();
	}

	public static Drawable loadDrawable(Context themeContext, String themeName, int resId) {
		if (themeContext == null || resId == 0) {
			return null;
		}
		try {
			return themeContext.getResources().getDrawable(resId, themeContext.getTheme());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}

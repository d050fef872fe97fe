package com.renvenix.golo3.bitmap.config;

import android.graphics.drawable.Drawable;

/** What BitmapLoader shows while a picture loads and when it fails. */
public class DisplayConfig {
	public Drawable loadingDrawable;
	public Drawable failedDrawable;
}

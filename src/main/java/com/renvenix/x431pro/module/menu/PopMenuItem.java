package com.renvenix.x431pro.module.menu;

/** One entry of the title bar pop menu: icon and text resources. */
public class PopMenuItem {
	private final int iconRes;
	private final int textRes;

	public PopMenuItem(int iconRes, int textRes) {
		this.iconRes = iconRes;
		this.textRes = textRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getTextRes() {
		return textRes;
	}
}

package com.renvenix.x431pro.module.info;

/** One tile of the repair-info menu: its type, its text and its icon. */
public class InfoItem {
	public final int type;
	public final int text;
	public final int imageResId;

	public InfoItem(int type, int text, int imageResId) {
		this.type = type;
		this.text = text;
		this.imageResId = imageResId;
	}
}

package com.renvenix.x431pro.module.report.bean;

/** One way of sharing a link: its name and icon. */
public class ShareItem {
	private final String name;
	private final int icon;

	public ShareItem(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}

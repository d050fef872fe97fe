/*
 * Serializable entry of the tools menu: title and icon resource ids, plus a package and class name
 * that say which app activity it opens.
 */
package com.renvenix.x431pro.module.tools.model;

import java.io.Serializable;

/** A tool of the tools menu: its title, icon and the app activity it opens. */
public class ToolItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are public and also reached through the title and image accessors, so either route
	 * changes the same value.
	 */
	public int textResId;
	public int iconResId;
	/**
	 * Null until set; the two-argument constructor fills only the resource ids.
	 */
	private String pkgeName;
	private String clsName;

	/**
	 * The no-argument form leaves both ids at 0 and both names null.
	 */
	public ToolItem() {
	}

	public ToolItem(int textResId, int iconResId) {
		this.textResId = textResId;
		this.iconResId = iconResId;
	}

	public int getTitleResid() {
		return textResId;
	}

	public void setTitleResid(int resId) {
		this.textResId = resId;
	}

	public int getImageResid() {
		return iconResId;
	}

	public void setImageResid(int resId) {
		this.iconResId = resId;
	}

	public String getPkgeName() {
		return pkgeName;
	}

	public void setPkgeName(String pkgeName) {
		this.pkgeName = pkgeName;
	}

	public String getClsName() {
		return clsName;
	}

	public void setClsName(String clsName) {
		this.clsName = clsName;
	}
}

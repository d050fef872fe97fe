package com.renvenix.x431pro.activity.other.model;

import android.content.pm.ResolveInfo;

import com.renvenix.x431pro.module.base.BaseModel;

/**
 * One entry of the other-apps grid. Type 0 is an installed launcher activity held in resolveInfo.
 * Any other type is a built-in entry with its own label and drawable id, dispatched by number in
 * OtherApkItemClickListener.
 */
public final class OtherAppItem extends BaseModel {

	/** 标题 */
	private String lab;
	/** 其它应用类型 */
	private int type;
	/** 图标 */
	private int drawableId;
	private ResolveInfo resolveInfo;

	public OtherAppItem() {
	}

	/**
	 * 其它应用项
	 * @param type 其它应用类型
	 * @param resolveInfo 应用启动信息
	 */
	public OtherAppItem(int type, ResolveInfo resolveInfo) {
		// Label and drawable id stay unset here; the adapter reads resolveInfo for type 0.
		this.type = type;
		this.resolveInfo = resolveInfo;
	}

	/**
	 * 其它应用项
	 * @param type 其它应用类型
	 * @param lab 其它应用标题
	 * @param drawableId 其它应用资源id
	 */
	public OtherAppItem(int type, String lab, int drawableId) {
		// resolveInfo stays null here, so this form must not be used with type 0.
		this.type = type;
		this.lab = lab;
		this.drawableId = drawableId;
	}

	/**
	 * 返回 其它应用资源id
	 */
	public final int getDrawableId() {
		return drawableId;
	}

	/**
	 * 返回 其它应用标题
	 */
	public final String getLab() {
		return lab;
	}

	public final ResolveInfo getResolveInfo() {
		return resolveInfo;
	}

	/**
	 * 返回 其它应用类型
	 */
	public final int getType() {
		return type;
	}

	/**
	 * 设置 其它应用资源id
	 */
	public final void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	/**
	 * 设置 其它应用标题
	 */
	public final void setLab(String lab) {
		this.lab = lab;
	}

	public final void setResolveInfo(
			ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
	}

	/**
	 * 设置 其它应用类型 
	 */
	public final void setType(int type) {
		this.type = type;
	}
}

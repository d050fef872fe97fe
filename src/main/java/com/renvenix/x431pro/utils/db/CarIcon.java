package com.renvenix.x431pro.utils.db;

import android.content.Context;
import android.text.TextUtils;

/** A vehicle icon of a connector: its package, area, versions and download state. */
public class CarIcon {

	public Long id;
	public String serialNo;
	public String softPackageId;
	public String name;
	public String zhName;
	public String areaId;
	public String icon;
	public Boolean isDownload;
	public String versionlist;
	public String softName;
	public Boolean enabled;

	public String displayName;
	public String iconName;
	public String vehicleName;
	public String code;
	public boolean checked;

	public CarIcon() {
	}

	public String getSoftPackageId() {
		return softPackageId;
	}

	public String getName() {
		return name;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getIcon() {
		return icon;
	}

	public Boolean getIsDownload() {
		return isDownload;
	}

	public String getVersionlist() {
		return versionlist;
	}

	/** The Chinese name; zhName holds its string resource id. */
	public String getZhShowName(Context context) {
		if (TextUtils.isEmpty(zhName)) {
			return name;
		}
		return TextUtils.isDigitsOnly(zhName) ? context.getString(Integer.parseInt(zhName)) : zhName;
	}

	/** Fills the display fields from the stored ones. */
	public void init(Context context) {
		displayName = getZhShowName(context);
		iconName = icon;
		vehicleName = name;
		code = softPackageId;
	}
}

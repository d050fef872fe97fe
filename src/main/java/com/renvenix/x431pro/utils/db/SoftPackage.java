/*
 * Holds one vehicle software package as used by both SoftPackageDao and FavoritesCarIconDao, plus
 * in-memory state that neither table keeps. The fields from id to installed are the shared
 * columns. purchased is stored only by SoftPackageDao, which also derives valid when reading. The
 * name methods choose between zhName, englishName, carName and brandName by the default locale,
 * and updateState recomputes installed and isDownloaded from the package folder.
 */
package com.renvenix.x431pro.utils.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/** A vehicle software package installed for a connector serial number (also a favourite row). */
public class SoftPackage {

	/**
	 * Persisted columns, in table order. id is null until a DAO inserts the row and writes back
	 * its row id.
	 */
	public Long id;
	public String serialNo;
	public String softPackageId;
	public String softName;
	public String carName;
	public String zhName;
	public String englishName;
	public String areaId;
	public String modelId;
	public String mergeInfo;
	public String softPackagePath;
	public String versionList;
	public String iconPath;
	public String softType;
	public String flag;
	public Integer hideState;
	public Boolean isHide;
	public Boolean isTop;
	public Integer sortIndex;
	public Boolean favorite;
	public boolean isDownloaded;
	public boolean installed;

	/**
	 * From here on, only purchased has a column, and only in SOFT_PACKAGE. A reloaded object has
	 * defaults in the others.
	 */
	public boolean checked;
	public boolean selected;
	public boolean purchased;
	public boolean downloaded;
	public boolean valid;
	public int status;
	public boolean available;
	public String displayName;
	public String vehicleName;
	public String brandName;
	public String label;
	public String name;
	public String filePath;
	public String version;
	public String installPath;
	public String versionDir;
	public String versionPath;
	public String packageName;
	public String areaKey;
	public boolean exists;
	public String autoCode;
	public boolean directDiagnose;

	public SoftPackage() {
	}

	public SoftPackage(String serialNo, String softPackageId, String carName) {
		this.serialNo = serialNo;
		this.softPackageId = softPackageId;
		this.carName = carName;
	}

	public String getSoftPackageId() {
		return softPackageId;
	}

	public String getSoftPackageName() {
		return softName;
	}

	public String getSoftPackagePath() {
		return softPackagePath;
	}

	public String getName() {
		return carName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getFlag() {
		return flag;
	}

	public Integer getHideState() {
		return hideState;
	}

	public Boolean getIsHide() {
		// hideState takes precedence when set: 0 gives false, and any other value, such as 2,
		// gives true. Only when hideState is null is the stored isHide returned.
		return hideState != null ? Boolean.valueOf(hideState != 0) : isHide;
	}

	public Boolean getIsTop() {
		return isTop;
	}

	public Integer getSortIndex() {
		return sortIndex;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isCheck() {
		return checked;
	}

	public void setCheck(boolean check) {
		this.checked = check;
	}

	/** The Chinese name when there is one, else the name. */
	public String getCarNameZh(Context context) {
		// The context is not used. An empty or null zhName falls back to carName, which may itself
		// be null.
		return TextUtils.isEmpty(zhName) ? carName : zhName;
	}

	public String getNameZh(Context context) {
		return getCarNameZh(context);
	}

	/** The name for the current language. */
	public String getLocalizedName(Context context) {
		// Only the language code of the default locale is compared, so zh_CN and zh_TW both take
		// the Chinese name. Other languages use englishName, or carName when englishName is empty.
		if ("zh".equals(Locale.getDefault().getLanguage())) {
			return getCarNameZh(context);
		}
		return TextUtils.isEmpty(englishName) ? carName : englishName;
	}

	public String getCarName(Context context) {
		return getLocalizedName(context);
	}

	public String getBrandName(Context context) {
		// brandName has no column, so it is only ever set in memory; when it is empty, the
		// localized name is returned.
		return TextUtils.isEmpty(brandName) ? getLocalizedName(context) : brandName;
	}

	public void loadLocalizedName(Context context) {
		displayName = getLocalizedName(context);
	}

	/** Refreshes the installed state from the package folder on storage. */
	public void updateState(Context context) {
		// Checks the path on each call; an empty path counts as not installed without touching
		// storage. Both flags change only in memory until the entity is saved through a DAO.
		installed = !TextUtils.isEmpty(softPackagePath) && new File(softPackagePath).exists();
		isDownloaded = installed;
	}

	/**
	 * Purchase details kept in memory only; neither DAO here stores them.
	 */
	public int packageArea;
	public int packageIsBuyed;
	public String orderSn;
	public double totalPrice;
	public int currencyId;

	public String getDisplayName() {
		return displayName;
	}

	public int getPackageArea() {
		return packageArea;
	}

	public int getPackageIsBuyed() {
		return packageIsBuyed;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public int getCurrencyId() {
		return currencyId;
	}
}

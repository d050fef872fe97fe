/*
 * Serializable bean for one sub-package of a package. Server fields (ids, version, url, file name
 * and size) sit beside per-row state on the device (state, progress, type, checked, must). Every
 * field is set only through its setter, and no setter checks or converts its argument.
 */
package com.renvenix.x431pro.module.upgrade.model;

/** A sub-package (division) of a vehicle software package. */
public class DivisionSoft implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String softPackageId;
	private String softSubPackKey;
	private String spfId;
	private String spfNameDesc;
	/**
	 * The accessors keep the lower-case v of this field, so they are getvNum and setvNum rather
	 * than getVNum and setVNum.
	 */
	private String vNum;
	private String url;
	private String fileName;
	/**
	 * A primitive long, so it reads 0 until a size is set.
	 */
	private long fileSize;
	private String maxOldVersion;
	/**
	 * A boxed Integer starting at 0, so getState returns 0 until changed. setState(null) is
	 * accepted, and a caller that then unboxes the value into an int gets a NullPointerException.
	 */
	private Integer state = 0;
	/**
	 * Both ints default to 0, and both flags below default to false, until set.
	 */
	private int progress;
	private int type;
	private boolean checked;
	private boolean must;

	public String getSoftPackageId() {
		return softPackageId;
	}

	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
	}

	public String getSoftSubPackKey() {
		return softSubPackKey;
	}

	public void setSoftSubPackKey(String softSubPackKey) {
		this.softSubPackKey = softSubPackKey;
	}

	public String getSpfId() {
		return spfId;
	}

	public void setSpfId(String spfId) {
		this.spfId = spfId;
	}

	public String getSpfNameDesc() {
		return spfNameDesc;
	}

	public void setSpfNameDesc(String spfNameDesc) {
		this.spfNameDesc = spfNameDesc;
	}

	public String getvNum() {
		return vNum;
	}

	public void setvNum(String vNum) {
		this.vNum = vNum;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getMaxOldVersion() {
		return maxOldVersion;
	}

	public void setMaxOldVersion(String maxOldVersion) {
		this.maxOldVersion = maxOldVersion;
	}

	public Integer getState() {
		return state;
	}

	/**
	 * Accepts null, unlike the primitive fields; see the note on the field.
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

}

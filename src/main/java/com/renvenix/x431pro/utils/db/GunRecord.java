package com.renvenix.x431pro.utils.db;

/** A connector or TPMS gun serial number bound to a user. */
public class GunRecord {

	public Long id;
	public String serialNo;
	public String serialNumber;
	public String userId;
	public Boolean isDefault;
	public boolean isSelect;
	public boolean isSerial;
	public boolean selected;

	public GunRecord() {
	}
}

package com.renvenix.framework.common;

/** Keys of server addresses in the program's configuration, and of per-item flags. */
public class ConfigKeys {
	public static final String KEY_AUTO_CODE_BY_VIN = "getAutoCodeByVin";
	public static final String KEY_AUTO_ENTRANCE_ID_BY_VIN = "getAutoEntranceIdByVin";
	public static final String KEY_UPLOAD_SELECTED_VEHICLE = "uploadSelectedVehicle";
	public static final String ITEM_FLAG_PREFIX = "item_flag_";
}

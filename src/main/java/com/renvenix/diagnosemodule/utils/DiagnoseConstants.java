/*
 * Process-wide static state for the diagnosis session: UI type names and a page constant, plus
 * mutable strings, flags and counters that any class can read or overwrite. Nothing synchronizes
 * access, and each value lasts until it is reassigned or the process ends.
 */
package com.renvenix.diagnosemodule.utils;

/** Values shared by the diagnosis screens for the running session. */
public class DiagnoseConstants {
	public static final String UI_TYPE_DATA_STREAM_ALL_INFO_NEW = "DATA_STREAM_ALL_INFO_NEW";
	public static final String UI_TYPE_DATA_STREAM_VALUE_INFO_NEW = "DATA_STREAM_VALUE_INFO_NEW";
	public static final int DATASTREAM_PAGE = 8;

	/**
	 * The strings start as "" rather than null.
	 */
	public static String CAR_VENDER = "";
	public static String CurrentVehicleVoltage = "";
	public static String DEVICE_SERIALNO = "";
	public static String DIAGNOSE_CURRENT_PATH = "";
	public static String DIAGNOSE_LANGUAGE = "";
	public static String DIAGNOSE_LIB_PATH = "";
	public static String DIAG_AutoSearchSetArgs = "";
	public static String LICENSEPLATE = "";
	public static String LICENSEPLATE_PIC_PATH = "";
	public static String MARKET_CAR_MODEL = "";
	public static String RECORD_AutoEntranceID = "";
	public static String RECORD_CVN = "";
	public static String RECORD_DISPLACEMENT = "";
	public static String RECORD_MODEL = "";
	public static String RECORD_TRANS = "";
	public static String RECORD_YEAR = "";
	public static String VIN_CODE = "";
	public static String obdCheckProtocal = "";
	public static boolean FAULTCODE_REFRESH = false;
	public static boolean SPECIAFUNCTIONCODE_REFRESH = false;
	public static boolean IS_SYS_QUICKTEST_SHOW_PROCESS = false;
	public static boolean driviceConnStatus = false;
	public static boolean isAutoDiagnose = false;
	public static boolean isStudyDiag = false;

	/**
	 * Only written by setDatastream_refresh_control, which sets it together with the max count.
	 */
	public static boolean datastream_refresh_enable = false;
	public static int datastream_refresh_maxcount = 0;
	public static int diagIdentity = 0;

	/**
	 * Sets both values in one call, so the flag and the count change together.
	 */
	public static void setDatastream_refresh_control(boolean enable, int maxCount) {
		datastream_refresh_enable = enable;
		datastream_refresh_maxcount = maxCount;
	}

	public static void setDiagIdentity(int identity) {
		diagIdentity = identity;
	}
}

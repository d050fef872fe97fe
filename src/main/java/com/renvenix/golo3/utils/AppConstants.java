/*
 * String keys for OBD diagnostic configuration, configuration errors and the diagnostic software
 * path.
 */
package com.renvenix.golo3.utils;

public class AppConstants {
	
	public static final String DIAG_CONFIG = "configInfo";//OBD配置信息
	public static final String DIAG_EOBD2 = "EOBD2";
	public static final String DIAG_CONFIG_ERROR = "configError";//OBD配置信息出错
	public final static String DIAG_SOFT_PATH_FILE="diag_soft_path";
}

package com.renvenix.common.config;

/** Licence server addresses and the settings that switch upgrade checks. */
public class Constants {
	public static final String DOMAIN = ServerConfig.serverUrl;
	public static final String DOMAIN_TEST = ServerConfig.testServerUrl;
	public static final String LICENSE_LIST_CODE = "getLicenseList";
	public static final String UPDATION_MODE = "updation_mode";
	public static final String UPDATION_MODES = "updation_modes";
}

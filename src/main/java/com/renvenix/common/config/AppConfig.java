/*
 * Fixed names used across the program: server addresses, request action names, the packages
 * treated as free, and each edition's launch package and activity. Values are set once at class
 * initialisation; SERVER_HEAD takes whatever ServerConfig.serverUrl holds at that time.
 */
package com.renvenix.common.config;

/** Fixed names of the program: servers, actions, free packages and the editions' launch activities. */
public class AppConfig {
	public static final String SERVER_HEAD = ServerConfig.serverUrl;
	public static final String ALTERNATE_SERVER_HEAD = "https://upgrade2.vendor.example/";
	public static final String SOFT_LIST_ACTION = "getSoftListByLicense";
	public static final String INTERNAL_ACCESS_CODE_ACTION = "getInternalAccessCode";
	public static final String ONLINE_CFG_FILE = "online.cfg";

	/**
	 * Package ids that count as free.
	 */
	public static final String FREE_PACKAGE_PRIMARY = "DEMO";
	public static final String FREE_PACKAGE_SECONDARY = "EOBD2";
	public static final String FREE_PACKAGE_TERTIARY = "EOBD";
	public static final String FREE_PACKAGE_QUATERNARY = "HD_DEMO";
	public static final String FREE_RESET_PACKAGE = "RESET";
	public static final String PRIMARY_APP_ID = "X431PROJ_APP";
	public static final String SECONDARY_APP_ID = "X431STATION_APP";

	public static final String PRIMARY_EDITION_LAUNCH_PACKAGE = "com.renvenix.x431.diag";
	/**
	 * All three editions launch an activity with the same class name, each in its own package.
	 */
	public static final String PRIMARY_EDITION_LAUNCH_CLASS = "com.renvenix.x431.diag.WelcomeActivity";
	public static final String SECONDARY_EDITION_LAUNCH_PACKAGE = "com.renvenix.x431.station";
	public static final String SECONDARY_EDITION_LAUNCH_CLASS = "com.renvenix.x431.diag.WelcomeActivity";
	public static final String HEAVY_DUTY_LAUNCH_PACKAGE = "com.renvenix.x431.hd";
	public static final String HEAVY_DUTY_LAUNCH_CLASS = "com.renvenix.x431.diag.WelcomeActivity";
	/**
	 * The primary edition is the default.
	 */
	public static final String DEFAULT_LAUNCH_PACKAGE = PRIMARY_EDITION_LAUNCH_PACKAGE;
	public static final String DEFAULT_LAUNCH_CLASS = PRIMARY_EDITION_LAUNCH_CLASS;
}

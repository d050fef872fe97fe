package com.renvenix.common.config;

/** Addresses of the upgrade servers; the alternate ones replace the others where the program uses them. */
public class ServerConfig {
	public static String serverUrl = "https://upgrade.vendor.example/";
	public static String testServerUrl = "https://upgrade-test.vendor.example/";
	public static String baseUrl = "https://upgrade.vendor.example/services/";
	public static String alternateBaseUrl = "https://upgrade2.vendor.example/services/";
	public static String secondaryUrl = "https://download.vendor.example/";
	public static String alternateSecondaryUrl = "https://download2.vendor.example/";
	public static String tertiaryUrl = "https://files.vendor.example/";
	public static String alternateTertiaryUrl = "https://files2.vendor.example/";
	public static final String softListKey = "softList";
	public static final String diagMenuMethod = "getDiagMenu";
	public static final String diagMenuPath = "diagmenu.dat";
}

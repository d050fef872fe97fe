package com.renvenix.common.config;

/** Addresses of the upgrade servers; the alternate ones replace the others where the program uses them. */
public class ServerConfig {
	public static String serverUrl = at("https://upgrade.vendor.example/");
	public static String testServerUrl = at("https://upgrade-test.vendor.example/");
	public static String baseUrl = at("https://upgrade.vendor.example/services/");
	public static String alternateBaseUrl = at("https://upgrade2.vendor.example/services/");
	public static String secondaryUrl = at("https://download.vendor.example/");
	public static String alternateSecondaryUrl = at("https://download2.vendor.example/");
	public static String tertiaryUrl = at("https://files.vendor.example/");
	public static String alternateTertiaryUrl = at("https://files2.vendor.example/");
	public static final String softListKey = "softList";
	public static final String diagMenuMethod = "getDiagMenu";
	public static final String diagMenuPath = "diagmenu.dat";

	/** The address with its host replaced by the setting server.base (the server replacement on this machine), when set. */
	private static String at(String url) {
		String base = System.getProperty("server.base");
		return base == null ? url : base + url.substring(url.indexOf('/', 8));
	}
}

/*
 * Keeps saved WifiConfiguration objects in memory, keyed by SSID with one pair of surrounding
 * quotes removed, so quoted and unquoted forms of a name match.
 */
package com.renvenix.physics;

import android.net.wifi.WifiConfiguration;

import java.util.HashMap;
import java.util.Map;

/** The Wi-Fi networks saved for the connector, by SSID (quotes around the SSID ignored). */
public class WifiConfigManager {
	private static WifiConfigManager instance;
	private final Map<String, WifiConfiguration> configurations = new HashMap<String, WifiConfiguration>();

	public static synchronized WifiConfigManager getInstance() {
		if (instance == null) {
			instance = new WifiConfigManager();
		}
		return instance;
	}

	private static String key(String ssid) {
		if (ssid == null) {
			return "";
		}
		// "\"home\"" becomes "home". A lone quote character is kept as it is because its length is
		// not over 1, and a null SSID maps to "".
		return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
	}

	public synchronized WifiConfiguration getWifiConfiguration(String ssid) {
		return configurations.get(key(ssid));
	}

	public synchronized void saveWifiConfiguration(WifiConfiguration configuration) {
		configurations.put(key(configuration.SSID), configuration);
	}

	public synchronized void removeWifiConfiguration(String ssid) {
		configurations.remove(key(ssid));
	}
}

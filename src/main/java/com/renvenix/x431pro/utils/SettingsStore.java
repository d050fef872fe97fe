/*
 * A lazily created singleton that loads settings.properties from StoragePaths' config folder once,
 * at the first getInstance, and then serves reads from memory. An absent key gives an empty
 * string.
 */
package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** App settings kept in a properties file of the config folder. */
public final class SettingsStore {

	private static SettingsStore instance;
	private final Properties props = new Properties();
	private final File file;

	private SettingsStore() {
		file = new File(StoragePaths.getConfigDir(), "settings.properties");
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					props.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A read error discards anything partly loaded, leaving every key empty.
				props.clear();
			}
		}
	}

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	public synchronized String get(String key) {
		return props.getProperty(key, "");
	}
}

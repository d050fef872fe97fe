/*
 * Stores connector version values per device serial number in the dpu_version.properties file of a
 * given folder. getInstance keeps one object per folder string, and the first one built for a
 * folder loads the file into versionStore. get and put address entries as "serial.key": get
 * answers from memory, and put updates memory and then rewrites the whole file. The named getters
 * and setters each wrap get or put with a fixed key.
 */
package com.renvenix.physics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Versions read from each connector, kept as "serial.key" entries in a file of the given folder. */
public class DeviceDownloadInfo {
	private static final String FILE_NAME = "dpu_version.properties";
	/**
	 * Keyed by the exact folder string, so two spellings of the same folder get separate objects
	 * that write the same file.
	 */
	private static final Map<String, DeviceDownloadInfo> instances = new HashMap<String, DeviceDownloadInfo>();
	public final Map<String, String> versionStore = new HashMap<String, String>();
	private final File file;

	/**
	 * If the file does not exist, the store starts empty. If load throws, nothing has been copied
	 * yet, so the store also stays empty.
	 */
	private DeviceDownloadInfo(String dir) {
		file = new File(dir, FILE_NAME);
		if (file.exists()) {
			Properties p = new Properties();
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				p.load(in);
				for (String k : p.stringPropertyNames()) {
					versionStore.put(k, p.getProperty(k));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(in);
			}
		}
	}

	public static synchronized DeviceDownloadInfo getInstance(String dir) {
		DeviceDownloadInfo info = instances.get(dir);
		if (info == null) {
			info = new DeviceDownloadInfo(dir);
			instances.put(dir, info);
		}
		return info;
	}

	/**
	 * The key is serial and key joined by a dot, so serial "A1" with "bin_version" looks up
	 * "A1.bin_version". A missing entry comes back as "", never null.
	 */
	public synchronized String get(String serialNo, String key) {
		String v = versionStore.get(String.format("%s.%s", serialNo, key));
		return v == null ? "" : v;
	}

	public synchronized void put(String serialNo, String key, String value) {
		// A null value is stored as "" because Properties cannot hold null values.
		versionStore.put(String.format("%s.%s", serialNo, key), value == null ? "" : value);
		Properties p = new Properties();
		// Each put writes every entry, not only the changed one. If the write fails, the new value
		// is still kept in memory.
		p.putAll(versionStore);
		OutputStream out = null;
		try {
			if (file.getParentFile() != null) {
				// Creates the folder if it is missing, so the first save into a new folder can
				// succeed.
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public String getBinVersion(String serialNo) {
		return get(serialNo, "bin_version");
	}

	public void setBinVersion(String serialNo, String version) {
		put(serialNo, "bin_version", version);
	}

	public String getBootVersion(String serialNo) {
		return get(serialNo, "boot_version");
	}

	public void setBootVersion(String serialNo, String version) {
		put(serialNo, "boot_version", version);
	}

	public String getDownloadVersion(String serialNo) {
		return get(serialNo, "download_version");
	}

	public void setDownloadVersion(String serialNo, String version) {
		put(serialNo, "download_version", version);
	}

	public void saveVersion(String serialNo, String version) {
		put(serialNo, "smartbox30_application_version", version);
	}

	public void setUpgradeFlag(String serialNo, String flag) {
		put(serialNo, "upgrade_flag", flag);
	}

	public void setUpgradedVersion(String serialNo, String version) {
		put(serialNo, "upgraded_version", version);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

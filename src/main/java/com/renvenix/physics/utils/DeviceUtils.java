/*
 * Stores what the connector reported about itself in DeviceDownloadInfo under its serial number:
 * hardware items one key per position, then the boot and download versions.
 */
package com.renvenix.physics.utils;

import com.renvenix.physics.DeviceDownloadInfo;

import java.util.ArrayList;

/** Keeps what the connector reported about its hardware and software in DeviceDownloadInfo. */
public class DeviceUtils {
	private static DeviceUtils instance;
	private String baseDir = "";

	public static synchronized DeviceUtils getInstance() {
		if (instance == null) {
			instance = new DeviceUtils();
		}
		return instance;
	}

	public void saveDPUHardwareInfo(String serialNo, String baseDir, String[] info) {
		// The base directory is kept for saveDPUSoftInfo, which has no such parameter; until this
		// runs it stays empty.
		this.baseDir = baseDir;
		DeviceDownloadInfo store = DeviceDownloadInfo.getInstance(baseDir);
		for (int i = 0; i < info.length; i++) {
			// Keys follow the item's position, e.g. info {"X", "Y"} is stored as hardware_0 = "X"
			// and hardware_1 = "Y".
			store.put(serialNo, "hardware_" + i, info[i]);
		}
	}

	public void saveDPUSoftInfo(String serialNo, ArrayList<String> softInfo) {
		DeviceDownloadInfo store = DeviceDownloadInfo.getInstance(baseDir);
		// softInfo needs at least two items, boot version first and download version second; fewer
		// throw IndexOutOfBoundsException.
		store.setBootVersion(serialNo, softInfo.get(0));
		store.setDownloadVersion(serialNo, softInfo.get(1));
	}
}

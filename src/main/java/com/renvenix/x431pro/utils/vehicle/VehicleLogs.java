package com.renvenix.x431pro.utils.vehicle;

import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The diagnostic logs of one vehicle of a connector: the files in its folder of the log folder. */
public final class VehicleLogs {

	private VehicleLogs() {
	}

	public static class VehicleLogEntry implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String deviceSN;
		private final String vehicleSoftname;
		private final String fullFilePath;
		private final long createDate;
		private String zipFilePath;
		private String model;
		private String year;
		private String vin;

		public VehicleLogEntry(String deviceSN, String vehicleSoftname, File file) {
			this.deviceSN = deviceSN;
			this.vehicleSoftname = vehicleSoftname;
			this.fullFilePath = file.getPath();
			this.createDate = file.lastModified();
		}

		public String getDeviceSN() {
			return deviceSN;
		}

		public String getVehicleSoftname() {
			return vehicleSoftname;
		}

		public String getFullFilePath() {
			return fullFilePath;
		}

		public long getCreateDate() {
			return createDate;
		}

		public String getZipFilePath() {
			return zipFilePath;
		}

		public void setZipFilePath(String zipFilePath) {
			this.zipFilePath = zipFilePath;
		}

		public String getModel() {
			return model;
		}

		public String getYear() {
			return year;
		}

		public String getVIN() {
			return vin;
		}

		@Override
		public String toString() {
			return new File(fullFilePath).getName();
		}
	}

	/** The logs of the vehicle, newest first. */
	public static ArrayList<VehicleLogEntry> getLogs(String serialNo, String softName) {
		ArrayList<VehicleLogEntry> logs = new ArrayList<VehicleLogEntry>();
		File[] files = new File(StoragePaths.getDiagLogPath(), serialNo + File.separator + softName).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile()) {
					logs.add(new VehicleLogEntry(serialNo, softName, file));
				}
			}
			Collections.reverse(logs);
		}
		return logs;
	}
}

/*
 * Lists the vehicles that have logs by walking two folder levels under the diagnostic log folder,
 * the same serial/softName layout that VehicleLogs writes. A new Vector is built on each call and
 * nothing is cached.
 */
package com.renvenix.x431pro.utils.vehicle;

import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.util.Vector;

/** The vehicles that have diagnostic logs, from the log folder: one folder per connector serial, one per vehicle soft name in it. */
public final class VehicleManager {

	private VehicleManager() {
	}

	public static class VehicleInfo {
		private final String deviceSN;
		private final String vehicleSoftname;
		/**
		 * Starts false; only setChecked changes it.
		 */
		private boolean checked;

		public VehicleInfo(String deviceSN, String vehicleSoftname) {
			this.deviceSN = deviceSN;
			this.vehicleSoftname = vehicleSoftname;
		}

		public String getDeviceSN() {
			return deviceSN;
		}

		public String getVehicleSoftname() {
			return vehicleSoftname;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}

	public static Vector<VehicleInfo> getVehicleList() {
		Vector<VehicleInfo> vehicles = new Vector<VehicleInfo>();
		File[] serials = new File(StoragePaths.getDiagLogPath()).listFiles();
		if (serials == null) {
			return vehicles;
		}
		for (File serial : serials) {
			// Plain files at the serial level are skipped; listFiles can also return null for an
			// unreadable folder, and that folder is skipped too.
			File[] softs = serial.isDirectory() ? serial.listFiles() : null;
			if (softs == null) {
				continue;
			}
			for (File soft : softs) {
				String[] logs = soft.list();
				// A vehicle counts only if its folder holds at least one entry. list() on a plain
				// file returns null, so files at this level are skipped. Entries of any kind
				// count, so a folder that holds only a subfolder is still listed.
				if (soft.isDirectory() && logs != null && logs.length > 0) {
					vehicles.add(new VehicleInfo(serial.getName(), soft.getName()));
				}
			}
		}
		return vehicles;
	}
}

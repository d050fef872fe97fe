/*
 * Writes and lists per-vehicle diagnostic log files under the diagnostic log folder, in
 * serialNo/softName subfolders. save writes one properties file per call, named by the current
 * time to the second. getLogs turns each file of that folder into a VehicleLogEntry, and each
 * entry parses its own file for model, year and VIN. Because names follow yyyyMMddHHmmss, sorting
 * them by name also sorts them by time.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/** The diagnostic logs of one vehicle of a connector: the files in its folder of the log folder. */
public final class VehicleLogs {

	private VehicleLogs() {
	}

	/**
	 * One listed log file: the folder names it was found under, its path and modification time,
	 * and three values read from the file on construction. zipFilePath is the only value that can
	 * be set later.
	 */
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
			// The date comes from the file's modification time, not from its timestamp name.
			this.createDate = file.lastModified();
			// An unreadable file gives empty properties, so model, year and VIN become null and
			// the constructor does not fail.
			Properties log = read(file);
			this.model = log.getProperty("model");
			this.year = log.getProperty("year");
			this.vin = log.getProperty("vin");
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
			// Only the file name is shown, that is, the timestamp followed by .log.
			return new File(fullFilePath).getName();
		}
	}

	/**
	 * Leaves the log of a session that ended: the vehicle (VIN, and the model and year its VIN look-up found),
	 * the connector's serial number and firmware version, and the systems it read.
	 */
	public static void save(Context context, String serialNo, String softName, String firmware, List<BasicSystemStatusBean> systems) {
		// Both values name folders in the path, so nothing is written unless both are present.
		if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(softName)) {
			return;
		}
		// A null VIN is stored as an empty string, because Properties rejects null values.
		String vin = DiagnoseConstants.VIN_CODE == null ? "" : DiagnoseConstants.VIN_CODE;
		VehicleRecord record = HistoryManager2.getInstance(context).queryByVin(vin, true);
		Properties log = new Properties();
		log.setProperty("vin", vin);
		// The model of the history record for this VIN wins; with no record or an empty model,
		// DiagnoseConstants.RECORD_MODEL is used. The year on the next line follows the same rule.
		log.setProperty("model", record != null && !TextUtils.isEmpty(record.getModel()) ? record.getModel() : DiagnoseConstants.RECORD_MODEL);
		log.setProperty("year", record != null && !TextUtils.isEmpty(record.getYear()) ? record.getYear() : DiagnoseConstants.RECORD_YEAR);
		log.setProperty("connector", DeviceChecker.getSerialNo());
		log.setProperty("firmware", firmware == null ? "" : firmware);
		StringBuilder names = new StringBuilder();
		for (BasicSystemStatusBean system : systems) {
			// Names are joined by commas with none in front, so systems named engine and ABS give
			// "engine,ABS".
			names.append(names.length() == 0 ? "" : ",").append(system.getSystemName());
		}
		log.setProperty("systems", names.toString());
		File dir = new File(StoragePaths.getDiagLogPath(), serialNo + File.separator + softName);
		// This creates the serial and soft-name folders on the first save. If they cannot be made,
		// the stream below fails with an IOException, which is logged.
		dir.mkdirs();
		// Two saves in the same second share one name, and the second replaces the first.
		try (OutputStream out = new FileOutputStream(new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".log"))) {
			// store writes the soft name as a header comment and a timestamp line, then the
			// entries in ISO 8859-1 with escapes.
			log.store(out, softName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Properties read(File file) {
		Properties log = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			log.load(in);
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return log;
	}

	/** The logs of the vehicle, newest first. */
	public static ArrayList<VehicleLogEntry> getLogs(String serialNo, String softName) {
		ArrayList<VehicleLogEntry> logs = new ArrayList<VehicleLogEntry>();
		// listFiles returns null when the folder is missing or is not a directory, and that gives
		// an empty list.
		File[] files = new File(StoragePaths.getDiagLogPath(), serialNo + File.separator + softName).listFiles();
		if (files != null) {
			// Name order is time order because save uses yyyyMMddHHmmss names; the reverse after
			// the filter puts the newest first.
			Arrays.sort(files);
			for (File file : files) {
				// Subfolders are skipped, so only log files become entries.
				if (file.isFile()) {
					logs.add(new VehicleLogEntry(serialNo, softName, file));
				}
			}
			Collections.reverse(logs);
		}
		return logs;
	}
}

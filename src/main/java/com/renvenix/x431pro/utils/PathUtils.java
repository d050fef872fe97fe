/*
 * Names the app's data folders by forwarding each call to StoragePaths. Most results end with a
 * separator. The ones built through buildPath or StoragePaths' folder getters also create their
 * folder on every call.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import java.io.File;

/** Folders of the app's data, under {@link StoragePaths}. */
public final class PathUtils {

	private PathUtils() {
	}

	public static String getBasePath() {
		return StoragePaths.getRootDir();
	}

	public static String getLaunchPath() {
		return StoragePaths.getRootPath();
	}

	public static String getPackagePath() {
		// The Diagnostic folder directly under the root, with no serial-number level.
		return StoragePaths.getRootPath() + StoragePaths.diagFolderName + File.separator;
	}

	public static String getVehiclesPath(String serialNo) {
		// A null context is accepted because the StoragePaths methods on this path never read it.
		return StoragePaths.getSoftRootPath(null, serialNo);
	}

	public static String getDataStreamPath() {
		// Creates DataStream under the root if it is absent, then adds the trailing separator.
		return StoragePaths.buildPath(StoragePaths.getRootDir(), "DataStream") + File.separator;
	}

	public static String getTempRecordPath() {
		return StoragePaths.getTempRecordDir() + File.separator;
	}

	/** The folder of saved reports and playbacks, which the report lists read. */
	public static String getImagesPath() {
		return StoragePaths.getReportPath();
	}

	public static String getLogsPath() {
		return StoragePaths.getDiagLogPath() + File.separator;
	}

	public static String getDfpvReportDir() {
		return StoragePaths.buildPath(StoragePaths.getRootDir(), "DfpvReport") + File.separator;
	}

	public static String getPath(Context context, String fileName, boolean localized) {
		return StoragePaths.getPath(context, fileName, localized);
	}

	public static String getPdfDir(Context context) {
		return StoragePaths.buildPath(StoragePaths.getRootDir(), "Pdf") + File.separator;
	}
}

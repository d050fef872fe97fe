/*
 * Builds the app's folder paths on external storage from one root, by default renvenix/x431pro
 * under the external storage directory, kept in a static field once computed. Serial-number
 * folders sit under the root; below them Diagnostic/Vehicles holds upper-cased package ids and
 * their version folders. Paths are assembled with joinPath. The getters that go through buildPath
 * or dir also create their folder on every call. Help files are looked up by language, with an
 * English fallback.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/** The folders of the app on external storage: root/<serial>/Diagnostic/Vehicles/<package>/<version>/. */
public class StoragePaths {

	public static final String APP_DIR_NAME = "x431pro";
	public static final String productDirName = APP_DIR_NAME;
	public static final String diagFolderName = "Diagnostic";
	public static final String commonDir = File.separator + "Common";
	private static final String VEHICLES = "Vehicles";

	private static String rootDir;

	private final Context context;

	public StoragePaths(Context context) {
		this.context = context;
	}

	/** Moves the root folder, e.g. to a test folder. */
	public static void setRootDir(String dir) {
		// Null clears the override, so the next getRootDir computes the default again.
		rootDir = dir;
	}

	public static String getRootDir() {
		if (rootDir == null) {
			rootDir = joinPath(Environment.getExternalStorageDirectory().getAbsolutePath(), "renvenix", APP_DIR_NAME);
		}
		return rootDir;
	}

	public static String getRootDir(Context context) {
		return getRootDir();
	}

	public static String getBasePath() {
		return getRootDir();
	}

	public static String getDefaultPath() {
		return getRootPath();
	}

	/** The root folder with a trailing separator. */
	public static String getRootPath() {
		return getRootDir() + File.separator;
	}

	public static String getRootPath(Context context) {
		return getRootPath();
	}

	public static String getRootPath(Context context, String serialNo) {
		// An empty serial number leaves out the serial folder: with root R and serial 123456789012
		// the result is R/123456789012/, and with none it is R/.
		return getRootPath() + (TextUtils.isEmpty(serialNo) ? "" : serialNo + File.separator);
	}

	public static String getSerialRootDir(Context context, String serialNo) {
		return getRootPath(context, serialNo);
	}

	public static String getStorageRoot(Context context, String serialNo) {
		return getRootPath(context, serialNo);
	}

	public static String getDiagnoseRootPath(Context context) {
		return getRootPath() + diagFolderName + File.separator;
	}

	/** The documents folder of a package version, beside Vehicles, whose folders are the installed versions (ends with a separator). */
	public String getSoftDocPath(String serialNo, String softPackageId, String versionNo) {
		// The id is upper-cased: serial S, id demo and version V1.00 give
		// R/S/Diagnostic/DOC/DEMO/V1.00/.
		return getRootPath(context, serialNo) + diagFolderName + File.separator + "DOC" + File.separator
				+ softPackageId.toUpperCase(java.util.Locale.US) + File.separator + versionNo + File.separator;
	}

	public static String getSoftRootPath(Context context, String serialNo) {
		// Ends with a separator, while getVehiclesPath returns the same folder without one, since
		// joinPath adds no trailing separator.
		return getRootPath(context, serialNo) + diagFolderName + File.separator + VEHICLES + File.separator;
	}

	public static String getSoftwareDir(Context context, String serialNo) {
		return getSoftRootPath(context, serialNo);
	}

	public static String getVehiclesPath(Context context, String serialNo) {
		return joinPath(getRootPath(context, serialNo), diagFolderName, VEHICLES);
	}

	public static String getVersionPath(String serialNo, String softPackageId, String version) {
		// A null id becomes an empty part that joinPath skips, leaving Vehicles/<version>. Serial
		// S, id demo and version V1.00 give R/S/Diagnostic/Vehicles/DEMO/V1.00.
		return joinPath(getVehiclesPath(null, serialNo), softPackageId == null ? "" : softPackageId.toUpperCase(Locale.US), version);
	}

	public String getSoftPath(String serialNo, String softPackageId, String version) {
		return getVersionPath(serialNo, softPackageId, version);
	}

	public String getDiagnoseLibPath(String serialNo, String softPackageId, String version) {
		return getVersionPath(serialNo, softPackageId, version) + File.separator;
	}

	public String getIniFilePath(String serialNo, String softPackageId, String version) {
		return getVersionPath(serialNo, softPackageId, version);
	}

	public String getVehiclePath(String serialNo, String softPackageId, String vin) {
		return joinPath(getVehiclesPath(context, serialNo), softPackageId == null ? "" : softPackageId.toUpperCase(Locale.US));
	}

	/** The folder name the package is installed under for the serial number, or the id itself when it is not installed. */
	public String resolvePackageId(String serialNo, String softPackageId, String vin) {
		File dir = new File(getVehiclePath(serialNo, softPackageId, vin));
		// getName takes the last part of the built path, which is the upper-cased id. An installed
		// demo therefore gives DEMO, and one that is not installed comes back unchanged.
		return !TextUtils.isEmpty(softPackageId) && dir.isDirectory() ? dir.getName() : softPackageId;
	}

	public static boolean matchSoftPackage(String path, String softPackageId, String version) {
		// The id is matched anywhere in the path regardless of case, the version as a
		// case-sensitive substring. An empty version matches any path.
		return path != null && softPackageId != null && path.toUpperCase(Locale.US).contains(softPackageId.toUpperCase(Locale.US))
				&& (TextUtils.isEmpty(version) || path.contains(version));
	}

	public static String resolveLibPath(String libPath) {
		if (TextUtils.isEmpty(libPath)) {
			return "";
		}
		// A relative path is taken from the root: Lib/a.so gives R/Lib/a.so.
		return new File(libPath).isAbsolute() ? libPath : getRootPath() + libPath;
	}

	public static boolean checkPath(String path, String fileName) {
		return !TextUtils.isEmpty(path) && new File(path, fileName == null ? "" : fileName).exists();
	}

	public static boolean isValidPath(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	public static boolean exists(String path) {
		return isValidPath(path);
	}

	public static String joinPath(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (TextUtils.isEmpty(part)) {
				continue;
			}
			// A separator is added only between parts, and only when the text so far does not end
			// with one. One leading separator of a later part is dropped, while the first part
			// keeps its own: /a/, /b, an empty part and c give /a/b/c.
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar) {
				sb.append(File.separatorChar);
			}
			sb.append(sb.length() > 0 && part.startsWith(File.separator) ? part.substring(1) : part);
		}
		return sb.toString();
	}

	public static String buildPath(String... parts) {
		String path = joinPath(parts);
		// The result of mkdirs is ignored, so the path is returned even when the folder could not
		// be created. Existing folders are left as they are.
		new File(path).mkdirs();
		return path;
	}

	private static String dir(String name) {
		// Every getter built on this creates its folder under the root on each call.
		return buildPath(getRootDir(), name);
	}

	public static String getDataDir() {
		return dir("Data");
	}

	public static String getDataPath() {
		return getDataDir() + File.separator;
	}

	public static String getConfigDir() {
		return dir("Config");
	}

	public static String getDownloadDir() {
		return dir("Download");
	}

	public static String getDownloadPath() {
		return getDownloadDir() + File.separator;
	}

	public static String getDiagLogPath() {
		return dir("DiagnosticLog");
	}

	public static String getOfflineFeedbackPath() {
		return dir("OfflineFeedback");
	}

	public static String getRecordDir() {
		return dir("Record");
	}

	public static String getTempRecordDir() {
		// The name holds a slash, which joinPath keeps as one part and mkdirs turns into Record
		// and Temp.
		return dir("Record/Temp");
	}

	public static String getReportDir() {
		return dir("Report");
	}

	public static String getReportPath() {
		return getReportDir() + File.separator;
	}

	public static String getTempDir() {
		return dir("Temp");
	}

	public static String getAdasFilePath(Context context) {
		// Only the ADAS folder is created; the zip file itself may not exist.
		return joinPath(dir("ADAS"), "adas.zip");
	}

	public static String getAdasFilePathFor(Context context, String fileName) {
		return joinPath(dir("ADAS"), fileName);
	}

	/** The help file's path, or "" when it is not on this device. */
	public static String getFilePath(Context context, String fileName, boolean localized) {
		String path = getPath(context, fileName, localized);
		return new File(path).exists() ? path : "";
	}

	/** A help file of the current language, else the English one. */
	public static String getPath(Context context, String fileName, boolean localized) {
		String folder = dir("Help");
		if (localized) {
			String lan = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
			String local = joinPath(folder, lan, fileName);
			if (new File(local).exists()) {
				return local;
			}
			// The English path is returned without checking that it exists; getFilePath does that
			// check.
			return joinPath(folder, "EN", fileName);
		}
		return joinPath(folder, fileName);
	}

	public static String getHelpFile(Context context, String fileName, boolean localized) {
		return getPath(context, fileName, localized);
	}

	public static String getHelpFilePath(Context context, String fileName, boolean localized) {
		return getPath(context, fileName, localized);
	}
}

package com.renvenix.x431pro.utils.area;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.SoftPackageDao;
import com.renvenix.x431pro.utils.db.SoftRecord;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The installed vehicle software of each serial number: the package rows of the car-software
 * database and the version folders (root/serial/Diagnostic/Vehicles/PACKAGE/Vxx.xx) on storage.
 */
public class PackageAreaKeys {

	public static final int TYPE_ALL = 0;
	public static final int TYPE_PASSENGER_CAR = 1;
	public static final int TYPE_TRUCK = 2;
	public static final int TYPE_MECHANICS = 3;

	public static final String AREA_DEFAULT = "";
	public static final String AREA_RESET = "RESET";

	public static final String PRIMARY_AREA = "1";
	public static final String SECONDARY_AREA = "2";
	public static final String TERTIARY_AREA = "3";
	public static final String QUATERNARY_AREA = "4";
	public static final String EXTRA_AREA = "5";

	public static final String areaKeyHeavyDuty = "HD";
	public static final String areaKeyPage2 = "PAGE2";
	public static final String areaKeyPage3 = "PAGE3";
	public static final String areaKeyPage4 = "PAGE4";
	public static final String areaKeyPage5 = "PAGE5";

	/** The file of a version folder that lists its area keys, one a line. */
	private static final String AREA_FILE = "AREA.ini";
	/** The file of a version folder that lists the vehicle types it supports, one a line. */
	private static final String TYPE_FILE = "TYPE.ini";

	private static PackageAreaKeys instance;

	private final Context context;
	private final SoftPackageDao dao;

	private PackageAreaKeys(Context context) {
		this.context = context.getApplicationContext();
		this.dao = DbManager.getInstance(context).softPackageDao;
	}

	public static synchronized PackageAreaKeys getInstance(Context context) {
		if (instance == null) {
			instance = new PackageAreaKeys(context);
		}
		return instance;
	}

	/** Orders version names such as V10.02 and V9.10 by their numbers. */
	public static class VersionComparator implements Comparator<String> {
		@Override
		public int compare(String a, String b) {
			String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
			String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				int p = i < x.length && x[i].length() > 0 ? Integer.parseInt(x[i]) : 0;
				int q = i < y.length && y[i].length() > 0 ? Integer.parseInt(y[i]) : 0;
				if (p != q) {
					return p < q ? -1 : 1;
				}
			}
			return a.compareTo(b);
		}
	}

	private String serial(String serialNo) {
		return TextUtils.isEmpty(serialNo) ? AppUtils.getSerialNo(context) : serialNo;
	}

	// ---- packages ----

	/** The package of a serial number (the current one when empty); an empty one marked not existing when absent. */
	public SoftPackage getSoftInfo(String softPackageId, String serialNo) {
		SoftPackage p = findSoftPackage(serial(serialNo), softPackageId);
		if (p == null) {
			p = new SoftPackage(serial(serialNo), softPackageId, softPackageId);
			p.name = p.carName;
			return p;
		}
		p.name = p.carName;
		p.exists = true;
		p.downloaded = p.isDownloaded;
		return p;
	}

	public SoftPackage getSoftPackage(String softPackageId, String serialNo) {
		return getSoftInfo(softPackageId, serialNo);
	}

	public SoftPackage getPackage(String softPackageId, String serialNo) {
		return getSoftInfo(softPackageId, serialNo);
	}

	public SoftPackage findPackage(String softPackageId, String serialNo) {
		return getSoftInfo(softPackageId, serialNo);
	}

	/** The icon of a stored package, or null. */
	public CarIcon getCarIcon(String serialNo, String softPackageId) {
		SoftPackage p = findSoftPackage(serialNo, softPackageId);
		if (p == null) {
			return null;
		}
		CarIcon icon = new CarIcon();
		icon.serialNo = p.serialNo;
		icon.softPackageId = p.softPackageId;
		icon.name = p.softName;
		icon.softName = p.softName;
		icon.zhName = p.zhName;
		icon.areaId = p.areaId;
		icon.icon = p.iconPath;
		icon.versionlist = p.versionList;
		return icon;
	}

	public SoftPackage findSoftPackage(String serialNo, String softPackageId) {
		if (softPackageId == null) {
			return null;
		}
		return dao.find(serialNo, softPackageId.toUpperCase(Locale.US));
	}

	public List<SoftPackage> getAllPackages(int type, String area, String serialNo, boolean visibleOnly) {
		List<SoftPackage> result = new ArrayList<SoftPackage>();
		for (SoftPackage p : DbManager.getInstance(context).querySoftPackages(serial(serialNo), visibleOnly)) {
			boolean areaOk = TextUtils.isEmpty(area) || area.equalsIgnoreCase(p.areaId);
			boolean typeOk = type == TYPE_ALL || String.valueOf(type).equals(p.softType);
			if (areaOk && typeOk) {
				result.add(p);
			}
		}
		return result;
	}

	public List<SoftPackage> getPackagesByType(int type, String area, String serialNo, boolean visibleOnly) {
		return getAllPackages(type, area, serialNo, visibleOnly);
	}

	/** The packages of a serial number that have a version folder on storage. */
	public List<SoftPackage> getPackageList(String serialNo, boolean installedOnly, boolean visibleOnly) {
		List<SoftPackage> result = new ArrayList<SoftPackage>();
		for (SoftPackage p : getAllPackages(TYPE_ALL, AREA_DEFAULT, serialNo, visibleOnly)) {
			if (!installedOnly || getVersion(p.serialNo, p.softPackageId) != null) {
				result.add(p);
			}
		}
		return result;
	}

	public List<SoftPackage> getLocalPackages(boolean visibleOnly) {
		return getPackageList(null, true, visibleOnly);
	}

	/** Adds the package or updates its row. */
	public void updateSoftPackage(SoftPackage softPackage, String serialNo) {
		softPackage.serialNo = serial(serialNo);
		SoftPackage old = findSoftPackage(softPackage.serialNo, softPackage.softPackageId);
		if (old != null) {
			softPackage.id = old.id;
		}
		dao.insertOrReplace(softPackage);
	}

	/** Records where a package version that the server gave this serial number is installed; that package is bought. */
	public void saveSoftwarePath(String serialNo, String softPackageId, String path, String softName) {
		saveInstalledPath(serialNo, softPackageId, path, softName, true);
	}

	/** Records an installed package; only a package the server gave to this serial counts as bought. */
	public void saveInstalledPath(String serialNo, String softPackageId, String path, String softName, boolean given) {
		SoftPackage p = findSoftPackage(serial(serialNo), softPackageId);
		if (p == null) {
			p = new SoftPackage(serial(serialNo), softPackageId.toUpperCase(Locale.US), softName == null ? softPackageId : softName);
			p.softName = p.carName;
		}
		// The server gives one name: it stands for each language's name until the package has its own.
		p.englishName = TextUtils.isEmpty(p.englishName) ? p.carName : p.englishName;
		p.zhName = TextUtils.isEmpty(p.zhName) ? p.carName : p.zhName;
		List<String> areas = readAreaKeys(path, readVersion(path));
		if (!areas.isEmpty()) {
			p.areaId = areas.get(0);
		}
		// the vehicle type the version names first (TYPE.ini), empty for a package that names none
		List<String> types = getSupportedTypes(path, readVersion(path));
		p.softType = types.isEmpty() ? "" : types.get(0);
		p.purchased |= given;
		p.softPackagePath = path;
		p.isDownloaded = true;
		p.installed = true;
		updateSoftPackage(p, p.serialNo);
	}

	public void saveSoftPath(String serialNo, String softPackageId, String path, String softName) {
		saveSoftwarePath(serialNo, softPackageId, path, softName);
	}

	/** Deletes the installed version folders of a package and its row. */
	public void deleteSoftVersion(String serialNo, String softPackageId) {
		FileUtils.delete(StoragePaths.joinPath(StoragePaths.getVehiclesPath(context, serial(serialNo)), softPackageId.toUpperCase(Locale.US)));
		DbManager.getInstance(context).deleteSoftPackage(serial(serialNo), softPackageId.toUpperCase(Locale.US));
	}

	/** After one version folder is deleted: drops the package row when no version is left. */
	public void deleteSoftVersion(String serialNo, String softPackageId, String version) {
		if (getVersion(serialNo, softPackageId) == null) {
			DbManager.getInstance(context).deleteSoftPackage(serial(serialNo), softPackageId.toUpperCase(Locale.US));
		}
	}

	// ---- versions on storage ----

	private List<String> versions(String serialNo, String softPackageId) {
		File dir = new File(StoragePaths.getVehiclesPath(context, serial(serialNo)), softPackageId.toUpperCase(Locale.US));
		List<String> list = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory() && f.getName().matches("[Vv]\\d+(\\.\\d+)*")) {
					list.add(f.getName());
				}
			}
		}
		Collections.sort(list, new VersionComparator());
		return list;
	}

	/** The highest installed version, or null. */
	public String getVersion(String serialNo, String softPackageId) {
		List<String> list = versions(serialNo, softPackageId);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public String getMaxVersion(String serialNo, String softPackageId, String language) {
		return getVersion(serialNo, softPackageId);
	}

	public String getSoftVersion(String serialNo, String softPackageId, String language) {
		return getVersion(serialNo, softPackageId);
	}

	public String getPackageVersion(String serialNo, String softPackageId, String language) {
		return getVersion(serialNo, softPackageId);
	}

	/** The installed versions of a package, highest first. */
	public List<SoftRecord> querySoftList(String serialNo, String softPackageId) {
		List<SoftRecord> records = new ArrayList<SoftRecord>();
		SoftPackage p = findSoftPackage(serial(serialNo), softPackageId);
		List<String> list = versions(serialNo, softPackageId);
		for (int i = list.size() - 1; i >= 0; i--) {
			records.add(new SoftRecord(softPackageId, p == null ? softPackageId : p.softName, list.get(i),
					Locale.getDefault().getLanguage().toUpperCase(Locale.US)));
		}
		return records;
	}

	public List<SoftRecord> querySoftRecords(String serialNo, String softPackageId) {
		return querySoftList(serialNo, softPackageId);
	}

	/** The highest version folder under a package folder, or null. */
	public static String readVersion(String packagePath) {
		File[] files = packagePath == null ? null : new File(packagePath).listFiles();
		String max = null;
		if (files != null) {
			VersionComparator cmp = new VersionComparator();
			for (File f : files) {
				if (f.isDirectory() && f.getName().matches("[Vv]\\d+(\\.\\d+)*") && (max == null || cmp.compare(f.getName(), max) > 0)) {
					max = f.getName();
				}
			}
		}
		return max;
	}

	public String findVersionDir(String packagePath) {
		return readVersion(packagePath);
	}

	private static List<String> readLines(String path) {
		List<String> lines = new ArrayList<String>();
		String text = FileUtils.readFile(path);
		if (text != null) {
			for (String line : text.split("\\r?\\n")) {
				if (line.trim().length() > 0) {
					lines.add(line.trim());
				}
			}
		}
		return lines;
	}

	public static List<String> readAreaKeys(String packagePath, String version) {
		return readLines(StoragePaths.joinPath(packagePath, version, AREA_FILE));
	}

	public List<String> getSupportedTypes(String packagePath, String version) {
		return readLines(StoragePaths.joinPath(packagePath, version, TYPE_FILE));
	}

	/** The name of the package file (.zip) in the highest version folder, or null. */
	public String getPackageFileName(String packagePath) {
		String version = readVersion(packagePath);
		File[] files = version == null ? null : new File(packagePath, version).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().toLowerCase(Locale.US).endsWith(".zip")) {
					return f.getName();
				}
			}
		}
		return null;
	}

	/** The area keys of every installed package of the current serial number, comma separated. */
	public static String getKeys(Context context) {
		List<String> keys = new ArrayList<String>();
		PackageAreaKeys store = getInstance(context);
		for (SoftPackage p : store.getAllPackages(TYPE_ALL, AREA_DEFAULT, null, false)) {
			if (!TextUtils.isEmpty(p.areaId) && !keys.contains(p.areaId)) {
				keys.add(p.areaId);
			}
		}
		return TextUtils.join(",", keys);
	}

	public String getCarBrand(String softPackageId) {
		SoftPackage p = findSoftPackage(serial(null), softPackageId);
		return p == null ? "" : (TextUtils.isEmpty(p.brandName) ? p.carName : p.brandName);
	}

	public String getAreaName(Context context, String softPackageId) {
		SoftPackage p = findSoftPackage(serial(null), softPackageId);
		return p == null || p.areaId == null ? "" : p.areaId;
	}
}

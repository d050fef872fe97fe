/*
 * Lists and looks up a connector's installed vehicle software for the reset screens by passing
 * work to the PackageAreaKeys singleton. getAreaSoftList filters PackageAreaKeys' installed
 * packages by area, checking both the stored row and the AREA.ini of the highest version folder.
 * The other methods pass straight through to a lookup or a deletion.
 */
package com.renvenix.x431pro.utils.data;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.LibInfo;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.ArrayList;
import java.util.List;

/** The installed software of an area (the reset screens), read from PackageAreaKeys. */
public class SoftDataManager {
	private static SoftDataManager instance;
	private final Context context;
	private final PackageAreaKeys keys;

	private SoftDataManager(Context context) {
		this.context = context.getApplicationContext();
		keys = PackageAreaKeys.getInstance(context);
	}

	public static synchronized SoftDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoftDataManager(context);
		}
		return instance;
	}

	/** The downloaded packages whose installed version lists the area key; hidden ones only when showHidden. */
	public List<SoftPackage> getAreaSoftList(String area, String serialNo, boolean showHidden) {
		List<SoftPackage> result = new ArrayList<SoftPackage>();
		// installedOnly is true, so only packages with a version folder on storage come back;
		// visibleOnly is the inverse of showHidden.
		for (SoftPackage p : keys.getPackageList(serialNo, true, !showHidden)) {
			String version = keys.getVersion(p.serialNo, p.softPackageId);
			String packagePath = StoragePaths.joinPath(StoragePaths.getVehiclesPath(context, p.serialNo), p.softPackageId);
			// area must not be null. A package matches when its stored areaId equals area ignoring
			// case, or when the highest version's AREA.ini lists area exactly, case included.
			if (area.equalsIgnoreCase(p.areaId) || PackageAreaKeys.readAreaKeys(packagePath, version).contains(area)) {
				// Set on the returned object only; nothing is written back to the database here.
				p.isDownloaded = true;
				result.add(p);
			}
		}
		return result;
	}

	public SoftPackage getSoftPackage(String serialNo, String softPackageId) {
		return keys.getSoftPackage(softPackageId, serialNo);
	}

	public LibInfo getLibInfo(String serialNo, String softPackageId) {
		// Unlike getSoftPackage, an empty serialNo is used as it is, not replaced by the current
		// serial; the result is null when there is no row or no stored path.
		SoftPackage p = keys.findSoftPackage(serialNo, softPackageId);
		return p == null || TextUtils.isEmpty(p.softPackagePath) ? null : new LibInfo(p.softPackagePath);
	}

	public void deleteSoft(String serialNo, String softPackageId) {
		// Deletes every version folder of the package, then its row.
		keys.deleteSoftVersion(serialNo, softPackageId);
	}
}

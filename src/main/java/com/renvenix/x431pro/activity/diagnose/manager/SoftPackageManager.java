/*
 * Keeps the software package chosen for a fragment. On startDiagnose it packs that package's
 * fields, together with the serial number, into a Bundle under select_version and starts
 * DiagnoseActivity. setSoftPackage must be called first: without a package, or once the fragment
 * has no activity, startDiagnose only records the serial number.
 */
package com.renvenix.x431pro.activity.diagnose.manager;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;

/** Holds the package picked on the car icon screen and opens its version list in the diagnosis host. */
public class SoftPackageManager {

	private final Fragment fragment;
	private SoftPackage softPackage;
	public String serialNo;

	public SoftPackageManager(Fragment fragment) {
		this.fragment = fragment;
	}

	public final void setSoftPackage(SoftPackage softPackage) {
		this.softPackage = softPackage;
	}

	public final SoftPackage getSoftPackage() {
		return softPackage;
	}

	public final void startDiagnose(String serialNo) {
		// Stored before the checks, so serialNo holds the last value passed even when nothing is
		// started.
		this.serialNo = serialNo;
		if (softPackage == null || fragment.getActivity() == null) {
			return;
		}
		Bundle data = new Bundle();
		data.putString("versionlist", softPackage.versionList);
		data.putString("carname", softPackage.carName);
		// The Chinese name is read through the fragment's activity, which the check above has made
		// sure is present.
		data.putString("carname_zh", softPackage.getNameZh(fragment.getActivity()));
		data.putString("softpackageid", softPackage.softPackageId);
		data.putString("serialNum", serialNo);
		data.putString("areaId", softPackage.areaId);
		AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", data));
	}
}

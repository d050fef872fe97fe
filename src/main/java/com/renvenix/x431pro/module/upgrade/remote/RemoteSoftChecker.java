/*
 * Finds the server's latest version of one package for a serial number. It reuses getPadSoftList
 * from UpgradeAction and copies its code and message into a SoftMaxVersionResponse. It then picks
 * the row whose package id matches, ignoring case.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionByName;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionResponse;

/** The latest version on the server of one package of a serial number. */
public class RemoteSoftChecker extends UpgradeAction {

	public RemoteSoftChecker(Context context) {
		super(context);
	}

	/**
	 * Returns null only when the list call returned null. Otherwise it returns a response whose
	 * softMaxVersionByName stays unset when no row matches.
	 */
	public SoftMaxVersionResponse queryUpgrade(String serialNo, String softPackageId, String lanId, String defaultLanId)
			throws RequestException {
		// Passes null as the first argument, and both language ids as given.
		PadSoftListResponse list = getPadSoftList(null, serialNo, lanId, defaultLanId);
		if (list == null) {
			return null;
		}
		SoftMaxVersionResponse response = new SoftMaxVersionResponse();
		response.setCode(list.getCode());
		response.setMessage(list.getMessage());
		if (list.getX431PadSoftList() != null) {
			// The loop does not break, so when several rows match the last one wins. Example: rows
			// "ABC" then "abc" both match "Abc", and the version of "abc" is returned.
			for (PadSoftInfo soft : list.getX431PadSoftList()) {
				if (soft.getSoftPackageID() != null && soft.getSoftPackageID().equalsIgnoreCase(softPackageId)) {
					// Only the package id and version are copied; every other field keeps null or
					// 0.
					SoftMaxVersionByName version = new SoftMaxVersionByName();
					version.setSoftPackageID(soft.getSoftPackageID());
					version.setVersionNo(soft.getVersionNo());
					response.setSoftMaxVersionByName(version);
				}
			}
		}
		return response;
	}
}

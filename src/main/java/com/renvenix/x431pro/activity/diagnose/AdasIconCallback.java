/*
 * Deletes an installed ADAS software package once the dialog is confirmed, then reloads the
 * fragment's software list from the database and rebinds the icon grid; cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

/**
 * Delete ADAS callback handler class
 */
 final class AdasIconCallback extends DialogHelper {
	final SoftPackage item;
	final CarIconFragmentForADAS fragment;
	
	AdasIconCallback(CarIconFragmentForADAS fragment, SoftPackage item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void onConfirm() {
		FileUtils.deleteFolder(item.installPath);
		fragment.softwareDao.deleteSoftware(item.softPackageId, item.serialNo);
		// The folder and database row are removed first, so this re-query no longer returns the
		// package; its second argument is true unless the show-all setting is on.
		fragment.softwareList = fragment.softwareDao.querySoftware(fragment.serialNumber, !AppUtils.isShowAllSoftware(fragment.mContext));
		fragment.iconDataHelper.setSoftwareList(fragment.softwareList);
		fragment.iconAdapter.notifyDataSetChanged(); 
		fragment.iconGridView.setAdapter(fragment.iconAdapter);
	}

	@Override
	public void onCancel() {

	}

}

/*
 * On confirm, deletes the version at the given list index from disk and from the database, removes
 * it from the list, resets the selection to the first row and posts message 1 to the fragment's
 * handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

/**
 * Delete software callback
 * 
 */
 final class SoftVersionDeleteCallback extends DialogHelper {
	final int index;
	final SelectSoftVersionFragment fragment;
	SoftVersionDeleteCallback(SelectSoftVersionFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onConfirm() {
		// The folder and database row are removed before the list entry, because both read the
		// version from versionList at index.
		FileUtils.deleteFolder(fragment.storagePaths.getSoftPath(fragment.serialNo,
				fragment.softPackageId, fragment.versionList.get(index).getVersion()));
		fragment.softwareDao.deleteSoftVersion(fragment.serialNo, fragment.softPackageId,
				fragment.versionList.get(index).getVersion());
		fragment.versionList.remove(index);
		fragment.versionAdapter.setItems(fragment.versionList);
		// Selection moves to position 0 so it never points past the shortened list; message 1
		// reaches the handler's default branch, which reloads that row's details.
		fragment.versionAdapter.setSelectedPosition(0);
		fragment.handler.obtainMessage(1)
				.sendToTarget();
		PreferenceHelper.getInstance(
				fragment.getActivity()).putBoolean(
                "need_refresh",
				true);
	}

	@Override
	public void onCancel() {

	}

}

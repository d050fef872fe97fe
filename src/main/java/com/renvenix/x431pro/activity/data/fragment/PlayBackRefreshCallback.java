/*
 * Handles the confirm choice in the delete dialog for played-back reports: it collects the checked
 * items from the adapter, deletes each file from the report directory, clears the selection,
 * resets the bottom-right select label and refreshes the list. Cancel does nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class PlayBackRefreshCallback extends DialogHelper {
	final PlayBackDeleteListener owner;
	@Override
    public void onCancel() {
		}

	@Override
	public void onConfirm() {
		owner.fragment.selectedReports = PlayBackFragment.checkedReports(owner.fragment, owner.fragment.reportAdapter.items);
		for (int i = 0; i < owner.fragment.selectedReports.size(); i++) {
			FileUtils.deleteFile(StoragePaths.getReportPath() + "/" + owner.fragment.selectedReports.get(i).getReportName());
		}
		// The file list is read again from disk after the deletions, so it shows what is actually
		// left there.
		owner.fragment.reportFiles=owner.fragment.loadReportFiles(StoragePaths.getReportPath());
		PlayBackFragment.clearSelectedReports(owner.fragment);
		owner.fragment.resetBottomRightViewTextByStrId(owner.fragment.bottomRightView, owner.fragment.getString(R.string.common_unselect), owner.fragment.getString(R.string.common_select));
		owner.fragment.refreshReportList();
		}

	PlayBackRefreshCallback(PlayBackDeleteListener listener) {
		super();
		owner = listener;
		}
	}

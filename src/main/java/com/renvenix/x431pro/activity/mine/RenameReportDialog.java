/*
 * Input dialog that renames the selected report file and then refreshes the list for the current
 * tab. It checks the new name, refuses an unchanged name or one whose target file already exists,
 * renames the file on disk, and on tab 0 also stores the new path in the selected DiagnoseRecord.
 * A rename that succeeds or fails shows a toast and closes the dialog, while a rejected name
 * leaves the dialog open for another try.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.io.File;

/**
 * 重命名报告对话框
 */
final class RenameReportDialog extends InputDialog {
	final ReportPagersFragment pagersFragment;

	RenameReportDialog(ReportPagersFragment reportPagersFragment, Context context, String title, String defaultText) {
		super(context, title, defaultText);
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onInputConfirmed(String newName) {
		int i;
		// Empty names and names that DeviceUtils rejects are refused before any file access.
		if (StringUtils.isEmpty(newName) || !DeviceUtils.isValidName(newName)) {
			ToastUtils.showErrorToast(this.pagersFragment.mContext, this.pagersFragment.getString(R.string.invalid_rename));
		} else if (newName.equals(this.pagersFragment.oldReportName)) {
			ToastUtils.showErrorToast(this.pagersFragment.mContext, this.pagersFragment.getString(R.string.same_rename));
		} else {
			// For example, the name "brake" with the suffix ".pdf" checks for "<report
			// dir>/brake.pdf".
			File file = new File(StoragePaths.getReportDir() + "/" + newName + this.pagersFragment.reportSuffix);
			if (!file.exists()) {
				String oldPath = this.pagersFragment.reportDir + this.pagersFragment.oldReportName + this.pagersFragment.reportSuffix;
				if (FileUtils.renameFile(new File(oldPath), newName + this.pagersFragment.reportSuffix)) {
					if (this.pagersFragment.getCurrentTab() == 0) {
						// Tab 0 holds diagnose records, and the first selected record is the one
						// renamed; records of type 5 are not written back through
						// DiagnoseRecordHelper, and the list then reloads with the current search
						// filters.
						DiagnoseRecord diagnoseRecord = (DiagnoseRecord) this.pagersFragment.selectedRecords.get(0);
						diagnoseRecord.setPdfFileName(file.getAbsolutePath());
						if (diagnoseRecord.getType() != 5) {
							DiagnoseRecordHelper.updateRecord(this.pagersFragment.mContext, diagnoseRecord);
						}
						this.pagersFragment.loadDiagnoseRecords(this.pagersFragment.searchType, this.pagersFragment.searchKey, this.pagersFragment.searchFrom, this.pagersFragment.searchTo, this.pagersFragment.searchScope, this.pagersFragment.searchOrder);
					} else {
						// Other tabs list playback files, which are scanned again from the report
						// dir and given to the adapter.
						this.pagersFragment.playbackFiles = ReportPagersFragment.loadPlaybackFiles(this.pagersFragment, StoragePaths.getReportDir(), this.pagersFragment.playbackFilter);
						this.pagersFragment.playbackAdapter.setList(this.pagersFragment.playbackFiles);
					}
					this.pagersFragment.resetBottomRightViewTextByStrId(this.pagersFragment.selectBottomView, this.pagersFragment.getString(R.string.common_unselect), this.pagersFragment.getString(R.string.common_select));
					i = R.string.rename_success;
				} else {
					i = R.string.rename_fail;
				}
				// i holds the message id, so one toast and one dismiss call serve both the success
				// and the failure case.
				ToastUtils.showToast(this.pagersFragment.mContext, this.pagersFragment.getResources().getString(i));
				dismiss();
				return;
			}
			// When the target already exists, the dialog stays open and shows a duplicate-name
			// error.
			ToastUtils.showErrorToast(this.pagersFragment.mContext, this.pagersFragment.getString(R.string.duplicate_rename));
		}
	}

	@Override
	public final void onCancelled() {
		dismiss();
	}
}

/*
 * Names a data-stream recording when the user confirms: the name is checked, the temp recording is
 * copied into the record directory as the name plus .x431, and the temp file is removed.
 * Cancelling deletes the temp recording instead. Both copy outcomes and cancelling end with
 * onRecordSaveFinished; an invalid or duplicate name only shows a toast, without dismissing here.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.io.File;

final class RecordRenameDialog extends InputDialog {
	final DataStreamShowFragment fragment;

	RecordRenameDialog(DataStreamShowFragment owner, Context context, String hint, String title) {
		super(context, hint, title);
		fragment = owner;
	}

	@Override
	public final void onInputConfirmed(String file_name) {
		if (!DataStreamShowFragment.isValidFileName(file_name)) {
			ToastUtils.show(fragment.mContext, R.string.invalid_rename);
			return;
		}
		// The duplicate check uses the same path the copy writes to, so an existing record with
		// that name is reported instead of copied over.
		File check_file = new File(StoragePaths.getRecordDir() + File.separator + file_name + ".x431");
		if (check_file.exists()) {
			ToastUtils.show(fragment.mContext, R.string.duplicate_rename);
			return;
		}
		String file_name2 = file_name + ".x431";
		// A result of 0 means the copy succeeded; both later branches test for it.
		int result = CopyFile.CopySdcardFile(StoragePaths.getTempRecordDir() + File.separator + fragment.recordFileName, StoragePaths.getRecordDir() + File.separator + file_name2);
		// The temp recording is deleted only after a successful copy.
		File origin_file = new File(StoragePaths.getTempRecordDir() + File.separator + fragment.recordFileName);
		if (result == 0 && origin_file.exists()) {
			origin_file.delete();
		}
		// For any of these four display settings the extension is dropped from the name shown in
		// the toast only; the file keeps .x431. Example: "trip1.x431" is shown as "trip1".
		if (AppUtils.isExtensionHidden(fragment.mContext) || AppUtils.isPlainNameStyle(fragment.mContext) || AppUtils.isCompactNameStyle(fragment.mContext) || AppUtils.isShortNameStyle(fragment.mContext)) {
			file_name2 = file_name2.replace(".x431", "");
		}
		if (result == 0) {
			ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.datastream_record_rec_success) + "\n" + file_name2);
			fragment.onRecordSaveFinished();
			dismiss();
			return;
		}
		ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.datastream_record_rec_fail_for_copy) + "\n" + file_name2);
		fragment.onRecordSaveFinished();
		dismiss();
	}

	@Override // com.renvenix.x431pro.widget.dialog.InputDialog
	public final void onCancelled() {
		// Cancelling discards the temp recording, and the toast then shows the temp file name.
		File origin_file = new File(StoragePaths.getTempRecordDir() + File.separator + fragment.recordFileName);
		if (origin_file.exists()) {
			origin_file.delete();
		}
		ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.datastream_record_rec_fail) + "\n" + fragment.recordFileName);
		fragment.onRecordSaveFinished();
	}
}

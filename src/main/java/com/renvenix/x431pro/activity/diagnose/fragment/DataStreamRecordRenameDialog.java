/*
 * Input dialog that names a finished data stream recording. Cancelling deletes the temp recording
 * and reports failure. Confirming checks the name, copies the temp file into the data stream
 * folder as <name>.x431 and reports the result. Both paths call the same fragment hook when they
 * finish.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Context;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.io.File;

/**
 * Input dialog for renaming the recorded file.
 */
final class DataStreamRecordRenameDialog extends InputDialog {
    final DataStreamShowFragment fragment;

    DataStreamRecordRenameDialog(DataStreamShowFragment dataStreamShowFragment, Context context, String title, String msg) {
        super(context, title, msg);
        this.fragment = dataStreamShowFragment;
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onInputCancelled() {
        // The temp recording lives at the temp record path plus the fragment's recordFileName. It
        // is removed if present, so a cancelled recording leaves no file behind.
        File file = new File(PathUtils.getTempRecordPath() + this.fragment.recordFileName);
        if (file.exists()) {
            file.delete();
        }
        ToastUtils.showText(this.fragment.getActivity(), this.fragment.getString(R.string.datastream_record_rec_fail) + "\n" + this.fragment.recordFileName);
        DataStreamShowFragment.access$8500(this.fragment);
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onInputConfirmed(String name) {
        int CopySdcardFile;
        Activity activity;
        StringBuilder sb;
        DataStreamShowFragment dataStreamShowFragment;
        int i;
        // An invalid name or an existing target only shows a toast. The dialog is not dismissed,
        // so the user can enter another name.
        if (!DataStreamShowFragment.isValidFileName(name)) {
            ToastUtils.show(this.fragment.mContext, R.string.invalid_rename);
        } else if (new File(PathUtils.getDataStreamPath() + name + ".x431").exists()) {
            ToastUtils.show(this.fragment.mContext, R.string.duplicate_rename);
        } else {
            String fileName = name + ".x431";
            // CopySdcardFile returns 0 on success, and the code treats any other value as a failed
            // copy.
            CopySdcardFile = CopyFile.CopySdcardFile(PathUtils.getTempRecordPath() + this.fragment.recordFileName, PathUtils.getDataStreamPath() + fileName);
            File file = new File(PathUtils.getTempRecordPath() + this.fragment.recordFileName);
            // The temp file is deleted only after a successful copy. A failed copy leaves it in
            // the temp folder.
            if (CopySdcardFile == 0 && file.exists()) {
                file.delete();
            }
            // On products with plain record names, the toast shows the name without ".x431". For
            // example, "trip1.x431" is shown as "trip1".
            if (AppUtils.isPlainRecordNameDevice(this.fragment.mContext) || AppUtils.isPlainRecordNameProduct(this.fragment.mContext) || AppUtils.isPlainRecordNameEdition(this.fragment.mContext) || AppUtils.isPlainRecordNameBrand(this.fragment.mContext)) {
                fileName = fileName.replace(".x431", "");
            }
            // Both branches build the same toast, which has the status message, a newline and the
            // file name. Only the string resource differs between success and copy failure.
            if (CopySdcardFile == 0) {
                activity = this.fragment.getActivity();
                sb = new StringBuilder();
                dataStreamShowFragment = this.fragment;
                i = R.string.datastream_record_rec_success;
            } else {
                activity = this.fragment.getActivity();
                sb = new StringBuilder();
                dataStreamShowFragment = this.fragment;
                i = R.string.datastream_record_rec_fail_for_copy;
            }
            ToastUtils.showText(activity, sb.append(dataStreamShowFragment.getString(i)).append("\n").append(fileName).toString());
            DataStreamShowFragment.access$8500(this.fragment);
            dismiss();
        }
    }
}

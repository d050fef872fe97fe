/*
 * Handles the reply to a work-order record upload for VehicleCheckFragment. A failure closes the
 * fragment's progress dialog and shows an upload-failed toast. A success marks every cached record
 * as uploaded and clears the fragment's pending list. If the fragment is uploading everything, it
 * then starts the electronic-info upload and, when needUpload is set, advances the shared
 * progress; otherwise it closes the dialog and calls onUploadFinished.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderCache;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderItem;
import com.renvenix.x431pro.module.callback.ActionCallback;

/**
 * 记录文件上传回调
 */
final class ElectronicUploadCallback implements ActionCallback {

    final VehicleCheckFragment fragment;
    final boolean needUpload;

    ElectronicUploadCallback(VehicleCheckFragment vehicleCheckFragment, boolean needUpload) {
        fragment = vehicleCheckFragment;
        this.needUpload = needUpload;
    }

    @Override
    public final void onFailure(int errorCode) {
        fragment.progressDialog.dismiss();
        ToastUtils.show(fragment.mContext, fragment.mContext.getString(R.string.ecology_record_upload_failed));
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        WorkOrderCache cache = WorkOrderCache.getInstance();
        if (cache.records.size() > 0) {
            for (WorkOrderItem item : cache.records) {
                item.setUploaded(true);
            }
        }
        fragment.uploadRecords.clear();

        if (fragment.isUploadAll) {// 上传后继续上传电控信息
            fragment.uploadElectronicInfo();
            if (needUpload) {
                fragment.uploadedCount++;
                fragment.progressDialog.setMessage("上传电控信息...");
                // The progress is a whole-number percentage. With uploadedCount 2 of uploadTotal
                // 3, 200 / 3 gives 66; multiplying before dividing keeps the value from truncating
                // to 0.
                fragment.progressDialog.setProgress((fragment.uploadedCount * 100) / fragment.uploadTotal);
                return;
            }
            return;
        }
        fragment.progressDialog.dismiss();
        fragment.onUploadFinished();
    }
}

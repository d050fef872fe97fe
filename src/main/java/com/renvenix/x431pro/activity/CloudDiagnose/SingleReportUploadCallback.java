package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.utils.file.FileUtils;

/** A kept report that reached the cloud leaves the device; either way the path is free again. */
final class SingleReportUploadCallback implements ActionCallback {
    final CloudReportUploader3 uploader;
    final ActionCallback callback;

    SingleReportUploadCallback(CloudReportUploader3 uploader, ActionCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        FileUtils.deleteFile(CloudReportUploader3.uploadingPath);
        CloudReportUploader3.uploadingPath = null;
        callback.onSuccess(bundle);
    }

    @Override
    public void onFailure(int code) {
        CloudReportUploader3.uploadingPath = null;
        callback.onFailure(code);
    }
}

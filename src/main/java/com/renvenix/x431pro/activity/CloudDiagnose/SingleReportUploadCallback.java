/*
 * Wraps the caller's callback for LocalReportUploader.uploadReport. Both outcomes clear the static
 * uploadingPath so the path can be tried again, and on success the file is deleted first.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.utils.file.FileUtils;

/** A kept report that reached the cloud leaves the device; either way the path is free again. */
final class SingleReportUploadCallback implements ActionCallback {
    final LocalReportUploader uploader;
    final ActionCallback callback;

    SingleReportUploadCallback(LocalReportUploader uploader, ActionCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Deletes whatever path the static field holds when the answer arrives, not a path kept by
        // this callback.
        FileUtils.deleteFile(LocalReportUploader.uploadingPath);
        LocalReportUploader.uploadingPath = null;
        callback.onSuccess(bundle);
    }

    @Override
    public void onFailure(int code) {
        LocalReportUploader.uploadingPath = null;
        callback.onFailure(code);
    }
}

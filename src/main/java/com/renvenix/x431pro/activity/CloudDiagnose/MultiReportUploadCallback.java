package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;

import java.io.File;
import java.util.List;

/** After the head of the list is sent, the rest follows; a failure stops the run and the files stay for later. */
final class MultiReportUploadCallback implements ActionCallback {
    final LocalReportUploader uploader;
    final List<File> files;
    final ActionCallback callback;
    final Context context;

    MultiReportUploadCallback(LocalReportUploader uploader, List<File> files, ActionCallback callback, Context context) {
        this.uploader = uploader;
        this.files = files;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        files.remove(0);
        if (files.isEmpty()) {
            callback.onSuccess(bundle);
        } else {
            uploader.uploadReports(context, files, callback);
        }
    }

    @Override
    public void onFailure(int code) {
        callback.onFailure(code);
    }
}

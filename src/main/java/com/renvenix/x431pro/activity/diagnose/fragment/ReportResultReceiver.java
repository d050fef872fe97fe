/*
 * Listens for the cloud report result broadcast and asks the record handler for a refresh after a
 * successful upload.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads the first page of records once a cloud report has been uploaded. */
final class ReportResultReceiver extends BroadcastReceiver {
    final RepariRecordFragment fragment;

    ReportResultReceiver(RepariRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action must match, "upload_result" must be true (missing counts as false) and the
        // fragment must still be added.
        if (intent != null && "com.renvenix.cloudreport.action.result".equals(intent.getAction())
                && intent.getBooleanExtra("upload_result", false) && fragment.isAdded()) {
            fragment.handler.sendEmptyMessage(RecordHandler.MSG_REFRESH);
        }
    }
}

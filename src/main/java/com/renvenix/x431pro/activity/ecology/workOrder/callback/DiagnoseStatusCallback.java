package com.renvenix.x431pro.activity.ecology.workOrder.callback;

import android.content.Intent;

/** Hears a background diagnosis: its failure, each scanned system, its report and its status changes. */
public interface DiagnoseStatusCallback {
    void onDiagnoseFailed(int code);

    void onSystemScanned(Intent intent);

    void onReportUploaded(int code, String reportUrl);

    void onStatusChanged(Intent intent);
}

/*
 * Turns three broadcast actions into DiagnoseStatusCallback calls: status changes, scan progress
 * and the final report result. The public flags record progress for the owner.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.ecology.workOrder.callback.DiagnoseStatusCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** Follows a background diagnosis through the broadcasts the diagnosis sends and hands them to reportCallback. */
public class WorkOrderDiagHelper {
    public final Activity activity;
    public final Context context;
    public DiagnoseStatusCallback reportCallback;
    public boolean isStarted;
    public boolean diagFinished;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a callback every broadcast is dropped, and diagFinished is not set.
            if (reportCallback == null) {
                return;
            }
            String action = intent.getAction();
            if ("X431_DIAG_STATUS".equals(action)) {
                reportCallback.onStatusChanged(intent);
            } else if ("X431_DIAG_PROGRESS".equals(action)) {
                reportCallback.onSystemScanned(intent);
            } else if ("X431_REPORT_INFO_FOR_ICARZOO".equals(action)) {
                // This is set before parsing, so the diagnosis counts as finished even when the
                // report fails.
                diagFinished = true;
                try {
                    JSONObject result = new JSONObject(intent.getStringExtra("result"));
                    // A missing code reads as -1 and is reported as a failure.
                    int code = result.optInt("code", -1);
                    if (code != 0) {
                        reportCallback.onDiagnoseFailed(code);
                        return;
                    }
                    JSONObject data = result.optJSONObject("data");
                    // A success without a data object still reports success, with an empty report
                    // address.
                    reportCallback.onReportUploaded(code, data == null ? "" : data.optString("reportUrl", ""));
                } catch (JSONException | NullPointerException e) {
                    // Result text that cannot be parsed, or a NullPointerException while reading
                    // it, is reported as failure code -1.
                    reportCallback.onDiagnoseFailed(-1);
                }
            }
        }
    };

    public WorkOrderDiagHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}

/*
 * Broadcast receiver that completes the emission fragment's PDF report flow. It acts only on the
 * report result action with report type obd_pdf. For that case it dismisses the loading dialog and
 * then reports success or failure from the save_result extra.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.diagnose.ReportUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class EmissionReportReceiver extends BroadcastReceiver {
    final EmissionCheckResultFragment fragment;

    EmissionReportReceiver(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
            // The extra key is matched exactly as spelled here, so senders must use the same key.
            String reportType = intent.getStringExtra("reprot_type");
            if ("obd_pdf".equals(reportType)) {
                LoadingDialog.dismissLoading(this.fragment.mContext);
                // A missing save_result counts as false and leads to the PDF error toast.
                if (intent.getBooleanExtra("save_result", false)) {
                    this.fragment.resetBottomRightEnable(1, true);
                    ToastUtils.show(this.fragment.mContext, R.string.diagnose_report_saved_success);
                    // createReport is evaluated as part of the log argument, so it runs every time
                    // this branch is reached.
                    LogUtils.debug("msp", ReportUtils.createReport(this.fragment.mContext, this.fragment.reportInfo) + "   CreateREport->reportInfo:" + this.fragment.reportInfo.toString());
                    return;
                }
                // This runs only for obd_pdf results that were not saved. Other report types fall
                // through with no action.
                ToastUtils.show(this.fragment.mContext, R.string.diagnose_report_create_pdf_file_err);
            }
        }
    }
}

/*
 * Finishes a PDF request started by PdfReportGenerator. On a report result broadcast it closes the
 * loading dialog and reports success with the generator's pdfFileName, or reports failure and then
 * shows an error toast.
 */
package com.renvenix.x431pro.activity.history.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 接收生成 PDF 报告结果的广播接收器
 */
final class ReportResultReceiver extends BroadcastReceiver {
    final PdfReportGenerator generator;

    ReportResultReceiver(final PdfReportGenerator generator) {
        super();
        this.generator = generator;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Without a callback there is nobody to notify, so the broadcast is dropped and the dialog
        // is left as it is.
        if (intent == null || generator.callback == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equalsIgnoreCase("com.renvenix.report.action_result")) {
            String type = intent.getStringExtra("reprot_type");
            // Results of any other report type are ignored.
            if (!"txt".equals(type) && !"pdf".equals(type)) {
                return;
            }
            LoadingDialog.dismissLoading(generator.context);
            // A missing save_result extra counts as a failure.
            boolean saveStatus = intent.getBooleanExtra("save_result", false);
            Logger.info("haizhi", "Report 返回结果 " + saveStatus);
            if (saveStatus) {
                // 生成成功
                generator.callback.onSuccess(generator.pdfFileName);
            } else {
                // failed
                generator.callback.onFailure();
                ToastUtils.show(generator.context, R.string.diagnose_report_create_pdf_file_err);
            }
        }
    }
}

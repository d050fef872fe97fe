/*
 * Receives report-result broadcasts for the emission-check result fragment. On a successful
 * obd_pdf save it closes loading, re-enables bottom button 1 and stores the diagnose record.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class EmissionCheckReportReceiver extends BroadcastReceiver {

    final EmissionCheckResultFragment fragment;

    EmissionCheckReportReceiver(EmissionCheckResultFragment owner) {
        fragment = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts of other report types, such as obd_pdf_adili, are ignored and leave the
        // loading dialog showing.
        if (intent != null && intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result") && "obd_pdf".equals(intent.getStringExtra("reprot_type"))) {
            LoadingDialog.dismissLoading(fragment.mContext);
            if (intent.getBooleanExtra("save_result", false)) {
                fragment.resetBottomRightEnable(1, true);
                ToastUtils.show(fragment.mContext, R.string.diagnose_report_saved_success);
                // The value returned by saveReport is only logged here; unlike the Adili receiver,
                // the record's id is not updated from it.
                Logger.debug("msp", DiagnoseRecordHelper.saveReport(fragment.mContext, fragment.diagnoseRecord) + "   CreateREport->reportInfo:" + fragment.diagnoseRecord.toString());
                return;
            }
            ToastUtils.show(fragment.mContext, R.string.diagnose_report_create_pdf_file_err);
        }
    }
}

/*
 * Receives report-result broadcasts for the Adili emission report fragment and closes its loading
 * dialog. On a successful save it re-enables bottom button 0 and saves the fragment's diagnose
 * record.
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

final class AdiliReportReceiver extends BroadcastReceiver {

    final EmissionReportFragmentForAdili fragment;

    AdiliReportReceiver(EmissionReportFragmentForAdili owner) {
        fragment = owner;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Only the report action with type obd_pdf_adili is handled; other broadcasts leave the
        // loading dialog open.
        if (intent != null && intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result") && "obd_pdf_adili".equals(intent.getStringExtra("reprot_type"))) {
            LoadingDialog.dismissLoading(fragment.mContext);
            // A missing save_result extra counts as failure and shows the PDF-creation error.
            if (intent.getBooleanExtra("save_result", false)) {
                fragment.resetBottomRightEnable(0, true);
                ToastUtils.show(fragment.mContext, R.string.diagnose_report_saved_success);
                long id = DiagnoseRecordHelper.saveReport(fragment.mContext, fragment.diagnoseRecord);
                // A returned -1 leaves the record's id unchanged; any other value becomes its id,
                // e.g. 42 sets id 42.
                if (id != -1) {
                    fragment.diagnoseRecord.setId(id);
                }
                Logger.debug("msp", id + "   CreateREport->reportInfo:" + fragment.diagnoseRecord.toString());
                return;
            }
            ToastUtils.show(fragment.mContext, R.string.diagnose_report_create_pdf_file_err);
        }
    }
}

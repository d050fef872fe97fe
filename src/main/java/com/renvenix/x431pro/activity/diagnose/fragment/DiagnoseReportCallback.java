/*
 * Receives diagnose status events for a BackgroundDiagFragment and mirrors them in its UI.
 * Failures show a toast and exit to the parent. Scanned systems are prepended to the list and
 * drive the progress bar. Status changes update the scanning text, record a success item, or open
 * a vehicle selection dialog. The report upload result shows a QR dialog or an error toast, and
 * resets the bottom-right menu. In this class, only onReportUploaded and the list branch of
 * onStatusChanged check isAdded before using the fragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.workOrder.callback.DiagnoseStatusCallback;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.ReportQrDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class DiagnoseReportCallback implements DiagnoseStatusCallback {
    final BackgroundDiagFragment fragment;

    DiagnoseReportCallback(BackgroundDiagFragment backgrounddiagfragment) {
        fragment = backgrounddiagfragment;
    }

    @Override
    public final void onDiagnoseFailed(int code) {
        Logger.debug("jdoe", (new StringBuilder("diagnoseFailed code:")).append(code).append(" message:").append((String) null).toString());
        // Code 101 and codes other than 100 get different toasts, and 100 gets none. All three
        // paths then dismiss the progress dialog and exit to the parent.
        if (code == 101)
            ToastUtils.showToast(fragment.mContext, "\u6ca1\u6709\u68c0\u6d4b\u5230\u8f66\u8f86\u7cfb\u7edf\u4fe1\u606f");
        else if (code != 100)
            ToastUtils.showToastRes(fragment.mContext, R.string.background_failure);
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        fragment.exitToParent();
    }

    @Override
    public final void onSystemScanned(Intent intent) {
        String s = intent.getStringExtra("systemName");
        int i = intent.getIntExtra("current_point", 0);
        int j = intent.getIntExtra("total_count", 0);
        if (!TextUtils.isEmpty(s)) {
            // New names are inserted at index 0, so the latest system scanned shows first.
            fragment.systemNames.add(0, s);
            fragment.systemAdapter.notifyDataSetChanged();
        }
        // Progress is a percentage of total_count; for example, point 3 of 20 gives 300 / 20 = 15.
        fragment.progressBar.setProgress((i * 100) / j);
        // While carInfoReady is false, vehicle info is handed over once progress reaches 15
        // percent. It is handed over sooner if the vehicle info already has both mileage and
        // latitude.
        if (!fragment.carInfoReady && ((i * 100) / j >= 15 || DiagnoseManager.getInstance().getVehicleInfo() != null && !TextUtils.isEmpty(DiagnoseManager.getInstance().getVehicleInfo().getMileage()) && !TextUtils.isEmpty(DiagnoseManager.getInstance().getVehicleInfo().getLat())))
            BackgroundDiagFragment.onCarInfoReceived(fragment, DiagnoseManager.getInstance().getVehicleInfo());
    }

    @Override
    public final void onReportUploaded(int code, String reportUrl) {
        Logger.info("msp", (new StringBuilder("report:")).append(reportUrl).toString());
        if (!fragment.isAdded())
            return;
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        // Success needs code 0 and a non-empty URL. The QR dialog is built on the parent activity,
        // so with no parent nothing is shown and the menu keeps its state.
        if (code == 0 && !TextUtils.isEmpty(reportUrl)) {
            if (fragment.getActivity().getParent() != null) {
                (new ReportQrDialog(fragment.getActivity().getParent(), reportUrl)).show();
                fragment.resetBottomRightMenu(R.string.clear_fault_code);
            }
        } else {
            ToastUtils.showToastRes(fragment.mContext, R.string.ecology_upload_report_failed_tip);
            fragment.resetBottomRightMenu(R.string.clear_fault_code);
        }
    }

    @Override
    public final void onStatusChanged(Intent intent) {
        // type selects the stage, status separates 0 from other values, and current_point carries
        // a percentage, or -1 in type 1.
        int i = intent.getIntExtra("type", 0);
        int j = intent.getIntExtra("status", 0);
        int k = intent.getIntExtra("current_point", 0);
        String s = intent.getStringExtra("message");
        switch (i) {
        case 2:
            if (j == 0) {
                Logger.info("jdoe", (new StringBuilder("---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u5b89\u88c5\u8f6f\u4ef6..:")).append(k).append("%").toString());
                return;
            } else {
                Logger.info("jdoe", "---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u5b89\u88c5\u6210\u529f");
                return;
            }

        case 3:
            Logger.info("jdoe", (new StringBuilder("---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u6536\u5230\u8f66\u578b\u8f6f\u4ef6\u5217\u8868:")).append(s).toString());
            if (!fragment.isAdded())
                return;
            // Only text containing a comma opens the selection dialog, so a single entry shows
            // nothing. Both dialog listeners receive this callback rather than the fragment.
            if (s.contains(",")) {
                String as[] = s.split(",");
                fragment.dialog = (new android.app.AlertDialog.Builder(fragment.mContext)).setTitle(fragment.mContext.getString(R.string.ecology_select_vehicle)).setItems(as, new VehicleSoftSelectListener(this)).setNegativeButton("\u53d6\u6d88", new VehicleSelectCancelListener(this)).show();
            }
            return;

        case 4:
            if (j == 0) {
                Logger.info("jdoe", "---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u8bc6\u522b\u4e2d");
                return;
            }
            if (1 == j)
                try {
                    // The five getString calls only require these keys to be present. A missing
                    // key throws JSONException, and the success item is then not added.
                    JSONObject jsonobject = new JSONObject(s);
                    jsonobject.getString("vin");
                    jsonobject.getString("brand");
                    jsonobject.getString("model");
                    jsonobject.getString("year");
                    jsonobject.getString("plate");
                    Logger.info("jdoe", (new StringBuilder("---\u8bc6\u522b\u6210\u529f:")).append(jsonobject.toString()).toString());
                    BackgroundDiagFragment.addSuccessItem(fragment, fragment.getString(R.string.get_car_base_info));
                    return;
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            return;

        case 5:
            Logger.info("jdoe", "---\u8bca\u65ad\u4e2d...");
            fragment.scanningText.setText(R.string.system_name);
            fragment.progressBar.setVisibility(View.VISIBLE);
            // This flag lives on the shared DiagnoseManager, not on the fragment.
            DiagnoseManager.getInstance().isNoSystemCheck = true;
            return;

        case 1:
            if (-1 == k)
                Logger.info("jdoe", "---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u5f00\u59cb\u4e0b\u8f7d");
            else if (j == 0)
                Logger.info("jdoe", (new StringBuilder("---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u4e0b\u8f7d\u4e2d..:")).append(k).append("%").toString());
            else
                Logger.info("jdoe", "---\u6536\u5230\u8bca\u65ad\u8fd0\u884c\u72b6\u6001\u4fe1\u606f:\u4e0b\u8f7d\u5b8c\u6210");
            return;

        case 6:
            Logger.info("jdoe", "\u62a5\u544a\u4e0a\u4f20\u4e2d...");
            fragment.scanningText.setText(R.string.ecology_uploading_report_tip);
            return;

        case 7:
            fragment.scanningText.setText(R.string.scan_completed);
            fragment.systemAdapter.finished = true;
            // Type 7 marks the adapter finished and opens the loading dialog that onReportUploaded
            // or onDiagnoseFailed later dismisses.
            fragment.progressDialog = new LoadingDialog(fragment.mContext, false, fragment.getString(R.string.report_show_uploading));
            fragment.progressDialog.show();
            BackgroundDiagFragment.onScanFinished();
            return;

        case 0:
            // This text is replaced at once by one of the two below, depending on status.
            fragment.scanningText.setText(R.string.tv_bluetoothlist_title);
            if (j == 0)
                fragment.scanningText.setText(R.string.bluetooth_state_connecting);
            else
                fragment.scanningText.setText(R.string.bluetooth_state_connect_success);
            return;
        }
    }
}

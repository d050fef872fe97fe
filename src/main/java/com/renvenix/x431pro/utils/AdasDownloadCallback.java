/*
 * AdasManager calls this when the ADAS package download ends. Both outcomes first close the
 * loading dialog. Success then runs the diagnosis entry check for the given activity, and failure
 * shows a toast instead. The method argument is not consulted.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Once the ADAS package is written, ADAS is entered as when the file was already there. */
final class AdasDownloadCallback implements AdasManager.AdasCallback {
    final AdasManager manager;
    final Activity activity;

    AdasDownloadCallback(AdasManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess2(int method) {
        // The dialog belongs to the manager's context, while the entry check needs the activity.
        // The dialog is closed before the entry check starts.
        LoadingDialog.dismissLoading(manager.context);
        DiagnoseManager.getInstance().checkDiagnoseEntry(activity, 2, 0, 10);
    }

    @Override
    public final void onFailure2(int method, int code) {
        LoadingDialog.dismissLoading(manager.context);
        ToastUtils.showToast(manager.context, R.string.download_upgrade_fail);
    }
}

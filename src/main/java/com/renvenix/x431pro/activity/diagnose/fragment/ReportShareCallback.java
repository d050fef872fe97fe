/*
 * Handles the outcome of sharing the Adili emission report: both callbacks close the loading
 * dialog and toast the result, and only a success with code 0 disables bottom button 0.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ReportShareCallback implements ActionCallback {

    final EmissionReportFragmentForAdili fragment;

    ReportShareCallback(EmissionReportFragmentForAdili owner) {
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.module.callback.ActionCallback
    public final void onFailure(int errorCode) {
        // Nothing is shown once the fragment is no longer added to its activity.
        if (fragment.isAdded()) {
            LoadingDialog.dismissLoading(fragment.mContext);
            ToastUtils.show(fragment.mContext, R.string.share_failure);
        }
    }

    @Override // com.renvenix.x431pro.module.callback.ActionCallback
    public final void onSuccess(Bundle result) {
        if (fragment.isAdded()) {
            LoadingDialog.dismissLoading(fragment.mContext);
            // A null bundle or any non-zero code counts as failure, e.g. code 3 shows
            // share_failure.
            if (result == null || result.getInt("code") != 0) {
                ToastUtils.show(fragment.mContext, R.string.share_failure);
                return;
            }
            ToastUtils.show(fragment.mContext, R.string.share_success);
            fragment.resetBottomRightEnable(0, false);
        }
    }
}

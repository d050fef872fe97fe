/*
 * Receives AdasManager results for ADASActivateFragment and drives the rest of the flow. On
 * success code 600019 it shows a toast and starts the package download for the same serial,
 * leaving the loading dialog up. On 600020 it dismisses the dialog and closes the activity.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ActivateResultListener implements AdasManager.AdasCallback {
    final ADASActivateFragment fragment;

    ActivateResultListener(ADASActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess2(int code) {
        if (code == 600019) {
            ToastUtils.showToast(this.fragment.mContext, R.string.adas_activation_success);
            this.fragment.activator.downloadAdasPackage(this.fragment.serialNo);

        }else if (code == 600020){
            LoadingDialog.dismissLoading(this.fragment.mContext);
            this.fragment.getActivity().finish();
        }

    }

    @Override
    public final void onFailure2(int requestCode, int errorCode) {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        // The loading dialog is dismissed on every failure, but an error message is shown only for
        // request code 600019.
        if (requestCode == 600019) {
            ADASActivateFragment.showActivationError(this.fragment, errorCode);
        }
    }
}

/*
 * Handles the OEM service reply. Both paths close the loading dialog first. An error shows a
 * confirm dialog whose message getErrorMessage builds from the code and the fca_remote_tip3 text,
 * with OemErrorConfirmListener as its confirm handler. Success passes the result's OEM buffer to
 * sendSignature.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class OemCallback implements FcaServiceClient.FcaCallback {
    final FcaLoginManager controller;

    public OemCallback(FcaLoginManager controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onError(int code)
    {
        LoadingDialog.dismissLoading(controller.context);
        controller.showDialog(controller.context, R.string.fca_remote_tip2, R.string.btn_confirm, controller.getErrorMessage(code, controller.context.getString(R.string.fca_remote_tip3)), false, new OemErrorConfirmListener(controller));
    }

    @Override
    public final void onSuccess(LoginResult result)
    {
        LoadingDialog.dismissLoading(controller.context);
        controller.sendSignature(result.getOemBuffer());
    }
}

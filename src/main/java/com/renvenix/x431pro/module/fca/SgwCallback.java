/*
 * Handles the SGW challenge reply. Errors are handled as in OemCallback: the loading dialog closes
 * and a confirm dialog built by getErrorMessage and handled by OemErrorConfirmListener is shown.
 * On success the SGW challenge response goes to sendSignature first, then remote message "1" is
 * sent.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class SgwCallback implements FcaServiceClient.FcaCallback {
    final FcaLoginManager controller;

    public SgwCallback(FcaLoginManager controller)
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
        controller.sendSignature(result.getSgwChallengeResponse());
        FcaLoginManager.sendRemoteMessage("1");
    }
}

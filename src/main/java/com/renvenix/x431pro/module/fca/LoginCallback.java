/*
 * Relays the FCA login service outcome to FcaLoginManager: both paths first close the loading
 * dialog, then an error code goes to handleError and a LoginResult to handleResult.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class LoginCallback implements FcaServiceClient.FcaCallback {
    final FcaLoginManager controller;

    LoginCallback(FcaLoginManager controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onError(int code)
    {
        LoadingDialog.dismissLoading(controller.context);
        controller.handleError(code);
    }

    @Override
    public final void onSuccess(LoginResult result)
    {
        LoadingDialog.dismissLoading(controller.context);
        controller.handleResult(result);
    }
}

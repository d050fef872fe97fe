package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Closes the loading dialog first on both paths. Error codes go to handleError and results go to
 * handleResult.
 */
final class LoginCallback implements FcaServiceClient.FcaCallback {
    final FcaLoginManager controller;

    LoginCallback(FcaLoginManager paramFcaLoginSession)
    {
        this.controller = paramFcaLoginSession;
    }

    @Override
    public final void onError(int paramInt)
    {
        LoadingDialog.dismissLoading(controller.context);
        controller.handleError(paramInt);
    }

    @Override
    public final void onSuccess(LoginResult paramLoginResult)
    {
        LoadingDialog.dismissLoading(controller.context);
        controller.handleResult(paramLoginResult);
    }
}

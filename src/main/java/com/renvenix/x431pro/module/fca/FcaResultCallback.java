/*
 * Login task callback that closes the loading dialog, then hands the outcome to FcaLogicUtils: an
 * error code goes to notifyError and a session goes to sendSession.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class FcaResultCallback implements FcaLoginTask.FcaLoginCallback {
    final FcaLogicUtils logicUtils;

    FcaResultCallback(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onError(int code) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        this.logicUtils.notifyError(code);
    }

    @Override
    public final void onSuccess(FcaSessionInfo fcaSessionInfo) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        this.logicUtils.sendSession(fcaSessionInfo);
    }
}

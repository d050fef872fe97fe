/*
 * Logs a login result. On success it sends login info with mode 1 and the stored region. On
 * failure it reports error -1 and sends remote message "1".
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class LoginResultHandler implements FcaTestLogger.LoginListener {
    final LoginButtonListener listener;

    LoginResultHandler(LoginButtonListener loginButtonListener) {
        this.listener = loginButtonListener;
    }

    @Override
    public final void onLogin(boolean success) {
        this.listener.logicUtils.sendLog("登录结果:".concat(String.valueOf(success)));
        if (success) {
            this.listener.logicUtils.sendLoginInfo(1, this.listener.logicUtils.region);
        } else {
            this.listener.logicUtils.notifyError(-1);
            FcaLogicUtils.sendRemoteMessage("1");
        }
        // Runs after either branch, so the loading dialog closes whatever the result.
        LoadingDialog.dismissLoading(this.listener.logicUtils.context);
    }
}

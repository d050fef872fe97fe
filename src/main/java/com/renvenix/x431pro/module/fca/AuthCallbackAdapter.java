/*
 * Passes a login result from FcaTestLogger back to FcaLoginManager. It closes the loading dialog
 * and sends login command 0, whatever the boolean result was.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class AuthCallbackAdapter implements FcaTestLogger.OnLoginListener {
    final FcaLoginManager manager;

    public AuthCallbackAdapter(FcaLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginResult(boolean rspBytes) {
        LoadingDialog.dismissLoading(manager.context);
        manager.sendLoginCommand(0);

    }

}

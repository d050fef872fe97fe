/*
 * Closes the loading dialog and then sends status 0, whether success is true or false.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class TrackListener implements FcaTestLogger.LoginListener {
    final FcaLogicUtils logic;

    public TrackListener(FcaLogicUtils logic) {
        this.logic = logic;
    }

    @Override
    public final void onLogin(boolean success) {
        LoadingDialog.dismissLoading(this.logic.context);
        this.logic.sendStatus(0);
    }
}

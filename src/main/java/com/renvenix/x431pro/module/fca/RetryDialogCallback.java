/*
 * Dialog callback where confirming reopens the login dialog and skipping sends login info with
 * mode 2 and the currently stored region.
 */
package com.renvenix.x431pro.module.fca;

final class RetryDialogCallback implements FcaLogicUtils.DialogCallback {
    final FcaLogicUtils logicUtils;

    RetryDialogCallback(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onConfirm() {
        this.logicUtils.showLoginDialog();
    }

    @Override
    public final void onSkip() {
        this.logicUtils.sendLoginInfo(2, this.logicUtils.region);
    }
}

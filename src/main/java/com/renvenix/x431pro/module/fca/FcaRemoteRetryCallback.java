/*
 * Error dialog callback for FcaRemoteCallback: confirming sends remote message "-1" and finishes
 * the session through the shared FcaLogicUtils, and skipping does nothing.
 */
package com.renvenix.x431pro.module.fca;

final class FcaRemoteRetryCallback implements FcaLogicUtils.DialogCallback {
    final FcaRemoteCallback callback;

    FcaRemoteRetryCallback(FcaRemoteCallback fcaRemoteCallback) {
        this.callback = fcaRemoteCallback;
    }

    @Override
    public final void onConfirm() {
        FcaLogicUtils.sendRemoteMessage("-1");
        this.callback.logicUtils.finishSession();
    }

    @Override
    public final void onSkip() {
    }
}

/*
 * Error dialog callback for FcaSgwCallback: confirming sends remote message "-1" and finishes the
 * session through the FcaLogicUtils reached via the callback, and skipping does nothing.
 */
package com.renvenix.x431pro.module.fca;

final class FcaSgwRetryCallback implements FcaLogicUtils.DialogCallback {
    final FcaSgwCallback callback;

    FcaSgwRetryCallback(FcaSgwCallback fcaSgwCallback) {
        this.callback = fcaSgwCallback;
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

package com.renvenix.x431pro.module.fca;

/** Confirming a refused gateway service call tells the remote side ("-1") and ends the diagnosis. */
final class OemErrorConfirmListener implements FcaLoginManager.LoginDialogCallback {
    final FcaLoginManager controller;

    OemErrorConfirmListener(FcaLoginManager controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm() {
        FcaLoginManager.sendRemoteMessage("-1");
        controller.transport.finishDiagnose();
    }

    @Override
    public void onSkip() {
    }
}

package com.renvenix.x431pro.module.fca;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final FcaLoginManager controller;

    ConfirmClickListener(FcaLoginManager controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view)
    {
        // The selection is copied before the dialog is dismissed and cleared. After the reference
        // is set to null, region can no longer be read.
        controller.state = controller.loginDialog.region;
        controller.loginDialog.dismiss();
        controller.loginDialog = null;
        controller.sendLoginResult(3, controller.state);
        FcaLoginManager.sendRemoteMessage("1");
    }
}

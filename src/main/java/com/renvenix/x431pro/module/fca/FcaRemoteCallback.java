/*
 * Handles a login task whose success payload is the OEM buffer. Both paths first close the loading
 * dialog. On success the buffer is forwarded as response data, and on failure an error dialog is
 * shown.
 */
package com.renvenix.x431pro.module.fca;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class FcaRemoteCallback implements FcaLoginTask.FcaLoginCallback {
    final FcaLogicUtils logicUtils;

    public FcaRemoteCallback(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onError(int code) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        Context context = this.logicUtils.context;
        int titleId = R.string.fca_remote_tip2;
        int buttonId = R.string.btn_confirm;
        // The dialog text comes from resolveErrorText, given the error code and the
        // fca_remote_tip3 string. The dialog is shown with false as its fifth argument, and
        // FcaRemoteRetryCallback handles the confirm.
        this.logicUtils.showDialog(context, titleId, buttonId, this.logicUtils.resolveErrorText(code, this.logicUtils.context.getString(R.string.fca_remote_tip3)), false, new FcaRemoteRetryCallback(this));
    }

    @Override
    public final void onSuccess(FcaSessionInfo fcaSessionInfo) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        this.logicUtils.sendResponseData(fcaSessionInfo.getOemBuffer());
    }
}

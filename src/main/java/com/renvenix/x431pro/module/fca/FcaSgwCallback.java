/*
 * Handles a login task whose success payload is getSgwChallengeResponse. Success closes the
 * loading dialog, forwards that value and sends remote message "1". Failure shows an error dialog.
 */
package com.renvenix.x431pro.module.fca;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class FcaSgwCallback implements FcaLoginTask.FcaLoginCallback {
    final FcaLogicUtils logicUtils;

    public FcaSgwCallback(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onError(int code) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        Context context = this.logicUtils.context;
        int titleId = R.string.fca_remote_tip2;
        int buttonId = R.string.btn_confirm;
        // Same dialog as in FcaRemoteCallback, but FcaSgwRetryCallback handles the confirm.
        this.logicUtils.showDialog(context, titleId, buttonId, this.logicUtils.resolveErrorText(code, this.logicUtils.context.getString(R.string.fca_remote_tip3)), false, new FcaSgwRetryCallback(this));
    }

    @Override
    public final void onSuccess(FcaSessionInfo fcaSessionInfo) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        this.logicUtils.sendResponseData(fcaSessionInfo.getSgwChallengeResponse());
        // Sent only after the response data and never on the error path.
        FcaLogicUtils.sendRemoteMessage("1");
    }
}

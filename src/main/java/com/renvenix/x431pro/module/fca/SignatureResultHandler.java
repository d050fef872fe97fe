/*
 * Closes the loading dialog, then forwards a non-null signature through sendSignature. A null
 * signature is logged and reported as status 2.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class SignatureResultHandler implements FcaTestLogger.SignatureListener {
    final FcaLogicUtils logicUtils;

    public SignatureResultHandler(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onSignature(byte[] signature) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        // An empty but non-null array still goes to sendSignature.
        if (signature != null) {
            this.logicUtils.sendSignature(signature);
            return;
        }
        this.logicUtils.sendLog("******请求签名证书1失败  FCA返回数据为空 **********");
        this.logicUtils.sendStatus(2);
    }
}

/*
 * Handles a signing result for FcaLogicUtils. It always closes the loading dialog first. A
 * non-null signature is then forwarded as a framed feedback packet; a null one is logged and
 * answered with status 2.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class SignatureResultListener implements FcaTestLogger.SignatureListener {
    final FcaLogicUtils logic;

    public SignatureResultListener(FcaLogicUtils logic) {
        this.logic = logic;
    }

    @Override
    public final void onSignature(byte[] signature) {
        LoadingDialog.dismissLoading(this.logic.context);
        if (signature != null) {
            this.logic.sendSignature(signature);
            return;
        }
        this.logic.sendLog("******请求签名证书2 失败  FCA返回数据为空 **********");
        this.logic.sendStatus(2);
    }
}

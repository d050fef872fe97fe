/*
 * Receives certificate bytes: it closes the loading dialog, then passes a non-null certificate to
 * sendSignature, or logs the failure and sends login command 2.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class BytesCallback implements FcaTestLogger.OnBytesListener {
    final FcaLoginManager controller;

    public BytesCallback(FcaLoginManager controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onBytes(byte[] certificate)
    {
        LoadingDialog.dismissLoading(controller.context);
        if (certificate != null)
        {
            controller.sendSignature(certificate);
            return;
        }
        controller.logMessage("******请求签名证书1失败  FCA返回数据为空 **********");
        controller.sendLoginCommand(2);
    }
}

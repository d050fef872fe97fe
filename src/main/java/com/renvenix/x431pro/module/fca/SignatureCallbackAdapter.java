/*
 * Receives the signed bytes from SignatureTask and closes the loading dialog. It frames non-null
 * bytes back to the diagnosis with sendSignature; on null, which follows an exception or an empty
 * service answer, it logs and sends login command 2.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class SignatureCallbackAdapter implements FcaTestLogger.OnBytesListener {
    final FcaLoginManager manager;

    public SignatureCallbackAdapter(FcaLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBytes(byte[] frames) {
        LoadingDialog.dismissLoading(manager.context);
        if (null != frames) {
            manager.sendSignature(frames);
        } else {
            manager.logMessage("******请求签名证书2 失败  FCA返回数据为空 **********");
            manager.sendLoginCommand(2);
        }

    }

}

/*
 * A worker-thread task that sends the challenge bytes to the service for signing and posts the
 * answer to the owner's handler. It needs owner.config from an earlier LoginTask; if that is
 * missing, the access throws and the failure task is posted.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

/**
 * 发送请求签名证书的数据frame给网络
  */
public final class SignatureTask implements Runnable {
    final FcaTestLogger owner;
    final byte[] requestBytes;
    final FcaTestLogger.OnBytesListener callback;

    public SignatureTask(FcaTestLogger owner, byte[] requestBytes, final FcaTestLogger.OnBytesListener callback) {
        this.owner = owner;
        this.requestBytes = requestBytes;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            final byte[] bytes = owner.config.client
                    .signChallenge(requestBytes);
            if (null != bytes) {
                owner.writeLog("******请求签名证书2 FCA返回数据**********："
                        + ByteHexHelper.bytesToHexString(bytes));
            }
            // Null bytes are still delivered, two seconds later, and the null check is left to the
            // listener.
            owner.handler.postDelayed(new SignatureDeliveryTask(this, bytes), 2000);
        } catch (Exception e) {
            owner.handler.post(new SignatureFailureTask(this));
            owner.writeLog("getAuthenticatedDiagnosticSignature  err:" + e.toString());
            e.printStackTrace();
        }
    }
}

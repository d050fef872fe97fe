/*
 * Signs the certificate request stored on the shared client. It fills each frame's signature from
 * computeSignature with the given requests, sends the whole request through the connector's
 * signRequest, and posts the reply on the client's handler. A thrown exception posts SignFailTask
 * with null. A null reply still goes to SignSuccessTask, so callbacks must treat null as failure.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;

public final class SignRequestTask implements Runnable {
    final FcaTestLogger client;

    final ArrayList requests;

    final FcaTestLogger.SignatureListener callback;

    public SignRequestTask(FcaTestLogger client, ArrayList requests, FcaTestLogger.SignatureListener callback) {
        this.client = client;
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte[] response;
        // With no stored request or no frames, the code skips to the log line at the end and no
        // callback runs.
        if (this.client.certificateRequest != null && this.client.certificateRequest.frames != null) {
            for (int index = 0; index < this.client.certificateRequest.frames.length; index++) {
                // Each frame gets the signature computed for its index. This overwrites the frames
                // held on the client, so a later run re-signs the same objects.
                this.client.certificateRequest.frames[index].signature = FcaTestLogger.computeSignature(this.client, index, this.requests);
            }
            try {
                response = this.client.connector.signRequest(this.client.certificateRequest);
                // The reply is logged as hex only when it is present.
                if (response != null) {
                    StringBuilder stringBuilder = new StringBuilder("******请求签名证书1 FCA返回数据**********：");
                    stringBuilder.append(ByteHexHelper.bytesToHexString(response));
                    this.client.writeLog(stringBuilder.toString());
                }
                this.client.handler.post(new SignSuccessTask(this, response));
                return;
            } catch (Exception exception) {
                this.client.writeLog("getAuthenticatedDiagnosticCertificate  err:" + exception.toString());
                this.client.handler.post(new SignFailTask(this));
                exception.printStackTrace();
                return;
            }
        }
        this.client.writeLog(" 变量 authenticatedDiagnosticCertificateRequest 为空");
    }
}

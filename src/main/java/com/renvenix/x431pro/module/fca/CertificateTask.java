/*
 * A worker-thread task that fills the certificate request held by the owner with the ECU answers,
 * asks the service for the signed certificate and posts the outcome to the owner's handler. It
 * needs certRequest from an earlier FrameRequestTask and owner.config from LoginTask.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;

/**
 * 发送请求签名证书的数据frame给网络
  */
public final class CertificateTask implements Runnable {
    final FcaTestLogger owner;
    final ArrayList certificateList;
    final FcaTestLogger.OnBytesListener callback;

    public CertificateTask(FcaTestLogger owner, ArrayList certificateList, final FcaTestLogger.OnBytesListener callback) {
        this.owner = owner;
        this.certificateList = certificateList;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Without a request or its key entries the task only logs and returns, and no callback is
        // posted on this path.
        if (owner.certRequest != null
                && owner.certRequest.keyEntries != null) {
            for (int i = 0; i < owner.certRequest.keyEntries.length; i++) {
                // Entry i gets the answer that getEcuResponse builds for index i from the list.
                owner.certRequest.keyEntries[i].response = FcaTestLogger
                        .getEcuResponse(owner, i, certificateList);
            }
        } else {
            owner.writeLog(" 变量 authenticatedDiagnosticCertificateRequest 为空");
            return;
        }
        try {
            byte[] bytes = owner.config.client
                    .fetchCertificate(owner.certRequest);
            if (null != bytes) {
                owner.writeLog("******请求签名证书1 FCA返回数据**********："
                        + ByteHexHelper.bytesToHexString(bytes));
            }
            // The bytes, which may be null, reach the callback one second later through the
            // handler. An exception posts the failure task at once instead.
            owner.handler.postDelayed(new CertificateDeliveryTask(this, bytes), 1000);
        } catch (Exception e) {
            owner.writeLog("getAuthenticatedDiagnosticCertificate  err:" + e.toString());
            owner.handler.post(new CertificateFailureTask(this));
            e.printStackTrace();
        }
    }


}

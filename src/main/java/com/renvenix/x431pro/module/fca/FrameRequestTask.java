/*
 * A worker-thread task that asks the service to build the certificate request for a VIN and
 * culture. It stores the request in owner.certRequest for CertificateTask and posts success or
 * failure to the owner's handler.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.module.fcalogin.soap.Language;

/**
 * 获取frame的任务
  */
public final class FrameRequestTask implements Runnable {
    /**
     * Needs a previous LoginTask to have set owner.config. Without it the access throws
     * and the failure task is posted.
     */
    final FcaTestLogger owner;
    final String vin;
    final String cultureInfo;
    final FcaTestLogger.OnFramesListener callback;

    public FrameRequestTask(FcaTestLogger owner, String vin, String cultureInfo, final FcaTestLogger.OnFramesListener callback) {
        this.owner = owner;
        this.vin = vin;
        this.cultureInfo = cultureInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            owner.writeLog("子模式4 步骤2 vin:" + vin + " cultureInfo:" + cultureInfo);
            // The request is stored on the shared owner, so a later requestFrames replaces the
            // request that requestCertificate will fill.
            owner.certRequest = owner.config.client
                    .buildCertificateRequest(vin, new Language(cultureInfo));
            owner.handler.post(new FrameRequestSuccessTask(this));
        } catch (Exception e) {
            owner.writeLog("子模式4 请求服务器返回的 frames err:" + e.toString());
            // Posted without delay, like the success task above.
            owner.handler.post(new FrameRequestFailureTask(this));
            e.printStackTrace();
        }
    }
}

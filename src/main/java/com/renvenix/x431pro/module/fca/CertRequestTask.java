/*
 * Fetches a diagnostic certificate request for a VIN and culture through the client's connector
 * and stores it on the shared client as certificateRequest. It then posts the outcome on the
 * client's handler: CertSuccessTask hands over the frames, CertFailTask hands over null.
 * SignRequestTask reads the same stored certificateRequest, so signing does nothing until a
 * request has been stored.
 */
package com.renvenix.x431pro.module.fca;

import app.cybersecurity.Culture;

public final class CertRequestTask implements Runnable {
    final FcaTestLogger client;

    final String vin;

    final String cultureInfo;

    final FcaTestLogger.FrameListener callback;

    public CertRequestTask(FcaTestLogger client, String vin, String cultureInfo, FcaTestLogger.FrameListener callback) {
        this.client = client;
        this.vin = vin;
        this.cultureInfo = cultureInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.client.writeLog("子模式4 欧洲FCA gADCR getAuthenticatedDiagnosticCertificateRequest vin:" + this.vin + " cultureInfo:" + this.cultureInfo);
            // The result is kept on the client rather than passed along, because CertSuccessTask
            // and SignRequestTask both read it from there.
            this.client.certificateRequest = this.client.connector.getCertificate(this.vin, new Culture(this.cultureInfo));
            StringBuilder stringBuilder = new StringBuilder("子模式4 请求服务器返回的 frames length:");
            // If frames is null, reading its length throws here, and the catch reports that as a
            // failure.
            stringBuilder.append(this.client.certificateRequest.frames.length);
            this.client.writeLog(stringBuilder.toString());
            // Callbacks run wherever the client's handler runs them, not on this thread.
            this.client.handler.post(new CertSuccessTask(this));
            return;
        } catch (Exception exception) {
            this.client.writeLog("子模式4 请求服务器返回的 frames err:" + exception.toString());
            this.client.handler.post(new CertFailTask(this));
            exception.printStackTrace();
            return;
        }
    }
}

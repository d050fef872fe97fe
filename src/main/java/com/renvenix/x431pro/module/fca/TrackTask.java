/*
 * Sends the response data through the connector's trackResponse and then logs out, posting
 * TrackSuccessTask or TrackFailTask on the client's handler. Logout runs only after trackResponse
 * returns, and an exception from either call takes the failure path.
 */
package com.renvenix.x431pro.module.fca;

public final class TrackTask implements Runnable {
    final FcaTestLogger client;

    final byte[] data;

    final FcaTestLogger.LoginListener callback;

    public TrackTask(FcaTestLogger client, byte[] data, FcaTestLogger.LoginListener callback) {
        this.client = client;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.client.connector.trackResponse(this.data);
            this.client.connector.logout();
            this.client.handler.post(new TrackSuccessTask(this));
            return;
        } catch (Exception exception) {
            // The failure task is posted before the error is logged here, so its callback may run
            // before this log line is written.
            this.client.handler.post(new TrackFailTask(this));
            this.client.writeLog("trackResponse  err:" + exception.toString());
            exception.printStackTrace();
            return;
        }
    }
}

/*
 * Runs on the UI thread. For a 2xx status it passes the body text to onSuccess; otherwise it
 * reports error -10 with the body text as the message.
 */
package com.renvenix.x431pro.activity.info;

import okhttp3.Response;

/**
 * 执行请求成功的回调
 */
final class ResponseRunnable implements Runnable {
    final HttpResponseCallback callback;
    final Response response;
    final String result;

    ResponseRunnable(HttpResponseCallback callback, Response response, String result) {
        this.callback = callback;
        this.response = response;
        this.result = result;
    }

    @Override
    public final void run() {
        String msg = "";
        try {
            // An exception thrown from the success chain is caught and also reported as -10 with
            // its message.
            if (response.isSuccessful()) {
                callback.callback.onSuccess(result);
                return;
            } else {
                msg = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = e.getMessage();
        }
        callback.callback.onError(-10, msg);
    }
}

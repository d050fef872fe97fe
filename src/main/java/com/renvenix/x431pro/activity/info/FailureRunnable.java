/*
 * Delivers a network failure on the UI thread to the callback held by HttpResponseCallback, as
 * error -10 with the IOException's message.
 */
package com.renvenix.x431pro.activity.info;

import java.io.IOException;

/**
 * 执行请求失败的回调
 */
final class FailureRunnable implements Runnable {
    final HttpResponseCallback callback;
    final IOException exception;

    FailureRunnable(HttpResponseCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        callback.callback.onError(-10, exception.getMessage());
    }
}

/*
 * Posted to the WebView on pre-API-19 devices so the owner's callback receives a null result.
 */
package com.renvenix.x431pro.activity;

final class JsNullResultRunnable implements Runnable {
    final JsEvaluateRunnable owner;

    JsNullResultRunnable(JsEvaluateRunnable jsEvaluateRunnable) {
        this.owner = jsEvaluateRunnable;
    }

    @Override
    public final void run() {
        this.owner.callback.onReceiveValue(null);
    }
}

/*
 * Runs on the WebView's thread to hand the captured script result to the callback of the
 * originating JsEvaluateRunnable.
 */
package com.renvenix.x431pro.activity;

final class JsResultDispatchRunnable implements Runnable {
    final JsResultCallback owner;
    final String value;

    JsResultDispatchRunnable(JsResultCallback jsResultCallback, String value) {
        this.owner = jsResultCallback;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.owner.callback.onReceiveValue(this.value);
    }
}

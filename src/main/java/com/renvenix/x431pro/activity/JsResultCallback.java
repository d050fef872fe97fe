/*
 * Receives evaluateJavascript's result. When the owner has a callback, it posts the result to the
 * WebView's thread through JsResultDispatchRunnable.
 */
package com.renvenix.x431pro.activity;

import android.webkit.ValueCallback;

final class JsResultCallback implements ValueCallback {
    final JsEvaluateRunnable owner;

    JsResultCallback(JsEvaluateRunnable jsEvaluateRunnable) {
        this.owner = jsEvaluateRunnable;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        if (this.owner.callback != null) {
            this.owner.fragment.webView.post(new JsResultDispatchRunnable(this, result));
        }
    }
}

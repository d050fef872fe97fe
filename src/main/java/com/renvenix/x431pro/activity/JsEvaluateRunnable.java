/*
 * Runs a JavaScript string in the fragment's WebView and hands the outcome to an optional
 * ValueCallback. From API 19 on, evaluateJavascript returns the result through JsResultCallback.
 * On earlier versions the script is loaded as a URL, and the callback later receives null by way
 * of a posted runnable.
 */
package com.renvenix.x431pro.activity;

import android.os.Build;
import android.webkit.ValueCallback;

final class JsEvaluateRunnable implements Runnable {
    final ValueCallback callback;
    final NormalWebFragment fragment;
    final String script;

    JsEvaluateRunnable(NormalWebFragment normalWebFragment, String script, ValueCallback valueCallback) {
        this.fragment = normalWebFragment;
        this.script = script;
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 19) {
            this.fragment.webView.evaluateJavascript(this.script, new JsResultCallback(this));
            return;
        }
        // Older WebViews cannot return a result, so the callback receives null
        this.fragment.webView.loadUrl(this.script);
        if (this.callback != null) {
            this.fragment.webView.post(new JsNullResultRunnable(this));
        }
    }
}

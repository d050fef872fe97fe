/*
 * Forwards WebView load progress to the activity's progressHandler as message 2 carrying the
 * progress value, which that handler applies to the progress bar.
 */
package com.renvenix.x431pro.module.ad;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class AdWebChromeClient extends WebChromeClient {
    final ADShowActivity activity;

    AdWebChromeClient(ADShowActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.smtt.sdk.WebChromeClient
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        this.activity.progressHandler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
    }
}

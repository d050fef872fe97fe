// Stand-in for the Tencent X5 chrome client: Android's own WebChromeClient, handing on the X5 form of its callbacks.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public final void onProgressChanged(android.webkit.WebView view, int progress) {
        if (view instanceof WebView) {
            onProgressChanged((WebView) view, progress);
        }
    }

    public void onProgressChanged(WebView view, int progress) {
    }
}

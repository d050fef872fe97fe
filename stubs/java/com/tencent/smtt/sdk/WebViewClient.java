// Stand-in for the Tencent X5 web view client: Android's own WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}

/*
 * Shows a URL in a dialog whose WebView has JavaScript enabled, with a progress spinner and an
 * optional message layered above it. An inner client changes the loading view's visibility when a
 * page finishes and forwards each callback to the caller's WebViewClient. The view is built in
 * onCreate, so setLoadingMessage must be called before the dialog is shown, and load only works
 * after that.
 */
package com.zenmeno.adlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebDialog extends Dialog {
    private String url;
    /**
     * Receives every forwarded callback. If it is null, onCreate replaces it with a plain
     * WebViewClient, so forwarding never hits a null client.
     */
    private WebViewClient userClient;
    private WebView webView;
    private String loadingMessage;
    private LinearLayout loadingView;

    public WebDialog(Context context, String url, WebViewClient webviewclient) {
        super(context);
        this.url = url;
        userClient = webviewclient;
    }

    /**
     * Exceptions from the base dismiss, for example when the host window is already gone, are
     * swallowed so closing never crashes the caller.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exception) {
        }
    }

    /**
     * Does nothing until onCreate has created the WebView. Call it after show().
     */
    public void load() {
        if (webView != null)
            webView.loadUrl(url);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RelativeLayout relativelayout = new RelativeLayout(getContext());
        relativelayout.setBackgroundColor(-1);
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if (userClient == null)
            userClient = new WebViewClient();
        // The internal client is installed rather than userClient, so the loading view can be
        // updated before each callback is passed on.
        webView.setWebViewClient(new DialogWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(-1, -1);
        relativelayout.addView(webView, webViewParams);
        Context context = getContext();
        loadingView = new LinearLayout(context);
        ProgressBar progressbar = new ProgressBar(context);
        int i = DisplayUtils.dip2px(context, 30F);
        android.widget.LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(i, i);
        loadingView.addView(progressbar, progressParams);
        // The message is read only here, so a later setLoadingMessage call has no visible effect.
        if (loadingMessage != null) {
            TextView textview = new TextView(context);
            android.widget.LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
            textParams.leftMargin = DisplayUtils.dip2px(context, 5F);
            textParams.gravity = 16;
            textview.setText(loadingMessage);
            loadingView.addView(textview, textParams);
        }
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(-2, -2);
        loadingParams.addRule(13);
        // The loading view is added after the WebView, so it is drawn over the page while loading.
        relativelayout.addView(loadingView, loadingParams);
        addContentView(relativelayout, new android.widget.FrameLayout.LayoutParams(-1, -1));
    }

    public void setLoadingMessage(String s) {
        loadingMessage = s;
    }

    private class DialogWebViewClient extends WebViewClient {
        public void onPageFinished(WebView webview, String s) {
            // The null check covers callbacks that arrive before or without the view having been
            // built, and the change applies after every finished page, including redirects.
            if (loadingView != null)
                loadingView.setVisibility(8);
            userClient.onPageFinished(webview, s);
        }

        public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
            userClient.onPageStarted(webview, s, bitmap);
        }

        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            userClient.onReceivedError(webview, errorCode, description, failingUrl);
        }

        public boolean shouldOverrideUrlLoading(WebView webview, String s) {
            return userClient.shouldOverrideUrlLoading(webview, s);
        }
    }
}

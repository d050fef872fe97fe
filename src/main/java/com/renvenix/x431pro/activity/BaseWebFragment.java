package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A page that shows web content: the subclass loads its content into the page's web view. */
public abstract class BaseWebFragment extends BaseFragment {
	public WebView webView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				BaseWebFragment.this.onPageFinished(view, url);
			}
		});
		loadWebContent(webView);
		return webView;
	}

	public abstract void loadWebContent(WebView webView);

	public void onPageFinished(WebView view, String url) {
	}
}

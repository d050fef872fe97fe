package com.renvenix.x431pro.activity;

final class WebTitleCallback implements WebViewHelper.UrlListener {
	private final NormalWebFragment a;
	
	WebTitleCallback(NormalWebFragment fragment) {
		this.a = fragment;
	}

	@Override
	public final void onUrlChanged(String url) {
		// currentUrl is set before the page is loaded again.
		a.currentUrl = url;
		a.loadInitialUrl();
	}
}

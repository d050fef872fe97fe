package com.renvenix.x431pro.activity;

/** Web page helpers shared by the web screens. */
public final class WebViewHelper {
	public interface UrlListener {
		void onUrlChanged(String url);
	}
}

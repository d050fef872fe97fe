/*
 * Builds a vertical page with a JavaScript-enabled web view filling the space above a bottom
 * layout, and forwards page-finished events to the onPageFinished hook. The subclass supplies the
 * content in loadWebContent; the key, timeout and activity result hooks do nothing by default.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/** A page that shows web content: the subclass loads its content into the page's web view. */
public abstract class BaseWebFragment extends BaseFragment {
	public WebView webView;
	/** The page's own bottom menu under the web view, hidden until a subclass fills it. */
	public LinearLayout bottomLayout;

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
		// Runs before bottomLayout is created, so on first creation a subclass must not touch
		// bottomLayout from loadWebContent.
		loadWebContent(webView);
		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 gives the web view all the height the bottom layout leaves
		// free.
		page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		bottomLayout = new LinearLayout(getActivity());
		bottomLayout.setVisibility(View.GONE);
		page.addView(bottomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return page;
	}

	public abstract void loadWebContent(WebView webView);

	public void onPageFinished(WebView view, String url) {
	}

	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	public long getTimeout() {
		return 0;
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

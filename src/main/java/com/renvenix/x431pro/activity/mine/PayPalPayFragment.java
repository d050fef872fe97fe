/*
 * Shows a WebView with JavaScript enabled that loads the checkout URL passed under "URL" in the
 * bundle or arguments, and keeps every followed link in the same view. An empty or missing URL
 * shows an error toast and pops the back stack instead.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** Shows the PayPal checkout page of an order (URL argument). */
public class PayPalPayFragment extends BaseFragment {
	private WebView webView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.payment);
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		String url = args == null ? null : args.getString("URL");
		if (TextUtils.isEmpty(url)) {
			ToastUtils.show(mContext, R.string.mine_error_paypal);
			getFragmentManager().popBackStack();
			return;
		}
		webView.loadUrl(url);
	}

	@Override
	public void onDestroyView() {
		// The WebView is destroyed with its view; a new one is built in onCreateFragmentView.
		webView.destroy();
		super.onDestroyView();
	}
}

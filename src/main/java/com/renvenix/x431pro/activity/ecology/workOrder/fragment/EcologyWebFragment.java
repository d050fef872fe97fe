/*
 * Shows a web address in a plain web view; callers put the address into the arguments with
 * createArgs.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.activity.BaseFragment;

/** A workshop web page (reception, work order) in a web view. */
public class EcologyWebFragment extends BaseFragment {

	public static Bundle createArgs(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		return bundle;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// JavaScript is turned on for these pages.
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this view instead of leaving for a browser.
		webView.setWebViewClient(new WebViewClient());
		// With no arguments, the view stays blank.
		if (getArguments() != null) {
			webView.loadUrl(getArguments().getString("url"));
		}
		return webView;
	}
}

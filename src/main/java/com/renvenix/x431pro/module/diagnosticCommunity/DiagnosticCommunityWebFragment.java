package com.renvenix.x431pro.module.diagnosticCommunity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.activity.BaseFragment;

/** The community page in a web view. */
public class DiagnosticCommunityWebFragment extends BaseFragment {

	public static Bundle createArguments(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		return bundle;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		if (getArguments() != null) {
			webView.loadUrl(getArguments().getString("url"));
		}
		return webView;
	}
}

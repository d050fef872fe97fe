/*
 * Builds a bare WebView and, when the fragment's bundle carries a "detailId", loads the server's
 * message/detail page with that id URL-encoded as appMsgId. With no bundle or no id the view stays
 * blank. The plain WebViewClient keeps followed links inside this view.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseDfpvAction;

/** The detail page of one message of the message centre, by its detailId. */
public class MyMessageDetailFragment extends BaseFragment {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(mContext);
		webView.setWebViewClient(new WebViewClient());
		Bundle args = getBundle();
		String detailId = args == null ? null : args.getString("detailId");
		if (detailId != null) {
			webView.loadUrl(BaseDfpvAction.getServerRoot() + "message/detail?appMsgId=" + android.net.Uri.encode(detailId));
		}
		return webView;
	}
}

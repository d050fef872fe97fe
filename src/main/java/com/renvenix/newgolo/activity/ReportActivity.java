/*
 * Shows the page named by the "urlpath" extra in a JavaScript-enabled WebView with both navigation
 * buttons hidden. A hint view is visible while a page loads, and the URL of the latest page
 * started is kept in currentPath. The back key steps back through the WebView's history before
 * leaving the activity.
 */
package com.renvenix.newgolo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvenix.golo3.message.BaseActivity;
import com.renvenix.golo3.message.R;

public class ReportActivity extends BaseActivity {
	public static final String TAG = "ReportActivity";
	private WebView webView;
	private TextView hit;
	private String rootPath;
	private String currentPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.report_info);

		InitView();

		String path = getIntent().getStringExtra("urlpath");
		rootPath = path;

		// An empty or missing extra leaves the WebView blank, while the title and hidden buttons
		// stay.
		if (!TextUtils.isEmpty(rootPath))
			webView.loadUrl(rootPath);

	}

	private void InitView() {
		ivRightNav.setVisibility(View.GONE);
		ivLeftNav.setVisibility(View.GONE);
		setTitel(getString(R.string.report_title));
		webView = (WebView) findViewById(R.id.report_web);
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		hit = (TextView) findViewById(R.id.report_hit);
	}

	class CustomWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Set on every page start, including redirects and history steps, so it holds the last
			// page requested.
			currentPath = url;
			Log.i(TAG, "currentPath:" + currentPath);
			hit.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hit.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	public void leftNavClick() {
	}

	@Override
	public void rightNavClick() {
	}

	@Override
	public void onBackPressed() {
		// Back goes through page history first; only on the first page does it close the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

}

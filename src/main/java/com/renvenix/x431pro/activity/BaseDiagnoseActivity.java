/*
 * Base of pages that show either HTML text or a web address under a title bar. onCreate calls
 * initData, which builds the view tree once in initViews and then lets openWebPage choose what to
 * load. Subclasses change the result by overriding getPageContent, getPageUrl or getPageTitle.
 * wrapIntent passes the caller's title on to the next page, and the back key steps through web
 * history before leaving.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.renvenix.x431.diag.R;

/** Base of the pages that show a web address or an HTML text under a title bar. */
public class BaseDiagnoseActivity extends BaseActivity {

	protected WebView webView;
	protected boolean pageVisible;

	/**
	 * Same as wrapIntent with a fresh Intent, so the new page inherits only the caller's title.
	 */
	public static Intent createIntent(Activity activity) {
		return wrapIntent(activity, new Intent());
	}

	public static Intent wrapIntent(Activity activity, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		// The title is copied only when the caller was started with extras and the target has no
		// title of its own; an existing title in intent is kept.
		if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null
				&& !intent.hasExtra("title")) {
			intent.putExtra("title", activity.getIntent().getStringExtra("title"));
		}
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	protected void initData() {
		initViews();
		openWebPage();
	}

	protected void openWebPage() {
		String content = getPageContent();
		// HTML content takes priority over the address; when both are empty nothing is loaded and
		// the web view stays blank.
		if (!TextUtils.isEmpty(content)) {
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		} else if (!TextUtils.isEmpty(getUrl())) {
			// The address is shown in a NormalWebFragment instead of the web view, after removing
			// any page already on top.
			clearFragments();
			addFragment(NormalWebFragment.class.getName(), NormalWebFragment.createArguments(getUrl()));
		}
	}

	protected void initViews() {
		// Returns early so a second call does not build a second web view and replace the content
		// view.
		if (webView != null) {
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.layout_fragment_contanier);
		container.addView(webView);
		// Added after the web view, so pages placed in this frame are drawn above it.
		FrameLayout pages = new FrameLayout(this);
		pages.setId(R.id.layout_fragment_contanier_right);
		container.addView(pages);
		setContentView(container);
		String title = getPageTitle();
		if (title != null) {
			setTitleString(title);
		}
		addLeftButton();
	}

	/** Removes the pages shown over the web view. */
	protected final void clearFragments() {
		android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (android.app.Fragment fragment : getFragmentManager().getFragments()) {
			transaction.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	protected final void replaceFragment(String className, Bundle bundle) {
		replaceFragment(className, bundle, false);
	}

	protected void addLeftButton() {
		setupLeftButton();
	}

	protected String getUrl() {
		return getPageUrl();
	}

	protected String getPageUrl() {
		return null;
	}

	protected String getPageContent() {
		return null;
	}

	protected String getPageTitle() {
		return getTitleText();
	}

	protected String getTitleText() {
		return getIntent().getStringExtra("title");
	}

	protected final void setPageVisible(boolean visible) {
		pageVisible = visible;
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}
}

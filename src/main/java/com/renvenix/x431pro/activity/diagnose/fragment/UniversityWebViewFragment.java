/*
 * Loads the page whose address is passed in the bundle under "url" into the base class's WebView
 * and handles files the page downloads. loadWebContent checks the network first. Without a network
 * it sends message 1 to messageHandler and shows a toast instead of loading. Downloads go to
 * DownloadStartListener, and a prompt's yes button installs the file at filePath while no just
 * dismisses it. The fragment registers itself as key listener on an ActivityCallbackHost activity
 * and removes itself in onDestroy.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;

public class UniversityWebViewFragment extends BaseWebFragment implements
		View.OnClickListener, ActivityCallbackHost.ActivityCallback {
	/**
	 * Set in onCreate; stays null when there is no bundle.
	 */
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getBundle();
		if (bundle != null) {
			url = bundle.getString("url");
		}
	}

	@Override
	public final void loadWebContent(WebView webview) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			// Sends message 1 to DownloadProgressHandler before the toast; the URL is not loaded
			// in this case.
			messageHandler.obtainMessage(1).sendToTarget();
			ToastUtils.showToast(mContext, R.string.common_network_unavailable);
			return;
		}
		webview.setDownloadListener(new DownloadStartListener(this));
		webview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps to the previous page while the WebView has history; once it has none, back
		// returns false and is not consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * Fields for the download prompt; onClick uses progressDialog and filePath, so both must be
	 * set before a yes or no tap.
	 */
	ProgressDialog progressDialog;
	Button noButton;
	Button yesButton;
	TextView tipTextView;
	TextView hintTextView;
	LinearLayout progressLayout;
	TextView percentTextView;
	ProgressBar progressBar;
	String filePath;
	FileDownloader fileHelper;
	Handler messageHandler = new DownloadProgressHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws if the host activity is not an ActivityCallbackHost; the exception is
		// caught and printed, and the fragment then runs without key callbacks.
		try {
			((ActivityCallbackHost) getActivity()).setKeyListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			// Installs the downloaded file at filePath, then closes the prompt.
			NetworkUtils.installApk(mContext, filePath, new Bundle());
			progressDialog.dismiss();
			break;

		case R.id.no:
			progressDialog.dismiss();
			break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when the host is an ActivityCallbackHost, the same case in which
		// registration succeeded.
		if (getActivity() instanceof ActivityCallbackHost) {
			((ActivityCallbackHost) getActivity()).setKeyListener(null);
		}
	}
}

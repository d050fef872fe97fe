/*
 * Chooses the action from the label on the tapped button rather than from its position. buttonText
 * searches the tapped view for its first non-empty text, and that text is compared with the
 * localized strings for share, print, quick enter and QR code. Share and QR code use the web
 * view's current address, or the fragment's url when none has loaded yet.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.share.ShareLinkDialog;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Bottom menu of a report page: share or print the page, its QR code, or quick enter into diagnosis of the report's VIN. */
final class WebRemoteDiagReportMenuListener implements BottomMenuListener {
	private final WebRemoteDiagReportFragment fragment;

	WebRemoteDiagReportMenuListener(WebRemoteDiagReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBottomMenuClick(int position, View view) {
		// The position argument is ignored, so reordering the menu does not change what each
		// button does, but renaming a string resource does.
		String text = buttonText(view);
		// getUrl reflects navigation inside the page; it falls back to the starting url while
		// nothing has loaded.
		String pageUrl = fragment.webView.getUrl() != null ? fragment.webView.getUrl() : fragment.url;
		if (text.equals(fragment.getString(R.string.btn_share))) {
			Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, pageUrl);
			fragment.startActivity(Intent.createChooser(intent, text));
		} else if (text.equals(fragment.getString(R.string.btn_print))) {
			PrintUtil.printWebView(fragment.getActivity(), fragment.webView);
		} else if (text.equals(fragment.getString(R.string.quick_enter))) {
			// The loading dialog goes up before fragment.request is called with the fragment's
			// requestId.
			LoadingDialog.showLoading(fragment.mContext);
			fragment.request(fragment.requestId);
		} else if (text.equals(fragment.getString(R.string.report_qr_code_share))) {
			ShareLinkDialog.getInstance().showQrCode(pageUrl, fragment.getActivity());
		}
	}

	/**
	 * Searches depth first and returns the first non-empty text found. It returns "" when there is
	 * none, which matches no branch, so the click does nothing.
	 */
	private static String buttonText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = buttonText(((ViewGroup) view).getChildAt(i));
				if (!text.isEmpty()) {
					return text;
				}
			}
		}
		return "";
	}
}

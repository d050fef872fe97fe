/*
 * DownloadListener for a NormalWebFragment: each request is logged, passed to
 * NormalWebFragment.startDownload with its URL, content disposition and MIME type, and followed by
 * a long toast of dowmload_by_system_tip. User agent and length are only logged.
 */
package com.renvenix.x431pro.activity;

import android.webkit.DownloadListener;
import android.widget.Toast;

import com.renvenix.x431.diag.R;

final class WebDownloadListener implements DownloadListener {
	private final NormalWebFragment a;
	
	WebDownloadListener(NormalWebFragment fragment) {
		this.a = fragment;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		NormalWebFragment.logDebug("onDownloadStart---url=" + url
				+ ", contentDisposition=" + contentDisposition + ", mimetype="
				+ mimetype + ", contentLength=" + contentLength
				+ ", userAgent=" + userAgent);
		NormalWebFragment.startDownload(a, url, contentDisposition, mimetype);
		Toast.makeText(a.getActivity(),
				a.getString(R.string.dowmload_by_system_tip),
						Toast.LENGTH_LONG).show();
	}
}

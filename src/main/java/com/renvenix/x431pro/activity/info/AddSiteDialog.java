package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.widget.dialog.InputDialog;

/** Asks for a web address and adds it to the site grid, with the page's title and icon. */
final class AddSiteDialog extends InputDialog {
	final SiteItemClickListener listener;

	AddSiteDialog(SiteItemClickListener listener, Context context, String title, String msg) {
		super(context, title, msg);
		this.listener = listener;
	}

	@Override
	public void onInputConfirmed(String input) {
		if (TextUtils.isEmpty(input)) {
			return;
		}
		String url = input.trim();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		listener.fragment.siteUrl = url;
		listener.fragment.new FetchSiteInfoThread().start();
	}

	@Override
	public void onCancelled() {
	}
}

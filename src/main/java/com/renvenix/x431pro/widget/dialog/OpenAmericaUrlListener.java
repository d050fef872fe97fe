/*
 * On click, opens the login dialog's currentUrl in whatever app handles a view intent, but only
 * while a network connection is reported available.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;

final class OpenAmericaUrlListener implements View.OnClickListener {
	final FcaLoginDialog owner;

	OpenAmericaUrlListener(FcaLoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Without a connection the click does nothing and shows no message.
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			Uri uri = Uri.parse(owner.currentUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.context.startActivity(intent);
		}
	}

}

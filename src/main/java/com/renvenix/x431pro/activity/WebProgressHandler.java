/*
 * Handler that updates a NormalWebFragment's loading views, dropping messages once the fragment is
 * not added. Code 0 shows percent text, 1 shows the progress layout, 2 hides it and calls
 * onLoadEnd; other codes go to Handler.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.diag.R;

final class WebProgressHandler extends Handler {
	private final NormalWebFragment a;
	
	WebProgressHandler(NormalWebFragment fragment) {
		this.a = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!a.isAdded()) {
			return;
		}
		switch (msg.what) {
		case 0: {
			// msg.obj must be an Integer, or the cast throws.
			int progress = (Integer) msg.obj;
			if (progress <= 10) {
				a.progressText.setVisibility(View.VISIBLE);
			}
			a.progressText.setText(a.getString(R.string.common_loading_tips)
					+ progress + "%");
			NormalWebFragment.logDebug("setProgress=" + progress);
			// onLoadStart runs only at exactly 100.
			if (progress == 100) {
				a.onLoadStart();
			}
		}
			break;
		case 1: {
			a.progressLayout.setVisibility(View.VISIBLE);
		}
			break;
		case 2: {
			a.progressLayout.setVisibility(View.GONE);
			a.onLoadEnd();
		}
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}
}

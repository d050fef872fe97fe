package com.renvenix.x431pro.account;

import android.content.Intent;
import android.view.KeyEvent;

/** An activity that hands its key events and results to one registered page. */
public interface ActivityCallbackHost {
	void setKeyListener(ActivityCallback listener);

	interface ActivityCallback {
		boolean onKeyDown(int keyCode, KeyEvent event);

		boolean handleKeyEvent(KeyEvent event);

		long getTimeout();

		void dispatchActivityResult(int requestCode, int resultCode, Intent data);
	}
}

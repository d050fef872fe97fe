package com.renvenix.x431pro.activity.golo.callback;

import android.content.Intent;
import android.view.KeyEvent;

/** A handler that an activity hands its results and key events to. */
public interface ActivityCallback extends ActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	boolean onKeyDown(KeyEvent event);

	long getCallbackId();
}

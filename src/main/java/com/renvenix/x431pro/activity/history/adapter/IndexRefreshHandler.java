/*
 * Main-looper handler that redraws LetterIndexAdapter for any message, whatever its what, so
 * background code can refresh the list by sending a message.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class IndexRefreshHandler extends Handler {
	final LetterIndexAdapter adapter;

	IndexRefreshHandler(LetterIndexAdapter adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}
}

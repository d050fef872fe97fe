/*
 * Receives events on the thread of the Looper given at construction; dispatchEvent only posts, and
 * onReceiveEvent runs later on that thread.
 */
package com.renvenix.newgolo.model.event;

import android.os.Handler;
import android.os.Looper;

abstract public class EventListener {
	private Handler handler;

	protected EventListener(Looper looper) {
		handler = new Handler(looper);
	}

	public void dispatchEvent(final Event event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onReceiveEvent(event);
			}
		});
	}

	abstract public void onReceiveEvent(Event event);
}

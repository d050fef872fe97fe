/*
 * Delivers key/value messages from any thread to listeners on the main looper. sendMessage posts
 * one runnable, which walks the listener list as it stands when the runnable runs, so a listener
 * added after sending but before delivery still gets the message.
 */
package com.renvenix.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands keyed messages to every registered listener, on the main thread. */
public class MessageCenter {
	private static final MessageCenter INSTANCE = new MessageCenter();

	public interface MessageListener {
		void onMessage(String key, Object value);
	}

	private final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static MessageCenter getInstance() {
		return INSTANCE;
	}

	public void addMessageListener(MessageListener listener) {
		if (listener != null) {
			// addIfAbsent keeps a listener registered twice from being called twice for one
			// message.
			listeners.addIfAbsent(listener);
		}
	}

	public void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}

	public void sendMessage(final String key, final Object value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The copy-on-write iterator lets a listener remove itself inside onMessage
				// without disturbing this loop.
				for (MessageListener listener : listeners) {
					listener.onMessage(key, value);
				}
			}
		});
	}
}

/*
 * Holds one shared MessageManager, created on first request, whose listener list takes each
 * listener only once.
 */
package com.renvenix.x431pro.activity.setting.message;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners of the device messages. */
public final class MessageManager {
	private static MessageManager instance;
	/**
	 * Copy-on-write lets code iterate the listeners while others are added, without a
	 * ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

	private MessageManager() {
	}

	public static synchronized MessageManager getInstance(Context context) {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void addListener(MessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}

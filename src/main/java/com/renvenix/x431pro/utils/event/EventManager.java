package com.renvenix.x431pro.utils.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Hands events to the registered listeners; a posted Runnable runs on a background thread. */
public final class EventManager {

	public interface EventListener {
		void onEvent(Object event);
	}

	private static final EventManager instance = new EventManager();
	private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private EventManager() {
	}

	public static EventManager getInstance() {
		return instance;
	}

	public void register(EventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregister(EventListener listener) {
		listeners.remove(listener);
	}

	public void post(Object event) {
		if (event instanceof Runnable) {
			executor.execute((Runnable) event);
		}
		for (EventListener l : listeners) {
			l.onEvent(event);
		}
	}
}

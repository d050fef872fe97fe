/*
 * Keeps each listener with the event ids it wants and delivers fired events on the main thread, at
 * once when fired there and through a posted runnable otherwise. Dispatch copies the matching
 * listeners under the lock and calls them after releasing it, so a listener may add or remove
 * listeners while being called.
 */
package com.renvenix.golo3.event;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.common.IBaseStandardActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Hands events (an int id and arguments) to the listeners registered for that id, on the main thread. */
public class EventNotifier {
	/**
	 * Adding a listener again replaces its id array but keeps its first place in the
	 * LinkedHashMap, which is the order listeners are called in.
	 */
	private final Map<Object, int[]> listeners = new LinkedHashMap<Object, int[]>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public synchronized void addListener(EventListener listener, int[] events) {
		listeners.put(listener, events);
	}

	public synchronized void addListener(IBaseStandardActivity listener, int[] events) {
		listeners.put(listener, events);
	}

	public synchronized void removeListener(Object listener) {
		listeners.remove(listener);
	}

	public void fireEvent(final int event, final Object... args) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatch(event, args);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					dispatch(event, args);
				}
			});
		}
	}

	private void dispatch(int event, Object... args) {
		List<Object> targets = new ArrayList<Object>();
		synchronized (this) {
			for (Map.Entry<Object, int[]> entry : listeners.entrySet()) {
				for (int id : entry.getValue()) {
					if (id == event) {
						targets.add(entry.getKey());
						break;
					}
				}
			}
		}
		for (Object target : targets) {
			// Entries come only from the two addListener overloads, so a target that is no
			// EventListener is an IBaseStandardActivity.
			if (target instanceof EventListener) {
				((EventListener) target).onEvent(this, event, args);
			} else {
				((IBaseStandardActivity) target).onProgress(this, event, args);
			}
		}
	}
}

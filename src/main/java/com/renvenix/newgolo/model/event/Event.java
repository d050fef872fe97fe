/*
 * Base class for broadcast events: sendToTarget hands the event to every non-null listener in the
 * application-wide list that was referenced at construction.
 */
package com.renvenix.newgolo.model.event;

import com.renvenix.newgolo.GoloApplication;

import java.util.ArrayList;

abstract public class Event {
	private ArrayList<EventListener> listeners = GoloApplication
			.getEventListeners();

	public void sendToTarget() {
		for (EventListener listener : listeners) {
			if (listener != null)
				listener.dispatchEvent(this);
		}
	}
}

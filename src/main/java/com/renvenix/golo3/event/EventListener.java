package com.renvenix.golo3.event;

/** Receives the events an {@link EventNotifier} fires for the ids it registered for. */
public interface EventListener {
	void onEvent(Object source, int event, Object... args);
}

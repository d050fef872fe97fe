/*
 * Keeps one static list of IM event listeners shared by the whole process; add appends even
 * duplicates, and remove drops only the first equal entry.
 */
package com.renvenix.newgolo.manager;

import com.renvenix.newgolo.model.event.EventListener;

import java.util.ArrayList;

/** The process-wide list of IM event listeners. */
public class EventListensers {
    private static ArrayList<EventListener> eventListeners = new ArrayList<>();

    /**
     * Returns the list itself, so callers see and share every change.
     */
    public static ArrayList<EventListener> getEventListeners() {
        return eventListeners;
    }

    public static void addEventListener(EventListener eventListener) {
        eventListeners.add(eventListener);
    }

    public static void removeEventListener(EventListener eventListener) {
        eventListeners.remove(eventListener);
    }
}

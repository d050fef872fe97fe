/*
 * Logs each message at error level and keeps it, prefixed with the time in milliseconds, in a list
 * of the latest 200 entries, which callers get as copies.
 */
package com.renvenix.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Keeps the latest error messages of the program for a diagnostic log, and logs them. */
public class LogCollector {
	private static final String TAG = "LogCollector";
	private static final int MAX_ENTRIES = 200;
	private static final LogCollector INSTANCE = new LogCollector();

	private final LinkedList<String> entries = new LinkedList<String>();

	public static LogCollector getInstance() {
		return INSTANCE;
	}

	public synchronized void collect(String message) {
		Log.e(TAG, String.valueOf(message));
		entries.add(System.currentTimeMillis() + " " + message);
		// Entries are added one at a time, so dropping the oldest once keeps the list at no more
		// than 200.
		if (entries.size() > MAX_ENTRIES) {
			entries.removeFirst();
		}
	}

	public synchronized List<String> getEntries() {
		// Returns a copy, so callers can read it while collect keeps adding entries.
		return new ArrayList<String>(entries);
	}
}

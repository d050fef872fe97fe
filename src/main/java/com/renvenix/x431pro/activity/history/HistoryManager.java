/*
 * Lets any code ask the history screen to reload or redraw by sending one of two broadcasts.
 * HistoryFragment's receiver listens for both actions.
 */
package com.renvenix.x431pro.activity.history;

import android.content.Context;
import android.content.Intent;

/** The history page of the vehicle grid: tells the page to reload its records or redraw. */
public class HistoryManager {
	/**
	 * These action strings must match the filter HistoryFragment registers, or the broadcasts are
	 * not received.
	 */
	public static final String ACTION_RELOAD = "broadcast_history_reload";
	public static final String ACTION_REFRESH = "broadcast_history_refresh";
	private static HistoryManager instance;
	private final Context context;

	private HistoryManager(Context context) {
		// Keeps the application context, so the process-wide instance does not hold on to the
		// activity it was first created with.
		this.context = context.getApplicationContext();
	}

	public static synchronized HistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryManager(context);
		}
		return instance;
	}

	public void reload() {
		context.sendBroadcast(new Intent(ACTION_RELOAD));
	}

	/**
	 * Redraws without querying the records again.
	 */
	public void refreshView() {
		context.sendBroadcast(new Intent(ACTION_REFRESH));
	}
}

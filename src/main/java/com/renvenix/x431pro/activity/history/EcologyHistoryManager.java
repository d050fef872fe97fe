package com.renvenix.x431pro.activity.history;

import android.content.Context;
import android.content.Intent;

/** The history page of the ecology builds: tells the page to reload its records. */
public class EcologyHistoryManager {
	private static EcologyHistoryManager instance;
	private final Context context;

	private EcologyHistoryManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EcologyHistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new EcologyHistoryManager(context);
		}
		return instance;
	}

	public void reload() {
		context.sendBroadcast(new Intent(HistoryManager.ACTION_RELOAD));
	}
}

package com.renvenix.x431pro.account;

import android.content.Context;

import com.renvenix.x431pro.common.ConfigAsyncTask;

/** The work done once the device is online: fetching the service configuration, once a run. */
public final class OnlineTaskManager {
	private static OnlineTaskManager instance;
	private Context context;
	private boolean started;

	private OnlineTaskManager(Context context) {
		this.context = context;
	}

	public static synchronized OnlineTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new OnlineTaskManager(context);
		}
		return instance;
	}

	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		new ConfigAsyncTask(context, null).execute();
		context = null;
	}
}

package com.renvenix.x431pro.module.cloud.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.activity.GDApplication;

/** The app-wide holder of the cloud diagnose session: its context and main-thread handler. */
public final class CloudSoftManager {
	private static CloudSoftManager instance;

	public final Context context;
	public final Handler handler = new Handler(Looper.getMainLooper());
	/** Set while a web remote session waits for the technician. */
	public boolean isWaiting;

	private CloudSoftManager(Context context) {
		this.context = context;
	}

	public static synchronized CloudSoftManager getInstance() {
		if (instance == null) {
			instance = new CloudSoftManager(GDApplication.getAppContext());
		}
		return instance;
	}

	/** The software picked for the cloud diagnose session. */
	public android.os.Bundle selectedSoftware;

	public void setSelectedSoftware(android.os.Bundle bundle) {
		selectedSoftware = bundle;
	}

	public void stop() {
		isWaiting = false;
		handler.removeCallbacksAndMessages(null);
	}
}

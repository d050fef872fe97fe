/*
 * Keeps the screens registered with addCallback and passes each list of newest values to all of
 * them. It also forwards status and progress to one optional StatusListener. DataStreamManager
 * reaches it through its static presenter field.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/** Hands the data stream values to the screens that show them, and their status and progress back to the host. */
public class DataStreamPresenter {

	public interface StatusListener {
		void onStatus(int status);

		void onProgress(int current, int total);
	}

	private final List<DataStreamCallback> callbacks = new ArrayList<DataStreamCallback>();
	/**
	 * Holds only one listener, so setting another replaces it; while it is null, status and
	 * progress updates are dropped.
	 */
	private StatusListener statusListener;

	public void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	public void addCallback(DataStreamCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(DataStreamCallback callback) {
		callbacks.remove(callback);
	}

	public void dispatchDataStream(List<BasicDataStreamBean> values) {
		// Iterates over a copy, so a callback may unregister itself during the update.
		for (DataStreamCallback callback : new ArrayList<DataStreamCallback>(callbacks)) {
			callback.onDataStreamUpdate(values);
		}
	}

	public void updateStatus(int status) {
		if (statusListener != null) {
			statusListener.onStatus(status);
		}
	}

	public void updateProgress(int current, int total) {
		if (statusListener != null) {
			statusListener.onProgress(current, total);
		}
	}
}

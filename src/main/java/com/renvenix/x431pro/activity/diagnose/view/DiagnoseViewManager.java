/*
 * A process-wide singleton that records which activity owns the diagnose view and whether that
 * view should show. attach sets the owner and the flag. Every setter changes the flag only when
 * the caller is that owner, so an older activity can't hide or show the current one's view.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Activity;

/** The diagnose state view of the current screen: its host, its mode (1 normal, 2 readiness) and whether it shows. */
public class DiagnoseViewManager {
	private static DiagnoseViewManager instance;

	public int viewMode = 1;
	public boolean visible = false;
	private Activity host;

	/**
	 * Synchronized, so two first calls on different threads can't create two instances.
	 */
	public static synchronized DiagnoseViewManager getInstance() {
		if (instance == null) {
			instance = new DiagnoseViewManager();
		}
		return instance;
	}

	public void attach(Activity activity, boolean show) {
		host = activity;
		visible = show;
	}

	public void setVisible(Activity activity, boolean show) {
		// Compared by reference. Before any attach the host is null, so calls made with a real
		// activity are ignored.
		if (activity == host) {
			visible = show;
		}
	}

	/**
	 * This and the next two setters all route to setVisible and keep the same owner rule.
	 */
	public void setVisibility(Activity activity, boolean show) {
		setVisible(activity, show);
	}

	public void setFloatingViewVisible(Activity activity, boolean show) {
		setVisible(activity, show);
	}

	public void setShowing(Activity activity, boolean show) {
		setVisible(activity, show);
	}
}

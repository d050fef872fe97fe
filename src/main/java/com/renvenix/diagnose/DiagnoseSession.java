package com.renvenix.diagnose;

import android.os.Bundle;

/** What a diagnosis session has chosen so far: the picked vehicle software and how the pick was made. */
public class DiagnoseSession {
	private static final DiagnoseSession INSTANCE = new DiagnoseSession();

	/** A periodic tick of a running diagnosis. */
	public interface TimerCallback {
		void onTick();
	}

	public Bundle softwareBundle;
	public Bundle selectBundle;
	private boolean softwareSelected;
	private boolean returnFromConnect;
	private boolean selectionPending;

	public static DiagnoseSession getInstance() {
		return INSTANCE;
	}

	/** Marks that a software was picked for the screen that asked for it. */
	public synchronized void notifySoftwareSelected() {
		selectionPending = softwareBundle != null || selectBundle != null;
	}

	public synchronized void setSoftwareSelected(boolean selected) {
		softwareSelected = selected;
	}

	public synchronized void setReturnFromConnect(boolean value) {
		returnFromConnect = value;
	}
}

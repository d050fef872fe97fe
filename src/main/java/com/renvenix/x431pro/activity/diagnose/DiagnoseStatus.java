package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamManager;

/** The live data session of the current diagnosis, as other screens check it. */
public final class DiagnoseStatus {
	public static DiagnoseStatus current;

	private final DataStreamManager dataStreamManager;

	public DiagnoseStatus(DataStreamManager dataStreamManager) {
		this.dataStreamManager = dataStreamManager;
	}

	public boolean isDatastreamRecord() {
		return dataStreamManager != null && dataStreamManager.isRecording();
	}
}

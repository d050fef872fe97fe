package com.renvenix.x431pro.activity.diagnose;

/** Sends a reply of the given type to the running diagnosis. */
public interface DiagnoseDataSender {
	void sendData(String type, byte[] data);
}

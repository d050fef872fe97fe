/*
 * Contract for surfacing socket-side events: disable or enable the device, show a titled message,
 * or report a status change.
 */
package com.renvenix.x431pro.activity.shareMaintenance.callback;

public interface ShareCallback {
	public void disableDevice2(int code);

	public void enableDevice2();

	public void showMessage2(String strTitle, String strMessage);

	public void notifyStatus();
}

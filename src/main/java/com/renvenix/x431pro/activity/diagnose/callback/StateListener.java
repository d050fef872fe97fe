package com.renvenix.x431pro.activity.diagnose.callback;

/** A page told of the automatic VIN search and of the connector's state during a diagnosis. */
public interface StateListener {
	void onAutoSearchStarted();

	void onAutoSearchResult(String status);

	void getVinByAutoSearch(String vin, String plate, String softIds);

	void onConnectStateChanged(boolean connected);

	void onStatusChanged(boolean expired);

	default void onSoftPackageResult(String softPackage) {
	}
}

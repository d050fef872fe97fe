package com.renvenix.physics;

import android.content.Context;

import com.renvenix.physics.connect.ConnectRequest;

/**
 * The connector link of the app: its mode (0 Bluetooth, 1 Wi-Fi, 2 serial port, 3 USB), the
 * request in use and its state (0 none, 1 listening, 2 connecting, 3 connected).
 */
public class DiagnoseStateManager {
	public static final int LINK_MODE_BLUETOOTH = 0;
	public static final int LINK_MODE_WIFI = 1;
	public static final int LINK_MODE_SERIALPORT = 2;
	public static final int LINK_MODE_USB = 3;
	private static DiagnoseStateManager instance;

	public int linkMode = LINK_MODE_BLUETOOTH;
	public boolean bleEnabled = false;
	public int firmwareFixSubMode = 0;
	public int state = 0;
	public ConnectRequest connector;
	public ConnectRequest currentRequest;
	public String currentDevice = "";

	public static synchronized DiagnoseStateManager getInstance() {
		if (instance == null) {
			instance = new DiagnoseStateManager();
		}
		return instance;
	}

	/** Takes the request as the link in use, connected. */
	public void setCurrentRequest(ConnectRequest request, String deviceName) {
		currentRequest = request;
		connector = request;
		currentDevice = deviceName;
		state = request == null ? 0 : 3;
	}

	/**
	 * 0 when a Bluetooth link may be made in the current mode; 1 when the link mode is Wi-Fi,
	 * 2 when it is the serial port, 3 when USB is in use. A firmware fix links in any mode.
	 */
	public int checkLinkMode(boolean fixMode, Context context, String deviceName) {
		if (fixMode) {
			return 0;
		}
		switch (linkMode) {
		case LINK_MODE_WIFI:
			return 1;
		case LINK_MODE_SERIALPORT:
			return 2;
		case LINK_MODE_USB:
			return 3;
		default:
			return 0;
		}
	}

	/** A connected link that was made before the last link mode change must be made again. */
	public boolean needsRestart(Context context) {
		return state == 3 && currentRequest != null && currentRequest.getState() != 3;
	}

	public void disconnect() {
		if (currentRequest != null) {
			currentRequest.physicalCloseDevice();
		}
		currentRequest = null;
		connector = null;
		state = 0;
	}

	public void release(Object connectionId) {
		disconnect();
		currentDevice = "";
	}
}

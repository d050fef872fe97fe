package com.renvenix.newgolo.Listeners;

import java.util.Observable;

/** Tells its observers of the device binding messages that come in. */
public class BindDeviceObservable extends Observable {
	private static final BindDeviceObservable instance = new BindDeviceObservable();

	public static BindDeviceObservable getInstance() {
		return instance;
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}

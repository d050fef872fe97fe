package com.renvenix.newgolo.Listeners;

import java.util.Observable;

/** Tells its observers of the remote order messages that come in. */
public class RemoteOrderObservable extends Observable {
	private static final RemoteOrderObservable instance = new RemoteOrderObservable();

	public static RemoteOrderObservable getInstance() {
		return instance;
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}

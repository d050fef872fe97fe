package com.renvenix.newgolo.Listeners;

import java.util.Observable;

/** Tells its observers of the attention messages that come in. */
public class AttentionObservable extends Observable {
	private static final AttentionObservable instance = new AttentionObservable();

	public static AttentionObservable getInstance() {
		return instance;
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}

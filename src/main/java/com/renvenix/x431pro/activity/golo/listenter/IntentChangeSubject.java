package com.renvenix.x431pro.activity.golo.listenter;

import java.util.Observable;

/** Tells its observers of the new intents the merchant host receives. */
public class IntentChangeSubject extends Observable {
	private static final IntentChangeSubject instance = new IntentChangeSubject();

	public static IntentChangeSubject getInstance() {
		return instance;
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}

package com.renvenix.x431pro.activity.golo.listenter;

import java.util.Observable;

/** Tells its observers that a customer's warnings changed (the argument is the change, -1 for one read). */
public class OnTipEvent extends Observable {
	private static final OnTipEvent instance = new OnTipEvent();

	public static OnTipEvent getInstance() {
		return instance;
	}

	public static void onChange(int change) {
		instance.setChanged();
		instance.notifyObservers(change);
	}
}

package com.renvenix.x431pro.module.message.model;

/** A device message with its read flag and its current state; it counts as unread while the two differ. */
public class UnreadMessage {
	private int readed;
	private int currentState;

	public int getReaded() {
		return readed;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}
}

package com.renvenix.physics.utils;

/** Hands the moment a reply frame has arrived from the reader thread to the waiting writer. */
public class Bridge {
	private boolean ready = false;

	public synchronized void getData() {
		while (!ready) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
		ready = false;
	}

	public synchronized void putData() {
		ready = true;
		notifyAll();
	}
}

package com.renvenix.newgolo.manager;

/** The new-message light: on while a message waits to be seen, off once a chat screen opens. */
public class GoloLightManager {
	private static volatile boolean on;

	public static void open() {
		on = true;
	}

	public static void close() {
		on = false;
	}

	public static boolean isOn() {
		return on;
	}
}

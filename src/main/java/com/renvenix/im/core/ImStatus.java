package com.renvenix.im.core;

/** Whether the IM (XMPP) connection is up. */
public final class ImStatus {
	public static volatile boolean connected;

	private ImStatus() {
	}
}

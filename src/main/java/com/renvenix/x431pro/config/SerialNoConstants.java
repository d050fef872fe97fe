package com.renvenix.x431pro.config;

/** Serial numbers with a fixed meaning. */
public final class SerialNoConstants {

	/** The serial the diagnosis sends in simulate mode (DfpvLoginPrompt); it names no connector. */
	public static final String RESERVED_SERIAL_NO = "986090000100";

	private SerialNoConstants() {
	}
}

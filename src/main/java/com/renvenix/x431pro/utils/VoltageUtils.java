package com.renvenix.x431pro.utils;

/** Correction of the connector's battery voltage readings (millivolts). */
public class VoltageUtils {
	/** No correction table is known for any connector: the reading is returned as measured. */
	public static int correct(int millivolts) {
		return millivolts;
	}
}

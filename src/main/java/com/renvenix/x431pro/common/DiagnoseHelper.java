package com.renvenix.x431pro.common;

/** Readies the help of a picked fault code. */
public final class DiagnoseHelper {
	private DiagnoseHelper() {
	}

	public static void prepare() {
	}
}

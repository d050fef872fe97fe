package com.renvenix.x431pro.module.usedcar;

/** Whether the used-car check is offered; this edition has no used-car service, so it is not. */
public final class SecondHandCarConfig {
	public static boolean isEnabled() {
		return false;
	}
}

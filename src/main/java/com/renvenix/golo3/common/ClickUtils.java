package com.renvenix.golo3.common;

import android.os.SystemClock;

/** Tells a second click that comes too soon after the first. */
public final class ClickUtils {
	private static final long MIN_INTERVAL = 500;
	private static long lastClick;

	private ClickUtils() {
	}

	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - lastClick < MIN_INTERVAL;
		lastClick = now;
		return fast;
	}
}

package com.renvenix.x431pro.activity.golo.others;

/** Running-request and interval checks of the network time task. */
public class NetTimeUtils {
	private static long lastCheck = 0;

	public static boolean isTaskRunning(int code) {
		return AsyLock.isLocked(code);
	}

	/** True, and restarts the interval, once more than the given milliseconds passed since the last true. */
	public static synchronized boolean isIntervalElapsed(long millis) {
		long now = System.currentTimeMillis();
		if (now - lastCheck > millis) {
			lastCheck = now;
			return true;
		}
		return false;
	}
}

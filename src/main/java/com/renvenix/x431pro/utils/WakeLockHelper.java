package com.renvenix.x431pro.utils;

import android.os.PowerManager;

/** Holds the wake lock of a service. */
public final class WakeLockHelper {
	public PowerManager.WakeLock wakeLock;
}

package com.renvenix.x431pro.activity.golo.others;

import java.util.HashSet;
import java.util.Set;

/** The request codes whose request is running; a code is locked from its start to its result. */
public class AsyLock {
	private static final Set<Integer> locked = new HashSet<Integer>();

	/** False when the code is already locked. */
	public static synchronized boolean lock(int code) {
		return locked.add(code);
	}

	public static synchronized void unlock(int code) {
		locked.remove(code);
	}

	public static synchronized boolean isLocked(int code) {
		return locked.contains(code);
	}
}

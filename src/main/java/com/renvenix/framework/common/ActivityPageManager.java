package com.renvenix.framework.common;

/** The open activities, under the name some callers use; see {@link ActivityStack}. */
public class ActivityPageManager {
	private static final ActivityPageManager INSTANCE = new ActivityPageManager();

	public static ActivityPageManager getInstance() {
		return INSTANCE;
	}

	public void finishAllActivity() {
		ActivityStack.finishAllActivity();
	}
}

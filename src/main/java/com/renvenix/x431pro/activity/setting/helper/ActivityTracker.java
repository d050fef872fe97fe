package com.renvenix.x431pro.activity.setting.helper;

import android.app.Activity;

/** The feedback screen in the foreground, if any. */
public final class ActivityTracker {
	public static Activity currentActivity;

	private ActivityTracker() {
	}
}

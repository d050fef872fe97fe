package com.renvenix.commons.activity;

import android.app.Activity;

import com.renvenix.framework.common.ActivityStack;

/** The open activities, under the name some callers use; see {@link ActivityStack}. */
public class ActivityStackManager {
	public static void init() {
		ActivityStack.clearMemory();
	}

	public static void addActivity(Activity activity) {
		ActivityStack.addActivity(activity);
	}

	public static void finishActivities(Class<?>[] classes) {
		ActivityStack.finishActivities(classes);
	}
}

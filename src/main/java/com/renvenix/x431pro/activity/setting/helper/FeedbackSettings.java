package com.renvenix.x431pro.activity.setting.helper;

import android.content.Context;

/** State of the feedback upload for this run of the program. */
public final class FeedbackSettings {
	private static FeedbackSettings instance;

	/** Set once a diagnostic log has been uploaded. */
	public boolean uploaded;

	private FeedbackSettings() {
	}

	public static synchronized FeedbackSettings getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackSettings();
		}
		return instance;
	}
}

package com.renvenix.x431pro.utils.stats;

import android.content.Context;
import android.util.Log;

/** Reports the start and end of a page visit to the log. */
public final class PageTracker {

	private static final String TAG = "PageTracker";

	private PageTracker() {
	}

	public static void onPageStart(Context context, String page) {
		Log.d(TAG, "page start: " + page);
	}

	public static void onPageEnd(Context context, String page) {
		Log.d(TAG, "page end: " + page);
	}

	public static void trackPageEnd(Context context, String page) {
		onPageEnd(context, page);
	}
}

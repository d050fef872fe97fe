package com.renvenix.core.network.async;

import android.content.Context;

import com.renvenix.framework.network.async.AsyncTaskManager;

/** The request runner, under the name some callers use; see {@link AsyncTaskManager}. */
public class AsyncRequestManager extends AsyncTaskManager {
	private AsyncRequestManager(Context context) {
		super(context);
	}

	public static AsyncRequestManager getInstance(Context context) {
		return new AsyncRequestManager(context);
	}
}

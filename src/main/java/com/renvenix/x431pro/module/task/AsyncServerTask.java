package com.renvenix.x431pro.module.task;

import android.content.Context;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.callback.ActionCallback;

/** A server request run off the main thread: doInBackground does the work, onSuccess/onFailure answer on the main thread. */
public class AsyncServerTask implements OnDataListener {
	private final Context taskContext;
	public Context context;
	public ActionCallback callback;

	public AsyncServerTask(Context context) {
		this.taskContext = context;
		this.context = context;
	}

	/** Reports a failed request with its code to the callback. */
	public void handleFailure(int code) {
		if (callback != null) {
			callback.onFailure(code);
		}
	}

	public void execute(int requestCode, boolean checkNetwork) {
		AsyncTaskManager.getInstance(taskContext).request(requestCode, checkNetwork, this);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
	}
}

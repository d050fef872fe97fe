/*
 * Base for requests run by the shared AsyncTaskManager, with this object registered as the
 * listener. A subclass overrides doInBackground to do the work and onSuccess or onFailure to
 * handle the outcome, all of which do nothing here.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;

/** A background request that is not tied to a screen: work in doInBackground, answer on the main thread. */
public class BaseTask implements OnDataListener {
	public Context context;

	public BaseTask(Context context) {
		this.context = context;
	}

	public void request(int requestCode) {
		AsyncTaskManager.getInstance(context).request(requestCode, this);
	}

	public void request(int requestCode, boolean checkNetwork) {
		// The checkNetwork flag is passed through unchanged, so what it does is decided by the
		// manager.
		AsyncTaskManager.getInstance(context).request(requestCode, checkNetwork, this);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Any request code that no subclass handles produces null.
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
	}
}

/*
 * Base for logic classes. request hands a request code to AsyncTaskManager with this object as
 * listener. Subclasses override doInBackground to do the work for that code, and onSuccess or
 * onFailure to take the outcome. Here onSuccess and onFailure do nothing and doInBackground
 * returns null.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;

/** Logic that runs its server requests off the main thread and answers its callback. */
public class BaseLogic implements OnDataListener {
	public Context context;
	public LogicCallback callback;

	public BaseLogic(Context context) {
		this.context = context;
	}

	public void request(int requestCode, boolean checkNetwork) {
		AsyncTaskManager.getInstance(context).request(requestCode, checkNetwork, this);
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

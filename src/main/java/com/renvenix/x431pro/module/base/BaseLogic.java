package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.x431pro.module.task.AsyncServerTask;

/** Logic that runs its server requests off the main thread. */
public class BaseLogic extends AsyncServerTask {
	public Context context;

	public BaseLogic(Context context) {
		super(context);
		this.context = context;
	}

	public void request(int requestCode, boolean checkNetwork) {
		execute(requestCode, checkNetwork);
	}
}

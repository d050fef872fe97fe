package com.renvenix.framework.network.async;

import com.renvenix.framework.network.http.HttpException;

/** Work of a request run by {@link AsyncTaskManager}: done in the background, answered on the main thread. */
public interface OnDataListener {
	Object doInBackground(int requestCode) throws HttpException;

	void onSuccess(int requestCode, Object result);

	void onFailure(int requestCode, int state, Object result);
}

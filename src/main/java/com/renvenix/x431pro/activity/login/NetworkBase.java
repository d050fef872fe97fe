/*
 * Base class for network callers that are not activities. It forwards request codes to an
 * AsyncTaskManager and registers itself as the listener. Subclasses override doInBackground to do
 * the work for a code, and onSuccess or onFailure to handle the outcome. By default doInBackground
 * returns null, onSuccess does nothing and onFailure shows a toast for each known failure state.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.mibevik.expedition.pro.R;

/**
 * 网络请求基类
 * 
 */
public class NetworkBase implements
		OnDataListener {

	private final String tag = NetworkBase.class.getSimpleName();
	protected Context mContext;

	private AsyncTaskManager mAsyncTaskManager;

	public NetworkBase(Context context) {
		mContext = context;
		mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
	}


	/**
	 * 发送一个请求
	 * 
	 * @param requsetCode
	 *            请求的标识
	 */
	public void request(int requsetCode) {
		// Passing this makes the manager call back doInBackground, onSuccess or onFailure with the
		// same code.
		mAsyncTaskManager.request(requsetCode, this);
	}

	/**
	 * 取消一个请求
	 * 
	 * @param requsetCode
	 *            请求的标识
	 */
	public void cancelRequest(int requsetCode) {
		mAsyncTaskManager.cancelRequest(requsetCode);
	}

	/**
	 * 取消所有请求
	 */
	public void cancelRequest() {
		mAsyncTaskManager.cancelRequest();
	}

	/**
	 * 处理网络请求
	 * 
	 * @throws HttpException
	 */
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return null;
	}

	/**
	 * 请求结束响应
	 * 
	 * @param requestCode
	 * @param result
	 */
	@Override
	public void onSuccess(int requestCode,  Object result) {

	}
	
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// 网络链接失败
		switch (state) {
		case AsyncTaskManager.STATE_ERROR:
			NToast.shortToast(mContext, R.string.common_network_error);
			break;
		case AsyncTaskManager.STATE_HTTP_ERROR:
			NToast.shortToast(mContext, R.string.common_network_error);
			break;
		case AsyncTaskManager.STATE_NETWORK_UNAVAILABLE:
			NToast.shortToast(mContext, R.string.common_network_unavailable);
			break;
		default:
			break;
		}
	}


	public boolean isSuccess(int code) {
		// Only a server code of 0 counts as success; any other value returns false.
		return code == 0;
	}

}

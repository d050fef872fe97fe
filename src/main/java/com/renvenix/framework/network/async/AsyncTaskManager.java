/*
 * Runs background work for a numbered request on a shared cached thread pool and reports back on
 * the main looper. request checks connectivity, cancels any earlier task with the same code, then
 * submits a task that calls doInBackground and posts onSuccess or onFailure. The running map links
 * each code to its latest Future. Each getInstance call makes a new manager with its own map, so
 * cancelRequest reaches only requests made through that manager.
 */
package com.renvenix.framework.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.framework.network.http.HttpException;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a listener's doInBackground on a worker thread and hands the result to onSuccess, or a
 * state to onFailure, on the main thread.
 */
public class AsyncTaskManager {
	/** No network when the request asked for one. */
	public static final int STATE_NETWORK_UNAVAILABLE = -400;
	/** The server could not be reached or answered with an error. */
	public static final int STATE_HTTP_ERROR = -200;
	/** Anything else went wrong in the background. */
	public static final int STATE_ERROR = -999;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private final Map<Integer, Future<?>> running = new ConcurrentHashMap<Integer, Future<?>>();

	protected AsyncTaskManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static AsyncTaskManager getInstance(Context context) {
		return new AsyncTaskManager(context);
	}

	public void request(int requestCode, OnDataListener listener) {
		request(requestCode, true, listener);
	}

	public void request(final int requestCode, boolean checkNetwork, final OnDataListener listener) {
		if (checkNetwork && !isNetworkAvailable()) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(requestCode, STATE_NETWORK_UNAVAILABLE, null);
				}
			});
			return;
		}
		// A second request with the same code replaces the first: the old Future is cancelled and
		// removed, so its result is never delivered.
		cancelRequest(requestCode);
		final Future<?>[] self = new Future<?>[1];
		Runnable task = new Runnable() {
			@Override
			public void run() {
				Object result = null;
				int state = 0;
				Object error = null;
				try {
					result = listener.doInBackground(requestCode);
				} catch (HttpException e) {
					// RequestException extends HttpException, so request failures also land here
					// as STATE_HTTP_ERROR; any other exception becomes STATE_ERROR.
					state = STATE_HTTP_ERROR;
					error = e;
				} catch (Exception e) {
					state = STATE_ERROR;
					error = e;
				}
				// The task takes the same lock as the submitting code, so it cannot read self[0]
				// before submit has stored the Future and put it in the map.
				synchronized (self) {
					// Delivery is skipped when this task was cancelled or another request with the
					// same code has taken its slot in the map.
					if (self[0] == null || self[0].isCancelled() || running.get(requestCode) != self[0]) {
						return;
					}
					running.remove(requestCode);
				}
				final Object r = result;
				final int s = state;
				final Object err = error;
				post(new Runnable() {
					@Override
					public void run() {
						// State 0 means doInBackground returned normally, even with a null result.
						if (s == 0) {
							listener.onSuccess(requestCode, r);
						} else {
							listener.onFailure(requestCode, s, err);
						}
					}
				});
			}
		};
		synchronized (self) {
			self[0] = EXECUTOR.submit(task);
			running.put(requestCode, self[0]);
		}
	}

	public void cancelRequest(int requestCode) {
		Future<?> future = running.remove(requestCode);
		if (future != null) {
			future.cancel(true);
		}
	}

	public void cancelRequest() {
		for (Iterator<Future<?>> it = running.values().iterator(); it.hasNext(); ) {
			it.next().cancel(true);
			it.remove();
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static void post(Runnable runnable) {
		MAIN.post(runnable);
	}
}

/*
 * Runs each LocationRequest on a new thread named after the request and posts the result to the
 * main thread, where the handler gets onSuccess only for a non-null answer. An exception is
 * printed and, like a null result, never reaches the handler.
 */
package com.renvenix.golo3.message;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.activity.GDApplication;

/** Runs requests off the main thread and hands their answers to the main thread. */
public class NetworkManager {
	private static final NetworkManager instance = new NetworkManager();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static NetworkManager getInstance() {
		return instance;
	}

	public void sendRequest(final LocationRequest request, final GoloResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object data = null;
				try {
					data = request.execute(GDApplication.getContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Object answer = data;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (answer != null) {
							handler.onSuccess(new GoloResponse<Object>(answer));
						}
					}
				});
			}
		}, request.name).start();
	}
}

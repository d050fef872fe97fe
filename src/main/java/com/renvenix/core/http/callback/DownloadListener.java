package com.renvenix.core.http.callback;

/** The end of a download: success with its result, or failure with the error. */
public abstract class DownloadListener {
	public void onSuccess(String name, String result) {
	}

	public void onFailure(String name, String error) {
	}
}

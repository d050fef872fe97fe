package com.renvenix.x431pro.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Downloads a URL to a file (or into a folder, named by the response) with progress callbacks. */
public class FileDownloader {

	/** Set to stop a running download; the partial file stays as path + "temp". */
	public volatile boolean cancelled;
	private final OkHttpClient client = new OkHttpClient();

	public interface DownloadListener {
		void onProgress(int progress);

		void onSuccess(String filePath);

		void onFailure();
	}

	public interface DownloadCallback extends DownloadListener {
		void onComplete(String filePath);

		@Override
		default void onSuccess(String filePath) {
			onComplete(filePath);
		}
	}

	public interface DownloadListener2 {
		void onDownloadProgress(int progress);

		void onDownloadFinished();

		void onDownloadError(String message);

		default void onProgress(int progress) {
			onDownloadProgress(progress);
		}

		default void onSuccess(String filePath) {
			onDownloadFinished();
		}

		default void onFailure() {
			onDownloadError("");
		}
	}

	public void download(String url, String savePath, DownloadListener listener) {
		cancelled = false;
		client.newCall(new Request.Builder().url(url).build()).enqueue(new FileDownloadCallback(this, listener, url, savePath));
	}

	public void download(String url, String savePath, DownloadListener2 listener) {
		cancelled = false;
		client.newCall(new Request.Builder().url(url).build())
				.enqueue(new com.renvenix.x431pro.utils.DownloadCallback(this, listener, url, savePath));
	}

	public void cancel() {
		cancelled = true;
	}
}

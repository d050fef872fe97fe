package com.renvenix.x431pro.utils.file;

/** Callbacks of {@link FileUtils#unzip}. */
public interface UnzipListener {
	void onStart();

	void onProgress(int done, int total);

	void onSuccess();

	void onError(int reason, Throwable throwable);
}

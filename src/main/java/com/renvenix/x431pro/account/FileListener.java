package com.renvenix.x431pro.account;

/** Progress of a file copy in percent, and its failure. */
public interface FileListener {
	void onProgress(int percent);

	void onFailed();
}

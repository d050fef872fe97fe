package com.renvenix.physics.listener;

/** Progress and result of a connector firmware update: 4 MD5 refused, 6 failed, 7 done, 8 progress, 9 version, 10 no device info. */
public interface OnDownloadBinListener {
	void OnDownloadBinListener(int code, String msg);

	void OnDownloadBinListener(int code, long current, long total);
}

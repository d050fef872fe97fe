package com.renvenix.x431pro.module.download;

import android.os.Bundle;

/** State and package information of a vehicle software download. */
public interface DownloadListener {
	void onDownloadState(int state);

	void onDownloadInfo(Bundle info);
}

package com.renvenix.common.net.download;

import com.renvenix.core.http.callback.DownloadListener;

/** The end of a download, under the name some callers use; see {@link DownloadListener}. */
public abstract class DownloadCallback extends DownloadListener {
}

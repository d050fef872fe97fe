// Stand-in of the AndroidPdfViewer library (not served): load-error callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
	void onError(Throwable t);
}

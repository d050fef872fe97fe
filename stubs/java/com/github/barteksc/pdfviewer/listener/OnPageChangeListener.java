// Stand-in of the AndroidPdfViewer library (not served): page-change callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
	void onPageChanged(int page, int pageCount);
}

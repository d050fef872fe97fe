/*
 * Updates the report's page indicator as the viewer changes page. The page is zero-based, so page
 * 0 of 5 shows "1/" and "5".
 */
package com.renvenix.x431pro.activity.mine;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

final class PdfPageChangeListener implements OnPageChangeListener {
    final PDFReportFragment fragment;

    PdfPageChangeListener(PDFReportFragment pDFReportFragment) {
        this.fragment = pDFReportFragment;
    }

    @Override
    public final void onPageChanged(int page, int pageCount) {
        this.fragment.pageNumberView.setText((page + 1) + "/");
        this.fragment.pageCountView.setText(String.valueOf(pageCount));
    }
}

package com.renvenix.x431pro.activity.mine;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

/**
 * Receives load errors from the PDF viewer for the report fragment and takes no action on them.
 */
final class PdfErrorListener implements OnErrorListener {
    final PDFReportFragment fragment;

    PdfErrorListener(PDFReportFragment pDFReportFragment) {
        this.fragment = pDFReportFragment;
    }

    @Override
    public final void onError(Throwable t) {
    }
}

package com.renvenix.x431pro.activity.mine;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Redraws the report fragment's PDF view once the viewer reports that the document has finished
 * loading.
 */
final class PdfLoadListener implements OnLoadCompleteListener {
    final PDFReportFragment fragment;

    PdfLoadListener(PDFReportFragment pDFReportFragment) {
        this.fragment = pDFReportFragment;
    }

    @Override
    public final void loadComplete(int nbPages) {
        this.fragment.pdfView.invalidate();
    }
}

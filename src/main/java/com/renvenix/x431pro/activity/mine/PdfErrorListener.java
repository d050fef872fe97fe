package com.renvenix.x431pro.activity.mine;

import com.github.barteksc.pdfviewer.a.c_2;

/**
 * Error callback of the PDF viewer. The body is empty, so the view is left as it is.
 */
final class PdfErrorListener implements c_2 {
    final PDFReportFragment fragment;

    PdfErrorListener(PDFReportFragment pDFReportFragment) {
        this.fragment = pDFReportFragment;
    }

    @Override // com.github.barteksc.pdfviewer.a.c_2
    public final void a() {
    }
}

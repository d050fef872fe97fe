package com.renvenix.x431pro.activity.mine;

import com.github.barteksc.pdfviewer.a.f_2;

/**
 * Load-complete callback of the PDF viewer. It forwards to pdfView once loading finishes.
 */
final class PdfLoadListener implements f_2 {
    final PDFReportFragment fragment;

    PdfLoadListener(PDFReportFragment pDFReportFragment) {
        this.fragment = pDFReportFragment;
    }

    @Override // com.github.barteksc.pdfviewer.a.f_2
    public final void a() {
        this.fragment.pdfView.g();
    }
}

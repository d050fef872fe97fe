/*
 * Once the PDF finishes loading, writes its page count into the dialog's page total view as a
 * plain number.
 */
package com.renvenix.x431pro.activity.ADAS.pdf;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

final class PdfLoadListener implements OnLoadCompleteListener {
    final PdfDialog dialog;

    PdfLoadListener(PdfDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void loadComplete(int nbPages) {
        dialog.pageCountView.setText(String.valueOf(nbPages));
    }
}

/*
 * Keeps the dialog's page counter in step with the viewer, showing the current page and then the
 * total.
 */
package com.renvenix.x431pro.activity.ADAS.pdf;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

final class PdfPageChangeListener implements OnPageChangeListener {
    final PdfDialog dialog;

    PdfPageChangeListener(PdfDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageChanged(int page, int pageCount) {
        // The viewer counts pages from zero, so page 0 of 5 shows as "1/" next to "5".
        dialog.pageCurrentView.setText((page + 1) + "/");
        dialog.pageCountView.setText(String.valueOf(pageCount));
    }
}

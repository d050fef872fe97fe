/*
 * Shows a not-supported toast in the dialog's context when the PDF viewer reports a load error;
 * the error itself is neither shown nor logged.
 */
package com.renvenix.x431pro.activity.ADAS.pdf;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

final class PdfErrorListener implements OnErrorListener {
    final PdfDialog dialog;

    PdfErrorListener(PdfDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onError(Throwable t) {
        ToastUtils.showToast(dialog.getContext(), R.string.feature_nonsupport);
    }
}

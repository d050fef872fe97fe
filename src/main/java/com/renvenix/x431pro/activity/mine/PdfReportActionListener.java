/*
 * Handles the bottom menu of the PDF report screen. Position 0 prints the report and position 1
 * opens the share screen with the report's file path. Other positions do nothing.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PdfReportActionListener implements BottomMenuListener {
    final PDFReportFragment fragment;

    PdfReportActionListener(PDFReportFragment pDFReportFragment) {
        this.fragment = pDFReportFragment;
    }

    @Override // com.renvenix.x431pro.home.BottomMenuListener
    public final void onBottomMenuClick(int position, View view) {
        switch (position) {
            case 0:
                // The printing-progress dialog is shown only when the default printer is not the
                // system one. The print request code is sent in either case.
                if (!PrintUtil.isDefaultSystemPrinter(this.fragment.mContext)) {
                    LoadingDialog.showLoadingRes(this.fragment.mContext, R.string.printing_progress);
                }
                this.fragment.request(20013);
                return;
            case 1:
                // The file path goes in a bundle under "FilePath", and the share activity is
                // started from the fragment's host activity.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", this.fragment.filePath);
                intent.putExtras(bundle);
                intent.setClass(this.fragment.getActivity(), ShareActivity.class);
                this.fragment.getActivity().startActivity(intent);
                return;
            default:
                return;
        }
    }
}

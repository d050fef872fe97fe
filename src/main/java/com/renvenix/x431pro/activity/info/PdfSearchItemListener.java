/*
 * Maps taps on the report's bottom menu to printing, sharing the file, or showing a QR code for
 * the remote report URL, using the paths held by PdfSearchFragment.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.activity.share.ShareLinkDialog;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PdfSearchItemListener implements BottomMenuListener {
    final PdfSearchFragment fragment;

    PdfSearchItemListener(PdfSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBottomMenuClick(int position, View view) {
        // 不显示打印项时菜单位置后移一位
        if (AppUtils.isPrintHidden(fragment.mContext)) {
            // When printing is hidden the menu lacks its first item, so positions shift by one.
            // Tapping the first visible item gives 0, which becomes 1 and shares.
            position = position + 1;
        }
        switch (position) {
            case 0: // print
                // The progress dialog is shown only when printing is not direct; either way the
                // print request then goes through fragment.request with code 20013.
                if (!PrintUtil.isDirectPrint(fragment.mContext)) {
                    LoadingDialog.showLoadingRes(fragment.mContext, R.string.printing_progress);
                }
                fragment.request(20013);
                break;
            case 1: // share
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                // ShareActivity receives the local file path and the remote report URL in one
                // bundle.
                bundle.putString("FilePath", fragment.filePath);
                bundle.putString("remoteReportURL", fragment.remoteReportUrl);
                intent.putExtras(bundle);
                intent.setClass(fragment.getActivity(), ShareActivity.class);
                fragment.getActivity().startActivity(intent);
                break;
            case 2:
                ShareLinkDialog.getInstance().showQrCode(fragment.remoteReportUrl, fragment.getActivity());
                break;
            // Positions past 2 are ignored.
            default:
                break;
        }
    }
}

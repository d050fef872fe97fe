/*
 * Turns message codes into user feedback on the handler's thread. Codes 0 to 4 show toasts, and
 * codes 100 to 102 open the update, introduction or attention PDF from the path stored on the
 * fragment. Codes not listed are ignored.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UpgradeHandler extends Handler {
    final UpgradeFragmentForPro fragment;

    UpgradeHandler(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Codes 0, 1 and 2 report the end of a request that showed a loading dialog, so that
            // dialog is closed before the toast appears.
            case 0:
                LoadingDialog.dismissLoading(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.timeout);
                return;
            case 1:
                LoadingDialog.dismissLoading(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.get_data_fail);
                return;
            case 2:
                LoadingDialog.dismissLoading(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.down_state_8);
                return;
            // Codes 3 and 4 only show a toast and leave any loading dialog open.
            case 3:
                ToastUtils.show(this.fragment.mContext, R.string.onlineprograming_tip_filenull_downfail);
                return;
            case 4:
                ToastUtils.show(this.fragment.mContext, R.string.down_state_3);
                return;
            default:
                // The document codes use the same 0/1/2 type order as DocumentMenuClickListener.
                // Each reads its path field at the moment the message is handled, so that field
                // must be set before the message is sent.
                switch (message.what) {
                    case 100:
                        UpgradeFragmentForPro.dismissLoadingAndMenu(this.fragment);
                        this.fragment.upgradeHelper.openPdfActivity(0, this.fragment.updatePdfPath);
                        return;
                    case 101:
                        UpgradeFragmentForPro.dismissLoadingAndMenu(this.fragment);
                        this.fragment.upgradeHelper.openPdfActivity(1, this.fragment.introductionPdfPath);
                        return;
                    case 102:
                        UpgradeFragmentForPro.dismissLoadingAndMenu(this.fragment);
                        this.fragment.upgradeHelper.openPdfActivity(2, this.fragment.attentionPdfPath);
                        return;
                    default:
                        return;
                }
        }
    }
}

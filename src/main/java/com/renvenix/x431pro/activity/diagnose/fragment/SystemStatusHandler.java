/*
 * Applies translation events for the system status fragment on the handler's thread. 121212 sets
 * the translation progress bar to arg1. 131313 reports failure: it shows a toast, dismisses the
 * translation dialog, runs itemClickUpBottomMenuManual, and unchecks and re-enables bottom button
 * 3. These are the codes SystemStatusTranslationCallback sends.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

final class SystemStatusHandler extends Handler {
    final SystemStatusCodeFragment fragment;

    SystemStatusHandler(SystemStatusCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 121212:
                this.fragment.translationProgressBar.setProgress(msg.arg1);
                return;
            case 131313:
                ToastUtils.show(this.fragment.mContext, R.string.translation_failure);
                this.fragment.translationDialog.dismiss();
                SystemStatusCodeFragment.itemClickUpBottomMenuManual(this.fragment);
                this.fragment.setBottomRightCheck(3, false);
                this.fragment.resetBottomRightEnable(3, true);
                return;
            default:
                return;
        }
    }
}

/*
 * Applies translation events for the special function fragment. 121212 sets the progress bar to
 * arg1. 131313 handles failure: it shows a toast, dismisses the dialog, calls
 * itemClickUpBottomMenuDelDialog, unchecks button 3 and re-enables the translation button.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

final class TranslationHandler extends Handler {
    final SpeciaFunctionFragment fragment;

    TranslationHandler(SpeciaFunctionFragment fragment) {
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
                SpeciaFunctionFragment.itemClickUpBottomMenuDelDialog(this.fragment);
                this.fragment.setBottomRightCheck(3, false);
                // The button is re-enabled by its localized label rather than by index, unlike the
                // uncheck above, which uses index 3.
                this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.btn_translation), true);
                return;
            default:
                return;
        }
    }
}

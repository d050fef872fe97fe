/*
 * Handler that takes translation messages for the data stream fragment. Because it uses the
 * no-argument Handler constructor, it runs on the looper of the thread that creates it.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

final class DataStreamMessageHandler extends Handler {
    final DataStreamShowFragment fragment;

    DataStreamMessageHandler(DataStreamShowFragment dataStreamShowFragment) {
        this.fragment = dataStreamShowFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        // Message 121212 sets the translation progress bar to arg1, and message 131313 handles a
        // failed translation. All other codes are ignored.
        if (i != 121212) {
            if (i == 131313) {
                ToastUtils.show(this.fragment.mContext, R.string.translation_failure);
                this.fragment.translationDialog.dismiss();
                // After the failure toast and dialog dismissal, two fragment hooks run. Then the
                // translation button is unchecked and re-enabled, so the user can try again.
                DataStreamShowFragment.access$5400(this.fragment);
                DataStreamShowFragment.access$6400(this.fragment);
                this.fragment.setBottomRightCheckByText(this.fragment.getString(R.string.btn_translation), false);
                this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.btn_translation), true);
            }
        } else {
            this.fragment.translationProgress.setProgress(message.arg1);
        }
    }
}

/*
 * Applies download events to the download dialog on the thread the handler is bound to, with the
 * message codes DownloadTaskCallback posts. 1003 carries the progress percent in arg1, 1004
 * reports failure and 1005 reports completion, so the codes here must match the codes there.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

final class DownloadProgressHandler extends Handler {
    final UniversityWebViewFragment fragment;

    DownloadProgressHandler(UniversityWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1003:
                // arg1 drives both the label and the bar; for example arg1 45 shows 45% and sets
                // the bar to 45.
                this.fragment.tipTextView.setText(msg.arg1 + "%");
                this.fragment.progressBar.setProgress(msg.arg1);
                return;
            case 1004:
                this.fragment.progressDialog.dismiss();
                ToastUtils.show(this.fragment.mContext, R.string.down_state_3);
                return;
            case 1005:
                ToastUtils.show(this.fragment.mContext, R.string.down_state_2);
                // filePath was replaced by the finished file's path before 1005 was sent, so this
                // checks the downloaded file. For an apk the dialog stays open and switches from
                // the progress views (8 is GONE) to a Tips title with the button row shown (0 is
                // VISIBLE).
                if (this.fragment.filePath.endsWith("apk")) {
                    this.fragment.progressBar.setVisibility(8);
                    this.fragment.tipTextView.setVisibility(8);
                    ((View) this.fragment.progressBar.getParent()).setVisibility(8);
                    this.fragment.hintTextView.setText("Tips");
                    this.fragment.percentTextView.setVisibility(0);
                    this.fragment.progressLayout.setVisibility(0);
                    return;
                }
                this.fragment.progressDialog.dismiss();
                return;
            default:
                return;
        }
    }
}

/*
 * Turns download and install results of the TPMS upgrade into messages for the manager's handler.
 * There, message 10 shows its text as a toast and message 11 runs the TPMS open flow.
 */
package com.renvenix.x431pro.module.tpms;

import android.os.Message;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

final class TpmsDownloadListener extends DownloadCallback {
    final TpmsManager owner;

    TpmsDownloadListener(TpmsManager tpmsManager) {
        owner = tpmsManager;
    }

    @Override
    public final void onDownloadBegin() {
    }

    @Override
    public final void onDownloadResult(String filName, int status) {
        super.onDownloadResult(filName, status);
        Logger.logWarn("ykw","onDownloadResult"+status);
        // Status 0 shows nothing; -200 gives the low-storage text, and any other nonzero status
        // gives the download tip.
        if (status == -200) {
            owner.handler.obtainMessage(10, owner.context.getString(R.string.txt_less_storage_space)).sendToTarget();
        } else if (status != 0) {
            Message obtainMessage = owner.handler.obtainMessage(10);
            obtainMessage.obj = owner.context.getString(R.string.soft_download_tip);
            obtainMessage.sendToTarget();
        }
    }

    @Override
    public final void onInstallResult(String fileName, int state) {
        // A successful install (state 0) goes straight back to the open flow, which looks the
        // package up again.
        if (state == 0) {
            owner.handler.sendEmptyMessage(11);
            return;
        }
        Message obtainMessage = owner.handler.obtainMessage(10);
        obtainMessage.obj = owner.context.getString(R.string.soft_download_tip, "TPMS");
        obtainMessage.sendToTarget();
    }
}

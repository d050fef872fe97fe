/*
 * Handles the end of a download for the upgrade fragment. On success, the finishing work goes to
 * the fragment's executor and message 10 is posted. On failure, the error text picks the message:
 * a network failure clears the token and logs in again, an invalid token while logged in posts
 * message 5, and other errors post 10 plus a notice on uiHandler.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.core.http.callback.DownloadListener;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DownloadCallback extends DownloadListener {
    final UpgradeFragmentForPro fragment;

    DownloadCallback(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onSuccess(String name, String result) {
        super.onSuccess(name, result);
        // DownloadFinishTask runs on the executor, not in this callback, so the callback returns
        // quickly; the loading dialog is closed right away, possibly before that task ends.
        this.fragment.executor.submit(this.fragment.new DownloadFinishTask(name, result));
        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(10, 0, 0));
        LoadingDialog.dismissLoading(this.fragment.mContext);
    }

    @Override
    public final void onFailure(String name, String error) {
        super.onFailure(name, error);
        LoadingDialog.dismissLoading(this.fragment.mContext);
        Message message;
        // Out of storage space: nothing more to report
        if (error != null && error.contains("ENOSPC")) {
            return;
        }
        // A null error skips the network checks and goes to the general failure branch.
        if (error == null || (!error.contains("ETIMEDOUT") && !error.contains("UnknownHostException"))) {
            // Message 5 is sent only when the exact text "Token is invalid!" arrives while logged
            // in; otherwise the failure is treated as a general one.
            if (error == null || !error.equals("Token is invalid!") || !this.fragment.loginHelper.isLogin) {
                message = this.fragment.handler.obtainMessage(10, 0, 0);
                this.fragment.handler.sendMessage(message);
                this.fragment.uiHandler.obtainMessage(4).sendToTarget();
                return;
            }
            message = this.fragment.handler.obtainMessage(5, 0, 0);
            this.fragment.handler.sendMessage(message);
        } else {
            // On a timeout or unknown host, the token is always cleared. Logging in again and
            // message 9 happen only while a context exists and the user is logged in.
            this.fragment.loginHelper.token = null;
            if (this.fragment.mContext != null && this.fragment.loginHelper.isLogin) {
                this.fragment.loginHelper.relogin();
                message = this.fragment.handler.obtainMessage(9, 0, 0);
                this.fragment.handler.sendMessage(message);
            }
        }
    }
}

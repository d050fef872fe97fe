/*
 * Receives the outcome of a named download and reports it to UpgradeFragment through handler
 * messages. A success hands the name and result to a DownloadFinishTask on the fragment's
 * executor, sends message 10 and closes the loading dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.common.net.download.DownloadCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 升级异步任务回调
 */
final class UpgradeFragmentCallback extends DownloadCallback {
	final UpgradeFragment fragment;

	UpgradeFragmentCallback(UpgradeFragment upgradeFragment) {
		this.fragment = upgradeFragment;
	}

	/**
	 * 成功回调
	 */
	@Override
	public final void onSuccess(String name, String result) {
		super.onSuccess(name, result);
		this.fragment.executor.submit(this.fragment.new DownloadFinishTask(name, result));
		this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(
			10, 0, 0));
		LoadingDialog.dismissLoading(this.fragment.mContext);
	}

	/**
	 * 失败回调，按错误信息分别处理
	 */
	@Override
	public final void onFailure(String name, String error) {
		super.onFailure(name, error);
		LoadingDialog.dismissLoading(this.fragment.mContext);
		// An error containing ENOSPC only closes the dialog. Timeouts and unknown hosts clear the
		// current task and, if a download is running, stop it and send 9. The exact text "Token is
		// invalid!" during a download sends 5. Anything else, a null error included, sends 10 and
		// message 4 on uiHandler.
		if (error == null || !error.contains("ENOSPC")) {
			if (error != null
				&& (error.contains("ETIMEDOUT") || error
					.contains("UnknownHostException"))) {
				this.fragment.downloadHelper.currentTask = null;
				if (this.fragment.mContext == null
					|| !this.fragment.downloadHelper.isDownloading) {
					return;
				}
				this.fragment.downloadHelper.stop();
				this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(
					9, 0, 0));
			} else if (error == null
				|| !error.equals("Token is invalid!")
				|| !this.fragment.downloadHelper.isDownloading) {
				this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(
					10, 0, 0));
				this.fragment.uiHandler
					.obtainMessage(4)
					.sendToTarget();
			} else {
				this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(
					5, 0, 0));
			}
		}
	}
}

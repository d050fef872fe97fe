/*
 * Turns the fragment's message codes into user feedback. Codes 0 to 2 close the loading dialog and
 * show a toast, while 3 and 4 show a toast without touching the dialog. Codes 100 to 102 pass the
 * stored update, introduction or attention document path to access$13600 with index 0, 1 or 2, the
 * same indices that DocumentItemClickListener uses.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 升级消息处理器
 */
final class UpgradeMessageHandler extends Handler {
	final UpgradeFragment fragment;

	UpgradeMessageHandler(UpgradeFragment upgradeFragment) {
		this.fragment = upgradeFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				LoadingDialog.dismissLoading(this.fragment.mContext);
				ToastUtils.show(this.fragment.mContext, R.string.timeout);
				return;
			case 1:
				LoadingDialog.dismissLoading(this.fragment.mContext);
				ToastUtils.show(this.fragment.mContext,
					R.string.get_data_fail);
				return;
			case 2:
				LoadingDialog.dismissLoading(this.fragment.mContext);
				ToastUtils.show(this.fragment.mContext,
					R.string.down_state_8);
				return;
			case 3:
				ToastUtils.show(this.fragment.mContext,
					R.string.onlineprograming_tip_filenull_downfail);
				return;
			case 4:
				ToastUtils.show(this.fragment.mContext,
					R.string.down_state_3);
				return;
			case 100:
				UpgradeFragment.access$13600(this.fragment, 0,
					this.fragment.updateDocPath);
				return;
			case 101:
				UpgradeFragment.access$13600(this.fragment, 1,
					this.fragment.introDocPath);
				return;
			case 102:
				UpgradeFragment.access$13600(this.fragment, 2,
					this.fragment.attentionDocPath);
				return;
			// Unknown codes are ignored.
			default:
		}
	}
}

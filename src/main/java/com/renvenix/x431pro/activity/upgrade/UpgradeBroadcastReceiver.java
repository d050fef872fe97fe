/*
 * Reacts to serial-number change, refresh and logout broadcasts for UpgradeFragment. A change or
 * refresh reloads the serial list. When serials are present, it calls clearSoftList and
 * queryLatestSofts once the fragment is ready and its data is loaded. When there are none, it may
 * post message 7 and then runs the same four access$ calls that a logout runs.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 接收升级相关广播
 */
final class UpgradeBroadcastReceiver extends BroadcastReceiver {
	final UpgradeFragment fragment;

	UpgradeBroadcastReceiver(UpgradeFragment upgradeFragment) {
		this.fragment = upgradeFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase("login_change_serialno")
				|| action.equalsIgnoreCase("need_refresh_upgradefragment")) {
			UpgradeFragment.access$26000(this.fragment);
			this.fragment.reloadSerialNoList();
			if (this.fragment.serialNoList.size() != 0) {
				// The dialog needs only a visible, ready fragment, while the reload below also
				// needs isDataLoaded, so a visible, ready fragment without loaded data gets the
				// dialog but no query.
				if (this.fragment.isVisible() && this.fragment.isReady) {
					//显示刷新加载框
					LoadingDialog.showLoadingDelegate(this.fragment.mContext,
							this.fragment.mContext.getString(R.string.refresh_txt));
				}
				if (this.fragment.isDataLoaded && this.fragment.isReady) {
					//清空列表并重新查询最新软件
					this.fragment.clearSoftList();
					if (this.fragment.searchText != null) {
						this.fragment.searchText.setText("");
					}
					this.fragment.queryLatestSofts();
					Logger.log(this.fragment.TAG, "BroadcastReceiver: REQ_QUERYLATESTPUBLICSOFTS_CODE");
					return;
				}
				return;
			}
			if (this.fragment.serialNoList.size() == 0) {
				// Message 7 is posted only when the fragment is visible, no login dialog is
				// showing and the stored iSGetSerialNumberFailed flag is true.
				if (this.fragment.isVisible() && !LoginDialogBuilder.isShowing() && PreferenceHelper.getInstance(this.fragment.mContext).getBoolean("iSGetSerialNumberFailed", false)) {
					//序列号获取失败时通知处理
					this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(
							7, 0, 0));
				}
				if (this.fragment.isReady) {
					UpgradeFragment.access$27200(this.fragment);
					UpgradeFragment.access$27300(this.fragment);
					UpgradeFragment.access$27400(this.fragment);
					UpgradeFragment.access$13500(this.fragment, 1);
				}
			}
		} else if (action.equalsIgnoreCase("logout")) {
			UpgradeFragment.access$27200(this.fragment);
			UpgradeFragment.access$27300(this.fragment);
			UpgradeFragment.access$27400(this.fragment);
			UpgradeFragment.access$13500(this.fragment, 1);
		}
	}
}

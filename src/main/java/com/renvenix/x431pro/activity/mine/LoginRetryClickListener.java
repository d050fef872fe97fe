/*
 * Click handler that opens a new login dialog, built on the context of the fragment held by the
 * given PIN card pay handler.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

/**
 * PIN卡充值登陆重试点击监听
 */
final class LoginRetryClickListener implements View.OnClickListener {
	final PinCardPayHandler handler;

	LoginRetryClickListener(PinCardPayHandler pinCardPayHandler) {
		this.handler = pinCardPayHandler;
	}

	@Override
	public final void onClick(View view) {
		new LoginDialogBuilder(handler.fragment.mContext).show();
	}
}

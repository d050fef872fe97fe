package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431pro.callback.IBottomClickListener;

/** A title-bar button of the wallet page acts as a tap on its view. */
final class WalletSecondaryCallback implements IBottomClickListener {
	final RegistWalletActivity activity;

	WalletSecondaryCallback(RegistWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position, View view) {
		activity.onClick(view);
	}
}

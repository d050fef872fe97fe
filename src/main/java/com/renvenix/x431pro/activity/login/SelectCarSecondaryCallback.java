package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431pro.callback.IBottomClickListener;

/** The title bar's confirm button confirms the choice as the confirm text below the list does. */
final class SelectCarSecondaryCallback implements IBottomClickListener {
	final RegistMerchantSelectCarActivity activity;

	SelectCarSecondaryCallback(RegistMerchantSelectCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position, View view) {
		new SelectCarConfirmListener(activity).onClick(view);
	}
}

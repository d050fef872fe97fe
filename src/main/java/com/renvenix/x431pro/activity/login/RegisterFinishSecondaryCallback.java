package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431pro.callback.IBottomClickListener;

/** A title-bar button on the registration's last page closes it. */
final class RegisterFinishSecondaryCallback implements IBottomClickListener {
	final RegisterFinishActivity activity;

	RegisterFinishSecondaryCallback(RegisterFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position, View view) {
		activity.finish();
	}
}

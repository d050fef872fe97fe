/*
 * ActionCallback for a MineModelActivity whose onFailure and onSuccess take no action, so every
 * return code and result bundle is dropped.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;

final class EmptyModuleListener implements ActionCallback {
	private final MineModelActivity a;
	
	EmptyModuleListener(MineModelActivity acti) {
		a = acti;
	}

	@Override
	public final void onFailure(int retCode) {
	}

	@Override
	public final void onSuccess(Bundle dataBundle) {
	}
}

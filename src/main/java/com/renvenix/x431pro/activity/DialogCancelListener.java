/*
 * Clears the presenter's trial warning dialog when the user cancels it. It dismisses the dialog
 * first if the field still holds one, so the next prompt starts from null.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

/**
 * 该类作用是： 弹出框取消处理类
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final HomePagePresenter presenter;

	DialogCancelListener(HomePagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (presenter.warningDialog != null) {
			presenter.warningDialog.dismiss();
		}
		presenter.warningDialog = null;
	}
}

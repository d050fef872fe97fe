/*
 * Handles the trial prompt's login button by running PermissionChecker.checkLogin with the
 * presenter's context and argument 1, as the other login-gated actions do.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;

/**
 * 该类作用是： 登录按钮监听
 */
final class LoginClickListener implements View.OnClickListener {
	final HomePagePresenter presenter;

	LoginClickListener(HomePagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		PermissionChecker
				.checkLogin(presenter.context, 1);
	}
}
